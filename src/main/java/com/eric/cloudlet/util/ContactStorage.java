/*
 * Stores lists as JSON array text in one private preferences file. init must run before any other
 * call, since every method reads the static prefs it sets. Writes use apply, so later reads see
 * the value at once while the disk write happens in the background. Reads parse the text back and
 * return null for a missing key or malformed JSON, never a partial list.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eric.cloudlet.bean.ListEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved contact ids and tokens, and the voice changer's saved voices, as JSON arrays in
 * their own preferences file. A list that was never saved reads as null.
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
        // Each call replaces the whole stored list under its key.
        prefs.edit().putString("userIds", new JSONArray(userIds).toString()).apply();
    }

    public static void saveTokens(List<String> tokens) {
        prefs.edit().putString("tokens", new JSONArray(tokens).toString()).apply();
    }

    /**
     * Each voice is rebuilt field by field. itemType, time, tag and type are required, note falls
     * back to empty text, and path falls back to null when absent.
     */
    public static List<ListEntry> getVoiceList() {
        String json = prefs.getString("voiceList", null);
        if (json == null) return null;
        List<ListEntry> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ListEntry entry = new ListEntry();
                entry.setItemType(o.getInt("itemType"));
                entry.setNote(o.optString("note"));
                entry.setPath(o.optString("path", null));
                // time is written from getDuration and read back through setTime, so both name one
                // value.
                entry.setTime(o.getInt("time"));
                entry.setTag(o.getInt("tag"));
                entry.setType(o.getInt("type"));
                list.add(entry);
            }
        } catch (JSONException e) {
            // One bad entry discards the whole list.
            return null;
        }
        return list;
    }

    public static void saveVoiceList(List<ListEntry> voices) {
        JSONArray array = new JSONArray();
        try {
            for (ListEntry v : voices) {
                // JSONObject.put with a null value removes the key, so a null note reads back as
                // empty text and a null path as null.
                array.put(new JSONObject().put("itemType", v.getItemType()).put("note", v.getNote())
                        .put("path", v.getPath()).put("time", v.getDuration()).put("tag", v.getTag())
                        .put("type", v.getType()));
            }
        } catch (JSONException e) {
            // Rethrown unchecked before apply, so the previously stored list stays in place.
            throw new IllegalArgumentException(e);
        }
        prefs.edit().putString("voiceList", array.toString()).apply();
    }

    /**
     * Shared by the ids and tokens lists. Each array element is read back as text.
     */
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
