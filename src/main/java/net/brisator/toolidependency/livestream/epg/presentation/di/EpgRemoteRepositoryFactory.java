/*
 * Builds EpgRepository through the module's provideEpgRepository from the EpgRemoteDataSource that
 * its provider yields on each get(). The data source type comes from EpgRemoteDataSourceFactory's
 * output, and the repository produced here is the type EpgLocalRepositoryFactory consumes. A null
 * from the module throws here.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.epg.data.source.remote.EpgRemoteDataSource;
import net.brisator.toolidependency.livestream.epg.domain.repository.EpgRepository;

public final class EpgRemoteRepositoryFactory implements Factory {
    private final EpgModule module;
    private final Provider<EpgRemoteDataSource> remoteDataSourceProvider;

    public EpgRemoteRepositoryFactory(EpgModule module, Provider<EpgRemoteDataSource> remoteDataSourceProvider) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public Object get() {
        return provideEpgRemoteRepository();
    }

    public EpgRepository provideEpgRemoteRepository() {
        // The data source is fetched again on each call, so this factory holds no repository of
        // its own.
        return newEpgRemoteRepository(module, remoteDataSourceProvider.get());
    }

    public static EpgRemoteRepositoryFactory createEpgRemoteRepository(EpgModule module, Provider<EpgRemoteDataSource> remoteDataSourceProvider) {
        // Static way to build the factory. The module and provider are stored as given.
        return new EpgRemoteRepositoryFactory(module, remoteDataSourceProvider);
    }

    public static EpgRepository newEpgRemoteRepository(EpgModule module, EpgRemoteDataSource remoteDataSource) {
        // The module does the construction, and this method adds only the non-null check.
        return Preconditions.checkNotNullFromProvides(module.provideEpgRepository(remoteDataSource));
    }
}
