package com.eric.cloudlet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

/**
 * Registered by the home page for media-scanner broadcasts. A SCAN_FILE request (the home page
 * sends one for the external storage root) is handed to the media scanner, which no longer acts on
 * that broadcast by itself; SCAN_FINISHED needs nothing more.
 */
public class ScannerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && intent.getData() != null) {
            MediaScannerConnection.scanFile(context, new String[]{intent.getData().getPath()}, null, null);
        }
    }
}
