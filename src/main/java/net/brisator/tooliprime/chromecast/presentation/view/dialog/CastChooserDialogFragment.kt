/*
 * Route chooser fragment that makes the media router show a CastChooserDialog.
 */
package net.brisator.tooliprime.chromecast.presentation.view.dialog

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.app.MediaRouteChooserDialogFragment

class CastChooserDialogFragment : MediaRouteChooserDialogFragment() {

  override fun onCreateChooserDialog(
    context: Context?,
    savedInstanceState: Bundle?
  ): MediaRouteChooserDialog {
    val castChooserDialog =
      CastChooserDialog(context!!)
    return castChooserDialog
  }
}
