/*
 * Stand-in for the ZlwAudioRecorder library (not served): a recorder callback.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
