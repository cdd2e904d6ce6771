/*
 * Declares an AndroidInjector for MovieInfoActivity, with its AndroidInjector.Factory nested
 * inside; both only inherit methods from those dagger.android types.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity;

public abstract class MovieInfoActivityModule {
  public interface MovieInfoActivitySubcomponent extends AndroidInjector<MovieInfoActivity> {
    interface MovieInfoActivitySubcomponentBuilder extends AndroidInjector.Factory<MovieInfoActivity> {
    }
  }
}
