/*
 * Declares an AndroidInjector for VodUnlockActivity and the nested AndroidInjector.Factory that
 * creates it, grouped in an abstract holder class.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.unlock.presentation.view.activity.VodUnlockActivity;

public abstract class VodUnlockActivityModule {
  public interface VodUnlockActivitySubcomponent extends AndroidInjector<VodUnlockActivity> {
    interface VodUnlockActivitySubcomponentBuilder extends AndroidInjector.Factory<VodUnlockActivity> {
    }
  }
}
