/*
 * Initializes Umeng analytics for a phone device, using the application instance and a channel
 * label, then turns on automatic page tracking.
 */
package com.eric.cloudlet.startup;

import com.eric.cloudlet.base.App;
import com.lightning.lib.task.MainTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMConfigTask extends MainTask {

    @Override
    public void run() {
        UMConfigure.init(App.instance, "YOUR_UMENG_APP_KEY", "googlePlay", UMConfigure.DEVICE_TYPE_PHONE, null);
        // In AUTO mode the SDK records Activity pages by itself, with no manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
