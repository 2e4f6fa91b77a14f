/*
 * Shares one Gson instance for converting objects to and from JSON.
 */
package com.melveto.android.utils;

import com.google.gson.Gson;

/**
 * JSON工具
 */
public class JsonUtils {
    /**
     * A Gson instance is thread-safe, so this single static one serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
