/*
 * Obtains a MediaProvidersService by calling the module's provideMediaProvidersService with
 * UserPreferences from a provider. The module is stored as a plain reference and shared across
 * calls. The preferences provider is queried on each call to provide, and get wraps provide for
 * the Factory interface.
 */
package net.brisator.toolidependency.vod.mediaprovider.api;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mediaprovider.data.api.MediaProvidersService;

public final class MediaProvidersServiceFactory implements dagger.internal.Factory {
    private final MediaProvidersModule factory;

    private final javax.inject.Provider<UserPreferences> userProvider;

    public MediaProvidersServiceFactory(MediaProvidersModule factory,
            javax.inject.Provider<UserPreferences> userProvider) {
        this.factory = factory;
        this.userProvider = userProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public MediaProvidersService provide() {
        // The module reference is passed through unchanged; only the preferences come from a
        // provider call.
        return newInstance(factory, userProvider.get());
    }

    public static MediaProvidersServiceFactory create(MediaProvidersModule factory,
            javax.inject.Provider<UserPreferences> userProvider) {
        return new MediaProvidersServiceFactory(factory, userProvider);
    }

    public static MediaProvidersService newInstance(MediaProvidersModule instance,
            UserPreferences userPreferences) {
        // A null return from the module method becomes a NullPointerException here, so the service
        // handed out is never null.
        return Preconditions.checkNotNullFromProvides(instance.provideMediaProvidersService(userPreferences));
    }
}
