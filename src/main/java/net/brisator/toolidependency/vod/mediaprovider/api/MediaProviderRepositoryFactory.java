package net.brisator.toolidependency.vod.mediaprovider.api;

import c.b.f_2;

import net.brisator.toolidependency.vod.mediaprovider.data.repository.MediaProvidersRepositoryImpl;
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository;

public final class MediaProviderRepositoryFactory implements c.b.c_2 {
    /**
     * The module is held directly and reused on every call. The implementation is fetched per call
     * and passed to the module, whose result is typed as the MediaProvidersRepository interface.
     */
    private final MediaProvidersModule factory;

    private final javax.a.a_2<MediaProvidersRepositoryImpl> dataProvider;

    public MediaProviderRepositoryFactory(MediaProvidersModule factory,
            javax.a.a_2<MediaProvidersRepositoryImpl> dataProvider) {
        this.factory = factory;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public MediaProvidersRepository provide() {
        return newInstance(factory, dataProvider.get());
    }

    public static MediaProviderRepositoryFactory create(MediaProvidersModule factory,
            javax.a.a_2<MediaProvidersRepositoryImpl> dataProvider) {
        return new MediaProviderRepositoryFactory(factory, dataProvider);
    }

    public static MediaProvidersRepository newInstance(MediaProvidersModule instance,
            MediaProvidersRepositoryImpl mediaProvidersRepository) {
        return f_2.b(instance.provideMediaProvidersRepository(mediaProvidersRepository));
    }
}
