/*
 * Backs the two-level junk list. Each group is a JunkChild category, and each child is a JunkItem
 * holding either a cache file or a running process. Checkbox changes are written into the model
 * objects, then the checked total is recomputed and posted as SizeInfo on RxBus. A tap on a group
 * row posts ExpandState instead of expanding the group itself. The public methods the activity
 * calls change group state and then redraw through notifyDataSetChanged; addJunkGroups and
 * showCleaningState expect at least four groups.
 */
package com.eric.cloudlet.ui.junkclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.base.BaseViewHolder;
import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkChild;
import com.eric.cloudlet.bean.JunkGroupList;
import com.eric.cloudlet.bean.tree.ExpandableItem;
import com.eric.cloudlet.bean.tree.Sized;
import com.eric.cloudlet.image.FileIconLoader;
import com.eric.cloudlet.model.ExpandState;
import com.eric.cloudlet.model.SizeInfo;
import com.eric.cloudlet.util.DensityUtil;
import com.eric.cloudlet.util.SizeFormatter;
import com.eric.cloudlet.util.EventBus.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list. Every entry of data must be a JunkChild whose items are JunkItem rows, or the
 * casts throw.
 */
public class JunkCleanAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * The list is kept by reference, and getData returns the same instance, so the checked flags
     * written here are what cleanSelectedJunk receives.
     */
    private final List<Sized> data;

    public JunkCleanAdapter(Context context, List<Sized> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((JunkChild) data.get(groupPosition)).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are simply positions, unique only within their group.
        return childPosition;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BaseViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_junk_child, null);
            // Child rows get a fixed height of 50 dp, converted to pixels.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50.0F)));
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        final JunkItem appInfo2 = ((JunkChild) data.get(groupPosition)).getItem(childPosition);
        AppCacheNode junkInfo = appInfo2.getCacheNode();
        AppProcessInfo appProcessInfo = appInfo2.getProcessInfo();
        // A cache node takes precedence over process info: file name, size and a path-based icon,
        // otherwise app name, memory and app icon. When both are null, only the checkbox listener
        // is replaced. A recycled row's listener is dropped first, so setting the state does not
        // change the row's previous item.
        ((CheckBox) holder.getView(R.id.cb_junk)).setOnCheckedChangeListener(null);
        if (junkInfo != null) {
            holder.setText(R.id.tv_title, junkInfo.getName())
                    .setText(R.id.tv_total_size, SizeFormatter.formatSize(junkInfo.getSize()).toString())
                    .setCompoundChecked(R.id.cb_junk, appInfo2.isChecked())
                    .setVisible(R.id.pb_junk, false);
            FileIconLoader.loadIcon(new File(junkInfo.getPath()), (ImageView) holder.getView(R.id.iv_icon));
        } else if (appProcessInfo != null) {
            holder.setText(R.id.tv_title, appProcessInfo.getAppName())
                    .setText(R.id.tv_total_size, SizeFormatter.formatSize(appProcessInfo.getMemory()).toString())
                    .setImageDrawable(R.id.iv_icon, appProcessInfo.getIcon())
                    .setCompoundChecked(R.id.cb_junk, appInfo2.isChecked())
                    .setVisible(R.id.pb_junk, false);
        }
        ((CheckBox) holder.getView(R.id.cb_junk))
                .setOnCheckedChangeListener((buttonView, isChecked) -> onChildChecked(appInfo2, buttonView, isChecked));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose items list is null reports zero children.
        return ((JunkChild) data.get(groupPosition)).getItems() == null ? 0 : ((JunkChild) data.get(groupPosition)).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, but the other methods still index into data without a
        // null check.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_junk_type, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50.0F)));
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        final JunkChild group = (JunkChild) data.get(groupPosition);
        ((CheckBox) holder.getView(R.id.cb_junk)).setOnCheckedChangeListener(null);
        // Hidden groups keep their row but collapse the linear container.
        holder.setVisible(R.id.linear,!group.isHidden());
        holder.setText(R.id.tv_title, group.getTitle())
                .setText(R.id.tv_total_size, group.getSizeText())
                .setImageResource(R.id.iv_icon, group.getIconRes())
                .setCompoundChecked(R.id.cb_junk, group.isChecked())
                .setVisible(R.id.pb_junk, group.isScanning())
                .setVisible(R.id.cb_junk, !group.isScanning());

        convertView.setFocusable(true);
        // The event carries isExpanded and groupPosition as they were when this row was bound; the
        // activity's toggleGroup inverts that state.
        convertView.setOnClickListener(v -> RxBus.getInstance().post(new ExpandState(isExpanded, groupPosition)));
        ((CheckBox) holder.getView(R.id.cb_junk))
                .setOnCheckedChangeListener((buttonView, isChecked) -> onGroupChecked(group, groupPosition, buttonView, isChecked));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Adds up only checked items: a cache node's size if there is one, otherwise the process
     * memory, and 0 when neither exists. For example, checked items of 1024 file bytes and 2048
     * process bytes post 3072 with its formatted text.
     */
    private void updateTotalSize() {
        long totalSize = 0;
        for (int i = 0; i < data.size(); i++) {
            JunkChild group = (JunkChild) data.get(i);
            if (group.getItems() == null) {
                continue;
            }
            for (JunkItem appInfo2 : group.getItems()) {
                if (appInfo2.isChecked()) {
                    AppCacheNode junkInfo = appInfo2.getCacheNode();
                    if (junkInfo != null) {
                        totalSize += junkInfo.getSize();
                    } else {
                        AppProcessInfo appProcessInfo = appInfo2.getProcessInfo();
                        if (appProcessInfo != null) {
                            totalSize += appProcessInfo.getMemory();
                        }
                    }
                }
            }
        }
        RxBus.getInstance().post(new SizeInfo(SizeFormatter.formatSize(totalSize).toString(),totalSize));
    }

    /**
     * Clears the group's cleaning flag and redraws every row.
     */
    public void markGroupCleaned(int groupPosition) {
        ((JunkChild) data.get(groupPosition)).setCleaning(false);
        notifyDataSetChanged();
    }

    public List<Sized> getData() {
        return data;
    }

    public JunkChild getJunkGroup(int groupPosition) {
        return (JunkChild) data.get(groupPosition);
    }

    private void onChildChecked(JunkItem appInfo, CompoundButton buttonView, boolean isChecked) {
        appInfo.setChecked(isChecked);
        updateTotalSize();
    }

    /**
     * Copies the group's new state onto every child, recomputes the total and redraws. Because the
     * listeners are removed before the state is set during binding, this redraw does not fire the
     * handlers again.
     */
    private void onGroupChecked(JunkChild git, int groupPosition, CompoundButton buttonView, boolean isChecked) {
        git.setChecked(isChecked);
        if (git.getItems() != null) {
            if (git.isChecked()) {
                for (int k = 0; k < git.getItems().size(); k++) {
                    git.getItem(k).setChecked(true);
                }
            } else {
                for (int i = 0; i < git.getItems().size(); i++) {
                    git.getItem(i).setChecked(false);
                }
            }
        }
        data.set(groupPosition, git);
        updateTotalSize();
        notifyDataSetChanged();
    }

    public void addJunkGroups(JunkGroupList junk) {
        // Appends the items from junk.getJunkList(0) through getJunkList(3) to groups 0 to 3, so
        // data needs at least four entries. Items are appended, not replaced, so a repeated call
        // adds the same items again.
        for (int i = 0; i < 4; i++) {
            ExpandableItem junkGroup = (JunkChild) data.get(i);
            ArrayList sub = junk.getJunkList(i);
            for (int k = 0; k < sub.size(); k++) {
                junkGroup.addItem(sub.get(k));
            }
            ((List) data).set(i, junkGroup);
        }
        notifyDataSetChanged();
    }

    public void setGroupSize(int groupPosition, String size) {
        getJunkGroup(groupPosition).setSizeText(size);
        notifyDataSetChanged();
    }

    public void showCleaningState() {
        // Like addJunkGroups, this touches only indexes 0 to 3 and assumes those groups exist.
        for (int i = 0; i < 4; i++) {
            ((JunkChild) data.get(i)).setCleaning(true);
        }
        notifyDataSetChanged();
    }
}
