/*
 * Supplies GoogleCastButtons by passing a Context to FragmentModule.provideGoogleCastButtons. The
 * Context comes from an injected provider that is read on each get call. The module result is
 * null-checked, so a null value surfaces here as a NullPointerException.
 */
package net.brisator.tooliprime.livestream.epg.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons;

public final class GoogleCastButtonsFactory implements Factory<GoogleCastButtons> {
  private FragmentModule module;
  private Provider<Context> contextProvider;

  public GoogleCastButtonsFactory(FragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleCastButtons get() {
    return provideButtons(module, contextProvider.get());
  }

  public static GoogleCastButtons provideButtons(FragmentModule instance,
                                               Context context) {
    return Preconditions.checkNotNull(instance.provideGoogleCastButtons(context));
  }
}
