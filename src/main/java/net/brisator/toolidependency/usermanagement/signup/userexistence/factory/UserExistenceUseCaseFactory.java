/*
 * Produces the CheckUserExistenceViewModel, the end of the user-existence chain, by passing a
 * CheckUserExistenceUseCase from its provider to CheckUserExistenceModule.provideViewModel. The
 * methods get, provideUseCase and proxyProvideUseCase form a single path ending in that module
 * call.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.factory;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.usecase.CheckUserExistenceUseCase;
import net.brisator.toolidependency.usermanagement.signup.userexistence.presentation.viewmodel.CheckUserExistenceViewModel;

public final class UserExistenceUseCaseFactory implements dagger.internal.Factory {

    private final CheckUserExistenceModule module;
    /**
     * Supplies the CheckUserExistenceUseCase the view model is built from; it is queried anew on
     * every provideUseCase call.
     */
    private final javax.inject.Provider<CheckUserExistenceUseCase> repositoryProvider;

    public UserExistenceUseCaseFactory(
            CheckUserExistenceModule module,
            javax.inject.Provider<CheckUserExistenceUseCase> repository
    ) {
        this.module = module;
        this.repositoryProvider = repository;
    }

    @Override
    public Object get() {

        return provideUseCase();
    }

    public CheckUserExistenceViewModel provideUseCase() {
        return proxyProvideUseCase(module, repositoryProvider.get());
    }

    public static UserExistenceUseCaseFactory create(
            CheckUserExistenceModule module,
            javax.inject.Provider<CheckUserExistenceUseCase> repository
    ) {
        return new UserExistenceUseCaseFactory(module, repository);
    }

    public static CheckUserExistenceViewModel proxyProvideUseCase(CheckUserExistenceModule module, CheckUserExistenceUseCase useCase) {
        // A null view model from the module becomes an immediate NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideViewModel(useCase));
    }
}
