/*
 * Builds the CheckUserExistenceRepository by passing a CheckUserExistenceApiService, taken from
 * its provider, to CheckUserExistenceModule.provideRepository. Its input is the type
 * CheckUserExistenceApiServiceFactory returns. Its output is the repository type
 * UserExistenceRepositoryFactory consumes, which makes it the second link of the user-existence
 * chain.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.factory;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signup.userexistence.data.network.CheckUserExistenceApiService;
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository.CheckUserExistenceRepository;

public final class UserExistenceRemoteDataSourceFactory implements dagger.internal.Factory {

    private final CheckUserExistenceModule module;
    private final javax.inject.Provider<CheckUserExistenceApiService> apiServiceProvider;

    public UserExistenceRemoteDataSourceFactory(
            CheckUserExistenceModule module,
            javax.inject.Provider<CheckUserExistenceApiService> apiService) {
        this.module = module;
        this.apiServiceProvider = apiService;
    }

    @Override
    public Object get() {
        return provideRemoteDataSource();
    }

    public CheckUserExistenceRepository provideRemoteDataSource() {
        // The api service is requested from the provider on every call, so whether repeated calls
        // share one service depends on how the supplied provider is scoped.
        return proxyProvideRemoteDataSource(module, apiServiceProvider.get());
    }

    public static UserExistenceRemoteDataSourceFactory create(
            CheckUserExistenceModule module,
            javax.inject.Provider<CheckUserExistenceApiService> apiService) {
        return new UserExistenceRemoteDataSourceFactory(module, apiService);
    }

    public static CheckUserExistenceRepository proxyProvideRemoteDataSource(
            CheckUserExistenceModule module, CheckUserExistenceApiService apiService) {
        // A null repository from provideRepository is rejected here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideRepository(apiService));
    }
}
