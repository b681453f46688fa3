/*
 * Tells the permissions library at startup that the app supports scoped storage, which changes how
 * storage permission requests are handled.
 */
package com.eric.cloudlet.startup;

import com.hjq.permissions.XXPermissions;
import com.lightning.lib.task.Task;

public class XXPermissionsTask extends Task {

    @Override
    public void run() {
        XXPermissions.setScopedStorage(true);
    }
}
