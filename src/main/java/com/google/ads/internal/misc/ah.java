/*
 * Serves flag reads by calling getBoolean(flagName, defaultValue) on field e of the ai it holds.
 */
package com.google.ads.internal.misc;

final class ah implements ap {
    final ai a;

    ah(ai sharedPreferences) {
        this.a = sharedPreferences;
    }

    @Override
    public final Boolean a(String flagName, boolean defaultValue) {
        return a.e.getBoolean(flagName, defaultValue);
    }
}
