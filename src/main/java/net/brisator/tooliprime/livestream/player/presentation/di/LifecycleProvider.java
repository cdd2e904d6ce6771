package net.brisator.tooliprime.livestream.player.presentation.di;

import androidx.lifecycle.p;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment;

public final class LifecycleProvider implements Factory<p> {
  private FragmentModule module;

  private Provider<LiveStreamPlayerFragment> fragmentProvider;

  @Override
  public p get() {
    return provideLifecycle();
  }

  public p provideLifecycle() {
    return provideLifecycle(module, fragmentProvider.get());
  }

  /**
   * This has the same bound type as LifecycleOwnerProvider but calls the module's
   * provideLifecycleOwner. Keep the two bindings distinct.
   */
  public static p provideLifecycle(
      FragmentModule module, LiveStreamPlayerFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLifecycleOwner(fragment));
  }
}
