package net.brisator.toolidependency.vod.mediaprovider.session;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository;

/**
 * Takes the same two dependencies as MediaProviderSessionFactory. The only difference is that this
 * one builds GetMediaProviderSeries.
 */
public final class MediaSessionFactory implements c.b.c_2 {
    private final javax.a.a_2<MediaProvidersRepository> providerA;

    private final javax.a.a_2<UserPreferences> providerB;

    public MediaSessionFactory(javax.a.a_2<MediaProvidersRepository> providerA,
            javax.a.a_2<UserPreferences> providerB) {
        this.providerA = providerA;
        this.providerB = providerB;
    }

    @Override
    public Object get() {
        return provide();
    }

    public GetMediaProviderSeries provide() {
        // The repository is fetched before the preferences, both per call, so no two calls share a
        // use case instance.
        return newInstance(providerA.get(), providerB.get());
    }

    public static MediaSessionFactory create(javax.a.a_2<MediaProvidersRepository> providerA,
            javax.a.a_2<UserPreferences> providerB) {
        return new MediaSessionFactory(providerA, providerB);
    }

    public static GetMediaProviderSeries newInstance(MediaProvidersRepository mediaProvidersRepository,
            UserPreferences userPreferences) {
        return new GetMediaProviderSeries(mediaProvidersRepository, userPreferences);
    }
}
