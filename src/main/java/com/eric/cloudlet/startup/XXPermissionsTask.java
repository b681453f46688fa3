package com.eric.cloudlet.startup;

import com.hjq.permissions.XXPermissions;
import com.lightning.lib.task.Task;

public class XXPermissionsTask extends Task {

    @Override
    public void run() {
        long l = System.currentTimeMillis();

        // Same elapsed-time pattern as the other startup tasks.
        XXPermissions.setScopedStorage(true);

        String s = "XXPermissionsTask执行耗时: " + (System.currentTimeMillis() - l);
    }
}
