/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): no ad is ever served.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
