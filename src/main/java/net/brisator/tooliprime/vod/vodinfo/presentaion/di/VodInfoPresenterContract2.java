package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

public abstract class VodInfoPresenterContract2 {
  /**
   * Both nested types target SimilarTitlesFragment, not SimilarTitlesFragment2 as in
   * VodInfoPresenterContract.
   */
  public static interface Presenter extends c.a.b_2<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment> {
    public static interface Builder extends c.a.b_2.a_2<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment> {
    }
  }
}
