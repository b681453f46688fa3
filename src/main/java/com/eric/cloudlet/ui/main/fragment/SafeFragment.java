/*
 * Shows four safety tools and a banner ad. When the click interval has elapsed, a tap on a tool
 * first loads an interstitial ad. The tool's screen opens only when the ad callback reports the ad
 * closed or absent. For three tools, a stored first-use value of -1 sends the user to a guide or
 * image screen instead. loadData creates the ad client, asks for the ad permission if needed and
 * requests one banner. The banner is bound to interaction and dislike handlers, rendered, placed
 * in the container once rendering succeeds, and destroyed with the fragment.
 */
package com.eric.cloudlet.ui.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.eric.cloudlet.ui.ad.AdManager;
import com.eric.cloudlet.ui.ad.DislikeDialog;
import com.eric.cloudlet.ui.ad.InterstitialAdLoader;
import com.eric.cloudlet.ui.safe.alarm.BigImageActivity;
import com.eric.cloudlet.ui.safe.alarm.VirtualAlarmActivity;
import com.eric.cloudlet.ui.safe.anti.MobileAntiGuideActivity;
import com.eric.cloudlet.ui.safe.anti.MobileAntiMoveActivity;
import com.eric.cloudlet.ui.safe.call.AnswerPhoneActivity;
import com.eric.cloudlet.ui.safe.whine.WhineActivity;
import com.eric.cloudlet.util.EmptyUtils;
import com.eric.cloudlet.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick switches on R.id values, which lint flags as non-constant; this annotation silences that
 * check.
 */
@SuppressLint("NonConstantResourceId")
public class SafeFragment extends BaseFragment {


    List<String> sourceNames = new ArrayList<>();
    List<Integer> adIds;



    private final int type = 0;

    /**
     * Receives the rendered banner. It is emptied when a load fails, when a new load begins, or
     * when the user dislikes the ad.
     */
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mExpressContainer;


    /**
     * Created in initView, so a tool tap handled before initView would find it null.
     */
    PrefsHelper firstUsedPrefs;
    PrefsHelper firebaseTypePrefs;
    /**
     * Set in loadData before the banner request that uses it.
     */
    private TTAdNative adNative;
    /**
     * Holds the first ad of the latest load, so it can be rendered and later destroyed in
     * onDestroy.
     */
    private TTNativeExpressAd expressAd;

    public SafeFragment() {

    }

    public static SafeFragment newInstance() {
        return new SafeFragment();
    }

    /**
     * Wires the loaded banner: rendered views go into the container, dislike uses the default
     * pop-up, and download-type ads also get a download listener.
     */
    private void bindExpressAd(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                // Replaces whatever the container held, so only one banner view shows at a time.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        setDislike(ad, false);
        //设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download ads get a download listener; any other type stops
            // here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onIdle() {

            }
        });
    }

    //可以选择自定义样式，也可以用默认样式
    private void setDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindExpressAd calls this only with customStyle false, so the default branch below is the
        // one used. The custom branch needs dislike info with at least one filter word and
        // otherwise returns without setting a dialog.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null) {
                return;
            }
            List<FilterWord> words = dislikeInfo.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), dislikeInfo);
            dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                @Override
                public void onPersonalizationPromptSelected(PersonalizationPrompt personalizationPrompt) {

                }
            });
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordSelected(FilterWord filterWord) {
                    // Picking a filter word removes the banner from the screen.
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing any reason in the default pop-up removes the banner.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @OnClick({R.id.fake_call, R.id.moving_alarm, R.id.virtual_alarm, R.id.voice_changer})
    public void onClick(View view) {
        // When EmptyUtils.isIntervalElapsed returns false the tap is ignored; this check comes on
        // top of the binding's DebouncingOnClickListener.
        if(!EmptyUtils.isIntervalElapsed()) return;

        // One bundle per tap; only the voice changer and virtual alarm paths put a tag into it.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.fake_call:
                // Each tool has its own interstitial slot ID. The callback receives the ad outcome
                // as type and runs the matching open method.
                new InterstitialAdLoader(getActivity(), "946604643", (type, sourceName) -> {
                    openFakeCall(type, sourceName);
                }).load();
                break;
            case R.id.voice_changer:
                new InterstitialAdLoader(getActivity(), "946590462", (type, sourceName) -> {
                    openVoiceChanger(bundle, type, sourceName);
                }).load();
                break;
            case R.id.virtual_alarm:
                new InterstitialAdLoader(getActivity(), "946604646", (type, sourceName) -> {
                    openVirtualAlarm(bundle, type, sourceName);
                }).load();
                break;
            case R.id.moving_alarm:
                new InterstitialAdLoader(getActivity(), "946604644", (type, sourceName) -> {
                    openMovingAlarm(type, sourceName);
                }).load();
                break;
            default:
                break;

        }

    }


    private void openVoiceChanger(Bundle bundle, int type, String sourceName) {
            // Only a closed ad or no ad opens a screen; any other type leaves the user on this
            // fragment.
            if (type == InterstitialAdLoader.CLOSED || type == InterstitialAdLoader.NO_AD) {
                // A stored "change" value of -1 sends the user to BigImageActivity with tag 1. The
                // alarm path uses tag 2, so the tag tells the two callers apart.
                if (firstUsedPrefs.getInt("change") == -1) {
                    bundle.putInt("tag", 1);
                    navigateTo(BigImageActivity.class, bundle);
                } else {
                    navigateTo(WhineActivity.class);
                }
            }
    }

    private void openVirtualAlarm(Bundle bundle, int type, String sourceName) {
            if (type == InterstitialAdLoader.CLOSED || type == InterstitialAdLoader.NO_AD) {
                // Same rule with the "alarm" key and tag 2.
                if (firstUsedPrefs.getInt("alarm") == -1) {
                    bundle.putInt("tag", 2);
                    navigateTo(BigImageActivity.class, bundle);
                } else {
                    navigateTo(VirtualAlarmActivity.class);
                }
        }
    }

    private void openMovingAlarm(int type, String sourceName) {
            if (type == InterstitialAdLoader.CLOSED || type == InterstitialAdLoader.NO_AD)  {
                // Here -1 opens the guide screen, with no bundle.
                if (firstUsedPrefs.getInt("anti") == -1) {
                    navigateTo(MobileAntiGuideActivity.class);
                } else {
                    navigateTo(MobileAntiMoveActivity.class);
                }
        }
    }

    private void openFakeCall(int type, String sourceName) {
            // Fake call has no first-use check; a closed or missing ad opens it directly.
            if (type == InterstitialAdLoader.CLOSED || type == InterstitialAdLoader.NO_AD) {
                navigateTo(AnswerPhoneActivity.class);
            }
    }


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safe;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Both helpers need the Activity, so they are created here rather than in the constructor.
        firstUsedPrefs = new PrefsHelper(getActivity(), "FIRST_USED_CHANGE");
        firebaseTypePrefs = new PrefsHelper(getActivity(), "FIREBASE_TYPE");
    }

    @Override
    protected void loadData() {
        // The ad client must exist before loadBannerAd calls loadBannerExpressAd.
        adNative = AdManager.get().createAdNative(getContext());
        AdManager.get().requestPermissionIfNecessary(getContext());

        // Requests a 300 by 130 express banner.
        loadBannerAd("946603995", 300, 130);
    }

    private void loadBannerAd(String position, int expressViewWidth, int expressViewHeight) {
        // Clearing first means a failed or empty load leaves no old banner on screen.
        mExpressContainer.removeAllViews();

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(position)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the count of 1 set in the slot.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindExpressAd(expressAd);
                renderExpressAd();
            }
        });
    }

    /**
     * No-op until a banner has loaded.
     */
    public void renderExpressAd() {
        if(expressAd != null) {
            expressAd.render();
        }
    }


    @Override
    protected void initListener() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner; nothing to do if none ever loaded.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
