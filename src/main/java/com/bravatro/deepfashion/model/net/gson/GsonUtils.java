/*
 * Turns objects into JSON text with Gson, either whole or with fields left out by name.
 */
package com.bravatro.deepfashion.model.net.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class GsonUtils {

    public static String toJson(Object object) {
        // A new Gson with default settings is made on each call, so null fields are left out.
        return new Gson().toJson(object);
    }

    /**
     * Leaves out every field whose name is in excludeKeys.
     */
    public static String toJsonExcluding(final List<String> excludeKeys, Object object) {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Matches the Java field name in every class Gson walks, nested objects
                        // included; an empty list leaves nothing out.
                        return excludeKeys.contains(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        return gson.toJson(object);
    }
}
