/*
 * Pairs an AndroidInjector for EpisodeInfoActivity with the AndroidInjector.Factory nested in it;
 * neither interface declares methods of its own.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity;

public abstract class EpisodeInfoActivityModule {
  public interface EpisodeInfoActivitySubcomponent extends AndroidInjector<EpisodeInfoActivity> {
    interface EpisodeInfoActivitySubcomponentBuilder extends AndroidInjector.Factory<EpisodeInfoActivity> {
    }
  }
}
