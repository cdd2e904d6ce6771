/*
 * Supplies a ChangePasswordRepository by asking two providers for a remote data source and the
 * user preferences, then passing both to the module's provideChangePasswordRepository. get
 * delegates to getUseCase, which delegates to the static provideUseCase, so the module call and
 * its null check live in one place.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.viewmodel.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.password.changepassword.domain.repository.ChangePasswordRepository;
import net.brisator.toolidependency.usermanagement.password.changepassword.data.remote.ChangePasswordRemoteDataSource;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChangePasswordUseCaseFactory implements dagger.internal.Factory {

    private ChangePasswordModule module;
    private javax.inject.Provider<ChangePasswordRemoteDataSource> remoteDataSourceProvider;
    private javax.inject.Provider<UserPreferences> signInDataSourceProvider;

    public ChangePasswordUseCaseFactory(ChangePasswordModule module, javax.inject.Provider<ChangePasswordRemoteDataSource> remoteDataSourceProvider, javax.inject.Provider<UserPreferences> signInDataSourceProvider) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.signInDataSourceProvider = signInDataSourceProvider;
    }

    @Override
    public Object get() {
        return getUseCase();
    }

    public ChangePasswordRepository getUseCase() {
        // The remote data source is fetched before the preferences, since Java evaluates arguments
        // left to right. Both providers are consulted on every call.
        return provideUseCase(module, remoteDataSourceProvider.get(), signInDataSourceProvider.get());
    }

    public static ChangePasswordRepository provideUseCase(ChangePasswordModule module, ChangePasswordRemoteDataSource remoteDataSource, UserPreferences signInDataSource) {
        // A null from the module makes checkNotNullFromProvides throw instead of passing null on.
        return Preconditions.checkNotNullFromProvides(module.provideChangePasswordRepository(remoteDataSource, signInDataSource));
    }
}
