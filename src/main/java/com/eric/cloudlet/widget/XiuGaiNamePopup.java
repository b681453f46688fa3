/*
 * Centered popup for editing a name. The edit field is prefilled with the given name; confirm
 * passes non-empty text to a TextCallback and closes the popup. Empty input keeps the popup open
 * and shows a long toast from a string resource.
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

public class XiuGaiNamePopup extends CenterPopupView {

    EditText nameEdit;
    Context context;
    /**
     * Initial value only; the edited text is read from nameEdit when confirm is tapped and is not
     * written back here.
     */
    String name;
    TextView sureView;
    TextCallback callback;

    public XiuGaiNamePopup(@NonNull Context context,String name, TextCallback callback) {
        super(context);
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xui_gai_name_dialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate() {
        super.onCreate();
        nameEdit = findViewById(R.id.etContent);
        nameEdit.setText(name);
        // Moves the cursor to the end of the prefilled text, so typing adds to it.
        nameEdit.setSelection(nameEdit.getText().length());
        sureView = findViewById(R.id.sure);
        sureView.setOnClickListener(view -> onSureClick(view));
        findViewById(R.id.cancels).setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }




    private void onSureClick(View view) {
        String value = nameEdit.getText().toString();
        // The text is not trimmed, so a value made only of spaces passes this check and is sent.
        if(!TextUtils.isEmpty(value)){
            // The callback runs before dismiss(), while the popup is still showing.
            callback.onTextReceived(value);
            dismiss();
        }else {
            Toast.makeText(context,context.getString(R.string.ming_cheng_bu_wei_kong),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancel calls dismiss() without calling the callback.
     */
    private void onCancelClick(View view) {
        dismiss();
    }
}
