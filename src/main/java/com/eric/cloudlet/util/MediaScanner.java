/*
 * Asks the media scanner to index one file. The constructor connects, onMediaScannerConnected
 * scans the file, and onScanCompleted disconnects, so each instance handles a single scan.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;
    private File file;

    public MediaScanner(Context context, File file) {
        this.file = file;
        this.connection = new MediaScannerConnection(context, this);
        this.connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting once the one scan finishes releases the service binding.
        connection.disconnect();
    }
}
