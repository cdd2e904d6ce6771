/*
 * Dialog factory given to the cast button, so its chooser and controller dialogs use this app's
 * own fragments.
 */
package net.brisator.tooliprime.chromecast.presentation.view.dialog

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

class CastDialogFactory : MediaRouteDialogFactory() {
  /**
   * The chooser is used when no route is selected, and the controller when one is.
   */
  override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
    return CastChooserDialogFragment()
  }

  override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
    return CastControllerDialogFragment()
  }
}
