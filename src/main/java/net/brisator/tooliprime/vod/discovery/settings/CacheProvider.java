/*
 * No-argument Dagger factory for DiscoverySettings. get and provide reach the static create, which
 * builds a fresh settings object per call, so nothing is cached.
 */
package net.brisator.tooliprime.vod.discovery.settings;

import dagger.internal.Factory;

public final class CacheProvider implements Factory {

    @Override
    public Object get() {
        return provide();
    }

    public DiscoverySettings provide() {
        return create();
    }

    public static CacheProvider getInstance() {
        return CacheProvider.SingletonHolder.INSTANCE;
    }

    public static DiscoverySettings create() {
        return new DiscoverySettings();
    }

    /**
     * Lazily created shared factory, built when getInstance first touches this holder.
     */
    private static final class SingletonHolder {
        private static final CacheProvider INSTANCE = new CacheProvider();
    }
}
