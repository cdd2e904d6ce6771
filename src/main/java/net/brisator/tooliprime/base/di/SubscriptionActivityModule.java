/*
 * Declares the member-injection types for SubscriptionActivity: an AndroidInjector and, nested
 * within it, the AndroidInjector.Factory that makes one.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity;

public abstract class SubscriptionActivityModule {
  public interface SubscriptionActivitySubcomponent extends AndroidInjector<SubscriptionActivity> {
    interface SubscriptionActivitySubcomponentBuilder extends AndroidInjector.Factory<SubscriptionActivity> {
    }
  }
}
