/*
 * Declares an AndroidInjector for UserBouquetAddOnsActivity and, nested in it, the
 * AndroidInjector.Factory that creates it; neither interface adds members to what it inherits.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.UserBouquetAddOnsActivity;

public abstract class UserBouquetAddOnsActivityModule {
  public interface UserBouquetAddOnsActivitySubcomponent
      extends AndroidInjector<UserBouquetAddOnsActivity> {
    interface UserBouquetAddOnsActivitySubcomponentBuilder
        extends AndroidInjector.Factory<UserBouquetAddOnsActivity> {
    }
  }
}
