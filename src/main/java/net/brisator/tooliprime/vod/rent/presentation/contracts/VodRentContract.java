/*
 * Pairs an AndroidInjector component for RentReviewFragment with a nested Factory that creates an
 * injector bound to a given fragment.
 */
package net.brisator.tooliprime.vod.rent.presentation.contracts;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentReviewFragment;

public abstract class VodRentContract {
  public interface VodRentComponent extends AndroidInjector<RentReviewFragment> {

    interface VodRentBuilder extends AndroidInjector.Factory<RentReviewFragment> {

    }
  }
}
