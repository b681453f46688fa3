/*
 * Fills BaseActivity's hooks for a static page: the activity_feedback layout, its own back arrow
 * and centre title instead of the base title bar, no swipe-back, and the feedback page name for
 * analytics.
 */
package com.eric.cloudlet.ui.ad;

import android.os.Bundle;
import android.widget.TextView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.util.AnalyticsEvents;

/**
 * 意见反馈: the feedback page opened from the settings page.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With the base title bar hidden and swipe-back off, this arrow is the on-screen way to
        // leave.
        findViewById(R.id.left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.center)).setText(R.string.feedback);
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
        return AnalyticsEvents.pageFeedback;
    }
}
