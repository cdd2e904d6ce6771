/*
 * Dagger factory for GoogleCast that asks its two providers for a Context and a LifecycleOwner. It
 * then passes both to FragmentModule.provideGoogleCast. Every get call resolves both dependencies
 * again and builds through the module. No result is kept here.
 */
package net.brisator.tooliprime.livestream.player.presentation.di;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast;

public final class GoogleCastProvider implements Factory<GoogleCast> {
  private FragmentModule module;

  private Provider<Context> contextProvider;

  private Provider<LifecycleOwner> lifecycleOwnerProvider;

  public GoogleCastProvider(
      FragmentModule module,
      Provider<Context> contextProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public GoogleCast get() {
    return provideGoogleCast();
  }

  public GoogleCast provideGoogleCast() {
    // The arguments are evaluated left to right, so the context provider is queried before the
    // lifecycle-owner provider.
    return provideGoogleCast(module, contextProvider.get(), lifecycleOwnerProvider.get());
  }

  public static GoogleCast provideGoogleCast(
      FragmentModule module, Context context, LifecycleOwner lifecycleOwner) {
    // A null GoogleCast from the module makes this throw instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGoogleCast(context, lifecycleOwner));
  }
}
