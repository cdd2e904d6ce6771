/*
 * Supplies a SignInRepository by drawing a SignInAPI and the user preferences from providers and
 * passing them to the module's provideSignInRepository. Unlike the controller, presenter and
 * service factories, this factory gives the value-taking method its own name, provideRepository,
 * so it does not overload create. create only builds a new factory around the given providers.
 */
package net.brisator.toolidependency.usermanagement.signin.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.data.remote.SignInAPI;
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository;

public final class SignInRepositoryFactory implements dagger.internal.Factory {

    private final SignInModule module;
    /**
     * Its value becomes the first argument to provideSignInRepository.
     */
    private final javax.inject.Provider<SignInAPI> serviceProvider;
    private final javax.inject.Provider<UserPreferences> localDataSourceProvider;

    @Override
    public Object get() {
        return getRepository();
    }

    public SignInRepositoryFactory(SignInModule module,
                                   javax.inject.Provider<SignInAPI> serviceProvider,
                                   javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public SignInRepository getRepository() {
        // Each call fetches a service and then the preferences from the providers, and runs them
        // through provideRepository.
        return provideRepository(module, serviceProvider.get(), localDataSourceProvider.get());
    }


    public static SignInRepositoryFactory create(SignInModule module,
                                                 javax.inject.Provider<SignInAPI> serviceProvider,
                                                 javax.inject.Provider<UserPreferences> localDataSourceProvider) {

        // Only wraps the providers; nothing is fetched until get or getRepository is called.
        return new SignInRepositoryFactory(module, serviceProvider, localDataSourceProvider);

    }

    /**
     * Static, so the module can be used without a factory instance. Its result goes through Preconditions.checkNotNullFromProvides.
     */
    public static SignInRepository provideRepository(SignInModule module, SignInAPI service, UserPreferences localDataSource) {
        return Preconditions.checkNotNullFromProvides(module.provideSignInRepository(service, localDataSource));
    }

}
