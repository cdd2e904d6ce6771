/*
 * Dagger factory for StreamIconResolver from a NetworkUseCases provider. create() and the
 * constructor store the provider, and get() resolves it and builds a new resolver on each call.
 */
package net.brisator.tooliprime.livestream.settings;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.network.domain.usecase.NetworkUseCases;

public final class StreamServiceFactory implements Factory<StreamIconResolver> {

    private final Provider<NetworkUseCases> networkUseCasesProvider;

    @Override public StreamIconResolver get() {
        return provideStreamService(networkUseCasesProvider.get());
    }

    public StreamServiceFactory(Provider<NetworkUseCases> networkUseCasesProvider) {
        this.networkUseCasesProvider = networkUseCasesProvider;
    }

    public static StreamServiceFactory create(Provider<NetworkUseCases> networkUseCasesProvider) {
        return new StreamServiceFactory(networkUseCasesProvider);
    }

    /**
     * Passes the NetworkUseCases straight to the constructor with no null check of its own.
     */
    public static StreamIconResolver provideStreamService(NetworkUseCases networkUseCases) {
        return new StreamIconResolver(networkUseCases);
    }
}
