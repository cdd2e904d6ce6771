/*
 * Base for objects whose fields round-trip through a string. toString() Java-serializes the map
 * from a() and Base64-encodes it. The static a(String) decodes such a string back into a HashMap.
 */
package com.google.ads.a.a.c;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class abn<K, V> {
    private static final String a = "";

    // Reads back a map written by toString(): Base64 of a serialized HashMap
    protected static <K, V> HashMap<K, V> a(String data) {
        try {
            // Null or empty input gives null, and so does any read or class-lookup failure, so
            // subclasses must handle a null map.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return (HashMap) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data.getBytes(), 0))).readObject();
        } catch (IOException | ClassNotFoundException unused) {
            Log.d(a, "decode object failure");
        }
        return null;
    }

    protected abstract HashMap<K, V> a();

    @Override
    public final String toString() {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);
            so.writeObject(a());
            so.close();
            return Base64.encodeToString(bo.toByteArray(), 0);
        } catch (IOException unused) {
            // Gives null instead of a string when serialization fails.
            return null;
        }
    }
}
