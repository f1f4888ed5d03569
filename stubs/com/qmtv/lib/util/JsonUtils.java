// Stand-in for the maker's utility library (com.qmtv.lib): JSON helpers backed by Gson.
package com.qmtv.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Parses JSON text; throws com.google.gson.JsonSyntaxException on malformed input. */
    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    /** The member's text, or null when the element is not an object or the member is absent or null. */
    public static String getString(JsonElement element, String key) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        return value.toString();
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }
}
