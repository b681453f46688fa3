/*
 * Clickable text span that opens PrivacyPolicyActivity with its integer tag as the "tag" extra,
 * and draws underlined text in a color from resources.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.setting.PrivacyPolicyActivity;

public class PrivacySpan extends ClickableSpan {
    private Context context;
    /**
     * Passed on unchanged as the "tag" extra; its meaning is decided by the activity that reads
     * it.
     */
    int tag;
    public PrivacySpan(Context context1, int tag) {
        this.context = context1;
        this.tag = tag;
    }
    @Override
    public void onClick(@NonNull View v) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one the activity reads, or the activity will not find the value.
        bundle.putInt("tag",tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link style first; the next two lines then replace the color
        // and keep the underline.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.green_7beaa5));
        ds.setUnderlineText(true);
    }
}
