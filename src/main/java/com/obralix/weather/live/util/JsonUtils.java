package com.obralix.weather.live.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    // Returns null for an empty, "null" or malformed json
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty())
            return null;
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            DebugLog.loge(e);
            return null;
        }
    }

    // Returns a mutable list, or null for an empty or malformed json array
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        if (json == null || json.isEmpty())
            return null;
        try {
            Gson gson = new Gson();
            List<T> list = new ArrayList<>();
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            DebugLog.loge(e);
            return null;
        }
    }
}
