/*
 * Shows either the privacy policy or the user agreement in an embedded AgentWeb page. initView
 * picks the page and the title from the launching intent's int extra "tag": 1 selects the privacy
 * policy and any other value the user agreement. The chosen address is stored in pageUrl.
 * initListeners, which runs later, builds the AgentWeb view inside the bound container and loads
 * that address. The left image closes the screen.
 */
package com.eric.cloudlet.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.util.StatusBarUtil;
import com.eric.cloudlet.util.WindowUtil;
import com.eric.cloudlet.widget.WebViewHolder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

@SuppressLint("NonConstantResourceId")
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.container)
    LinearLayout mLinearLayout;

    /**
     * Built in initListeners and kept for as long as the activity lives.
     */
    AgentWeb agentWeb;

    @BindView(R.id.center)
    TextView mCenter;

    @BindView(R.id.left_img)
   ImageView img;

    /**
     * Written in initView and read in initListeners; it is null until initView has run.
     */
    private String pageUrl;

    private void closeOnClick(View view) {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        WindowUtil.initWindow(this,true);
        StatusBarUtil.setStatusBarMode(this,true);
        // Tints the back image's drawable with the font color; setTint changes that drawable
        // object in place.
        img.getDrawable().setTint(ContextCompat.getColor(this,R.color.font_Color1));
        // getExtras() must not be null, so the launching intent has to carry extras. A missing
        // "tag" reads as 0 and selects the user agreement.
        if (getIntent().getExtras().getInt("tag") == 1){
            mCenter.setText("隐私政策");
            pageUrl = "https://docs.example/wiki/privacy-policy";
        }else {
            pageUrl = "https://docs.example/wiki/user-agreement";
            mCenter.setText("用户协议");
        }
    }

    @Override
    public void initListeners() {
        // Runs after initView, which must already have set pageUrl.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件，如果父控件为 RelativeLayout ， 那么第二个参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator(getResources().getColor(R.color.main_Color))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebViewHolder(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(pageUrl);


        // closeOnClick ignores the view it is given and finishes the activity.
        img.setOnClickListener((view) -> closeOnClick(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_website;
    }

    @Override
    protected boolean isTitleBarVisible() {
        // Returning false means the base class shows no title bar. The title for this screen sits
        // in the layout's own center TextView.
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "PAGE_PRIVACY";
    }
}
