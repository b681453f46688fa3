/*
 * Searches junk files by a typed keyword and lets the user delete the checked results after a
 * confirmation. onSearch clears the list and starts SearchManager with the keyword; each JunkGroup
 * it delivers is appended to items, and all rows are then unchecked. onResult and selectAll keep
 * selectedCount, which gates the delete confirmation. deleteSelected hands the checked paths to
 * DeleteTask, removes each reported path from items and refreshes the list when the task finishes.
 * items is one final list that is cleared and refilled in place, while the adapter is created once
 * in initListeners.
 */
package com.eric.cloudlet.ui.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.MusicAdapter;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.clean.DeleteTask;
import com.eric.cloudlet.listener.ResultListener;
import com.eric.cloudlet.listener.ScanListener;
import com.eric.cloudlet.manager.SearchManager;
import com.eric.cloudlet.util.EmptyUtils;
import com.eric.cloudlet.util.ToastUtil;
import com.eric.cloudlet.widget.CenterEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId,NewApi")
public class SearchActivity extends BaseActivity implements ResultListener {

    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.left2)
    ImageView left2;
    @BindView(R.id.cet_search)
    CenterEditText mCetSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.right)
    AppCompatCheckBox right;
    @BindView(R.id.delete)
    Button delete;

    private MusicAdapter adapter;
    private final ArrayList<JunkItem> items = new ArrayList<>();
    /**
     * Counts the checked rows as reported through onResult and select-all. It is reset to zero after a
     * delete finishes and when a result group unchecks every row.
     */
    private int selectedCount = 0;
    /**
     * Last keyword read from the search box; searchJunk passes it to SearchManager.
     */
    private String keyword;

    @Override
    protected void initView(Bundle savedInstanceState) {
        center.setText(R.string.directional_cleaning);
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
    }

    @Override
    public void initListeners() {
        // The adapter has to exist before any search, because onSearch and the search listener
        // call notifyDataSetChanged on it.
        initRecyclerView();
        mCetSearch.setOnSearchClickListener(view -> onSearch(view));
        right.setOnCheckedChangeListener((compoundButton, b) -> selectAll(compoundButton, b));
    }

    @OnClick({R.id.delete, R.id.left, R.id.left2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.delete:
                // A toast when nothing is listed or nothing is checked; otherwise the confirmation
                // opens.
                if (items.size() == 0) {
                    ToastUtil.show(getString(R.string.no_delete));
                } else {
                    if (selectedCount > 0) {
                        showDeleteConfirm();
                    } else {
                        ToastUtil.show(getString(R.string.choose_delete));
                    }
                }
                break;
        }
    }

    private void deleteSelected() {
        // Collects the paths of rows checked at this moment, in list order.
        List<String> selectedPaths = new ArrayList<>();
        for (JunkItem item : items) {
            if (item.isChecked()) {
                selectedPaths.add(item.getCacheNode().getPath());
            }
        }
        new DeleteTask(this, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                // If the header was checked, unchecking it fires selectAll(false), which clears
                // every row flag.
                right.setChecked(false);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onPathFound(String path) {
                for (int j = 0; j < items.size(); j++) {
                    // Rows are matched by their cache node's path and removed from the list; no
                    // event is posted.
                    if (items.get(j).getCacheNode().getPath().equals(path)) {
                        items.remove(j);
                    }
                }
            }
        }).execute(selectedPaths);
    }

    private void showDeleteConfirm() {
        // OK runs deleteSelected; Cancel has no listener and only closes the popup.
        new XPopup.Builder(SearchActivity.this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asConfirm(getString(R.string.delete_sure), getString(R.string.delete_sure),
                        getString(R.string.cancel),
                        getString(R.string.ok), () -> deleteSelected(), null, false, R.layout.my_confim_popup).show();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed source type 4 is passed, where MusicActivity passes the group id.
        adapter = new MusicAdapter(R.layout.item_special_list, items, 4, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setUseEmpty(true);
        // The no-data layout is inflated once, its Lottie animation started, and set as the
        // adapter's empty view.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
        LottieAnimationView lottie = inflate.findViewById(R.id.lottie);
        lottie.playAnimation();
        adapter.setEmptyView(inflate);
    }

    private void onSearch(View view) {
        keyword = mCetSearch.getText().toString();
        // An empty keyword only shows a hint and returns, leaving the previous results on screen.
        if (EmptyUtils.isEmptyString(keyword)) {
            ToastUtil.show(getString(R.string.search_note));
            return;
        }
        // Clearing first keeps results of the previous keyword out of the new search.
        items.clear();
        adapter.notifyDataSetChanged();
        //开始查询垃圾
        searchJunk();
    }

    private void selectAll(CompoundButton compoundButton, boolean b) {
        // Example: three results and b true check all three and set the count to 3; b false sets
        // it to 0.
        for (int i = 0; i < items.size(); i++) {
            JunkItem appInfo = items.get(i);
            appInfo.setChecked(b);
            items.set(i, appInfo);
            adapter.notifyDataSetChanged();
        }
        selectedCount = b ? items.size() : 0;
    }

    private void searchJunk() {
        //开始扫描垃圾
        SearchManager searchManager = SearchManager.attach(this, keyword);
        searchManager.startSearch();
        searchManager.setListener(new SearchManager.SearchListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onItemsFound(ArrayList<AppCacheNode> list) {
            }

            @Override
            public void onResult(JunkGroup group) {

                // Groups accumulate: a second group delivered in the same search is added after
                // the first.
                items.addAll(group.getSearchList());
                // The select-all checkbox is hidden while there are no results.
                if (items.size() == 0) {
                    right.setVisibility(View.GONE);
                } else {
                    right.setVisibility(View.VISIBLE);
                }
                // Every row, old or new, is set unchecked after each delivered group, and the
                // count with them.
                for (int i = 0; i < items.size(); i++) {
                    JunkItem appInfo2 = items.get(i);
                    appInfo2.setChecked(false);
                    items.set(i, appInfo2);
                }
                selectedCount = 0;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "PAGE_SEARCH";
    }

    @Override
    public void onResult(int position, Boolean isSelected) {
        // position comes from the adapter; each toggle moves the count by one.
        JunkItem appInfo = items.get(position);
        appInfo.setChecked(isSelected);
        items.set(position, appInfo);
        if (isSelected) {
            ++selectedCount;
        } else {
            --selectedCount;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_serach;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
