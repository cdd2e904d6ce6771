/*
 * Provides the AndroidInjector type and the nested AndroidInjector.Factory type for
 * SeriesInfoActivity; the outer abstract class has no fields or methods.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity;

public abstract class SeriesInfoActivityModule {
  public interface SeriesInfoActivitySubcomponent extends AndroidInjector<SeriesInfoActivity> {
    interface SeriesInfoActivitySubcomponentBuilder extends AndroidInjector.Factory<SeriesInfoActivity> {
    }
  }
}
