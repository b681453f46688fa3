/*
 * Shows a full-screen image whose picture and background depend on the parity of the "tag" extra.
 * Its back icon closes the screen, and its next button may open a follow-up screen, chosen by the
 * exact tag value, before closing.
 */
package com.eric.cloudlet.ui.safe.alarm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.ui.safe.whine.WhineActivity;

@SuppressLint("NonConstantResourceId")
public class BigImageActivity extends BaseActivity {

    @BindView(R.id.left)
    ImageView mLeft;
    @BindView(R.id.center)
    TextView mCenter;
    @BindView(R.id.imageView)
    ImageView mBig;
    @BindView(R.id.lay)
    LinearLayout mLayout;
    /**
     * Read from the "tag" extra in initView, defaulting to 0. It is used again when next is
     * tapped.
     */
    private int imageIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageIndex = getIntent().getExtras().getInt("tag", 0);
        // Even tags show big1 on one background and odd tags show h5 on another. Tag 4, passed by
        // VirtualAlarmActivity, is even and so shows big1.
        if (imageIndex % 2 == 0) {
            mBig.setImageResource(R.drawable.big1);
            mLayout.setBackgroundColor(getResources().getColor(R.color.color_d9b9d5));
        } else {
            mBig.setImageResource(R.drawable.h5);
            mLayout.setBackgroundColor(getResources().getColor(R.color.color_726fff));
        }
    }

    @OnClick({R.id.left, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.next:
                // Only tags 2 and 1 open another screen. Other values, such as 4, just finish.
                // finish runs after navigateTo in every case, so this screen leaves the back
                // stack.
                if (imageIndex == 2) {
                    navigateTo(VirtualAlarmActivity.class);
                } else if (imageIndex == 1) {
                    navigateTo(WhineActivity.class);
                }
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initListeners() {

    }

    /**
     * Hides the base title bar, disables swipe-back and supplies no page name through these hook
     * overrides.
     */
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
        return null;
    }

}
