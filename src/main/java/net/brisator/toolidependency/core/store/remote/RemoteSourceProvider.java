/*
 * Builds a new LatestVersionSaver on each get() around the SaveLatestVersionUseCase that
 * provideRemoteStore() pulls from its Provider at call time. Of the two static create overloads,
 * one wraps that provider in a new factory and the other constructs the saver directly from a use
 * case.
 */
package net.brisator.toolidependency.core.store.remote;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.core.cache.provider.SaveLatestVersionUseCase;

public final class RemoteSourceProvider implements Factory<LatestVersionSaver> {
    private final Provider<SaveLatestVersionUseCase> sourceProvider;

    @Override
    public LatestVersionSaver get() {
        return provideRemoteStore();
    }

    public RemoteSourceProvider(Provider<SaveLatestVersionUseCase> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public LatestVersionSaver provideRemoteStore() {
        return create(sourceProvider.get());
    }

    public static RemoteSourceProvider create(Provider<SaveLatestVersionUseCase> sourceProvider) {
        return new RemoteSourceProvider(sourceProvider);
    }

    public static LatestVersionSaver create(SaveLatestVersionUseCase useCase) {
        return new LatestVersionSaver(useCase);
    }
}
