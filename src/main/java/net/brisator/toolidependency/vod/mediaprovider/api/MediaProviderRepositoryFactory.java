/*
 * Obtains the MediaProvidersRepository from a MediaProvidersModule method, passing it a
 * MediaProvidersRepositoryImpl taken from a provider. The module instance is held directly, not
 * through a provider. newInstance does not construct anything itself: it calls the module's
 * provideMediaProvidersRepository and checks the result.
 */
package net.brisator.toolidependency.vod.mediaprovider.api;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.vod.mediaprovider.data.repository.MediaProvidersRepositoryImpl;
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository;

public final class MediaProviderRepositoryFactory implements dagger.internal.Factory {
    private final MediaProvidersModule factory;

    private final javax.inject.Provider<MediaProvidersRepositoryImpl> dataProvider;

    public MediaProviderRepositoryFactory(MediaProvidersModule factory,
            javax.inject.Provider<MediaProvidersRepositoryImpl> dataProvider) {
        this.factory = factory;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public MediaProvidersRepository provide() {
        // The same module instance is reused on every call; only the implementation is requested
        // again from its provider.
        return newInstance(factory, dataProvider.get());
    }

    public static MediaProviderRepositoryFactory create(MediaProvidersModule factory,
            javax.inject.Provider<MediaProvidersRepositoryImpl> dataProvider) {
        return new MediaProviderRepositoryFactory(factory, dataProvider);
    }

    public static MediaProvidersRepository newInstance(MediaProvidersModule instance,
            MediaProvidersRepositoryImpl mediaProvidersRepository) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so a null repository is never handed out.
        return Preconditions.checkNotNullFromProvides(instance.provideMediaProvidersRepository(mediaProvidersRepository));
    }
}
