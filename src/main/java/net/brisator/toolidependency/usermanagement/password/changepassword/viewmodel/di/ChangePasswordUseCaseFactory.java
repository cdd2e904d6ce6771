package net.brisator.toolidependency.usermanagement.password.changepassword.viewmodel.di;

import c.b.f_2;

import net.brisator.toolidependency.usermanagement.password.changepassword.domain.repository.ChangePasswordRepository;
import net.brisator.toolidependency.usermanagement.password.changepassword.data.remote.ChangePasswordRemoteDataSource;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Produces a ChangePasswordRepository from a remote data source and a UserPreferences value, both
 * taken from providers.
 */
public final class ChangePasswordUseCaseFactory implements c.b.c_2 {

    private ChangePasswordModule module;
    private javax.a.a_2<ChangePasswordRemoteDataSource> remoteDataSourceProvider;
    private javax.a.a_2<UserPreferences> signInDataSourceProvider;

    @Override
    public Object get() {
        return getUseCase();
    }

    /**
     * Both providers are read on every call, remote source first and preferences second. Nothing
     * is cached, so every call goes back to the module.
     */
    public ChangePasswordRepository getUseCase() {
        return provideUseCase(module, remoteDataSourceProvider.get(), signInDataSourceProvider.get());
    }

    /**
     * The argument order must match provideChangePasswordRepository: the remote data source first,
     * then the preferences.
     */
    public static ChangePasswordRepository provideUseCase(ChangePasswordModule module, ChangePasswordRemoteDataSource remoteDataSource, UserPreferences signInDataSource) {
        return f_2.b(module.provideChangePasswordRepository(remoteDataSource, signInDataSource));
    }
}
