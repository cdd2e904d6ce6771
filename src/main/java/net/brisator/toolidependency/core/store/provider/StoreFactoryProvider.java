/*
 * Builds a new LocalDataSourceImpl on each get() from the VersionPreferences that
 * provideStoreFactory() obtains from its Provider at call time. newStoreFactory constructs the
 * object from a given VersionPreferences, and create wraps a provider in a new factory.
 */
package net.brisator.toolidependency.core.store.provider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreFactoryProvider implements Factory<LocalDataSourceImpl> {
    private final Provider<VersionPreferences> storeProvider;

    @Override
    public LocalDataSourceImpl get() {
        return provideStoreFactory();
    }

    public StoreFactoryProvider(Provider<VersionPreferences> storeProvider) {
        this.storeProvider = storeProvider;
    }

    public LocalDataSourceImpl provideStoreFactory() {
        return newStoreFactory(storeProvider.get());
    }

    public static StoreFactoryProvider create(Provider<VersionPreferences> storeProvider) {
        return new StoreFactoryProvider(storeProvider);
    }

    public static LocalDataSourceImpl newStoreFactory(VersionPreferences store) {
        return new LocalDataSourceImpl(store);
    }
}
