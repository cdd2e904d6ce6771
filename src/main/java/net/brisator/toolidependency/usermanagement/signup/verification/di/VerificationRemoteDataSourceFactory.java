/*
 * Builds the VerificationRepository by passing a VerificationApiService and a UserPreferences,
 * both from providers, to SignUpVerificationModule.provideVerificationRepository. It is the second
 * link of the verification chain: it takes the api service type VerificationApiServiceFactory
 * yields. It returns the repository type that both VerificationCodeRepositoryFactory and
 * VerificationRepositoryFactory consume.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.verification.data.remote.VerificationApiService;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository;

public final class VerificationRemoteDataSourceFactory implements dagger.internal.Factory {

    private final SignUpVerificationModule module;
    private final javax.inject.Provider<VerificationApiService> apiServiceProvider;
    /**
     * The repository receives UserPreferences directly, as a second module argument beside the api
     * service.
     */
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public VerificationRemoteDataSourceFactory(
            SignUpVerificationModule module,
            javax.inject.Provider<VerificationApiService> apiService,
            javax.inject.Provider<UserPreferences> signIn) {
        this.module = module;
        this.apiServiceProvider = apiService;
        this.signInProvider = signIn;

    }

    @Override
    public Object get() {
        return provideRemoteDataSource();
    }

    public VerificationRepository provideRemoteDataSource() {
        // Arguments go in the order api service then preferences; both providers are queried on
        // each call.
        return proxyProvideRemoteDataSource(module, apiServiceProvider.get(), signInProvider.get());
    }

    public static VerificationRemoteDataSourceFactory create(
            SignUpVerificationModule module,
            javax.inject.Provider<VerificationApiService> apiService,
            javax.inject.Provider<UserPreferences> signIn) {
        return new VerificationRemoteDataSourceFactory(module, apiService, signIn);
    }

    public static VerificationRepository proxyProvideRemoteDataSource(
            SignUpVerificationModule module, VerificationApiService apiService, UserPreferences userPreferences) {
        // A null repository from the module is rejected with a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideVerificationRepository(apiService, userPreferences));
    }

}
