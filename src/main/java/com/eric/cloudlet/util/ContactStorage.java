package com.eric.cloudlet.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved contact ids and tokens as JSON arrays in their own preferences file. A list that
 * was never saved reads as null.
 */
public class ContactStorage {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ContactStorage", Context.MODE_PRIVATE);
    }

    public static List<String> getUserIds() {
        return getList("userIds");
    }

    public static List<String> getTokens() {
        return getList("tokens");
    }

    public static void saveUserIds(List<String> userIds) {
        prefs.edit().putString("userIds", new JSONArray(userIds).toString()).apply();
    }

    public static void saveTokens(List<String> tokens) {
        prefs.edit().putString("tokens", new JSONArray(tokens).toString()).apply();
    }

    private static List<String> getList(String key) {
        String json = prefs.getString(key, null);
        if (json == null) return null;
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (JSONException e) {
            return null;
        }
        return list;
    }
}
