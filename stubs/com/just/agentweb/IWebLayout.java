/*
 * Stand-in for AgentWeb's web layout type (library not served): the view group that holds the
 * WebView, and the WebView itself.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    V getLayout();

    T getWebView();
}
