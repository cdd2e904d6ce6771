/*
 * Exposes as a the flag gads:sdk_use_dynamic_module, with true passed to the provider as its
 * default.
 */
package com.google.ads.internal.misc;

public final class ao {
    public static final am<Boolean> a;

    static {
        am.a("gads:adapter_initialization:red_button", false);
        am.a("gads:ad_serving:enabled", true);
        am.a("gads:adaptive_banner:fail_invalid_ad_size", true);
        a = am.a("gads:sdk_use_dynamic_module", true);
    }
}
