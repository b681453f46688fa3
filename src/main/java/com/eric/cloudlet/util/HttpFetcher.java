package com.eric.cloudlet.util;

public class HttpFetcher {
    /**
     * A new j.z is built on every call, so nothing is shared between calls.
     */
    public static void fetchUrl(String url, j.f_2 responseCallback) {
        j.z okHttpClient = new j.z();
        j.c0 request = new j.c0.a_2().p(url).b();
        okHttpClient.a(request).T( responseCallback);

    }
}
