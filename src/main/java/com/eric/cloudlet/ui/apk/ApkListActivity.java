/*
 * Shows the app-management screen: a tabbed pager of four fragments whose kind and tab titles
 * depend on an integer tag. initView reads the start page and tag from the launching Intent and
 * registers for sticky EventBus events, and the two receiveMessage handlers store the app or usage
 * lists those events carry. initListeners then builds the fragments from whatever lists are held
 * at that moment, so the events must arrive before it runs for the pages to get data. onDestroy
 * ends the EventBus registration.
 */
package com.eric.cloudlet.ui.apk;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.model.AppUsageGroup;
import com.eric.cloudlet.model.IdentifiedChildGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ApkListActivity extends BaseActivity {
    List<JunkItem> apkList = new ArrayList<>();
    List<UsageStats> usageStats = new ArrayList<>();

    List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.center)
    TextView center;
    /**
     * Both title arrays are filled once, when the class is first loaded, through App.getContext(),
     * so that context must already exist at that point.
     */
    private static final String[] tabTitles = {App.getContext().getString(R.string.yianzhuang),
            App.getContext().getString(R.string.xitong), App.getContext().getString(R.string.appsize), App.getContext().getString(R.string.storage)};
    private static final String[] dataTabTitles = {App.getContext().getString(R.string.less),
            App.getContext().getString(R.string.more), App.getContext().getString(R.string.storage), App.getContext().getString(R.string.data)};
    private int initialPage;
    /**
     * When tag is 1 the titles come from tabTitles, and any other tag uses dataTabTitles, which
     * matches the two branches in initListeners.
     */
    private void setTabText(TabLayout.Tab tab, int position) {
        // Both title arrays hold four entries, so position must stay within 0..3, matching the
        // four fragments built in initListeners.
        tab.setText(tag == 1 ? tabTitles[position] : dataTabTitles[position]);
    }


    private int tag;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager2)
    ViewPager2 mViewPager2;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout mViewGroup;

    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.application_management);
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
        // The guard avoids registering twice; EventBus throws if the same subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Sticky events already posted are delivered during this call, so on the main thread a
            // waiting IdentifiedChildGroup sets tag here, before the Intent value below is read.
            EventBus.getDefault().register(this);
        }
        // getExtras() must not be null here; a missing "id" or "tag" reads as 0, and a tag of 0
        // takes the non-1 branch in initListeners.
        initialPage = getIntent().getExtras().getInt("id");
        // Reading this after register means the Intent's "tag" replaces any id taken from a sticky
        // IdentifiedChildGroup.
        tag = getIntent().getExtras().getInt("tag");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apk_list;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void initListeners() {
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        fragments = new ArrayList<>();
        if (tag == 1) {
            // Each fragment gets the list reference held at this moment; reassigning apkList later
            // does not change what was already passed.
            fragments.add(DataUsedFragment.newInstance(apkList, 0));
            fragments.add(DataUsedFragment.newInstance(apkList, 1));
            fragments.add(DataUsedFragment.newInstance(apkList, 2));
            fragments.add(DataUsedFragment.newInstance(apkList, 3));
        } else {
            fragments.add(TimeUsedFragment.newInstance(usageStats, 0));
            fragments.add(TimeUsedFragment.newInstance(usageStats, 1));
            fragments.add(DataUsedFragment.newInstance(apkList, 3));
            fragments.add(DataUsedFragment.newInstance(apkList, 4));
        }
        // The adapter hands out the prebuilt instances by index rather than making new ones, so
        // position must stay within the list's four entries.
        mViewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }

        });
        new TabLayoutMediator(mTabLayout, mViewPager2, (tab, position) -> {
            setTabText(tab, position);
        }).attach();
        // This runs after the adapter is set so the pager knows its page count; for example an id
        // of 2 opens the third tab.
        mViewPager2.setCurrentItem(initialPage);
        // With a limit of 4, all four pages stay created when the user swipes between them.
        mViewPager2.setOffscreenPageLimit(4);

    }

    @OnClick({R.id.left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                //Return
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected String getPageName() {
        return "PAGE_APK_LIST";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(IdentifiedChildGroup messageEvent) {
        if (messageEvent != null) {
            tag = messageEvent.getId();// Retrieve data
            // The new list and the clear() are replaced at once, so apkList ends up as the same
            // list object the event holds.
            apkList = new ArrayList<>();
            apkList.clear();
            apkList = messageEvent.getChildren();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(AppUsageGroup messageEvent) {
        if (messageEvent != null) {
            usageStats = new ArrayList<>();
            usageStats.clear();
            usageStats = messageEvent.getUsageStats();// Retrieve data
        }
    }

}
