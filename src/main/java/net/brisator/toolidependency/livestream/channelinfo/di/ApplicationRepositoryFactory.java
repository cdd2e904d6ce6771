/*
 * Dagger factory that builds NetworkUseCases from an Application and a NetworkRepository, the type
 * ApplicationComponentFactory supplies. Each get() resolves both providers, Application first, and
 * passes the results to ChannelInfoModule.provideNetworkMonitor. A null result throws
 * NullPointerException.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.network.domain.repository.NetworkRepository;
import net.brisator.toolidependency.network.domain.usecase.NetworkUseCases;

public final class ApplicationRepositoryFactory implements Factory<NetworkUseCases> {
    private final ChannelInfoModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Provider of the NetworkRepository dependency, queried again on every get().
     */
    private final Provider<NetworkRepository> appComponentProvider;

    public ApplicationRepositoryFactory(ChannelInfoModule module, Provider<Application> applicationProvider, Provider<NetworkRepository> appComponentProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.appComponentProvider = appComponentProvider;
    }

    @Override
    public NetworkUseCases get() {
        return provideAppRepository(module, applicationProvider.get(), appComponentProvider.get());
    }

    public static ApplicationRepositoryFactory create(
            ChannelInfoModule module,
            Provider<Application> applicationProvider,
            Provider<NetworkRepository> appComponentProvider) {
        return new ApplicationRepositoryFactory(module, applicationProvider, appComponentProvider);
    }

    /**
     * Static form of get() for callers that already hold both dependencies; it adds only the
     * non-null check on the module's result.
     */
    public static NetworkUseCases provideAppRepository(
            ChannelInfoModule instance,
            Application application,
            NetworkRepository appComponent) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(application, appComponent));
    }
}
