/*
 * Hosts three main pages in a pager that cannot be swiped and is switched by the bottom navigation
 * bar. On launch it can jump straight to the junk-clean screen. When the notice setting is on and
 * permission is granted, it starts the foreground service. If a one-shot launch flag is set, it
 * also waits a fixed delay before runAutoClean reads three one-shot preference flags to choose
 * which notification to show. The back key sends the task to the background instead of finishing
 * the activity.
 */
package com.eric.cloudlet.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.CustomFragmentPagerAdapter;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.clean.MemoryUsageTask;
import com.eric.cloudlet.service.NewServiceManager;
import com.eric.cloudlet.service.NotificationHelper;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.fragment.MainFragment;
import com.eric.cloudlet.ui.main.fragment.MineFragment;
import com.eric.cloudlet.ui.main.fragment.SafeFragment;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.StatusBarUtil;
import com.eric.cloudlet.widget.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.permissions.XXPermissions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@SuppressLint("NonConstantResourceId")
public class IndexActivity extends BaseActivity{
    private static final String TAG = "IndexActivity";

    @BindView(R.id.bottom_control_view)
    BottomNavigationView mBottomNavigationView;

    @BindView(R.id.viewpager_home)
    CustomViewPager mViewPagerHome;

    @BindView(R.id.layout)
    RelativeLayout layout;

    @BindView(R.id.left)
    ImageView mLeft;

    @BindView(R.id.left2)
    ImageView mLeft2;

    @BindView(R.id.center)
    TextView mCenter;

    private Intent serviceIntent;

    CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Code of the last notification shown. It starts at 99, which is the code cancelled when
     * notifications are off.
     */
    private int lastServiceCode = 99;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLeft.setVisibility(View.GONE);

        // tag 为 2 时直接打开垃圾清理界面
        Intent intent = getIntent();
        // A missing extra reads as 0, so the jump happens only for 2, and the junk screen receives
        // a tag of 1.
        int tag = intent.getIntExtra("tag", 0);
        if (tag == 2) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("tag", 1);
            navigateTo(JunkCleanActivity.class, bundle1);
        }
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
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initListeners() {
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(MainFragment.newInstance(), getString(R.string.title_home));
        pagerAdapter.addFragment(SafeFragment.newInstance(), getString(R.string.title_home));
        pagerAdapter.addFragment(MineFragment.newInstance(), getString(R.string.mine));
        //设置viewpager不可左右滑动
        mViewPagerHome.setPagingEnabled(false);
        // The page limit equals the page count, three, so every fragment stays alive while the
        // user switches tabs.
        mViewPagerHome.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPagerHome.setAdapter(pagerAdapter);

        PrefsHelper notice = new PrefsHelper(this, "NOTICE");
        serviceIntent = new Intent(this, NewServiceManager.class);
        // 通知开关打开且有通知权限时执行通知栏逻辑
        if (notice.getBoolean("NOTICE", Boolean.TRUE) && XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) {
            startNotificationTimer();
        } else {
            // Otherwise the service is stopped and notification 99 is cancelled, because
            // lastServiceCode has not changed yet at this point.
            stopService(serviceIntent);
            NotificationHelper.getInstance().cancelNotification(this, lastServiceCode);
        }

        //设置默认底部导航项选中为第一项
        mBottomNavigationView.setOnNavigationItemSelectedListener(this::onNavItemSelected);
        mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    private void startNotificationTimer() {
        ContextCompat.startForegroundService(this, serviceIntent);
        // 进入程序后180s再执行以后的内容
        PrefsHelper oneFirst = new PrefsHelper(this, "ONE_FIRST");
        // The flag is read and then removed, so the delayed run happens at most once per stored
        // value of 1; any other value skips it.
        int isNotification = oneFirst.getInt("isNotification");
        oneFirst.remove("isNotification");
        if (isNotification == 1) {
            Observable.timer(180000, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(this::runAutoClean);
        }
    }

    /**
     * Reads and then removes the three type flags, so each is used once. With cleanType 1, a
     * boostType other than 1 runs the memory task, whose progress shows notification 100004.
     * Otherwise, a coolType other than 1 shows 100005 at zero progress, and if both are 1 nothing
     * is shown. Any other cleanType shows 100007 at zero progress, unless cleanNum starts with 0.
     */
    private void runAutoClean(Long l) {
        PrefsHelper timeJunkClean = new PrefsHelper(this, "TIME_JUNK_CLEAN");
        int junkCleanType = timeJunkClean.getInt("cleanType");
        // Only the first character of cleanNum is compared below; none stored yet counts as "0".
        String cleanNum = (timeJunkClean.getString("cleanNum") + "0").substring(0, 1);

        PrefsHelper timePhoneBooster = new PrefsHelper(this, "TIME_PHONE_BOOSTER");
        int boosterType = timePhoneBooster.getInt("boostType");

        PrefsHelper timeCpuCool = new PrefsHelper(this, "TIME_CPU_COOL");
        int coolType = timeCpuCool.getInt("coolType");

        timeJunkClean.remove("cleanType");
        timePhoneBooster.remove("boostType");
        timeCpuCool.remove("coolType");

        // The progress passed with notifications 100005 and 100007 is always 0.
        float v = 0f;

        switch (junkCleanType) {
            case 1:
                if (boosterType != 1) {
                    new MemoryUsageTask(this::onBoostProgress).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (coolType != 1) {
                    NotificationHelper.getInstance().showNotification(this, 100005, v);
                    lastServiceCode = 100005;
                }
                break;
            default:
                if (cleanNum.equals("0")) return;
                NotificationHelper.getInstance().showNotification(this, 100007, v);
                lastServiceCode = 100007;
                break;
        }
    }

    /**
     * Progress is l1 divided by l2 in float arithmetic, so 3 of 4 gives 0.75. An l2 of 0 gives
     * infinity or NaN instead of an exception.
     */
    private void onBoostProgress(long l1, long l2) {
        float v =  (float) l1 / l2;
        NotificationHelper.getInstance().showNotification(this, 100004, v);
        lastServiceCode = 100004;
    }

    /**
     * 底部导航栏选择监听
     * @param item MenuItem
     * @return 是否选中
     */
    private boolean onNavItemSelected(MenuItem item) {
        // Each tab sets the pager page, the title text, the header background and the status bar
        // colour. Home uses main_Color and the other two use background_Color. Returning true
        // marks the item selected, while unknown ids return false and leave it unselected.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                mViewPagerHome.setCurrentItem(0);
                mCenter.setText(R.string.app_name);
                layout.setBackgroundColor(getResources().getColor(R.color.main_Color));
                StatusBarUtil.setStatusBarColorWithAlpha(this, ContextCompat.getColor(this, R.color.main_Color), 1);
                return true;
            case R.id.navigation_safe:
                mViewPagerHome.setCurrentItem(1);
                mCenter.setText(R.string.anquan);
                layout.setBackgroundColor(getResources().getColor(R.color.background_Color));
                StatusBarUtil.setStatusBarColorWithAlpha(this, ContextCompat.getColor(this, R.color.background_Color), 1);
                return true;
            case R.id.navigation_mine:
                mViewPagerHome.setCurrentItem(2);
                mCenter.setText(R.string.mine);
                layout.setBackgroundColor(getResources().getColor(R.color.background_Color));
                StatusBarUtil.setStatusBarColorWithAlpha(this, ContextCompat.getColor(this, R.color.background_Color), 1);
                return true;
        }
        return false;
    }

    //点击返回按钮退出程序并不是退出APP，而是返回到手机首页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the event keeps the default back handling from finishing the activity;
            // other keys go to the superclass.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
