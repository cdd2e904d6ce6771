/*
 * Dagger factory that yields a Context by fetching the current LiveStreamPlayerFragment from its
 * provider and passing it to FragmentModule.provideContext. The provider is read on every get
 * call, so this class caches nothing.
 */
package net.brisator.tooliprime.livestream.player.presentation.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment;

public final class ContextProvider implements Factory<Context> {
  private FragmentModule module;

  private Provider<LiveStreamPlayerFragment> fragmentProvider;

  public ContextProvider(
      FragmentModule module, Provider<LiveStreamPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return provideContext(module, fragmentProvider.get());
  }

  public static Context provideContext(
      FragmentModule module, LiveStreamPlayerFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. A missing
    // Context therefore fails at injection rather than later.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContext(fragment));
  }
}
