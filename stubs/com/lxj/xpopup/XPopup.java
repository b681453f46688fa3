/*
 * Stand-in for the XPopup library (not served): popups shown in real Android dialogs, with only the
 * members the app calls.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean shadow) {
            hasShadowBg = shadow;
            return this;
        }

        /** Each popup here is a new view with its own dialog, dropped once dismissed. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        /**
         * The animation is ignored here, while XPopup plays the chosen one when the popup opens.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId,
                    new CharSequence[]{title, content, cancelText, confirmText}, confirmListener, cancelListener, isHideCancel);
            return (ConfirmPopupView) asCustom(popup);
        }

        /**
         * The loading popup here is a plain Dialog that skips asCustom, so hasShadowBg does not
         * reach it, while XPopup applies the builder's settings to every popup it builds.
         */
        public LoadingPopupView asLoading(CharSequence title) {
            return new LoadingPopupView(context, title, dismissOnTouchOutside);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.hasShadowBg = hasShadowBg;
            return popupView;
        }
    }
}
