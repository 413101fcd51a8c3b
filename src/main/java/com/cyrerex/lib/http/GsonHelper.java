package com.cyrerex.lib.http;

import com.google.gson.Gson;

/**
 * One shared Gson for replies and local caches. All instance fields take part (no @Expose filter);
 * JSON keys follow the @SerializedName annotations.
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * A null object gives the text "null", which fromJson reads back as null.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
