package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

public abstract class VodInfoPresenterContract {
  /**
   * Both nested types target SimilarTitlesFragment2, not SimilarTitlesFragment, which
   * VodInfoPresenterContract2 uses.
   */
  public static interface Presenter extends c.a.b_2<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment2> {
    public static interface Builder extends c.a.b_2.a_2<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SimilarTitlesFragment2> {
    }
  }
}
