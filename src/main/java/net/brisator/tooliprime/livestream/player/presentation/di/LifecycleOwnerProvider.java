/*
 * Dagger factory that derives a LifecycleOwner from the current LiveStreamPlayerFragment through
 * FragmentModule.provideActivityLifecycleOwner. The fragment is fetched again on every get.
 */
package net.brisator.tooliprime.livestream.player.presentation.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment;

public final class LifecycleOwnerProvider implements Factory<LifecycleOwner> {
  private FragmentModule module;

  private Provider<LiveStreamPlayerFragment> fragmentProvider;

  public LifecycleOwnerProvider(
      FragmentModule module, Provider<LiveStreamPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycleOwner();
  }

  public LifecycleOwner provideLifecycleOwner() {
    // The type matches LifecycleProvider, but this class goes through
    // provideActivityLifecycleOwner rather than provideLifecycleOwner. Wiring up the wrong one
    // changes which owner callers receive.
    return provideActivityLifecycleOwner(module, fragmentProvider.get());
  }

  public static LifecycleOwner provideActivityLifecycleOwner(
      FragmentModule module, LiveStreamPlayerFragment fragment) {
    // Throws a NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideActivityLifecycleOwner(fragment));
  }
}
