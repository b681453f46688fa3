/*
 * Shows LightItem rows with a name and a check icon, switching between ic_checked and ic_check02
 * by each item's checked flag.
 */
package com.eric.cloudlet.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.LightItem;

import java.util.List;

/**
 * <pre>
 *     desc   : 灯泡bean 显示适配器
 * </pre>
 */
public class LightAdapter extends BaseQuickAdapter<LightItem, BaseViewHolder> {

    public LightAdapter(int layoutResId, @Nullable List<LightItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightItem item) {

        helper.setText(R.id.name, item.getName());

        ImageView icon = helper.getView(R.id.icon);
        // Both branches set an image, so a recycled row never keeps the previous item's icon.
        if (item.isChecked()) {
            icon.setImageResource(R.drawable.ic_checked);
        } else {
            icon.setImageResource(R.drawable.ic_check02);
        }


    }
}
