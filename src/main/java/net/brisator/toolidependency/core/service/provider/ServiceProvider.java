/*
 * Builds a new AppUpdateRepositoryImpl on each get() around the LocalDataSource that
 * provideService() pulls from its Provider at call time. One static create overload wraps the
 * provider in a factory, and the other constructs the repository straight from a given data
 * source.
 */
package net.brisator.toolidependency.core.service.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.core.store.provider.LocalDataSource;

public final class ServiceProvider implements Factory<AppUpdateRepositoryImpl> {
    private final Provider<LocalDataSource> clientProvider;

    @Override
    public AppUpdateRepositoryImpl get() {
        return provideService();
    }

    public ServiceProvider(Provider<LocalDataSource> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public AppUpdateRepositoryImpl provideService() {
        return create(clientProvider.get());
    }

    public static ServiceProvider create(Provider<LocalDataSource> clientProvider) {
        return new ServiceProvider(clientProvider);
    }

    public static AppUpdateRepositoryImpl create(LocalDataSource client) {
        return new AppUpdateRepositoryImpl(client);
    }
}
