/*
 * Builds a GetMediaProviderSeries from a MediaProvidersRepository and UserPreferences, the same
 * inputs MediaProviderSessionFactory uses for its movies object. provide reads the repository
 * provider first and the preferences provider second, then hands both to newInstance, which calls
 * the constructor in that order. get exposes the result as Object for the Factory interface.
 */
package net.brisator.toolidependency.vod.mediaprovider.session;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository;

public final class MediaSessionFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<MediaProvidersRepository> providerA;

    private final javax.inject.Provider<UserPreferences> providerB;

    public MediaSessionFactory(javax.inject.Provider<MediaProvidersRepository> providerA,
            javax.inject.Provider<UserPreferences> providerB) {
        this.providerA = providerA;
        this.providerB = providerB;
    }

    @Override
    public Object get() {
        return provide();
    }

    public GetMediaProviderSeries provide() {
        // Nothing is cached: each call constructs another GetMediaProviderSeries and asks both
        // providers again.
        return newInstance(providerA.get(), providerB.get());
    }

    public static MediaSessionFactory create(javax.inject.Provider<MediaProvidersRepository> providerA,
            javax.inject.Provider<UserPreferences> providerB) {
        return new MediaSessionFactory(providerA, providerB);
    }

    public static GetMediaProviderSeries newInstance(MediaProvidersRepository mediaProvidersRepository,
            UserPreferences userPreferences) {
        return new GetMediaProviderSeries(mediaProvidersRepository, userPreferences);
    }
}
