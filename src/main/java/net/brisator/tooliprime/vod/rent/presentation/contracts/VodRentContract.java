package net.brisator.tooliprime.vod.rent.presentation.contracts;

import c.a.b_2;
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentReviewFragment;

public abstract class VodRentContract {
  /**
   * Both nested interfaces are typed to RentReviewFragment and add no members.
   */
  public interface VodRentComponent extends b_2<RentReviewFragment> {

    interface VodRentBuilder extends b_2.a_2<RentReviewFragment> {

    }
  }
}
