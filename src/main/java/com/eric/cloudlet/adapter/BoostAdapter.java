/*
 * Lists running apps with their icon, name and a checkbox in item_junk_type2, and hides that
 * layout's pb_junk view. Each checkbox toggle is reported to one registered OnItemCheckListener as
 * an adapter position and the new checked state. The adapter does not write that state back into
 * RunningAppInfo, so the listener's owner keeps the model in step.
 */
package com.eric.cloudlet.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.RunningAppInfo;

import java.util.List;

public class BoostAdapter extends BaseQuickAdapter<RunningAppInfo, BaseViewHolder> {

    /**
     * Taken once from the constructor's context and reused to load every row's icon.
     */
    PackageManager packageManager;
    private OnItemCheckListener checkListener;

    public BoostAdapter(@Nullable List<RunningAppInfo> data, Context context) {
        super(R.layout.item_junk_type2, data);
        packageManager = context.getPackageManager();
    }

    private void onCheckChanged(BaseViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        if (null != checkListener) {
            // The position is read when the box changes rather than captured at bind time, so it
            // follows rows that have moved since binding.
            checkListener.onItemChecked(holder.getAdapterPosition(), isChecked);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, RunningAppInfo junkProcessInfo) {
        ImageView im_icon = helper.getView(R.id.iv_icon);
        im_icon.setImageDrawable(junkProcessInfo.getApplicationInfo().loadIcon(packageManager));


        helper.setText(R.id.tv_title, junkProcessInfo.getAppName());

        //设置为 不可见
        helper.setGone(R.id.pb_junk, true);
        AppCompatCheckBox cb_junk = helper.getView(R.id.cb_junk);

        cb_junk.setChecked(junkProcessInfo.isChecked());

        cb_junk.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(helper, buttonView, isChecked));
    }


    /**
     * 勾选框监听
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }

    public void setOnItemCheckListener(OnItemCheckListener mItemClickListener) {
        this.checkListener = mItemClickListener;
    }
}
