/*
 * Shares one factory object through a lazily loaded holder class, while get() and newInstance()
 * build a new DeepLinkLocalDataSource on every call, since the class has no dependencies to
 * supply.
 */
package net.brisator.toolidependency.core.client.provider;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory<DeepLinkLocalDataSource> {
    @Override
    public DeepLinkLocalDataSource get() {
        return provideInstance();
    }

    public DeepLinkLocalDataSource provideInstance() {
        return newInstance();
    }

    public static SingletonProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static DeepLinkLocalDataSource newInstance() {
        return new DeepLinkLocalDataSource();
    }

    private static final class Holder {
        private static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}
