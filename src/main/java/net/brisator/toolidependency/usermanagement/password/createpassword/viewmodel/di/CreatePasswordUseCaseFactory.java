/*
 * Supplies a CreatePasswordRepository built by the module's provideCreatePasswordRepository from a
 * remote data source, the only dependency it draws from a provider. get and getUseCase both lead
 * to the static provideUseCase.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.password.createpassword.domain.repository.CreatePasswordRepository;
import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordRemoteDataSource;

public final class CreatePasswordUseCaseFactory implements dagger.internal.Factory {

    private CreatePasswordModule module;
    private javax.inject.Provider<CreatePasswordRemoteDataSource> remoteDataSourceProvider;

    public CreatePasswordUseCaseFactory(CreatePasswordModule module, javax.inject.Provider<CreatePasswordRemoteDataSource> remoteDataSourceProvider) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public Object get() {
        return getUseCase();
    }

    public CreatePasswordRepository getUseCase() {
        // The data source is requested from its provider on each call.
        return provideUseCase(module, remoteDataSourceProvider.get());
    }

    public static CreatePasswordRepository provideUseCase(CreatePasswordModule module, CreatePasswordRemoteDataSource remoteDataSource) {
        // checkNotNullFromProvides throws if the module returns null, so this path never hands out
        // a null repository.
        return Preconditions.checkNotNullFromProvides(module.provideCreatePasswordRepository(remoteDataSource));
    }
}
