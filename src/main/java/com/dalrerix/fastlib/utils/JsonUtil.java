/*
 * Turns any object into a JSON string with one Gson instance that every call shares.
 */
package com.dalrerix.fastlib.utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
