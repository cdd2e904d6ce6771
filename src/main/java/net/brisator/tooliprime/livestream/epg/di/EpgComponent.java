/*
 * Declares the Dagger Android injector types for PlaybackFragment: Builder is its AndroidInjector,
 * and BuilderFactory is the factory that creates one.
 */
package net.brisator.tooliprime.livestream.epg.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.epg.presentation.injector.PlaybackFragment;

public abstract class EpgComponent {
  public interface Builder extends AndroidInjector<PlaybackFragment> {
    interface BuilderFactory extends AndroidInjector.Factory<PlaybackFragment> {}
  }
}
