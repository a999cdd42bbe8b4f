/*
 * Each kind of search gets its own preference key from key(). getRecord parses the stored JSON
 * into a list, addRecord and deleteRecord change that list in memory, and save writes the whole
 * list back as JSON.
 */
package com.evratix.baseproject.utils;

import com.evratix.common.base.BaseApplication;
import com.evratix.common.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent search texts, one list per kind of search, newest first, each text once, at most 10; kept in
 * the shared preferences.
 */
public class SearchRecordHelper {

    private static final int MAX_RECORDS = 10;
    private static final Gson GSON = new Gson();

    public enum RecordType {
        SUGGEST
    }

    private static String key(RecordType type) {
        return "search_record_" + type.name();
    }

    public static List<String> getRecord(RecordType type) {
        String json = SharePreferenceUtils.getString(BaseApplication.getContext(), key(type));
        // An empty stored string means nothing has been saved yet; a null from Gson is handled
        // too, so callers always get a mutable list they can add to.
        List<String> records = json.isEmpty() ? null
                : GSON.<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
        return records == null ? new ArrayList<>() : records;
    }

    public static void addRecord(RecordType type, String content) {
        if (content == null || content.trim().isEmpty()) {
            return;
        }
        List<String> records = getRecord(type);
        // Removing before inserting at the front moves a repeated text to the top instead of
        // storing it twice: with [b, a, c], adding a gives [a, b, c].
        records.remove(content);
        records.add(0, content);
        // Drops the oldest entries from the end until at most MAX_RECORDS remain.
        while (records.size() > MAX_RECORDS) {
            records.remove(records.size() - 1);
        }
        save(type, records);
    }

    public static void deleteRecord(RecordType type, String content) {
        List<String> records = getRecord(type);
        // Writes only when the text was present, so deleting an unknown text leaves the stored
        // list untouched.
        if (records.remove(content)) {
            save(type, records);
        }
    }

    private static void save(RecordType type, List<String> records) {
        SharePreferenceUtils.saveString(BaseApplication.getContext(), key(type), GSON.toJson(records));
    }
}
