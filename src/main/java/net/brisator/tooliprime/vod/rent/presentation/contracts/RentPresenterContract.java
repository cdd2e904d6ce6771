package net.brisator.tooliprime.vod.rent.presentation.contracts;

import c.a.b_2;
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentalReviewFragment;

/**
 * Same pattern as VodRentContract, typed to RentalReviewFragment instead of RentReviewFragment.
 */
public abstract class RentPresenterContract {
  public interface RentComponent extends b_2<RentalReviewFragment> {

    interface RentBuilder extends b_2.a_2<RentalReviewFragment> {

    }
  }
}
