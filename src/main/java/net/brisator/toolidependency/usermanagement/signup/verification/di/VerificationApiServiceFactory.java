/*
 * Builds the VerificationApiService for sign-up verification by passing a UserPreferences from its
 * provider to SignUpVerificationModule.provideVerificationApiService. It is the first step of the
 * verification chain, and its output is the input type VerificationRemoteDataSourceFactory takes.
 * The module instance fixed at construction is the only place the service is created.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.verification.data.remote.VerificationApiService;

public final class VerificationApiServiceFactory implements dagger.internal.Factory {

    private final SignUpVerificationModule module;
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public VerificationApiServiceFactory(
            SignUpVerificationModule module,
            javax.inject.Provider<UserPreferences> signIn
    ) {
        this.module = module;
        this.signInProvider = signIn;
    }

    @Override
    public Object get() {
        return provideApiService();
    }

    public VerificationApiService provideApiService() {
        // The preferences are fetched from the provider each time, so sharing depends on the
        // provider's scoping.
        return proxyProvideApiService(module, signInProvider.get());
    }

    public static VerificationApiServiceFactory create(SignUpVerificationModule module,
                                                       javax.inject.Provider<UserPreferences> signIn) {
        return new VerificationApiServiceFactory(module, signIn);
    }

    public static VerificationApiService proxyProvideApiService(SignUpVerificationModule module, UserPreferences userPreferences) {
        // A null from the module method throws a NullPointerException rather than being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideVerificationApiService(userPreferences));
    }
}
