package net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di;

import c.b.f_2;

import net.brisator.toolidependency.usermanagement.password.createpassword.domain.repository.CreatePasswordRepository;
import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordRemoteDataSource;

/**
 * This repository needs only the remote data source. No UserPreferences provider is involved,
 * unlike the change-password repository factory.
 */
public final class CreatePasswordUseCaseFactory implements c.b.c_2 {

    private CreatePasswordModule module;
    private javax.a.a_2<CreatePasswordRemoteDataSource> remoteDataSourceProvider;

    @Override
    public Object get() {
        return getUseCase();
    }

    /**
     * Reads remoteDataSourceProvider on every call. Nothing is cached here.
     */
    public CreatePasswordRepository getUseCase() {
        return provideUseCase(module, remoteDataSourceProvider.get());
    }

    public static CreatePasswordRepository provideUseCase(CreatePasswordModule module, CreatePasswordRemoteDataSource remoteDataSource) {
        return f_2.b(module.provideCreatePasswordRepository(remoteDataSource));
    }
}
