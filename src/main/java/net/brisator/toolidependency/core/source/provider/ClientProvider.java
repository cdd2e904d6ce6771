/*
 * Builds a new DeepLinkUseCase on each get() by pulling a DeepLinkRepository from its Provider in
 * provideLocalSource() and passing it to the static create overload. The other create overload
 * wraps a repository provider in a new factory.
 */
package net.brisator.toolidependency.core.source.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.core.deeplinking.domain.repository.DeepLinkRepository;

public final class ClientProvider implements Factory<DeepLinkUseCase> {
    private final Provider<DeepLinkRepository> clientProvider;

    @Override
    public DeepLinkUseCase get() {
        return provideLocalSource();
    }

    public ClientProvider(Provider<DeepLinkRepository> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public DeepLinkUseCase provideLocalSource() {
        return create(clientProvider.get());
    }

    public static ClientProvider create(Provider<DeepLinkRepository> repository) {
        return new ClientProvider(repository);
    }

    public static DeepLinkUseCase create(DeepLinkRepository repository) {
        return new DeepLinkUseCase(repository);
    }
}
