/*
 * Sends blocking GET and JSON POST requests through one shared OkHttpClient and returns the raw
 * Response. Callers must run these off the main thread and close the response.
 */
package com.eric.cloudlet.util;

import java.io.IOException;

public class HttpUtil {

    private static okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    private static final okhttp3.MediaType JSON_MEDIA_TYPE =
            okhttp3.MediaType.get("application/json; charset=utf-8");

    public static okhttp3.Response get(String url) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        return client.newCall(request).execute();
    }

    public static okhttp3.Response postJson(String url, String json) throws IOException {
        // The body is encoded as UTF-8, the charset named in JSON_MEDIA_TYPE.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(JSON_MEDIA_TYPE, json);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
        return client.newCall(request).execute();
    }
}
