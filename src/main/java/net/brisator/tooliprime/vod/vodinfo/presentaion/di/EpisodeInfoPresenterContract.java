/*
 * Declares the AndroidInjector for SeasonsFragment together with its nested factory, which builds
 * that injector for a given fragment instance; the class has no other members.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.di;

import net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection.SeasonsFragment;

public abstract class EpisodeInfoPresenterContract {
  public static interface Presenter extends dagger.android.AndroidInjector<SeasonsFragment> {
    public static interface Builder extends dagger.android.AndroidInjector.Factory<SeasonsFragment> {
    }
  }
}
