/*
 * Declares the Dagger Android injector and its factory for RentalReviewFragment: AndroidInjector
 * supplies inject, and AndroidInjector.Factory supplies create for a fragment instance.
 */
package net.brisator.tooliprime.vod.rent.presentation.contracts;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentalReviewFragment;

public abstract class RentPresenterContract {
  public interface RentComponent extends AndroidInjector<RentalReviewFragment> {

    interface RentBuilder extends AndroidInjector.Factory<RentalReviewFragment> {

    }
  }
}
