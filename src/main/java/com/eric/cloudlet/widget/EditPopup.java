/*
 * Shows a centered popup for editing a name. onCreate fills the text field with the name given to
 * the constructor, puts the cursor at its end and wires the confirm and cancel buttons. Confirm
 * passes non-empty text to the TextCallback and closes the popup; cancel only closes it.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.eric.cloudlet.R;
import com.eric.cloudlet.util.TextCallback;
import com.lxj.xpopup.core.CenterPopupView;

public class EditPopup extends CenterPopupView {
    TextCallback callback;
    EditText editText;
    TextView sureView;
    Context context;
    String name;
    public EditPopup(@NonNull Context context, String name, TextCallback onCallBack) {
        super(context);
        this.context = context;
        this.name = name;
        this.callback = onCallBack;
    }

    /**
     * Empty text shows a toast and leaves the popup open. Whitespace-only text passes the check,
     * because TextUtils.isEmpty tests only for null or zero length. The callback runs before dismiss().
     */
    private void onSureClick(View view) {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            callback.onTextReceived(text);
            dismiss();
        } else {
            Toast.makeText(context, "名称不能为空", Toast.LENGTH_LONG).show();
        }
    }
    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated edit_pop, so these lookups must
        // follow it; each id must be in that layout, or the calls on the result throw.
        editText = findViewById(R.id.etContent);
        editText.setText(name);
        // Places the cursor after the last character; a null name leaves the field empty, so the
        // length is 0.
        editText.setSelection(editText.getText().length());
        sureView = findViewById(R.id.sure);
        sureView.setOnClickListener(this::onSureClick);
        findViewById(R.id.cancels).setOnClickListener(this::onCancelClick);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edit_pop;
    }

}
