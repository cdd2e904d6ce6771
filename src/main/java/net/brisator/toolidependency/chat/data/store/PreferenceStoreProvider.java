/*
 * Supplies a StickersPreference by asking a PreferencesProvider to build one from
 * SharedPreferences. The PreferencesProvider is held directly, not behind a Provider, so the same
 * object serves every call. get() delegates to provideStore(), which fetches SharedPreferences and
 * passes both to the static buildStore. The static create wraps the two arguments in a new
 * factory.
 */
package net.brisator.toolidependency.chat.data.store;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.emoji.prefs.StickersPreference;

public final class PreferenceStoreProvider implements Factory<StickersPreference> {
    private final PreferencesProvider storeFactory;

    private final Provider<SharedPreferences> preferencesProvider;

    @Override
    public StickersPreference get() {
        return provideStore();
    }

    public PreferenceStoreProvider(PreferencesProvider storeFactory,
            Provider<SharedPreferences> preferencesProvider) {
        this.storeFactory = storeFactory;
        this.preferencesProvider = preferencesProvider;
    }

    public StickersPreference provideStore() {
        return buildStore(storeFactory, preferencesProvider.get());
    }

    public static PreferenceStoreProvider create(PreferencesProvider storeFactory,
            Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceStoreProvider(storeFactory, preferencesProvider);
    }

    /**
     * If storeFactory.create returns null, checkNotNullFromProvides throws a NullPointerException
     * rather than letting null be injected.
     */
    public static StickersPreference buildStore(PreferencesProvider storeFactory,
            SharedPreferences preferencesProvider) {
        // Which store is returned is decided by storeFactory.create. The result passes through
        // Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(storeFactory.create(preferencesProvider));
    }
}
