/*
 * Dagger factory that supplies a NetworkRepository: each get() reads the Application from its
 * provider and passes it to ChannelInfoModule.provideNetworkRepository, failing with
 * NullPointerException if that method returns null.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.network.domain.repository.NetworkRepository;

public final class ApplicationComponentFactory implements Factory<NetworkRepository> {
    private final ChannelInfoModule module;
    private final Provider<Application> applicationProvider;

    public ApplicationComponentFactory(ChannelInfoModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public NetworkRepository get() {
        return provideAppComponent(module, applicationProvider.get());
    }

    public static ApplicationComponentFactory create(
            ChannelInfoModule module, Provider<Application> applicationProvider) {
        return new ApplicationComponentFactory(module, applicationProvider);
    }

    /**
     * Static entry point that needs no factory instance; nothing is cached, so each call runs the
     * module method again.
     */
    public static NetworkRepository provideAppComponent(ChannelInfoModule instance, Application application) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkRepository(application));
    }
}
