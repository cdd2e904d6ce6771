/*
 * Dagger factory that derives a LifecycleOwner from the current LiveStreamPlayerFragment through
 * FragmentModule.provideLifecycleOwner, reading the fragment provider on each get.
 */
package net.brisator.tooliprime.livestream.player.presentation.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment;

public final class LifecycleProvider implements Factory<LifecycleOwner> {
  private FragmentModule module;

  private Provider<LiveStreamPlayerFragment> fragmentProvider;

  public LifecycleProvider(
      FragmentModule module, Provider<LiveStreamPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycle();
  }

  public LifecycleOwner provideLifecycle() {
    return provideLifecycle(module, fragmentProvider.get());
  }

  public static LifecycleOwner provideLifecycle(
      FragmentModule module, LiveStreamPlayerFragment fragment) {
    // This calls provideLifecycleOwner, whereas LifecycleOwnerProvider calls
    // provideActivityLifecycleOwner. A null result throws here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLifecycleOwner(fragment));
  }
}
