/*
 * Shows the guide screen for the movement alarm with the title bar and swipe-back turned off. The
 * back icon closes it and the main button opens MobileAntiMoveActivity, with both clicks routed
 * into click by MobileAntiGuideActivity_ViewBinding.
 */
package com.eric.cloudlet.ui.safe.anti;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class MobileAntiGuideActivity extends BaseActivity {
    @BindView(R.id.btn)
    Button mBtnProtect;
    @BindView(R.id.left)
    ImageView img;
    @BindView(R.id.center)
    TextView mCenter;


    @OnClick({R.id.left, R.id.btn})
    void click(View view) {
        // Only the two ids listed in @OnClick reach this switch, so there is no default case.
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.btn:
                navigateTo(MobileAntiMoveActivity.class);
                break;
        }
    }


    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header text is set once during view setup, and initListeners adds nothing because
        // clicks are wired through the binding.
        mCenter.setText(R.string.moving_alarm);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_anti_guide;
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
