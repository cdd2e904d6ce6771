/*
 * Holds the AndroidInjector type for VODWatchListActivity and its nested AndroidInjector.Factory,
 * inside an abstract class that declares nothing else.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.watchlist.presentation.view.activity.VODWatchListActivity;

public abstract class VODWatchListActivityModule {
  public interface VODWatchListActivitySubcomponent extends AndroidInjector<VODWatchListActivity> {
    interface VODWatchListActivitySubcomponentBuilder extends AndroidInjector.Factory<VODWatchListActivity> {
    }
  }
}
