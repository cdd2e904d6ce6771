package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

public abstract class MovieInfoPresenterContract {
  /**
   * Presenter and Builder both target VodProvidersFragment, whatever the class name suggests.
   */
  public static interface Presenter extends c.a.b_2<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodProvidersFragment> {
    public static interface Builder extends c.a.b_2.a_2<net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.VodProvidersFragment> {
    }
  }
}
