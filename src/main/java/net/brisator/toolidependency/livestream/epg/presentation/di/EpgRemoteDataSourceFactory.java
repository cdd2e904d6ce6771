/*
 * Builds EpgRemoteDataSource by passing the EpgApiService from its provider to the module's
 * provideEpgRemoteDataSource, and rejects a null result. The input type is what
 * EpgApiServiceFactory produces, and the output is what EpgRemoteRepositoryFactory takes in.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.epg.data.source.remote.EpgRemoteDataSource;
import net.brisator.toolidependency.livestream.epg.data.source.remote.network.retrofit.EpgApiService;

public final class EpgRemoteDataSourceFactory implements Factory {
    private final EpgModule module;
    private final Provider<EpgApiService> apiServiceProvider;

    public EpgRemoteDataSourceFactory(EpgModule module, Provider<EpgApiService> apiServiceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public Object get() {
        return provideEpgRemoteDataSource();
    }

    public EpgRemoteDataSource provideEpgRemoteDataSource() {
        // The API service is resolved on every call, so each data source is built from the
        // provider's current instance.
        return newEpgRemoteDataSource(module, apiServiceProvider.get());
    }

    public static EpgRemoteDataSourceFactory createEpgRemoteDataSource(EpgModule module, Provider<EpgApiService> apiServiceProvider) {
        // Equivalent to the constructor. Nothing is validated until get() runs.
        return new EpgRemoteDataSourceFactory(module, apiServiceProvider);
    }

    public static EpgRemoteDataSource newEpgRemoteDataSource(EpgModule module, EpgApiService apiService) {
        // Reusable without a factory when the API service is already at hand.
        return Preconditions.checkNotNullFromProvides(module.provideEpgRemoteDataSource(apiService));
    }
}
