/*
 * Supplies GoogleCast from FragmentModule.provideGoogleCast, using a Context and a LifecycleOwner
 * that are both taken from providers when get runs. The LifecycleOwner input matches
 * LifecycleFactory's output, and the Context matches EpgContextFactory's output; the same module
 * derives each from PlaybackFragment.
 */
package net.brisator.tooliprime.livestream.epg.di;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast;

public final class GoogleCastFactory implements Factory<GoogleCast> {
  private FragmentModule module;
  private Provider<Context> contextProvider;
  private Provider<LifecycleOwner> lifecycleOwnerProvider;

  public GoogleCastFactory(FragmentModule module, Provider<Context> contextProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public GoogleCast get() {
    return provideCast(module, contextProvider.get(), lifecycleOwnerProvider.get());
  }

  /**
   * A null GoogleCast from the module raises NullPointerException through checkNotNull.
   */
  public static GoogleCast provideCast(FragmentModule instance,
                                               Context context,
                                               LifecycleOwner lifecycleOwner) {
    return Preconditions.checkNotNull(instance.provideGoogleCast(context, lifecycleOwner));
  }
}
