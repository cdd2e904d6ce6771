/*
 * Dagger Android types for SimilarTitlesFragment: Presenter is the AndroidInjector that fills the
 * fragment's @Inject members, and the nested Builder is the factory Dagger uses to create that
 * injector.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

public abstract class SimilarTitlesPresenterContract {
  /**
   * Both nested types target SimilarTitlesFragment, not SimilarSeriesFragment as in
   * VodInfoPresenterContract.
   */
  public static interface Presenter extends dagger.android.AndroidInjector<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment> {
    public static interface Builder extends dagger.android.AndroidInjector.Factory<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment> {
    }
  }
}
