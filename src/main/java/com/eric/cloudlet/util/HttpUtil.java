package com.eric.cloudlet.util;

import java.io.IOException;

public class HttpUtil {

    /**
     * One instance is shared by every call in this class.
     */
    private static j.z client = new j.z();
    /**
     * Every postJson body is tagged as UTF-8 JSON.
     */
    private static final j.x JSON_MEDIA_TYPE =
            j.x.c("application/json; charset=utf-8");

    public static j.e0 get(String url) throws IOException {
        j.c0 request = new j.c0.a_2().p(url).b();
        return client.a(request).o0();
    }

    public static j.e0 postJson(String url, String json) throws IOException {
        j.d0 body = j.d0.d(JSON_MEDIA_TYPE, json);
        j.c0 request = new j.c0.a_2().p(url).l(body).b();
        return client.a(request).o0();
    }
}
