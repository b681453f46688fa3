/*
 * Shows a centered consent popup whose text links to the privacy policy and user agreement, and
 * reports the user's choice through the given callback. onCreate binds the views and wires both
 * buttons. Cancel reports code 3, and confirm reports code 4 only while the agreement box is
 * ticked. Both then close the popup through onDismiss.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.eric.cloudlet.R;
import com.eric.cloudlet.util.PolicyCallback;
import com.eric.cloudlet.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class PrivacyPolicyPopup extends CenterPopupView {
    Context context;
    LottieAnimationView lottieView;
    TextView titleText;
    TextView contentText;
    TextView confirmButton;
    TextView cancelButton;
    CheckBox agreeCheckBox;
    PolicyCallback callback;

    public PrivacyPolicyPopup(@NonNull Context context, PolicyCallback onCallBack) {
        super(context);
        this.context = context;
        this.callback = onCallBack;
    }

    private void onCancelClick(View view) {
        // Cancel needs no agreement check, and code 3 always goes to the callback before closing.
        callback.onConfirm(3);
        onDismiss();
    }
    private void onConfirmClick(View view) {
        // With the box unticked, nothing is reported and the popup stays open; only a toast
        // appears.
        if (agreeCheckBox.isChecked()) {
            callback.onConfirm(4);
            onDismiss();
        } else {
            ToastUtil.show("请勾选同意用户协议和隐私政策");
        }
    }
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate() {
        super.onCreate();
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        agreeCheckBox = findViewById(R.id.ck1);
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        // Make the policy and agreement titles in the content text clickable
        SpannableString spannableString = new SpannableString(contentText.getText().toString());
        // Each span covers the bracketed title, six characters with both brackets. The layout text
        // must contain the title, since indexOf otherwise returns -1 and setSpan gets an invalid
        // start. Argument 1 is used for the privacy policy and 2 for the user agreement.
        spannableString.setSpan(new PrivacySpan(context, 1), contentText.getText().toString().indexOf("《隐私政策》"),
                contentText.getText().toString().indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacySpan(context, 2), contentText.getText().toString().indexOf("《用户协议》"),
                contentText.getText().toString().indexOf("《用户协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(spannableString);
        // LinkMovementMethod lets the text view pass taps to the spans, and the transparent
        // highlight hides the pressed background.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Closes the popup after the base class's own dismiss handling.
        dismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected int getImplLayoutId() {
        // The content layout that onCreate's findViewById calls search.
        return R.layout.my_confim_popup2;
    }
}
