/*
 * Picks the image by FileTypeChecker's extension test alone and, for an APK, parses the archive
 * inside the call on the caller's thread, reaching PackageManager through the view's own Context.
 */
package com.eric.cloudlet.image;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.file.FileTypeChecker;

import java.io.File;

/**
 * Shows a file's icon: an APK's own app icon when the package can be read, else a plain file icon.
 */
public class FileIconLoader {

    public static void loadIcon(File file, ImageView imageView) {
        if (FileTypeChecker.isApk(file)) {
            PackageManager pm = imageView.getContext().getPackageManager();
            // Flags 0 asks for no extra package details; a null result or a missing
            // applicationInfo drops to the stock APK icon below.
            PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo app = info.applicationInfo;
                // Both source paths are pointed at the archive so loadIcon reads the icon from it
                // rather than from an installed copy.
                app.sourceDir = file.getPath();
                app.publicSourceDir = file.getPath();
                imageView.setImageDrawable(app.loadIcon(pm));
                return;
            }
            imageView.setImageResource(R.mipmap.icon_apk);
        } else {
            imageView.setImageResource(R.drawable.ic_file);
        }
    }
}
