/*
 * Builds a new VersionPreferences on each get() around the SharedPreferences that provideStore()
 * fetches from its Provider at call time. newStore constructs it from a given SharedPreferences
 * instance, and create wraps a provider in a new factory.
 */
package net.brisator.toolidependency.core.store.provider;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreProvider implements Factory<VersionPreferences> {
    private final Provider<SharedPreferences> preferencesProvider;

    @Override
    public VersionPreferences get() {
        return provideStore();
    }

    public StoreProvider(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public VersionPreferences provideStore() {
        return newStore(preferencesProvider.get());
    }

    public static StoreProvider create(Provider<SharedPreferences> preferencesProvider) {
        return new StoreProvider(preferencesProvider);
    }

    public static VersionPreferences newStore(SharedPreferences preferences) {
        return new VersionPreferences(preferences);
    }
}
