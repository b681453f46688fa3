/*
 * Stand-in for the ZlwAudioRecorder library (not served): a recorder callback.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
