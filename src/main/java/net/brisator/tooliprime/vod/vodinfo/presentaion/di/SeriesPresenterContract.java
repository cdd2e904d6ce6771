/*
 * Declares the injector pair for VodDetailsFragment: the Presenter interface injects the fragment,
 * and its Builder creates that injector for a given fragment instance.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

public abstract class SeriesPresenterContract {
  public static interface Presenter extends dagger.android.AndroidInjector<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodDetailsFragment> {
    public static interface Builder extends dagger.android.AndroidInjector.Factory<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodDetailsFragment> {
    }
  }
}
