/*
 * Returns the Boolean for a flag name, given a default value; ah implements it by reading from an
 * ai.
 */
package com.google.ads.internal.misc;

public interface ap {
    Boolean a(String str, boolean z);
}
