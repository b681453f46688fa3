/*
 * Runs a media scan through the presenter and shows its results as a pie chart with four
 * categories: audio (0), video (1), picture (2) and big file (3). That index order is shared by
 * the category summaries, the pie entries, the slice click switch, the FileEntry type, and the
 * "tag" extra sent to the duplicate screen. initListeners starts the scan. Scan callbacks update a
 * "now scanning" path and icon, store the total size, and fill four lists. updateCategories then
 * saves the counts and total to preferences, and loadPieChart reads them back to swap the scanning
 * animation for the chart. A slice tap hands that category's list to MusicActivity through a
 * sticky event, and a sticky FileEntry coming back removes one path and rebuilds the chart.
 */
package com.eric.cloudlet.ui.media;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.CategorySummary;
import com.eric.cloudlet.bean.FileEntry;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.bean.PieCategory;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.model.IdentifiedChildGroup;
import com.eric.cloudlet.ui.duplicate.DuplicateMainActivity;
import com.eric.cloudlet.ui.main.IndexActivity;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.ChartBuilder;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.SizeFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only a few of the contract callbacks do work here (total size, detail, group, load start is
 * empty), so the rest can stay empty without affecting the chart.
 */
@SuppressLint("NonConstantResourceId")
public class MediaManagementActivity extends BaseActivity implements JunkCleanContract.CleanView {
    public static String TAG = MediaManagementActivity.class.getSimpleName();
    @BindView(R.id.gif)
    LottieAnimationView gif;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.linear)
    RelativeLayout mLayout;
    @BindView(R.id.total)
    TextView mtotal;
    @BindView(R.id.unit)
    TextView munit;
    @BindView(R.id.right_img)
    ImageView right;
    @BindView(R.id.pie_lin)
    LinearLayout mPieLin;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mViewGroup;
    private PrefsHelper preferenceHelper;
    /**
     * Boxed Long that stays null until showTotalSize runs. loadPieChart also overwrites it with
     * the value it reads back from preferences.
     */
    private Long totalJunk;
    /**
     * Used as the loop variable while pie entries are built, and later holds the slice the user
     * last selected.
     */
    private PieCategory currentCategory;
    /**
     * One list per category. showJunkGroup replaces each list's contents and receiveMessage prunes
     * them. The list object itself is what goes into the sticky event for the detail screen.
     */
    ArrayList<JunkItem> pictureJunk = new ArrayList<>();
    ArrayList<JunkItem> fileJunk = new ArrayList<>();
    ArrayList<JunkItem> audioJunk = new ArrayList<>();
    ArrayList<JunkItem> videoJunk = new ArrayList<>();
    private JunkCleanPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void onLoadStart() {

    }


    /**
     * Turns the four list sizes into CategorySummary objects in index order, then saves them
     * together with totalJunk in one putAll call. loadPieChart reads the "data" and "total" keys
     * back, so those keys must stay the same in both places. Example: 3 audio, 0 video, 12
     * pictures and 1 file are stored as a JSON list of four summaries with counts 3, 0, 12 and 1.
     */
    private void updateCategories() {
        List<CategorySummary> data = new ArrayList<>();
        CategorySummary categorySummary = new CategorySummary(0, audioJunk.size());
        CategorySummary categorySummary2 = new CategorySummary(1, videoJunk.size());
        CategorySummary categorySummary3 = new CategorySummary(2, pictureJunk.size());
        CategorySummary categorySummary4 = new CategorySummary(3, fileJunk.size());
        data.add(categorySummary);
        data.add(categorySummary2);
        data.add(categorySummary3);
        data.add(categorySummary4);
        if (data.size() > 0) {
            PrefsHelper.KeyValue dataEntry = new PrefsHelper.KeyValue(
                    "data",
                    new Gson().toJson(data)
            );
            PrefsHelper.KeyValue totalEntry = new PrefsHelper.KeyValue("total", totalJunk);
            preferenceHelper.putAll(dataEntry, totalEntry);
        }

        // load pie chart
        loadPieChart();
    }

    /**
     * Rebuilds the chart from what updateCategories saved. It also replays the slide-out
     * transition on every call, including calls from receiveMessage after the chart is already
     * showing.
     */
    private void loadPieChart() {
        String json = preferenceHelper.getString("data");
        List<CategorySummary> data = new Gson().fromJson(json, new TypeToken<List<CategorySummary>>() {
        }.getType());
        List<PieEntry> pieEntries = new ArrayList<>();
        currentCategory = new PieCategory();
        // Index i picks the title and white icon for each summary, so the stored list must stay in
        // audio, video, picture, file order. With four entries of 25 each, every slice is a
        // quarter of the circle no matter what the counts are.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                currentCategory = new PieCategory(i, getString(R.string.audio), data.get(i).getCount(), R.drawable.icon_category_music_white2);
            } else if (i == 1) {
                currentCategory = new PieCategory(i, getString(R.string.video), data.get(i).getCount(), R.drawable.icon_category_video_white2);
            } else if (i == 2) {
                currentCategory = new PieCategory(i, getString(R.string.picture), data.get(i).getCount(), R.drawable.icon_category_picture_white2);
            } else if (i == 3) {
                currentCategory = new PieCategory(i, getString(R.string.big_file), data.get(i).getCount(), R.drawable.icon_category_document_white2);
            }
            // Every category gets an equal slice; the category itself travels as the entry's data
            PieEntry entry = new PieEntry(25, "" + i, currentCategory);
            pieEntries.add(entry);
        }
        // The scanning path text, the file icon and the Lottie view slide out together. Only the
        // Lottie view's listener swaps in the chart, so the 1000 ms gif animation decides when the
        // chart appears.
        YoYo.with(Techniques.SlideOutRight)
                .duration(1000)
                .repeat(0)
                .playOn(mTv);
        YoYo.with(Techniques.SlideOutRight)
                .duration(800)
                .repeat(0)
                .playOn(img);
        YoYo.with(Techniques.SlideOutRight)
                .duration(1000)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Once the gif has slid away, the scanning layout is removed and the
                        // looping Lottie animation is stopped. The chart is made visible and its
                        // container slides in from the right.
                        mLayout.setVisibility(View.GONE);
                        gif.cancelAnimation();
                        pieChart.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInRight)
                                .duration(1000)
                                .repeat(0)
                                .playOn(mPieLin);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(gif);
        // The total shown comes from preferences rather than straight from showTotalSize, so it
        // matches what was saved with the counts.
        totalJunk = preferenceHelper.getLong("total");
        ChartBuilder.getInstance()
                .with(this)
                .setChart(pieChart)
                .setEntries(pieEntries)
                .setLegendEnabled(false)
                .setDescriptionEnabled(false)
                .setDrawHoleEnabled(true)
                .setRotationEnabled(true)
                .setUsePercentValues(false)
                .setDrawEntryLabels(false)
                .build();

        // Splits one formatted size into a number and a unit. The unit comes from getUnit, and the
        // number is the formatted text with that unit removed by replaceAll, which treats the unit
        // as a regular expression. Example: if the formatted text is "1.5 MB" and its unit is
        // "MB", mtotal shows "1.5 " and munit shows "MB".
        mtotal.setText(SizeFormatter.formatSize(totalJunk)
                .toString().replaceAll(SizeFormatter.getUnit(SizeFormatter.formatSize(totalJunk).toString()), ""));
        munit.setText(SizeFormatter.getUnit(SizeFormatter.formatSize(totalJunk).toString()));

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The PieCategory attached to each entry gives the index, so the slice number maps
                // straight to a list.
                currentCategory = (PieCategory) e.getData();
                // All four cases open MusicActivity and differ only in the analytics event name
                // and the list they send. The event is sticky so MusicActivity can still receive
                // it after it starts and registers.
                switch (currentCategory.getIndex()) {
                    case 0:
                        AnalyticsEvents.trackEvent("PIE_CLICK_AUDIO");
                        MobclickAgent.onEvent(MediaManagementActivity.this, "PIE_CLICK_AUDIO");
                        EventBus.getDefault().postSticky(new IdentifiedChildGroup(currentCategory.getTitle(), currentCategory.getIndex(), audioJunk));
                        navigateTo(MusicActivity.class);
                        break;
                    case 1:
                        AnalyticsEvents.trackEvent("PIE_CLICK_VIDEO");
                        MobclickAgent.onEvent(MediaManagementActivity.this, "PIE_CLICK_VIDEO");
                        EventBus.getDefault().postSticky(new IdentifiedChildGroup(currentCategory.getTitle(), currentCategory.getIndex(), videoJunk));
                        navigateTo(MusicActivity.class);
                        break;
                    case 2:
                        AnalyticsEvents.trackEvent("PIE_CLICK_PICTURE");
                        MobclickAgent.onEvent(MediaManagementActivity.this, "PIE_CLICK_PICTURE");
                        EventBus.getDefault().postSticky(new IdentifiedChildGroup(currentCategory.getTitle(), currentCategory.getIndex(), pictureJunk));
                        navigateTo(MusicActivity.class);
                        break;
                    case 3:
                        AnalyticsEvents.trackEvent("PIE_CLICK_FILE");
                        MobclickAgent.onEvent(MediaManagementActivity.this, "PIE_CLICK_FILE");
                        EventBus.getDefault().postSticky(new IdentifiedChildGroup(currentCategory.getTitle(), currentCategory.getIndex(), fileJunk));
                        navigateTo(MusicActivity.class);
                        break;
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Uses the custom header row (left, center, right) because isTitleBarVisible returns
        // false. The right icon opens search, and the back arrow is tinted to the font colour.
        center.setText(getString(R.string.media_management));
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.ic_search_white_24dp);
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
    }

    @Override
    public void initListeners() {
        // This must be created before registering and startScan, because a sticky FileEntry and
        // scan callbacks reach updateCategories, which writes through it.
        preferenceHelper = new PrefsHelper(this, "com.novagroup.purecleaner.data");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is attached before startScan so scan callbacks have a view to report to.
        // The intro animations below then slide the Lottie view up and the status text down while
        // the animation loops during the scan.
        presenter = new JunkCleanPresenter(this);
        presenter.attach(this);
        presenter.startScan();
        presenter.showJunkTypes();
        YoYo.with(Techniques.SlideInUp)
                .duration(1000)
                .repeat(0)
                .playOn(gif);
        YoYo.with(Techniques.SlideInDown)
                .duration(1000)
                .repeat(0)
                .playOn(mTv);
        gif.playAnimation();
    }

    @Override
    public void showJunkList(List<Sized> data) {
    }

    @Override
    public void showJunkInfo(AppCacheNode result) {
    }

    /**
     * Only stores the value. It reaches preferences at the next updateCategories.
     */
    @Override
    public void showTotalSize(Long totalJunk) {
        this.totalJunk = totalJunk;
    }

    @Override
    public void showGroupCount(int count) {
    }

    @Override
    public void updateGroupSize(int groupPosition, Long size) {
    }

    /**
     * Shows the path of the file being scanned and picks an icon by substring of its name, not by
     * its extension, checking in the order image, audio, video, apk. Example: "clip.mp4" gets the
     * video icon, while a name that contains "png" anywhere gets the picture icon even if it
     * contains "mp4" too. A name that matches none of them gets the generic file icon.
     */
    @Override
    public void showJunkDetail(AppCacheNode result) {
        mTv.setText(result.getPath());
        if (result.getName().contains("jpg") ||
                result.getName().contains("png") ||
                result.getName().contains("jpeg") ||
                result.getName().contains("webp")) {
            img.setImageResource(R.drawable.ic_jpg);
        } else if (result.getName().contains("mp3") ||
                result.getName().contains("wma")) {
            img.setImageResource(R.drawable.ic_audio);
        } else if (result.getName().contains("mp4") ||
                result.getName().contains("avi") ||
                result.getName().contains("wmv") ||
                result.getName().contains("3gp")) {
            img.setImageResource(R.drawable.ic_video);
        } else if (result.getName().contains("apk")) {
            img.setImageResource(R.drawable.ic_apk);
        } else {
            img.setImageResource(R.drawable.ic_file);
        }

    }

    /**
     * Each list is cleared before addAll, so a repeated group result replaces the earlier contents
     * instead of adding to them. updateCategories then saves the new counts and redraws.
     */
    @Override
    public void showJunkGroup(JunkGroup result) {
        pictureJunk.clear();
        pictureJunk.addAll(result.getPictureList());
        fileJunk.clear();
        fileJunk.addAll(result.getBigFileList());
        audioJunk.clear();
        audioJunk.addAll(result.getMusicList());
        videoJunk.clear();
        videoJunk.addAll(result.getVideoList());
        updateCategories();
    }

    @Override
    public void showCheckState(boolean state, int position) {

    }

    /**
     * The back arrow returns to IndexActivity first only when the launch intent has onlineFlag
     * set, and finishes in every case. dep1 to dep4 open DuplicateMainActivity with tag 0 to 3,
     * using the same index order as the chart, plus a matching title. The Bundle is only filled by
     * those four cases.
     */
    @OnClick({R.id.right_img, R.id.left,R.id.dep1, R.id.dep2,
            R.id.dep3, R.id.dep4 })
    public void onClick(View view) {
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.left:
                if (getIntent().getBooleanExtra("onlineFlag", false)) {
                    Intent intent1 = new Intent(MediaManagementActivity.this, IndexActivity.class);
                    startActivity(intent1);
                }
                finish();
                break;
            case R.id.dep1:
                AnalyticsEvents.trackEvent("JUNK_CLICK_AUDIO");
                MobclickAgent.onEvent(this, "JUNK_CLICK_AUDIO");
                args.putInt("tag", 0);
                args.putString("title", getString(R.string.duplicate_audio));
                navigateTo(DuplicateMainActivity.class, args);
                break;
            case R.id.dep2:
                AnalyticsEvents.trackEvent("JUNK_CLICK_VIDEO");
                MobclickAgent.onEvent(this, "JUNK_CLICK_VIDEO");
                args.putInt("tag", 1);
                args.putString("title", getString(R.string.duplicate_video));
                navigateTo(DuplicateMainActivity.class, args);
                break;
            case R.id.dep3:
                AnalyticsEvents.trackEvent("JUNK_CLICK_PICTURE");
                MobclickAgent.onEvent(this, "JUNK_CLICK_PICTURE");
                args.putInt("tag", 2);
                args.putString("title", getString(R.string.duplicate_picture));
                navigateTo(DuplicateMainActivity.class, args);
                break;
            case R.id.dep4:
                AnalyticsEvents.trackEvent("JUNK_CLICK_FILE");
                MobclickAgent.onEvent(this, "JUNK_CLICK_FILE");
                args.putInt("tag", 3);
                args.putString("title", getString(R.string.duplicate_file));
                navigateTo(DuplicateMainActivity.class, args);
                break;
            case R.id.right_img:
                AnalyticsEvents.trackEvent("JUNK_CLICK_SEARCH");
                MobclickAgent.onEvent(this, "JUNK_CLICK_SEARCH");
                navigateTo(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter is detached and the EventBus subscription removed, so scan callbacks and
     * sticky FileEntry events stop reaching this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back does the same as the header's back arrow (IndexActivity only when onlineFlag is set,
     * then finish) and then still passes the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MediaManagementActivity.this.getIntent().getBooleanExtra("onlineFlag", false)) {
                Intent intent1 = new Intent(MediaManagementActivity.this, IndexActivity.class);
                startActivity(intent1);
            }
            MediaManagementActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread. Being sticky, it also receives a FileEntry posted while this
     * activity was not registered, at the moment initListeners registers. The event is removed at
     * once so it is not delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveMessage(FileEntry message) {
        EventBus.getDefault().removeStickyEvent(message);
        // The type selects the list, using the same 0 to 3 order as the chart. Every item whose
        // cache node path equals the message path is removed, not only the first. Iterator.remove
        // allows removing while iterating without a ConcurrentModificationException. An unknown
        // type removes nothing but still rebuilds the chart.
        switch (message.getType()) {
            case 0:
                Iterator<JunkItem> audioIterator = audioJunk.iterator();
                while (audioIterator.hasNext()) {
                    if (audioIterator.next().getCacheNode().getPath().equals(message.getPath())) {
                        audioIterator.remove();
                    }
                }
                break;
            case 1:
                Iterator<JunkItem> videoIterator = videoJunk.iterator();
                while (videoIterator.hasNext()) {
                    if (videoIterator.next().getCacheNode().getPath().equals(message.getPath())) {
                        videoIterator.remove();
                    }
                }
                break;
            case 2:
                Iterator<JunkItem> pictureIterator = pictureJunk.iterator();
                while (pictureIterator.hasNext()) {
                    if (pictureIterator.next().getCacheNode().getPath().equals(message.getPath())) {
                        pictureIterator.remove();
                    }
                }
                break;
            case 3:
                Iterator<JunkItem> fileIterator = fileJunk.iterator();
                while (fileIterator.hasNext()) {
                    if (fileIterator.next().getCacheNode().getPath().equals(message.getPath())) {
                        fileIterator.remove();
                    }
                }
                break;
            default:
                break;
        }
        // Saves the reduced counts and redraws, so the chart reflects files deleted on the detail
        // screen.
        updateCategories();
    }

    @Override
    protected String getPageName() {
        return "PAGE_MEDIA";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

}
