/*
 * Shows a mixed list of ListEntry rows: view type 0 is a title row with title and content text,
 * and view type 1 is a voice row. Each entry's item type selects the layout registered in the
 * constructor. For voice rows the bubble width follows the duration, and a three-frame icon
 * animates only while the entry is marked as playing.
 */
package com.eric.cloudlet.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.ListEntry;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 录音
 */
public class VoiceAdapter extends BaseMultiItemQuickAdapter<ListEntry, BaseViewHolder> {
    public VoiceAdapter(@Nullable List<ListEntry> data) {
        super(data);
        addItemType(0,R.layout.item_title);
        addItemType(1,R.layout.item_voice);
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ListEntry voiceBean) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                baseViewHolder.setText(R.id.title,voiceBean.getTitle());
                baseViewHolder.setText(R.id.content,voiceBean.getContent());
                break;
            case 1:
                // The icon container is hidden when iconType is 1 and shown otherwise.
                baseViewHolder.setGone(R.id.lay_ic,voiceBean.getIconType() == 1);
                RelativeLayout relativeLayout = baseViewHolder.getView(R.id.lay);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // The width is in pixels: under 10 gives 240, over 30 gives 600, and anything else
                // gives duration times 20, so 15 gives 300 and 30 gives 600.
                if (voiceBean.getDuration() < 10) {
                    layoutParams.width = 240;
                }else if (voiceBean.getDuration() > 30){
                    layoutParams.width = 600;
                } else {
                    layoutParams.width = (int) (voiceBean.getDuration() * 20);
                }
                relativeLayout.setLayoutParams(layoutParams);
                baseViewHolder.setText(R.id.note,voiceBean.getNote());
                baseViewHolder.setText(R.id.time,voiceBean.getDuration() + "s");
                // A new drawable is built on each bind. A non-playing entry never attaches it and
                // shows the last frame as a still image instead.
                AnimationDrawable animationDrawable = new AnimationDrawable();
                ImageView image = baseViewHolder.getView(R.id.lottie);
                if (voiceBean.isPlaying()){
                    animationDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.play1),500);
                    animationDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.play2),500);
                    animationDrawable.addFrame(getContext().getResources().getDrawable(R.drawable.play3),500);
                    animationDrawable.setOneShot(false);
                    image.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                }else {
                    animationDrawable.stop();
                    image.setImageResource(R.drawable.play3);
                }


                break;
            default:
                break;
        }

    }
}
