/*
 * Declares the AndroidInjector for SimilarSeriesFragment and its nested Builder, an
 * AndroidInjector.Factory that creates that injector for a given fragment.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

public abstract class VodInfoPresenterContract {
  /**
   * Both nested types target SimilarSeriesFragment, not SimilarTitlesFragment, which
   * SimilarTitlesPresenterContract uses.
   */
  public static interface Presenter extends dagger.android.AndroidInjector<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarSeriesFragment> {
    public static interface Builder extends dagger.android.AndroidInjector.Factory<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarSeriesFragment> {
    }
  }
}
