package net.brisator.tooliprime.livestream.player.presentation.di;

import androidx.lifecycle.p;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment;

public final class LifecycleOwnerProvider implements Factory<p> {
  private FragmentModule module;

  private Provider<LiveStreamPlayerFragment> fragmentProvider;

  @Override
  public p get() {
    return provideLifecycleOwner();
  }

  /**
   * This delegates to the module's provideActivityLifecycleOwner, not provideLifecycleOwner.
   * LifecycleProvider uses the latter for the same type.
   */
  public p provideLifecycleOwner() {
    return provideActivityLifecycleOwner(module, fragmentProvider.get());
  }

  public static p provideActivityLifecycleOwner(
      FragmentModule module, LiveStreamPlayerFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideActivityLifecycleOwner(fragment));
  }
}
