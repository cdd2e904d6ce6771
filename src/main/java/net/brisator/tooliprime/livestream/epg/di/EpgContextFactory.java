/*
 * Supplies a Context for Dagger by asking FragmentModule.provideContext for one derived from the
 * PlaybackFragment. The fragment is taken from its provider lazily inside get, so the context
 * follows whichever fragment that provider returns at injection time. GoogleCastButtonsFactory and
 * GoogleCastFactory take a Provider<Context>, which this factory satisfies.
 */
package net.brisator.tooliprime.livestream.epg.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.livestream.epg.presentation.injector.PlaybackFragment;

public final class EpgContextFactory implements Factory<Context> {
  private FragmentModule module;
  private Provider<PlaybackFragment> fragmentProvider;

  public EpgContextFactory(FragmentModule module,
                           Provider<PlaybackFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static EpgContextFactory create(FragmentModule module,
                                         Provider<PlaybackFragment> fragmentProvider) {
    return new EpgContextFactory(module, fragmentProvider);
  }

  @Override
  public Context get() {
    return provideContext(module, fragmentProvider.get());
  }


  /**
   * A null context from the module throws NullPointerException here.
   */
  public static Context provideContext(FragmentModule instance,
                                     PlaybackFragment fragment) {
    return Preconditions.checkNotNull(instance.provideContext(fragment));
  }
}
