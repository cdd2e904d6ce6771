package net.brisator.toolidependency.vod.mediaprovider.api;

import c.b.f_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.mediaprovider.data.api.MediaProvidersService;

public final class MediaProvidersServiceFactory implements c.b.c_2 {
    /**
     * The module is held directly, not through a provider, so every call goes through this one
     * instance. Only UserPreferences is fetched per call.
     */
    private final MediaProvidersModule factory;

    private final javax.a.a_2<UserPreferences> userProvider;

    public MediaProvidersServiceFactory(MediaProvidersModule factory,
            javax.a.a_2<UserPreferences> userProvider) {
        this.factory = factory;
        this.userProvider = userProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public MediaProvidersService provide() {
        return newInstance(factory, userProvider.get());
    }

    public static MediaProvidersServiceFactory create(MediaProvidersModule factory,
            javax.a.a_2<UserPreferences> userProvider) {
        return new MediaProvidersServiceFactory(factory, userProvider);
    }

    /**
     * This is static, so code that already holds the module and the preferences can build the
     * service without a factory instance.
     */
    public static MediaProvidersService newInstance(MediaProvidersModule instance,
            UserPreferences userPreferences) {
        return f_2.b(instance.provideMediaProvidersService(userPreferences));
    }
}
