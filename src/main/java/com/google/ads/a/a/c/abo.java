/*
 * Five-field record stored as a map keyed 0 to 4, built from or written to the abn string form.
 */
package com.google.ads.a.a.c;

import java.util.HashMap;

public final class abo extends abn<Integer, Object> {
    public String a = "";
    public long b = -1;
    public String c = "";
    public String d = "";
    public String e = "";

    public abo(String encodedValue) {
        HashMap<Integer, Object> map = a(encodedValue);
        if (map != null) {
            // Keys missing from the decoded map keep their defaults, an empty string or -1 for b;
            // a null map leaves every field at its default.
            a = map.get(0) == null ? "" : (String) map.get(0);
            b = map.get(1) != null ? ((Long) map.get(1)).longValue() : -1;
            c = map.get(2) == null ? "" : (String) map.get(2);
            d = map.get(3) == null ? "" : (String) map.get(3);
            e = map.get(4) == null ? "" : (String) map.get(4);
        }
    }

    public abo() {
    }

    @Override
    protected final HashMap<Integer, Object> a() {
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, a);
        map.put(4, e);
        map.put(3, d);
        map.put(2, c);
        // b is boxed to Long here, and the decoding constructor casts it back to Long.
        map.put(1, b);
        return map;
    }
}
