package net.brisator.toolidependency.usermanagement.signup.userexistence.factory;

import c.b.f_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository.CheckUserExistenceRepository;
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.usecase.CheckUserExistenceUseCase;

/**
 * Despite the class name, get() yields a CheckUserExistenceUseCase, which module.provideUseCase
 * builds from the repository and UserPreferences.
 */
public final class UserExistenceRepositoryFactory implements c.b.c_2 {

    private final CheckUserExistenceModule module;
    private final javax.a.a_2<CheckUserExistenceRepository> remoteDataSourceProvider;
    private final javax.a.a_2<UserPreferences> signInProvider;

    public UserExistenceRepositoryFactory(
            CheckUserExistenceModule module,
            javax.a.a_2<CheckUserExistenceRepository> remoteDataSource,
            javax.a.a_2<UserPreferences> signIn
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
        // Java evaluates arguments left to right, so the repository is resolved before
        // UserPreferences. If the first lookup throws, signInProvider is never asked.
        return proxyProvideRepository(module, remoteDataSourceProvider.get(), signInProvider.get());
    }

    public static UserExistenceRepositoryFactory create(
            CheckUserExistenceModule module,
            javax.a.a_2<CheckUserExistenceRepository> remoteDataSource,
            javax.a.a_2<UserPreferences> signIn
    ) {
        return new UserExistenceRepositoryFactory(module, remoteDataSource, signIn);
    }

    /**
     * Both dependencies are taken as given here; no provider is consulted.
     */
    public static CheckUserExistenceUseCase proxyProvideRepository(
            CheckUserExistenceModule module,
            CheckUserExistenceRepository repository,
            UserPreferences userPreferences) {
        return f_2.b(
                module.provideUseCase(repository, userPreferences));
    }

}
