/*
 * Builds the CheckUserExistenceApiService for the user-existence check. It takes a UserPreferences
 * from the injected provider and hands it to CheckUserExistenceModule.provideApiService. The
 * interface method get, the typed provideApiService and the static proxyProvideApiService all lead
 * to that one module call, so that module method is the only place the service is created.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.factory;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.network.CheckUserExistenceApiService;

public final class CheckUserExistenceApiServiceFactory implements dagger.internal.Factory {

    private final CheckUserExistenceModule module;
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public CheckUserExistenceApiServiceFactory(
            CheckUserExistenceModule module,
            javax.inject.Provider<UserPreferences> signInProvider
    ) {
        this.module = module;
        this.signInProvider = signInProvider;
    }

    /**
     * Entry point reached through the Factory interface; it returns Object and delegates to the
     * typed method below.
     */
    @Override
    public Object get() {
        return provideApiService();
    }

    public CheckUserExistenceApiService provideApiService() {
        return proxyProvideApiService(module, signInProvider.get());
    }

    public static CheckUserExistenceApiServiceFactory create(
            CheckUserExistenceModule module,
            javax.inject.Provider<UserPreferences> signInProvider
    ) {
        return new CheckUserExistenceApiServiceFactory(module, signInProvider);
    }

    public static CheckUserExistenceApiService proxyProvideApiService(CheckUserExistenceModule module, UserPreferences userPreferences) {
        // A null from the module method throws a NullPointerException here, so it is never
        // injected.
        return Preconditions.checkNotNullFromProvides(module.provideApiService(userPreferences));
    }
}
