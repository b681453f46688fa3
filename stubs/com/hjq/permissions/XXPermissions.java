/*
 * Stand-in for the XXPermissions library (not served): checks and requests permissions through Android's
 * own API, with only the members the app calls. "android.permission.NOTIFICATION_SERVICE" stands for
 * notifications being enabled, MANAGE_EXTERNAL_STORAGE for all-files access.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    public static final String TAG = "XXPermissions";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The app is adapted to scoped storage; the checks below need no switch for it.
     */
    public static void setScopedStorage(boolean scopedStorage) {
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Answers at once when everything is held; otherwise asks through a headless fragment, which
     * answers when the system hands the result back.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case "android.permission.NOTIFICATION_SERVICE":
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                // Below Android 11 this counts as granted outright; XXPermissions there checks the
                // old read and write storage permissions instead.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // From Android 11 all-files access is the storage grant (the library treats it so);
                // an app targeting 33+ is never granted the old storage group.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) return true;
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Opens the app's settings page, where permissions that can no longer be asked for are granted.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The list is ignored and the app details page always opens; XXPermissions instead picks
        // the settings page that fits the given permissions, such as all-files access.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 1025;
        List<String> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every settings page and the runtime request start at once, and answer() runs on
            // whichever result comes back first; XXPermissions asks for them one after another and
            // answers after the last.
            List<String> runtime = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(getActivity(), permission)) continue;
                if (permission.equals("android.permission.NOTIFICATION_SERVICE")) {
                    startActivityForResult(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName()), REQUEST_CODE);
                } else if (permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.fromParts("package", getActivity().getPackageName(), null)), REQUEST_CODE);
                } else {
                    runtime.add(permission);
                }
            }
            if (!runtime.isEmpty()) requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            answer();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            answer();
        }

        private void answer() {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                (isGranted(activity, permission) ? granted : denied).add(permission);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) {
                boolean never = true;
                for (String permission : denied) {
                    if (activity.shouldShowRequestPermissionRationale(permission)) never = false;
                }
                callback.onDenied(denied, never);
            }
        }
    }
}
