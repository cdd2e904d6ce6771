/*
 * Produces the CheckUserExistenceUseCase by giving CheckUserExistenceModule.provideUseCase both a
 * CheckUserExistenceRepository and a UserPreferences, each taken from its own provider. It
 * consumes the repository type that UserExistenceRemoteDataSourceFactory returns. It yields the
 * use case type that UserExistenceUseCaseFactory consumes, making it the third link of the
 * user-existence chain.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.factory;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository.CheckUserExistenceRepository;
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.usecase.CheckUserExistenceUseCase;

public final class UserExistenceRepositoryFactory implements dagger.internal.Factory {

    private final CheckUserExistenceModule module;
    private final javax.inject.Provider<CheckUserExistenceRepository> remoteDataSourceProvider;
    /**
     * Same UserPreferences provider type the api service factory takes, so the use case and the
     * api service receive the same preferences object whenever one provider is passed to both.
     */
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public UserExistenceRepositoryFactory(
            CheckUserExistenceModule module,
            javax.inject.Provider<CheckUserExistenceRepository> remoteDataSource,
            javax.inject.Provider<UserPreferences> signIn
    ) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSource;
        this.signInProvider = signIn;
    }

    @Override
    public Object get() {
        return provideRepository();
    }

    public CheckUserExistenceUseCase provideRepository() {
        // Both providers are read on every call, repository first and preferences second; nothing
        // is cached in this class.
        return proxyProvideRepository(module, remoteDataSourceProvider.get(), signInProvider.get());
    }

    public static UserExistenceRepositoryFactory create(
            CheckUserExistenceModule module,
            javax.inject.Provider<CheckUserExistenceRepository> remoteDataSource,
            javax.inject.Provider<UserPreferences> signIn
    ) {
        return new UserExistenceRepositoryFactory(module, remoteDataSource, signIn);
    }

    public static CheckUserExistenceUseCase proxyProvideRepository(
            CheckUserExistenceModule module,
            CheckUserExistenceRepository repository,
            UserPreferences userPreferences) {
        // Arguments are passed in the order provideUseCase declares them, repository then
        // preferences; a null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideUseCase(repository, userPreferences));
    }

}
