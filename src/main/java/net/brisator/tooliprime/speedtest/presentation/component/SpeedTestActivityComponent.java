package net.brisator.tooliprime.speedtest.presentation.component;

import c.a.b_2;

public abstract class SpeedTestActivityComponent {

  /**
   * The subcomponent and its Builder are both typed to SpeedtestFragment, not to an activity.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.speedtest.presentation.view.injection.SpeedtestFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.speedtest.presentation.view.injection.SpeedtestFragment> { }
  }
}
