/*
 * Shows a static about page. It inflates its layout, wires the back arrow to finish, sets the
 * title and fills the version line from the build's version name, with the base title bar and
 * swipe-back turned off.
 */
package com.eric.cloudlet.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.eric.cloudlet.BuildConfig;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.util.AnalyticsEvents;

/**
 * 关于我们: the app's name, icon and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // left and center belong to the layout's own header, which stands in for the base title
        // bar hidden below.
        findViewById(R.id.left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.center)).setText(R.string.about_us);
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return AnalyticsEvents.pageAboutUs;
    }
}
