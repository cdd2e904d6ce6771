/*
 * Declares the AndroidInjector for PlaybackActivity and the nested AndroidInjector.Factory that
 * creates it, grouped in an abstract holder class.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.livestream.epg.presentation.activity.PlaybackActivity;

public abstract class PlaybackActivityModule {
  public interface PlaybackActivitySubcomponent extends AndroidInjector<PlaybackActivity> {
    interface PlaybackActivitySubcomponentBuilder extends AndroidInjector.Factory<PlaybackActivity> {
    }
  }
}
