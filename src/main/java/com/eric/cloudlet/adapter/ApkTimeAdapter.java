package com.eric.cloudlet.adapter;

import android.app.usage.UsageStats;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.util.AppUtils;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 应用使用时长适配器
 * </pre>
 */
public class ApkTimeAdapter extends BaseQuickAdapter<UsageStats, BaseViewHolder> {

    public ApkTimeAdapter(int layoutResId, @androidx.annotation.Nullable List<UsageStats> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, UsageStats junkProcessInfo) {


        ImageView im_icon = baseViewHolder.getView(R.id.im_icon);


        // Icon and title share one try block. If the package is not found, the row shows the
        // default icon and the package name, and the foreground time below is still shown.
        try {
            im_icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(junkProcessInfo.getPackageName()));
            baseViewHolder.setText(R.id.tv_title, getContext().getPackageManager().getApplicationInfo(junkProcessInfo.getPackageName(), 0).loadLabel(getContext().getPackageManager()));

        } catch (PackageManager.NameNotFoundException e) {
            im_icon.setImageDrawable(getContext().getPackageManager().getDefaultActivityIcon());
            baseViewHolder.setText(R.id.tv_title, junkProcessInfo.getPackageName());
        }
        // Runs outside the try block, so every row gets a usage time, even one whose package is
        // not found.
        baseViewHolder.setText(R.id.tv_description, AppUtils.formatUsageTime(junkProcessInfo.getTotalTimeInForeground()));


    }
}
