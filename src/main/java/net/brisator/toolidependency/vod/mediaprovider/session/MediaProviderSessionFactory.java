/*
 * Builds a GetMediaProviderMovies from a MediaProvidersRepository and UserPreferences, each taken
 * from its own provider. provide queries the repository provider first and the preferences
 * provider second, then passes both to newInstance, which calls the constructor in that same
 * order. get returns the result as Object to meet the Factory interface.
 */
package net.brisator.toolidependency.vod.mediaprovider.session;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository;

public final class MediaProviderSessionFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<MediaProvidersRepository> providerA;

    private final javax.inject.Provider<UserPreferences> providerB;

    public MediaProviderSessionFactory(javax.inject.Provider<MediaProvidersRepository> providerA,
            javax.inject.Provider<UserPreferences> providerB) {
        this.providerA = providerA;
        this.providerB = providerB;
    }

    @Override
    public Object get() {
        return provide();
    }

    public GetMediaProviderMovies provide() {
        // There is no caching here: every call constructs another GetMediaProviderMovies and
        // queries both providers again.
        return newInstance(providerA.get(), providerB.get());
    }

    public static MediaProviderSessionFactory create(
            javax.inject.Provider<MediaProvidersRepository> providerA, javax.inject.Provider<UserPreferences> providerB) {
        return new MediaProviderSessionFactory(providerA, providerB);
    }

    public static GetMediaProviderMovies newInstance(MediaProvidersRepository mediaProvidersRepository,
            UserPreferences userPreferences) {
        return new GetMediaProviderMovies(mediaProvidersRepository, userPreferences);
    }
}
