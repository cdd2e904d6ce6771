/*
 * Declares the interface ba with no members, so implementing it adds no methods.
 */
package com.google.ads.internal.misc;

public interface ba {}
