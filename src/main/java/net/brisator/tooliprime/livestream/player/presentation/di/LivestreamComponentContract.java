/*
 * Declares the Dagger Android injector type for LiveStreamPlayerFragment and the nested factory
 * that creates that injector from a fragment instance.
 */
package net.brisator.tooliprime.livestream.player.presentation.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment;

public abstract class LivestreamComponentContract {

  public interface LivestreamComponentInjector extends AndroidInjector<LiveStreamPlayerFragment> {
    interface LivestreamComponentBuilder
        extends AndroidInjector.Factory<LiveStreamPlayerFragment> {
    }
  }
}
