package net.brisator.tooliprime.vod.mediaprovider.presentation.contracts;

import c.a.b_2;
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.VodTitlesDialog;

/**
 * Abstract and stateless; it holds only nested interfaces typed to VodTitlesDialog.
 */
public abstract class MediaProviderContract {

  public interface MediaProviderComponent extends b_2<VodTitlesDialog> {

    interface MediaProviderBuilder extends b_2.a_2<VodTitlesDialog> {

    }
  }

}
