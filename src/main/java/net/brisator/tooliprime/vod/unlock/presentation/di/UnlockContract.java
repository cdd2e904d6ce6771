package net.brisator.tooliprime.vod.unlock.presentation.di;

public abstract class UnlockContract {
  /**
   * Presenter and its nested Builder are both typed on VodUnlockReviewFragment.
   */
  public static interface Presenter extends c.a.b_2<net.brisator.tooliprime.vod.unlock.presentation.view.review.VodUnlockReviewFragment> {
    public static interface Builder extends c.a.b_2.a_2<net.brisator.tooliprime.vod.unlock.presentation.view.review.VodUnlockReviewFragment> {
    }
  }
}
