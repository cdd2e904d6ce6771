/*
 * Declares an AndroidInjector for VodTrailersFragment and a nested factory type that produces the
 * injector from a fragment instance.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodTrailersFragment;

public abstract class VodActionPresenterContract {
  public static interface Presenter extends dagger.android.AndroidInjector<VodTrailersFragment> {
    public static interface Builder extends dagger.android.AndroidInjector.Factory<VodTrailersFragment> {
    }
  }
}
