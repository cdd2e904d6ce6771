/*
 * Dagger factory for GoogleCastButtons. get() takes a Context from its provider and passes it to
 * CastModule.provideGoogleCastButtons, building anew on each call with no caching.
 */
package net.brisator.tooliprime.livestream.cast.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons;

public final class GoogleCastButtonsFactory implements Factory<GoogleCastButtons> {
    private Provider<Context> contextProvider;

    private CastModule castModule;

    public GoogleCastButtonsFactory(Provider<Context> contextProvider, CastModule castModule) {
        this.contextProvider = contextProvider;
        this.castModule = castModule;
    }

    @Override
    public GoogleCastButtons get() {
        return provideGoogleCastButtons(castModule, contextProvider.get());
    }

    public static GoogleCastButtons provideGoogleCastButtons(CastModule instance, Context context) {
        // A null from the module becomes a NullPointerException here instead of a null
        // GoogleCastButtons downstream.
        return Preconditions.checkNotNullFromProvides(instance.provideGoogleCastButtons(context));
    }
}
