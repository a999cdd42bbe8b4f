package com.evratix.thinksnsplus.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * JSON through Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    /** The JSON of object, with null fields written as null. */
    public static String toJsonWithSerializeNulls(Object object) {
        return GSON_WITH_NULLS.toJson(object);
    }

    /** The object of type the JSON text holds; null for empty or malformed text. */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
