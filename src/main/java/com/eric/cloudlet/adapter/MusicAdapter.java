/*
 * Binds each JunkItem to a row with a checkbox, a name, a formatted size and an icon chosen by the
 * adapter-wide mediaType. Checkbox changes go through onCheckChanged, which updates the item's
 * checked flag and then reports the row position and new state to the ResultListener given at
 * construction. mediaType is fixed for the adapter's life, so every row takes the same icon
 * branch.
 */
package com.eric.cloudlet.adapter;

import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.listener.ResultListener;
import com.eric.cloudlet.util.SizeFormatter;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<JunkItem, BaseViewHolder> {

    /**
     * Receives (position, checked) only after the item's own flag has been updated.
     */
    ResultListener checkCallback;
    int mediaType;

    public MusicAdapter(int layoutResId, @Nullable List<JunkItem> data,int mediaType, ResultListener checkCallBack) {
        super(layoutResId, data);
        this.checkCallback = checkCallBack;
        this.mediaType = mediaType;

    }

    /**
     * Both branches store the new state on the item before calling back, so a listener that reads
     * the items already sees the change. The position is the holder's layout position at the
     * moment of the click.
     */
    private void onCheckChanged(JunkItem appInfo, BaseViewHolder holder, CompoundButton button, boolean checked) {
        if (checked) {
            appInfo.setChecked(true);
            checkCallback.onResult(holder.getLayoutPosition(),true);
        } else {
            appInfo.setChecked(false);
            checkCallback.onResult(holder.getLayoutPosition(),false);
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, JunkItem junkProcessInfo) {
        AppCompatCheckBox ckbox = baseViewHolder.getView(R.id.cb_junk);
        // drop the listener of a recycled row before restoring this item's state
        ckbox.setOnCheckedChangeListener(null);
        ckbox.setChecked(junkProcessInfo.isChecked());
        // The lambda captures this item and holder, so a recycled row reports for whichever item
        // was bound to it last.
        ckbox.setOnCheckedChangeListener((button, checked) -> {
            onCheckChanged(junkProcessInfo,baseViewHolder,button,checked);
        });
        baseViewHolder.setText(R.id.name,junkProcessInfo.getCacheNode().getName());
        baseViewHolder.setText(R.id.size,SizeFormatter.formatSize(junkProcessInfo.getCacheNode().getSize()).toString());
        ImageView imageView = baseViewHolder.getView(R.id.icon);

        // 1 loads a thumbnail from the file path with a video placeholder and shows the play
        // overlay, and 2 does the same with an image placeholder. 0 uses a fixed audio icon, 3 and
        // 4 use a generic file icon, and any other value leaves the icon as it was.
        switch (mediaType){
            case 1:
                baseViewHolder.setVisible(R.id.play,true);
                com.bumptech.glide.Glide.with(getContext()).load(junkProcessInfo.getCacheNode().getPath())
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.ic_video).priority(Priority.HIGH).centerCrop()
                        .error(R.drawable.ic_video).into(imageView);
                break;
            case 2:
                com.bumptech.glide.Glide.with(getContext()).load(junkProcessInfo.getCacheNode().getPath())
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.ic_jpg).priority(Priority.HIGH).centerCrop()
                        .error(R.drawable.ic_jpg).into(imageView);
                break;
            case 0:
                baseViewHolder.setImageResource(R.id.icon,R.drawable.ic_audio);
                break;
            case 3:  //other文件
            case 4:  //文档
                baseViewHolder.setImageResource(R.id.icon,R.drawable.ic_file);
                break;
            default:
                break;
        }
    }
}
