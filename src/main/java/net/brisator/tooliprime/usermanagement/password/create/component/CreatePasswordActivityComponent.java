package net.brisator.tooliprime.usermanagement.password.create.component;

import c.a.b_2;

public abstract class CreatePasswordActivityComponent {

  /**
   * The subcomponent and its Builder are both typed to CreatePasswordFragment, not to an activity.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment> { }
  }
}
