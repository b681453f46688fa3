/*
 * Runs a junk scan and clean screen: a header with looping Lottie animations sits above an
 * expandable list of junk categories, and a button starts the clean. initListeners builds the
 * header and the presenter, then asks it for categories and a scan. The presenter's callbacks fill
 * the adapter, the header counters and the group sizes. A click passes the adapter's live list to
 * cleanSelectedJunk. playCleanAnimation chains three YoYo animations that end by saving the clean
 * time and opening ResultActivity. The back key and the left icon share the same exit path.
 */
package com.eric.cloudlet.ui.junkclean;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.result.ResultActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//设备清理
@SuppressLint("NonConstantResourceId")
public class JunkCleanActivity extends BaseActivity implements JunkCleanContract.View {
    /**
     * Junk scan and clean screen. The presenter drives it through the View callbacks, and
     * showJunkList must arrive before the others because it creates mAdapter and the header text
     * views.
     */
    private JunkCleanPresenter mPresenter;
    /**
     * Filled by JunkCleanActivity_ViewBinding, which throws if any of these ids is missing from
     * the layout.
     */
    @BindView(R.id.junk_listview)
    ExpandableListView mListView;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.cleanView)
    Button cleanView;
    @BindView(R.id.left)
    ImageView left;

    /**
     * Stays null until showJunkList runs; showScanStart, showJunkGroups, updateGroupSize,
     * markGroupCleaned and onCleanClick all dereference it.
     */
    private JunkCleanAdapter mAdapter;
    private View mHeaderView;
    /**
     * The three header text views are looked up in showJunkList, so showJunkSize, showCurrentFile
     * and playCleanAnimation need that call to have happened first.
     */
    private TextView mProgressText;
    private TextView mNumText;
    private TextView mNoteText;
    /**
     * Positions passed to markGroupCleaned, kept in call order. Duplicates are not filtered.
     */
    List<Integer> mCleanedIndexes = new ArrayList<>();
    /**
     * Holds the "IS_VIEW_USER" preference file; it is read and written only when the final pulse
     * animation ends.
     */
    private PrefsHelper mSpHelper;

    @Override
    public void showScanStart() {
        // The adapter sets the cleaning flag on its first four groups and redraws them.
        mAdapter.showCleaningState();
    }

    @Override
    public void toggleGroup(boolean isExpanded, int groupPosition) {
        // Inverts the expansion state that the group row captured when it was bound, so a tap
        // collapses an open group and opens a closed one.
        if (isExpanded) mListView.collapseGroup(groupPosition);
        else mListView.expandGroup(groupPosition);
    }


    @Override
    protected String getPageName() {
        return "PAGE_SCAN";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_storage;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.oneclean);
        // Tints the back icon's drawable with font_Color1, which relies on the view binding having
        // already filled left.
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
    }

    @SuppressLint("InflateParams")
    @Override
    public void initListeners() {
        mSpHelper = new PrefsHelper(JunkCleanActivity.this, "IS_VIEW_USER");
        // The header is inflated with no parent because it is added to the list later, in
        // showJunkList; its animations start before it is attached.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.fragment_storage_head, null, false);
        //动画
        LottieAnimationView scan_gif = mHeaderView.findViewById(R.id.scan_gif);
        LottieAnimationView scan_bg = mHeaderView.findViewById(R.id.scan_bg);
        scan_gif.playAnimation();
        scan_bg.playAnimation();

        // Unlike left, which is wired through @OnClick, the clean button's listener is set here in
        // code.
        cleanView.setOnClickListener(v -> onCleanClick(v));
        // The presenter is attached before the category load and scan start, so their callbacks
        // can reach this view; the categories come first, since the scan's start uses the adapter.
        mPresenter = new JunkCleanPresenter(this);
        mPresenter.attachView(this);
        mPresenter.loadCategories();
        mPresenter.startScan();
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void showJunkList(List<Sized> data) {
        mAdapter = new JunkCleanAdapter(JunkCleanActivity.this, data);
        // Removing the indicators and dividers leaves all row visuals to the item layouts.
        mListView.setGroupIndicator(null);
        mListView.setChildIndicator(null);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        // The header is added after the adapter is set. The lookups below search inside
        // mHeaderView itself, so they do not depend on the list.
        mListView.addHeaderView(mHeaderView);
        mProgressText = mHeaderView.findViewById(R.id.tv_progress);
        mNoteText = mHeaderView.findViewById(R.id.note);
        mNumText = mHeaderView.findViewById(R.id.tv_num);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showJunkSize(String size) {
        mNumText.setVisibility(View.VISIBLE);
        mNumText.setText(size);
        mNoteText.setVisibility(View.VISIBLE);
        mNoteText.setText(R.string.keqingli);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void showJunkGroups(JunkGroupList junkGroup) {
        mAdapter.addJunkGroups(junkGroup);
        // The button turns red and becomes clickable only once the scanned groups arrive;
        // onCleanClick makes it unclickable again.
        cleanView.setBackgroundResource(R.drawable.ico_junk_bg_red);
        cleanView.setClickable(true);
    }

    @Override
    public void updateGroupSize(int groupPosition, String size) {
        mAdapter.setGroupSize(groupPosition, size);
    }

    @Override
    public void markGroupCleaned(int groupPosition) {
        mAdapter.markGroupCleaned(groupPosition);
        // Positions are stored as they arrive, so a group cleaned twice appears twice.
        mCleanedIndexes.add(groupPosition);
    }

    @Override
    public void playCleanAnimation() {
        // The count slides up while the note slides down, each for 400 ms with no repeat. Only the
        // note animation's listener drives the rest of the sequence.
        YoYo.with(Techniques.SlideOutUp)
                .duration(400)
                .repeat(0)
                .playOn(mNumText);
        YoYo.with(Techniques.SlideOutDown)
                .duration(400)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the note has slid away, it is hidden and the count line shows the
                        // cleaning text, which then pulses for 1000 ms.
                        mNoteText.setVisibility(View.GONE);
                        mNumText.setText(getString(R.string.cleaning));
                        YoYo.with(Techniques.Pulse)
                                .duration(1000)
                                .repeat(0)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // "unused" is set to 1 only when the intent has extras,
                                        // its "tag" is not 1, and the stored value is -1. A
                                        // missing "tag" reads as 0 from Bundle.getInt, so extras
                                        // of {tag=0} with a stored -1 lead to the write.
                                        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("tag") != 1
                                                && mSpHelper.getInt("unused") == -1) {
                                            PrefsHelper.KeyValue unusedKv = new PrefsHelper.KeyValue("unused", 1);
                                            mSpHelper.putAll(unusedKv);
                                        }

                                        //记录垃圾清理时间
                                        PrefsHelper sp_file = new PrefsHelper(JunkCleanActivity.this, "TIME_JUNK_CLEAN");
                                        long time = System.currentTimeMillis();
                                        PrefsHelper.KeyValue timeMemory = new PrefsHelper.KeyValue("time", time);
                                        PrefsHelper.KeyValue cleanType = new PrefsHelper.KeyValue("cleanType", 1);
                                        sp_file.putAll(timeMemory, cleanType);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("AD_FLAG", "YOUR_AD_UNIT_ID");
                                        // Calling finish after navigating means back from the
                                        // result screen does not return here.
                                        navigateTo(ResultActivity.class, bundle);
                                        finish();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .playOn(mNumText);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(mNoteText);
    }

    private void onCleanClick(View v) {
        AnalyticsEvents.trackEvent("SCAN_CLICK_CLEANING");
        // The copy feeds only the analytics payload; the presenter gets the adapter's own list, so
        // it sees the current checkbox states.
        List<Sized> list = new ArrayList<>(mAdapter.getData());
        Map<String, String> eventMap = new HashMap<>();
        // The payload text comes from each Sized element's toString.
        eventMap.put("cleanInfo", list.toString());
        list.toString();
        MobclickAgent.onEvent(this, "SCAN_CLICK_CLEANING", eventMap);
        mPresenter.cleanSelectedJunk(mAdapter.getData());
        // This blocks a second clean request. Only showJunkGroups makes the button clickable
        // again.
        cleanView.setClickable(false);
    }

    @OnClick({R.id.left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // When "onlineFlag" is true, IndexActivity is started before this screen closes,
                // so leaving lands on it.
                if (getIntent().getBooleanExtra("onlineFlag", false)) {
                    startActivity(new Intent(this, IndexActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching a destroyed view. mPresenter is set in
        // initListeners, so that method must have run.
        mPresenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After finish() the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the left icon handler, so back and the icon leave the same way.
            if (getIntent().getBooleanExtra("onlineFlag", false)) {
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showCurrentFile(AppCacheNode junkFile) {
        // Shows the path of each file as the scan reports it, on the header progress line.
        mProgressText.setText(junkFile.getPath());
    }


}
