/*
 * Translates system package broadcasts into PackageAction events posted on RxBus, tagged "add",
 * "remove" or "replace". Each event carries the package as the Intent's data string. Broadcasts
 * with an empty data string post nothing.
 */
package com.eric.cloudlet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eric.cloudlet.model.PackageAction;
import com.eric.cloudlet.util.EventBus.RxBus;

public class UnInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than these three fall through the switch with no effect.
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED://监听到APP新安装完成后执行函数
                // getDataString returns the whole data URI, of the form "package:<name>", not the
                // bare package name, and that full string goes into the event.
                String packageName = intent.getDataString();
                // During an update the system sends ADDED with EXTRA_REPLACING set to true.
                // Skipping those broadcasts keeps an update from being reported as a fresh
                // install.
                boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(packageName)) {
                    if (!isReplace) {
                        RxBus.getInstance().post(new PackageAction(packageName, "add"));
                    }
                }
                break;

            case Intent.ACTION_PACKAGE_REMOVED://监听到APP被卸载完成后执行函数
                packageName = intent.getDataString();
                // A removal sent as part of an update also carries EXTRA_REPLACING set to true and
                // is skipped, so subscribers hear only of real uninstalls.
                isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(packageName)) {
                    if (!isReplace) {
                        RxBus.getInstance().post(new PackageAction(packageName, "remove"));
                    }
                }
                break;

            case Intent.ACTION_PACKAGE_REPLACED://监听到APP被升级后执行函数
                packageName = intent.getDataString();
                isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(packageName)) {
                    // Unlike the two cases above, this case posts only when EXTRA_REPLACING is
                    // true. A missing extra defaults to false and posts nothing.
                    if (isReplace) {
                        RxBus.getInstance().post(new PackageAction(packageName, "replace"));
                    }
                }
                break;
        }
    }
}
