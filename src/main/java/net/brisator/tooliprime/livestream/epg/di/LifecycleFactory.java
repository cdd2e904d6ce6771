/*
 * Supplies the LifecycleOwner for a PlaybackFragment by delegating to
 * FragmentModule.provideLifecycleOwner. The fragment is obtained from its provider on each get
 * call.
 */
package net.brisator.tooliprime.livestream.epg.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.epg.presentation.injector.PlaybackFragment;

public final class LifecycleFactory implements Factory<LifecycleOwner> {
  private FragmentModule module;
  private Provider<PlaybackFragment> fragmentProvider;

  /**
   * This constructor leaves module and fragmentProvider null. get dereferences fragmentProvider,
   * so it needs an instance built with the two-argument constructor.
   */
  public LifecycleFactory() {
  }

  public LifecycleFactory(FragmentModule module, Provider<PlaybackFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycle(module, fragmentProvider.get());
  }


  public static LifecycleOwner provideLifecycle(FragmentModule instance,
                                     PlaybackFragment fragment) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(fragment));
  }
}
