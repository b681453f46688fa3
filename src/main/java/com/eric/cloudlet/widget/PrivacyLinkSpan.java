/*
 * Clickable text span that opens PrivacyPolicyActivity when tapped and draws its text in plain
 * blue.
 */
package com.eric.cloudlet.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.eric.cloudlet.ui.setting.PrivacyPolicyActivity;

public class PrivacyLinkSpan extends ClickableSpan {
    String text;
    Context context;
    public PrivacyLinkSpan(String text,Context context) {
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View v) {
        Intent intent=new Intent();
        // No extras are added, so the activity receives no tag from this span.
        intent.setClass(context, PrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the default link color and underline are not applied; this span
        // sets only the color.
        ds.setColor(Color.BLUE);
    }
}
