/*
 * Renders HomeCard entries with an icon loaded by Glide, a title and a content line, and always
 * hides the layout's tv_action view.
 */
package com.eric.cloudlet.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.HomeCard;

import java.util.List;

/**
 * <pre>
 *     desc   : Home列表的适配器
 * </pre>
 */
public class HomeListAdapter extends BaseQuickAdapter<HomeCard, BaseViewHolder> {

    public HomeListAdapter(int layoutResId, @Nullable List<HomeCard> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCard item) {
        ImageView im_icon = helper.getView(R.id.im_icon);
        // Glide.with(getContext()) ties the request to that context's lifecycle, and the icon is
        // loaded into im_icon asynchronously.
        Glide.with(getContext()).load(item.getIcon()).into(im_icon);

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_description, item.getContent());
        //设置不可见
        helper.setGone(R.id.tv_action, true);
    }

}
