/*
 * Shows one group of junk entries handed over as a sticky IdentifiedChildGroup event, lets the
 * user check rows, and deletes the checked files after a confirmation popup. receiveMessage fills
 * items, the title and sourceType, then builds the adapter. The adapter reports row toggles
 * through onResult and the header checkbox drives selectAll, and both keep selectedCount up to
 * date. OK in the popup runs deleteSelected, which hands the checked paths to a DeleteTask; each
 * path the task reports is dropped from items and posted as a sticky FileEntry, and onFinish
 * refreshes the list and clears the selection.
 */
package com.eric.cloudlet.ui.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.MusicAdapter;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.FileEntry;
import com.eric.cloudlet.clean.DeleteTask;
import com.eric.cloudlet.listener.ResultListener;
import com.eric.cloudlet.listener.ScanListener;
import com.eric.cloudlet.model.IdentifiedChildGroup;
import com.eric.cloudlet.util.AnalyticsEvents;
import com.eric.cloudlet.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId,NewApi")
public class MusicActivity extends BaseActivity implements ResultListener {
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.left2)
    ImageView left2;
    @BindView(R.id.right)
    AppCompatCheckBox right;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.delete)
    Button delete;

    /**
     * Set only in receiveMessage from the group's children; onResult and the adapter address it by
     * row position.
     */
    private List<JunkItem> items;
    /**
     * Kept as a field so onPathFound can put its size into each FileEntry; rebuilt on every
     * delete.
     */
    private List<String> selectedPaths;
    /**
     * The group id from receiveMessage, given to the adapter and copied into every FileEntry
     * posted.
     */
    private int sourceType;
    /**
     * Counts the checked rows. onResult and select-all keep it and onFinish resets it to zero. The
     * delete button opens the confirmation only while it is above zero.
     */
    private int selectedCount;
    private MusicAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        left.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));
        // Guarded because EventBus throws when an object registers twice; registering also
        // delivers any IdentifiedChildGroup already posted sticky, so receiveMessage can run right
        // here.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initListeners() {
        // The header checkbox checks or unchecks every row through selectAll.
        right.setOnCheckedChangeListener((compoundButton, b) -> selectAll(compoundButton, b));
    }

    @OnClick({R.id.delete, R.id.left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.delete:
                // An empty list or a list with no checked row only shows a toast; at least one
                // checked row opens the confirmation.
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


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a group posted before this screen opened is still received; MAIN keeps the view
     * updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveMessage(IdentifiedChildGroup messageEvent) {
        if (messageEvent != null) {
            items = messageEvent.getChildren();
            // Clears any checked flag already set on the received items so no row shows as
            // selected when the list first appears.
            for (int i = 0; i < items.size(); i++) {
                JunkItem appInfo2 = items.get(i);
                appInfo2.setChecked(false);
                items.set(i, appInfo2);
            }
            center.setText(messageEvent.getName());
            sourceType = messageEvent.getId();
            // A new adapter is created for each group received, replacing the previous one.
            initRecyclerView();
        }
    }

    private void deleteSelected() {
        AnalyticsEvents.trackEvent("JUNK_DETAILS_CLICK_DELETE");
        MobclickAgent.onEvent(this, "JUNK_DETAILS_CLICK_DELETE");
        // Only rows checked at this moment are deleted, collected in list order.
        selectedPaths = new ArrayList<>();
        for (JunkItem item : items) {
            if (item.isChecked()) {
                selectedPaths.add(item.getCacheNode().getPath());
            }
        }
        // DeleteTask receives the listener and the path list; only onFinish and onPathFound act on
        // the callbacks.
        new DeleteTask(this, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                // Unchecking the header fires its listener, so selectAll(false) also clears every
                // row's flag, but only if the header was checked, since a checkbox reports actual
                // changes only.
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
                // drop the deleted entry and announce it
                for (int j = 0; j < items.size(); j++) {
                    // A row is matched by its cache node's path.
                    if (items.get(j).getCacheNode().getPath().equals(path)) {
                        items.remove(j);
                        // One sticky post per removed row; with three paths selected, each event
                        // carries 3 as its count, not a running index.
                        EventBus.getDefault().postSticky(new FileEntry(selectedPaths.size(), path, sourceType));
                    }
                }
            }
        }).execute(selectedPaths);
    }

    private void showDeleteConfirm() {
        // Title and message both use delete_sure; OK runs deleteSelected and Cancel has no action,
        // so it only closes the popup.
        new XPopup.Builder(MusicActivity.this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asConfirm(getString(R.string.delete_sure), getString(R.string.delete_sure),
                        getString(R.string.cancel),
                        getString(R.string.ok), () -> deleteSelected(), null, false, R.layout.my_confim_popup).show();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicAdapter(R.layout.item_special_list, items, sourceType, this);
        mRecyclerView.setAdapter(adapter);
    }

    private void selectAll(CompoundButton compoundButton, boolean b) {
        // Example: with five rows and b true, all five get checked and the count becomes 5; with b
        // false it becomes 0.
        for (int i = 0; i < items.size(); i++) {
            JunkItem appInfo = items.get(i);
            appInfo.setChecked(b);
            items.set(i, appInfo);
            adapter.notifyDataSetChanged();
        }
        selectedCount = b ? items.size() : 0;
    }

    @Override
    public void onResult(int position, Boolean isSelected) {
        // position comes from the adapter and must lie within items; each toggle moves the count
        // by exactly one.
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
        return R.layout.activity_music_manager;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
