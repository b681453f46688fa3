package com.eric.cloudlet.util;

public class HttpFetcher {
    /**
     * A new OkHttpClient is built on every call, so nothing is shared between calls.
     */
    public static void fetchUrl(String url, okhttp3.Callback responseCallback) {
        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue( responseCallback);

    }
}
