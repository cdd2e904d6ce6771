/*
 * Groups the Dagger Android injector types for VodTitlesDialog: a component that can inject the
 * dialog, and a factory that creates such an injector for a given dialog instance.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.contracts;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.VodTitlesDialog;

public abstract class MediaProviderContract {

  public interface MediaProviderComponent extends AndroidInjector<VodTitlesDialog> {

    /**
     * Being nested in an interface, this is implicitly public and static.
     */
    interface MediaProviderBuilder extends AndroidInjector.Factory<VodTitlesDialog> {

    }
  }

}
