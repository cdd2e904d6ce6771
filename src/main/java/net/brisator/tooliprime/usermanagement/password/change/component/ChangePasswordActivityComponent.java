package net.brisator.tooliprime.usermanagement.password.change.component;

import c.a.b_2;

public abstract class ChangePasswordActivityComponent {

  /**
   * The subcomponent and its Builder are both typed to ChangePasswordFragment, not to an activity.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment> { }
  }
}
