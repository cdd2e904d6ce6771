/*
 * Declares the injector interface for VodRentActivity, which extends AndroidInjector, and its
 * nested factory, which extends AndroidInjector.Factory.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.vod.rent.presentation.view.activity.VodRentActivity;

public abstract class VodRentActivityModule {
  public interface VodRentActivitySubcomponent extends AndroidInjector<VodRentActivity> {
    interface VodRentActivitySubcomponentBuilder extends AndroidInjector.Factory<VodRentActivity> {
    }
  }
}
