/*
 * Supplies a new SaveLatestVersionUseCase on each get(), built from a VersionComparator that
 * provideCache() pulls from its Provider at that moment. Of the two static create overloads, one
 * wraps the provider in a factory and the other builds the use case directly from a comparator.
 */
package net.brisator.toolidependency.core.cache.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.core.contract.VersionComparator;

public final class CacheProvider implements Factory<SaveLatestVersionUseCase> {
    private final Provider<VersionComparator> sourceProvider;

    @Override
    public SaveLatestVersionUseCase get() {
        return provideCache();
    }

    public CacheProvider(Provider<VersionComparator> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public SaveLatestVersionUseCase provideCache() {
        return create(sourceProvider.get());
    }

    public static CacheProvider create(Provider<VersionComparator> sourceProvider) {
        return new CacheProvider(sourceProvider);
    }

    public static SaveLatestVersionUseCase create(VersionComparator comparator) {
        return new SaveLatestVersionUseCase(comparator);
    }
}
