/*
 * Pairs an AndroidInjector for VodInfoActivity with its nested AndroidInjector.Factory; the
 * enclosing abstract class serves only as a container.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.VodInfoActivity;

public abstract class VodInfoActivityModule {
  public interface VodInfoActivitySubcomponent extends AndroidInjector<VodInfoActivity> {
    interface VodInfoActivitySubcomponentBuilder extends AndroidInjector.Factory<VodInfoActivity> {
    }
  }
}
