/*
 * Runs the settings page. It ties two switches to preference files, runtime permission requests
 * and two analytics trackers, and routes five menu rows to feedback, rating, sharing, about and
 * permission screens. initView creates the preference helpers and restores both switch states.
 * initListener attaches the switch handlers, so states set before that do not run the handlers'
 * writes. loadData creates the ad client and requests one banner, which passes through
 * setupExpressAd and renderExpressAd into mExpressContainer; onDestroy releases it. Star-rating
 * choices come back to onConfirm because the fragment is the popup's PolicyCallback.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseFragment;
import com.eric.cloudlet.ui.ad.DislikeDialog;
import com.eric.cloudlet.ui.ad.AdManager;
import com.eric.cloudlet.ui.ad.FeedbackActivity;
import com.eric.cloudlet.ui.setting.AboutUsActivity;
import com.eric.cloudlet.ui.setting.PermissionManagerActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.AppUtils;
import com.eric.cloudlet.util.EmptyUtils;
import com.eric.cloudlet.util.PolicyCallback;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.widget.StarPopup;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.util.CodeUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @ClassName MineFragment
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment implements PolicyCallback {


    @BindView(R.id.switch1)
    SwitchButton mSwitchButton;
    @BindView(R.id.switch2)
    SwitchButton mSwitchButton2;

    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mExpressContainer;
    /**
     * Preferences file "NOTICE", holding the boolean "NOTICE" for the notification switch. It is
     * created in initView, so the switch handlers depend on initView having run.
     */
    private PrefsHelper noticeStorage;
    private PrefsHelper firebaseStorage;
    private TTAdNative adNative;
    /**
     * The single banner ad from the last successful load. It stays null until an ad arrives, and
     * that keeps renderExpressAd and onDestroy as no-ops.
     */
    private TTNativeExpressAd expressAd;


    private String qrContent;
    /**
     * Written by buildQrBitmap on a worker thread and read by showQrCode after the hop back to the
     * UI thread.
     */
    private Bitmap qrBitmap;
    /**
     * Holds the last entry the under-age switch wrote.
     */
    private PrefsHelper.KeyValue noticeEntry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected String getPageName() {
        return "PAGE_SETTING";
    }


    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public void onConfirm(Integer type) {
        if (type == 1) {
            AppUtils.openAppStore(getActivity());
        }
    }


    /**
     * Prepares a loaded banner before it is rendered. It sets up the interaction listener, then
     * the default dislike flow. It adds a download listener only for download-type ads and returns
     * early for every other type.
     */
    private void setupExpressAd(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        configureDislike(expressAd, false);
        if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //下载监听
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });

    }

    /**
     * Starts rendering the loaded ad. The rendered view arrives later in onRenderSuccess from
     * setupExpressAd, which puts it in the container.
     */
    public void renderExpressAd() {
        if (null != expressAd)
            expressAd.render();

    }

    /**
     * With custom true, it uses DislikeDialog only when the ad offers at least one filter word,
     * and otherwise leaves no dislike handling. With false, as setupExpressAd passes, it uses the
     * SDK's default dislike popup. In both paths, choosing a reason empties the container.
     */
    private void configureDislike(TTNativeExpressAd expressAd, boolean custom) {
        if (custom) {
            DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(getContext(), dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord) {
                    mExpressContainer.removeAllViews();
                }
            });
            dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                @Override
                public void onPersonalizationPromptSelected(PersonalizationPrompt personalizationPrompt) {
                }
            });

            expressAd.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        expressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Encodes the QR code off the UI thread; buildQrBitmap posts the result back.
     */
    private void createQrCodeAsync(String text) {
        new Thread(() -> {
            buildQrBitmap(text);
        }).start();
    }

    private void buildQrBitmap(String text) {
        // 最好引入 Logo 图片:传入 Bitmap 对象
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ico_erweima_logo);
        // 600 is the size argument for the QR image, and the decoded logo is passed with it.
        qrBitmap = CodeUtils.createQRCode(text, 600, logo);
        // The ImageView may only be touched on the UI thread, so showing the bitmap is posted
        // there.
        getActivity().runOnUiThread(()->showQrCode());
    }

    /**
     * Stores 1 for on and 0 for off under a key named like its preferences file, which initView
     * reads back. Each change is logged to both analytics trackers.
     */
    private void onUnderAgeSwitchChanged(PrefsHelper underAgeStorage, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            noticeEntry = new PrefsHelper.KeyValue("TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE", 1);
            AnalyticsEvents.trackEvent("AD_SWITCH_ON");
            MobclickAgent.onEvent(getActivity() , "AD_SWITCH_ON");
        } else {
            noticeEntry = new PrefsHelper.KeyValue("TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE", 0);
            AnalyticsEvents.trackEvent("AD_SWITCH_OFF");
            MobclickAgent.onEvent(getActivity() , "AD_SWITCH_OFF");
        }
        // The entry is written to the file that initListener opened under the same name as the
        // key.
        underAgeStorage.putAll(noticeEntry);
    }

    /**
     * Switching on requests the notification permission first. The stored state follows the
     * result. If every permission is granted, it stores NOTICE true and also writes
     * isNotification=1 to "ONE_FIRST". If only some are granted, the switch stays as toggled and a
     * failure event is logged. Denial forces the switch off and stores false. Switching off stores
     * false at once.
     */
    private void onNoticeSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            XXPermissions.with(getActivity()).permission("android.permission.NOTIFICATION_SERVICE").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        mSwitchButton.setChecked(true);
                        PrefsHelper.KeyValue entry = new PrefsHelper.KeyValue("NOTICE", Boolean.TRUE);
                        noticeStorage.putAll(entry);
                        PrefsHelper prefsHelper = new PrefsHelper(getActivity(), "ONE_FIRST");
                        prefsHelper.putAll(new PrefsHelper.KeyValue("isNotification", 1));
                    } else {
                        AnalyticsEvents.trackEvent("STORAGE_PERMISSION_FAIL");
                        MobclickAgent.onEvent(getActivity(), "STORAGE_PERMISSION_FAIL");
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    mSwitchButton.setChecked(false);
                    PrefsHelper.KeyValue entry = new PrefsHelper.KeyValue("NOTICE", Boolean.FALSE);
                    noticeStorage.putAll(entry);
                    // When the user has chosen never to be asked again, a new request cannot show
                    // a prompt, so the settings screen is opened instead.
                    if (never) {
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                    }
                }
            });
        } else {
            mSwitchButton.setChecked(false);
            PrefsHelper.KeyValue entry = new PrefsHelper.KeyValue("NOTICE", Boolean.FALSE);
            noticeStorage.putAll(entry);
        }
    }


    @OnClick({R.id.tv1,
            R.id.tv2,
            R.id.tv3,
            R.id.tv4,
            R.id.tv5,
            R.id.ivCode
    })
    public void onClick(View view) {
        // Does nothing unless EmptyUtils.isIntervalElapsed() returns true.
        if (!EmptyUtils.isIntervalElapsed()) {
            return;
        }
        // ivCode is bound to this handler but matches no case, so a tap on it does nothing beyond
        // the interval check.
        switch (view.getId()) {
            case R.id.tv1:
                AnalyticsEvents.trackEvent("SETTING_FEEDBACK");
                MobclickAgent.onEvent(getActivity() , "SETTING_FEEDBACK");
                navigateTo(FeedbackActivity.class);
                break;
            case R.id.tv2:
                AnalyticsEvents.trackEvent("SETTING_ENCOURAGE");
                MobclickAgent.onEvent(getActivity() , "SETTING_ENCOURAGE");
                // StarPopup gets this fragment as its PolicyCallback, so the user's choice comes
                // back through onConfirm.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(new StarPopup(getActivity(), this))
                        .show();
                break;
            // Each row logs the same event name to both trackers before acting.
            case R.id.tv3:
                AnalyticsEvents.trackEvent("SETTING_SHARE");
                MobclickAgent.onEvent(getActivity() , "SETTING_SHARE");
                AppUtils.shareApp(getActivity());
                break;
            case R.id.tv4:
                AnalyticsEvents.trackEvent("SETTING_ABOUT_US");
                MobclickAgent.onEvent(getActivity() , "SETTING_ABOUT_US");
                navigateTo(AboutUsActivity.class);
                break;
            case R.id.tv5:
                AnalyticsEvents.trackEvent("SETTING_PERMISSION");
                MobclickAgent.onEvent(getActivity() , "SETTING_PERMISSION");
                navigateTo(PermissionManagerActivity.class);
                break;
        }
    }

    @Override
    protected void loadData() {
        // adNative must be set before loadExpressAd, which calls loadBannerExpressAd on it.
        adNative = AdManager.get().createAdNative(getContext());
        AdManager.get().requestPermissionIfNecessary(getContext());
        // Asks for one banner with an accepted size of 320 by 50.
        loadExpressAd("946603997", 320, 50);
    }

    @Override
    protected void initListener() {
        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onNoticeSwitchChanged(buttonView, isChecked));
        // One helper is created and captured by the lambda, so every toggle writes through the
        // same instance.
        PrefsHelper underAgeStorage = new PrefsHelper(getActivity(), "TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE");
        mSwitchButton2.setOnCheckedChangeListener((buttonView, isChecked) -> onUnderAgeSwitchChanged(underAgeStorage, buttonView, isChecked));
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        noticeStorage = new PrefsHelper(getActivity(), "NOTICE");
        firebaseStorage = new PrefsHelper(getActivity(), "FIREBASE_TYPE");
        // Shows the switch on only when the permission is already granted and the stored NOTICE is
        // true. Because an unset value defaults to TRUE, a first launch with the permission
        // granted shows the switch on.
        if (XXPermissions.isGranted(getActivity(), "android.permission.NOTIFICATION_SERVICE") && noticeStorage.getBoolean("NOTICE", Boolean.TRUE)) {
            mSwitchButton.setChecked(true);
        }
        // Only a stored value of exactly 1 turns the under-age switch on; 0 or any other value
        // leaves it off.
        if (new PrefsHelper(getActivity(), "TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE").getInt("TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE") == 1) {
            mSwitchButton2.setChecked(true);
        }
        // Shows the app logo with corners rounded by 20 in ivCode, which keeps it until showQrCode
        // replaces it.
        Glide.with(this).load(R.mipmap.icon_app_logo).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ivCode);
    }

    /**
     * 显示生成的二维码
     */
    private void showQrCode() {
        ivCode.setImageBitmap(qrBitmap);
    }

    //加载 Banner 广告。
    private void loadExpressAd(String mCodeId, int mExpressWidth, int mExpressHeight) {
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mExpressWidth, mExpressHeight)
                .build();
        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                expressAd = ads.get(0);
                setupExpressAd(expressAd);
                renderExpressAd();
            }
        };
        adNative.loadBannerExpressAd(adSlot, adListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad only if one was loaded.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
