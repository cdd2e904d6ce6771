/*
 * Route controller fragment that makes the media router show a CastControllerDialog.
 */
package net.brisator.tooliprime.chromecast.presentation.view.dialog

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import com.sacaps.toolitv.R

class CastControllerDialogFragment : MediaRouteControllerDialogFragment() {

  override fun onCreateControllerDialog(
    context: Context?,
    savedInstanceState: Bundle?
  ): MediaRouteControllerDialog {
    val castControllerDialog =
      CastControllerDialog(context!!, R.style.ChromeCastDialogTheme)
    return castControllerDialog
  }
}
