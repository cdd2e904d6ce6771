// Stand-in for com.google.firebase:firebase-database (DataSnapshot), which no registry here
// serves. Only the members the app calls. A snapshot holds the JSON value of its location.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        JsonElement child = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                child = child != null && child.isJsonObject() ? child.getAsJsonObject().get(key) : null;
            }
        }
        return new DataSnapshot(child);
    }

    /** A location without a value reads as null. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (valueType == String.class && value.isJsonPrimitive()) {
            return valueType.cast(value.getAsString());
        }
        return new Gson().fromJson(value, valueType);
    }
}
