/*
 * Groups the injector for PromoCodeActivity: an interface extending AndroidInjector and, nested in
 * it, one extending AndroidInjector.Factory for the same activity.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.promotion.promocode.presentation.view.activity.PromoCodeActivity;

public abstract class PromoCodeActivityModule {
  public interface PromoCodeActivitySubcomponent extends AndroidInjector<PromoCodeActivity> {
    interface PromoCodeActivitySubcomponentBuilder extends AndroidInjector.Factory<PromoCodeActivity> {
    }
  }
}
