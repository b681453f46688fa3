package com.eric.cloudlet.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.eric.cloudlet.base.App;

/**
 * Short toasts on the application context, posted to the main thread so any thread may call.
 */
public class ToastUtil {

    public static void show(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showWarning(String message) {
        show(message);
    }
}
