/*
 * Declares the injector type for VodUnlockReviewFragment. Presenter injects one fragment, and its
 * nested Builder, an AndroidInjector.Factory, creates that injector from a fragment instance.
 */
package net.brisator.tooliprime.vod.unlock.presentation.di;

public abstract class UnlockContract {
  public static interface Presenter extends dagger.android.AndroidInjector<net.brisator.tooliprime.vod.unlock.presentation.view.review.VodUnlockReviewFragment> {
    public static interface Builder extends dagger.android.AndroidInjector.Factory<net.brisator.tooliprime.vod.unlock.presentation.view.review.VodUnlockReviewFragment> {
    }
  }
}
