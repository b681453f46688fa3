/*
 * Provides an AgentWeb IWebLayout whose root is a TwinklingRefreshLayout inflated from a layout
 * file, with the WebView taken from inside it. Pure-scroll mode gives the content overscroll
 * bounce without pull-to-refresh or load-more. Both views are created once in the constructor, and
 * the getters return those same instances.
 */
package com.eric.cloudlet.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eric.cloudlet.R;
import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebViewHolder implements IWebLayout {

    private final TwinklingRefreshLayout refreshLayout;
    private WebView webView;

    @SuppressLint("InflateParams")
    public WebViewHolder(Activity context) {
        // Inflated without a parent; whoever calls getLayout attaches the returned group.
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(context).inflate(R.layout.fragment_twk_web, null);
        refreshLayout.setPureScrollModeOn();
        webView = refreshLayout.findViewById(R.id.webView);
    }

    @Nullable
    @Override
    public WebView getWebView() {
        // Null if the inflated layout has no view with the webView id.
        return webView;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return refreshLayout;
    }


}
