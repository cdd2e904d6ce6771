/*
 * Supplies a DeepLinkRepository by handing a DeepLinkLocalDataSource to the provideRepository
 * method of a DeepLinkDiModule. get() runs this class's provideRepository(), which pulls the data
 * source from its Provider and passes it, together with the module, to the static buildRepository.
 * The module is held as a plain object and reused. The static create builds the factory from the
 * module and the provider.
 */
package net.brisator.toolidependency.core.repository.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.core.client.provider.DeepLinkLocalDataSource;
import net.brisator.toolidependency.core.deeplinking.domain.repository.DeepLinkRepository;

public final class RepositoryProvider implements Factory<DeepLinkRepository> {
    private final DeepLinkDiModule factory;
    private final Provider<DeepLinkLocalDataSource> sourceProvider;

    @Override
    public DeepLinkRepository get() {
        return provideRepository();
    }

    public RepositoryProvider(DeepLinkDiModule factory,
            Provider<DeepLinkLocalDataSource> sourceProvider) {
        this.factory = factory;
        this.sourceProvider = sourceProvider;
    }

    public DeepLinkRepository provideRepository() {
        return buildRepository(factory, sourceProvider.get());
    }

    public static RepositoryProvider create(DeepLinkDiModule factory,
            Provider<DeepLinkLocalDataSource> sourceProvider) {
        return new RepositoryProvider(factory, sourceProvider);
    }

    /**
     * A null from the module makes checkNotNullFromProvides throw a NullPointerException instead
     * of returning null.
     */
    public static DeepLinkRepository buildRepository(DeepLinkDiModule factory,
            DeepLinkLocalDataSource localDataSource) {
        // The local data source is fetched from its provider on each call. The module's result
        // passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(factory.provideRepository(localDataSource));
    }
}
