/*
 * Builds the EPG preference store, EpgPreference, from the Android SharedPreferences and the
 * user's UserPreferences. Both are resolved from providers on each get() and handed to the
 * module's provideEpgPreference. The module does the construction, and this class only gathers the
 * two inputs and rejects a null result. createEpgLocalDataSource and newEpgLocalDataSource offer
 * the same steps through static calls.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.epg.data.source.local.EpgPreference;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EpgLocalDataSourceFactory implements Factory {
    private final EpgModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<UserPreferences> userSessionProvider;

    public EpgLocalDataSourceFactory(EpgModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UserPreferences> userSessionProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Object get() {
        return provideEpgLocalDataSource();
    }

    public EpgPreference provideEpgLocalDataSource() {
        // SharedPreferences comes first and UserPreferences second, the same order
        // module.provideEpgPreference receives them in newEpgLocalDataSource.
        return newEpgLocalDataSource(module, sharedPreferencesProvider.get(), userSessionProvider.get());
    }

    public static EpgLocalDataSourceFactory createEpgLocalDataSource(EpgModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UserPreferences> userSessionProvider) {
        // Equivalent to the constructor. The three references are stored unchecked, so a null
        // provider only fails when get() runs.
        return new EpgLocalDataSourceFactory(module, sharedPreferencesProvider, userSessionProvider);
    }

    public static EpgPreference newEpgLocalDataSource(EpgModule module, SharedPreferences sharedPreferences, UserPreferences userSession) {
        // The null check turns a null from the module into an exception at this point.
        return Preconditions.checkNotNullFromProvides(module.provideEpgPreference(sharedPreferences, userSession));
    }
}
