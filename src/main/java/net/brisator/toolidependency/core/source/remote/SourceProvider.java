/*
 * Builds a new DeepLinkViewModel on each get(): provideRemoteSource() pulls a DeepLinkUseCase from
 * its Provider, and the static create overload constructs the view model around it. The create
 * overload that takes a Provider returns a new factory instead.
 */
package net.brisator.toolidependency.core.source.remote;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.core.source.provider.DeepLinkUseCase;

public final class SourceProvider implements Factory<DeepLinkViewModel> {
    private final Provider<DeepLinkUseCase> factoryProvider;

    @Override
    public DeepLinkViewModel get() {
        return provideRemoteSource();
    }

    public SourceProvider(Provider<DeepLinkUseCase> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public DeepLinkViewModel provideRemoteSource() {
        return create(factoryProvider.get());
    }

    public static SourceProvider create(Provider<DeepLinkUseCase> factoryProvider) {
        return new SourceProvider(factoryProvider);
    }

    public static DeepLinkViewModel create(DeepLinkUseCase useCase) {
        return new DeepLinkViewModel(useCase);
    }
}
