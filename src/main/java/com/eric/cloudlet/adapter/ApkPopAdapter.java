/*
 * Shows ShareItem entries in the item_app_choose layout, pairing each item's name with an icon
 * taken from its drawable resource id.
 */
package com.eric.cloudlet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.ShareItem;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : apk app选择列表适配器
 * </pre>
 */
public class ApkPopAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

    public ApkPopAdapter(@androidx.annotation.Nullable List<ShareItem> data) {
        super(R.layout.item_app_choose, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareItem bean) {
        holder.setText(R.id.name, bean.getName());
        // getIcon is used as a drawable resource id, not as a bitmap or a file path.
        holder.setImageResource(R.id.icon, bean.getIcon());
    }
}
