/*
 * Turns a JSON array string into a typed list by reading it as JsonObjects, then mapping each onto
 * the requested class.
 */
package net.evnotro.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    public static <T> List<T> jsonToArrayList(String json, Class<T> clz) {
        // The anonymous TypeToken subclass keeps the generic element type for Gson.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        List<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clz));
        }
        return arrayList;
    }
}
