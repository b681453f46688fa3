package com.eric.cloudlet.adapter;

import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.util.SizeFormatter;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : apk文件适配器
 * </pre>
 */
public class ApkAdapter extends BaseQuickAdapter<JunkItem, BaseViewHolder> {

    /**
     * Selects which size the description shows: 4 is network traffic, 3 is data size, and any
     * other value is cache size.
     */
    int sourceType;

    public ApkAdapter(int layoutResId, @androidx.annotation.Nullable List<JunkItem> data, int sourceType) {
        super(layoutResId, data);
        this.sourceType = sourceType;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, JunkItem item) {

        ImageView im_icon = baseViewHolder.getView(R.id.im_icon);


        // If the package is not found, the icon is left unchanged, but the title and size are
        // still set below.
        try {
            im_icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(item.getCacheNode().getPackageName()));

        } catch (PackageManager.NameNotFoundException e) {

        }

        baseViewHolder.setText(R.id.tv_title, item.getCacheNode().getAppName());
        // Sources 3 and the default share the kongjianjianyong label. Only source 4 uses
        // leijixiaohao, with the app's network bytes. The number and its short unit are appended
        // with no space between them.
        if (sourceType == 4) {
            SizeFormatter.FormattedSize total = SizeFormatter.format(item.getCacheNode().getRx());
            baseViewHolder.setText(R.id.tv_description, getContext().getString(R.string.leijixiaohao) + total.value + total.unit.mShortValue);

        } else if (sourceType == 3) {
            SizeFormatter.FormattedSize dateSize = SizeFormatter.format(item.getCacheNode().getDataSize());
            baseViewHolder.setText(R.id.tv_description, getContext().getString(R.string.kongjianjianyong) + dateSize.value + dateSize.unit.mShortValue);

        } else {
            SizeFormatter.FormattedSize cacheSize = SizeFormatter.format(item.getCacheNode().getCacheSize());
            baseViewHolder.setText(R.id.tv_description, getContext().getString(R.string.kongjianjianyong) + cacheSize.value + cacheSize.unit.mShortValue);

        }


    }
}
