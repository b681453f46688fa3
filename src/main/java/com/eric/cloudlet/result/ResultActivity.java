/*
 * Shows a result screen in three stages: a done animation plays, an interstitial ad is requested
 * when it ends, and once that ad is closed or absent the suggestion panel, background and toolbar
 * animate in. initListeners runs the setup in order: it starts the banner ad, opens the
 * per-feature timestamp stores, builds the suggestion list from them and starts the animation.
 * Tapping a suggestion usually opens that feature and finishes this screen. For usage-stats
 * features without access, it first sends the user to the usage access settings, and
 * onActivityResult opens the feature once access is granted. Back or the toolbar arrow finishes
 * the screen, returning to IndexActivity when the intent's onlineFlag is true.
 */
package com.eric.cloudlet.result;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.HomeListAdapter;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.HomeCard;
import com.eric.cloudlet.ui.ad.AdManager;
import com.eric.cloudlet.ui.ad.DislikeDialog;
import com.eric.cloudlet.ui.ad.InterstitialAdLoader;
import com.eric.cloudlet.ui.apk.ApkManagementActivity;
import com.eric.cloudlet.ui.battery.BatterySaverActivity;
import com.eric.cloudlet.ui.battery.BatterySmartActivity;
import com.eric.cloudlet.ui.booster.PhoneBoostActivity;
import com.eric.cloudlet.ui.cpu.CpuCoolActivity;
import com.eric.cloudlet.ui.guide.UsageAccessGuideActivity;
import com.eric.cloudlet.ui.junkclean.JunkCleanActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.ui.media.MediaManagementActivity;
import com.eric.cloudlet.util.AdLoadCallback;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.AppUtils;
import com.eric.cloudlet.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ResultActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult in the usage-access flow; onActivityResult
     * switches on them to pick which feature to open, so each must stay distinct.
     */
    private static final int batterySaverRequestCode = 11010;
    private static final int cpuCoolRequestCode = 11011;
    private static final int phoneBoostRequestCode = 11012;
    private static final int batterySmartRequestCode = 11014;
    private static final int apkManagerRequestCode = 11015;

    @BindView(R.id.rcv_funtion_suggest)
    RecyclerView mRecyclerView;

    /**
     * Lottie view that plays first; its end triggers the interstitial request and, through that,
     * the reveal of the result content.
     */
    @BindView(R.id.imgDone)
    LottieAnimationView imgDone;

    /**
     * Lottie view that gets its blue_done.json animation only after the reveal starts, so it stays
     * empty until then.
     */
    @BindView(R.id.img_congratulations)
    LottieAnimationView imCongratulation;

    /**
     * Scrollable panel holding the suggestion list; it starts at alpha 0 and slides up into view
     * during the reveal.
     */
    @BindView(R.id.ll_infor)
    NestedScrollView scvInfor;

    /**
     * Container of the done animation, hidden once the interstitial step reports closed or no ad.
     */
    @BindView(R.id.ll_done)
    View llDone;

    @BindView(R.id.ll_main_result)
    View llMainResut;

    @BindView(R.id.ll_background)
    View llBackground;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.left)
    ImageView left;

    @BindView(R.id.center)
    TextView mCenter;

    /**
     * Toolbar layout, transparent until it slides down during the reveal.
     */
    @BindView(R.id.layout)
    RelativeLayout llToolbar;
    /**
     * Holds the rendered banner; emptied before each load, on load error and when the user
     * dislikes the ad.
     */
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mExpressContainer;

    private HomeListAdapter functionAdapter;

    /**
     * Ad client from AdManager, created in initAds before loadBannerAd uses it.
     */
    private TTAdNative adNative;
    /**
     * The loaded banner ad; read by renderExpressAd and released in onDestroy.
     */
    private TTNativeExpressAd expressAd;


    /**
     * One preference store per feature; loadFunctionList reads each store's "time" value to decide
     * whether that feature is suggested. They are created in initListeners, so they are null
     * before it runs.
     */
    PrefsHelper batterySaveTimeStore, cpuCoolTimeStore,phoneBoostTimeStore,  junkCleanTimeStore
            , smartBatteryTimeStore, apkManagerTimeStore;

    /**
     * Sets the toolbar centre text and tints the back arrow to the font colour.
     */
    @Override
    protected void initView(final Bundle savedInstanceState) {
        mCenter.setText(getString(R.string.complete));
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
    }

    /**
     * Order matters: the stores must exist before loadFunctionList reads them, and the list is
     * built before the animation that reveals it.
     */
    @Override
    public void initListeners() {
        initAds();

        batterySaveTimeStore = new PrefsHelper(this, "TIME_BATTERY_SAVE");
        cpuCoolTimeStore = new PrefsHelper(this, "TIME_CPU_COOL");
        phoneBoostTimeStore = new PrefsHelper(this, "TIME_PHONE_BOOSTER");
        junkCleanTimeStore = new PrefsHelper(this, "TIME_JUNK_CLEAN");
        smartBatteryTimeStore = new PrefsHelper(this, "TIME_SMART_BATTERY");
        apkManagerTimeStore = new PrefsHelper(this, "TIME_APK_MANGER");

        loadFunctionList();
        startResultAnimation();
    }

    /**
     * 结果页动画效果
     */
    private void startResultAnimation() {
        // Toolbar and content start fully transparent, so only the done animation is visible until
        // the reveal.
        llToolbar.setAlpha(0);
        scvInfor.setAlpha(0);
        left.setVisibility(View.VISIBLE);

        imgDone.playAnimation();
        // Of the listener's callbacks, only onAnimationEnd acts.
        imgDone.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The interstitial is requested only after the done animation ends; its callback
                // decides when the result content is revealed.
                InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(ResultActivity.this, "YOUR_INTERSTITIAL_AD_CODE_ID", new AdLoadCallback() {
                    @Override
                    public void onResult(int result, String des) {
                        // Only a closed ad or no ad switches to the result page; any other result leaves
                        // llDone showing and the panels transparent.
                        if (result == InterstitialAdLoader.CLOSED || result == InterstitialAdLoader.NO_AD) {
                            // Stop the done animation and hide its container so the result panels
                            // take its place.
                            imgDone.cancelAnimation();
                            llDone.setVisibility(View.GONE);
                            // All three reveal animations run for 1000 ms in parallel.
                            YoYo.with(Techniques.SlideInUp).duration(1000).playOn(scvInfor);
                            YoYo.with(Techniques.FadeIn).duration(1000).playOn(llBackground);
                            YoYo.with(Techniques.SlideInDown).duration(1000).playOn(llToolbar);
                            // A background thread waits 1000 ms, matching the reveal duration,
                            // then posts to the UI thread, because views may only be touched
                            // there. The congratulation animation therefore starts as the slides
                            // finish.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        runOnUiThread(() -> {
                                            imCongratulation.setAnimation("blue_done.json");
                                            imCongratulation.playAnimation();
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                });
                // Starts the request; the callback above runs with the outcome.
                interstitialAdLoader.load();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 加载功能推荐数据
     */
    private void loadFunctionList() {
        // Builds the suggestion cards. Each timed card is added only when
        // AppUtils.isIntervalOverTenMinutes returns true for the current time and that feature's
        // stored "time". The media card (id 6) is always added, so the list is never empty. Cards
        // keep this order: boost, junk, battery saver, cool, APK, media, smart battery.
        List<HomeCard> cardList = new ArrayList<>();
        // One timestamp is taken for all checks, so every card is judged against the same moment.
        long standardTime = System.currentTimeMillis();
        if (AppUtils.isIntervalOverTenMinutes(standardTime,phoneBoostTimeStore.getLong("time"))){
            // The first HomeCard argument is the id that onFunctionItemClick switches on; for
            // example, 2 opens PhoneBoostActivity.
            HomeCard item = new HomeCard(2, R.mipmap.home_2, getString(R.string.quick), getString(R.string.quick_content));
            cardList.add(item);
        }
        if (AppUtils.isIntervalOverTenMinutes(standardTime,junkCleanTimeStore.getLong("time"))){
            HomeCard card = new HomeCard(3, R.mipmap.home_1, getString(R.string.junk), getString(R.string.junk_content));
            cardList.add(card);
        }
        if (AppUtils.isIntervalOverTenMinutes(standardTime,batterySaveTimeStore.getLong("time"))){
            HomeCard card = new HomeCard(0, R.mipmap.home_6, getString(R.string.battery), getString(R.string.battery_content));
            cardList.add(card);
        }
        if (AppUtils.isIntervalOverTenMinutes(standardTime,cpuCoolTimeStore.getLong("time"))){
            HomeCard card = new HomeCard(1, R.mipmap.home_3, getString(R.string.cool), getString(R.string.cool_content));
            cardList.add(card);
        }
        if (AppUtils.isIntervalOverTenMinutes(standardTime,apkManagerTimeStore.getLong("time"))){
            HomeCard card = new HomeCard(5, R.mipmap.home_11, getString(R.string.apk_manager), getString(R.string.apk_content));
            cardList.add(card);
        }
        HomeCard card = new HomeCard(6, R.mipmap.home_13, getString(R.string.media_management), getString(R.string.media_note));
        cardList.add(card);

        if (AppUtils.isIntervalOverTenMinutes(standardTime,smartBatteryTimeStore.getLong("time"))){
            HomeCard card6 = new HomeCard(4, R.mipmap.home_12, getString(R.string.battery_smart), getString(R.string.battery_smart_content));
            cardList.add(card6);
        }

        // The adapter is created with the finished list; a click passes the card's position to
        // onFunctionItemClick.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        functionAdapter = new HomeListAdapter(R.layout.item_function_vertical2, cardList);
        mRecyclerView.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener((adapter, view, position) -> onFunctionItemClick(adapter, view, position));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    /**
     * Toolbar back arrow: when the intent carries onlineFlag=true, the home screen is started
     * first; when the flag is absent it defaults to false and the screen just finishes.
     */
    @OnClick({R.id.left})
    public void onClick(View view) {
        if (view.getId() == R.id.left) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("onlineFlag",false)){
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
        }
    }
    /**
     * 后退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the arrow's behaviour before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("onlineFlag",false)){
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能条点击事件
     */
    private void onFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The card at the clicked position selects the feature by its id, matching the HomeCard
        // ids from loadFunctionList. Opening a feature always finishes this screen, and ids
        // outside 0–6 do nothing.
        HomeCard item = (HomeCard) adapter.getItem(position);
        switch (item.getId()) {
            case 0://电池省电
                // Below API 23 the feature opens directly with no usage-access check. From API 23
                // up, it opens only when lacksUsageStatsPermission() is false, meaning access is
                // already granted.
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                if (lacksUsageStatsPermission()){
                    requestUsageAccess(batterySaverRequestCode);
                }else {
                    navigateTo(BatterySaverActivity.class);
                    finish();
                }
                }else {
                    navigateTo(BatterySaverActivity.class);
                    finish();
                }
                break;
            case 1://手机降温
                // Same usage-access check as case 0, with its own request code so the result
                // routes back to CpuCoolActivity.
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                if (lacksUsageStatsPermission()){
                    requestUsageAccess(cpuCoolRequestCode);
                }else {
                    navigateTo(CpuCoolActivity.class);
                    finish();
                }
                }else {
                    navigateTo(CpuCoolActivity.class);
                    finish();
                }

                break;
            case 2://手机优化(手机加速）
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    if (lacksUsageStatsPermission()){
                        requestUsageAccess(phoneBoostRequestCode);
                    }else {
                        navigateTo(PhoneBoostActivity.class);
                        finish();
                    }
                }else {
                    navigateTo(PhoneBoostActivity.class);
                    finish();
                }
                break;
            case 3://垃圾清理
                // Junk cleaning needs no usage access and is opened with tag 0 in its extras.
                Bundle bundle4 = new Bundle();
                bundle4.putInt("tag", 0);
                navigateTo(JunkCleanActivity.class, bundle4);
                finish();
                break;
            case 4://电池智能
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    if (lacksUsageStatsPermission()){
                        requestUsageAccess(batterySmartRequestCode);
                    }else {
                        navigateTo(BatterySmartActivity.class);
                        finish();
                    }
                }else {
                    navigateTo(BatterySmartActivity.class);
                    finish();
                }
                break;
            case 5://apk管理
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    if (lacksUsageStatsPermission()){
                        requestUsageAccess(apkManagerRequestCode);
                    }else {
                        navigateTo(ApkManagementActivity.class);
                        finish();
                    }
                }else {
                    navigateTo(ApkManagementActivity.class);
                    finish();
                }
                break;
            // Media management opens directly with no permission check.
            case 6://multimedia management
                navigateTo(MediaManagementActivity.class);
                finish();
                break;
        }
    }

    /**
     * Apk 管理，电池智能，手机优化，CPU降温，电池省电
     * 点击功能条，检查使用统计，看是否授权过，没有授权就申请授权
     *
     * @param requestCode 点击功能条的requestCode
     */
    private void requestUsageAccess(int requestCode) {
        // Opens the system usage access settings for a result, using the feature's request code;
        // the repeated lacksUsageStatsPermission check means nothing happens when access is
        // already held. 300 ms later, a Handler on the calling thread starts the guide screen with
        // the same request code.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && lacksUsageStatsPermission()) {
            Intent granIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivityForResult(granIntent, requestCode);
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                openUsageAccessGuide(requestCode);
            }, 300);
        }
    }
    /**
     * Starts the usage access guide for a result with the caller's request code, and logs the
     * ACCESS_SETTINGS_PERMISSION event to both analytics services.
     */
    private void openUsageAccessGuide(int requestCode) {
        Intent intent4 = new Intent(this, UsageAccessGuideActivity.class);
        startActivityForResult(intent4, requestCode);
        AnalyticsEvents.trackEvent("ACCESS_SETTINGS_PERMISSION");
        MobclickAgent.onEvent(this, "ACCESS_SETTINGS_PERMISSION");
    }
    /**
     * 从授权页返回后，已授权则打开对应功能
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The settings screen and the guide were started with the same code, so this may run for
        // either. The result code and data are ignored and the app op is checked again instead.
        // From API 23 up, granted access opens the matching feature and finishes; below API 23
        // nothing happens, and other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case batterySaverRequestCode://点击电池省电返回
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//判断api
                    if (!lacksUsageStatsPermission()) {
                        navigateTo(BatterySaverActivity.class);
                        finish();
                    }
                }
            break;
            case cpuCoolRequestCode://点击cpu降温返回
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//判断api
                    if (!lacksUsageStatsPermission()) {
                        navigateTo(CpuCoolActivity.class);
                        finish();
                    }
                }
                break;
            case phoneBoostRequestCode://点击手机优化返回
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//判断api
                    if (!lacksUsageStatsPermission()) {
                        navigateTo(PhoneBoostActivity.class);
                        finish();
                    }
                }
                break;
            case batterySmartRequestCode://点击电池智能返回
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//判断api
                    if (!lacksUsageStatsPermission()) {
                        navigateTo(BatterySmartActivity.class);
                        finish();
                    }
                }
               break;
            case apkManagerRequestCode://点击apk管理返回
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//判断api
                    if (!lacksUsageStatsPermission()) {
                        navigateTo(ApkManagementActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 返回 true 表示尚未获得使用统计授权
     */
    @SuppressLint("ObsoleteSdkInt")
    public boolean lacksUsageStatsPermission() {
        // Reads the usage-stats app op for this app's uid and package.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // mode starts at 0, the value of AppOpsManager.MODE_ALLOWED, so on KitKat and earlier,
        // where no check is made, the method returns false and access counts as granted.
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());
        }
        // Any mode other than allowed, such as ignored, errored or default, counts as lacking
        // access.
        return mode != AppOpsManager.MODE_ALLOWED;
    }
    /**
     * Creates the ad client first because loadBannerAd uses adNative, then asks AdManager for any
     * needed permissions and requests a 320x50 banner.
     */
    protected void initAds() {
        adNative = AdManager.get().createAdNative(this);
        //申请权限
        AdManager.get().requestPermissionIfNecessary(this);
        //请求Banner广告
        loadBannerAd("YOUR_BANNER_AD_CODE_ID", 320, 50);

    }

    private void loadBannerAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clear any previous banner before requesting a new one.
        mExpressContainer.removeAllViews();
        // Requests a single express banner sized to the given width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure the container is left empty.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves expressAd unchanged and nothing is rendered.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the ad count of 1; it is stored so
                // renderExpressAd and onDestroy can reach it.
                expressAd = ads.get(0);
                setupExpressAd(expressAd);
                //渲染广告
                renderExpressAd();

            }
        });
    }

    /**
     * 绑定广告点击监听以及消失监听
     */
    private void setupExpressAd(TTNativeExpressAd ad) {
        //绑定广告点击监听以及消失监听
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            // The rendered view replaces anything in the container, so only one banner is shown.
            @Override public void onRenderSuccess(View view, float width, float height) {
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        // Uses the SDK's default dislike flow, since customStyle is false.
        configureDislike(ad, false);
        //app下载类广告的下载监听器
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override public void onIdle() {}

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {}

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {}

            @Override public void onInstalled(String fileName, String appName) {}
        });
    }

    /**
     * Triggers rendering of the stored ad, whose result arrives in onRenderSuccess or
     * onRenderFail; does nothing before an ad has loaded.
     */
    public void renderExpressAd() {
        if (expressAd != null) {
            expressAd.render();
        }
    }

    /**
     * 配置不喜欢弹窗
     *
     * @param ad
     * @param customStyle 是否自定义样式
     */
    private void configureDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Custom style shows DislikeDialog, but only when the ad supplies at least one filter
        // word; otherwise no dislike handling is set.
        if (customStyle) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                @Override
                public void onPersonalizationPromptSelected(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // Default style: the SDK's dislike callback, bound to this activity, removes the banner
        // once the user picks a reason.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //拒绝广告后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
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
        return "PAGE_RESULT";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the banner ad, if one loaded, after the activity's own teardown.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
