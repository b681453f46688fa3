/*
 * Shows the name of each LightItem in the row's name text view, inflating the layout id passed to
 * the constructor.
 */
package com.eric.cloudlet.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.LightItem;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<LightItem, BaseViewHolder> {
    public PopAdapter(int layoutId, @Nullable List<LightItem> data) {
        super(layoutId, data);
    }
    @Override
    protected void convert(BaseViewHolder itemHolder, LightItem item) {
        itemHolder.setText(R.id.name,item.getName());
    }
}
