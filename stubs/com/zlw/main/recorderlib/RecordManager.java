/*
 * Stand-in for the ZlwAudioRecorder library (not served): the recorder the voice changer uses. It reads
 * android.media.AudioRecord on its own thread, hands each buffer and its loudness to the listeners on the
 * main thread, and on stop writes what it read as a WAV file into the record folder.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private boolean showLog;
    private RecordConfig config = new RecordConfig();
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private RecordDataListener dataListener;
    private volatile boolean recording;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
        Log.i("RecordManager", "recorder set up");
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public void start() {
        if (recording) return;
        recording = true;
        RecordConfig c = config;
        File dir = new File(c.getRecordDir());
        dir.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, name + c.getFormat().getExtension());
        new Thread(() -> record(c, file), "RecordManager").start();
    }

    public void stop() {
        recording = false;
    }

    private void record(RecordConfig c, File file) {
        // The channel is always mono in this stub, while the library takes it from RecordConfig.
        int channel = AudioFormat.CHANNEL_IN_MONO;
        int size = AudioRecord.getMinBufferSize(c.getSampleRate(), channel, c.getEncodingConfig());
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, c.getSampleRate(), channel,
                c.getEncodingConfig(), size);
        // This stub keeps the whole recording in memory and writes the WAV only after stop, while
        // the library writes the audio to files as it records.
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        byte[] buffer = new byte[size];
        audioRecord.startRecording();
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) continue;
            pcm.write(buffer, 0, read);
            byte[] data = java.util.Arrays.copyOf(buffer, read);
            int db = soundSize(data);
            mainHandler.post(() -> {
                if (dataListener != null) dataListener.onData(data);
                if (soundSizeListener != null) soundSizeListener.onSoundSize(db);
            });
        }
        audioRecord.stop();
        audioRecord.release();
        int bits = c.getEncodingConfig() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        File part = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(wavHeader(pcm.size(), c.getSampleRate(), bits));
            pcm.writeTo(out);
        } catch (IOException e) {
            Log.e("RecordManager", "cannot write " + file, e);
            return;
        }
        part.renameTo(file);
        if (showLog) Log.i("RecordManager", "recorded " + file);
        mainHandler.post(() -> {
            if (resultListener != null) resultListener.onResult(file);
        });
    }

    /** Loudness of 16-bit little-endian samples in dB (0 for silence). */
    private static int soundSize(byte[] data) {
        double sum = 0;
        int n = data.length / 2;
        for (int i = 0; i < n; i++) {
            short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += s * s;
        }
        double rms = n == 0 ? 0 : Math.sqrt(sum / n);
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    private static byte[] wavHeader(int dataSize, int sampleRate, int bits) {
        int byteRate = sampleRate * bits / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(byteRate).putShort((short) (bits / 8)).putShort((short) bits);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
