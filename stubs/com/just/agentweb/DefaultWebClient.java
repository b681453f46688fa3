/*
 * Stand-in for AgentWeb's web client (library not served): http(s) links load in the page; a link
 * to another app opens it directly, after asking, or never, as set; a link no app handles is
 * dropped when unknown links are intercepted; a main frame that fails shows the error page.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private final Activity activity;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownUrl;
    private final View errorView;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownUrl, View errorView) {
        this.activity = activity;
        this.ways = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.errorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        if (intent.resolveActivity(activity.getPackageManager()) == null) return interceptUnknownUrl;
        if (ways == OpenOtherPageWays.DERECT) {
            activity.startActivity(intent);
        } else if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("Leave this page and open another app?")
                    .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivity(intent))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && errorView != null) errorView.setVisibility(View.VISIBLE);
    }
}
