package com.eric.cloudlet.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eric.cloudlet.base.App;

import java.util.concurrent.CountDownLatch;

/**
 * Plays a voice file with the effect its type names, through Android's MediaPlayer: 0 normal,
 * 1 girl (higher), 2 uncle (lower), 3 thriller (low and slow), 4 funny (fast). Paths may be files or
 * file:///android_asset/ names.
 */
public class QQFixUtil {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /** Pitch and speed of each effect type. */
    private static final float[][] EFFECTS = {{1f, 1f}, {1.8f, 1f}, {0.7f, 1f}, {0.6f, 0.8f}, {1f, 1.6f}};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Blocks the calling thread, which must not be the main thread, until playback has ended.
     */
    public void fixVoice(String path, int type) {
        playing = true;
        CountDownLatch done = new CountDownLatch(1);
        mainHandler.post(() -> play(path, type, done));
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        playing = false;
    }

    private void play(String path, int type, CountDownLatch done) {
        MediaPlayer player = new MediaPlayer();
        try {
            if (path.startsWith(ASSET_PREFIX)) {
                try (AssetFileDescriptor fd = App.getContext().getAssets().openFd(path.substring(ASSET_PREFIX.length()))) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else {
                player.setDataSource(path);
            }
            player.prepare();
            player.setPlaybackParams(new PlaybackParams().setPitch(EFFECTS[type][0]).setSpeed(EFFECTS[type][1]));
            player.setOnCompletionListener(mp -> {
                mp.release();
                done.countDown();
            });
            player.start();
        } catch (Exception e) {
            Log.e("QQFixUtil", "cannot play " + path, e);
            player.release();
            done.countDown();
        }
    }
}
