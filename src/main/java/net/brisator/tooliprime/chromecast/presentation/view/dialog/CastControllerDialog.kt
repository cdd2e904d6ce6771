/*
 * Route controller dialog with a transparent window, a recolored button1 and a close button.
 */
package net.brisator.tooliprime.chromecast.presentation.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteControllerDialog
import com.sacaps.toolitv.R

class CastControllerDialog(context: Context, theme: Int) :
  MediaRouteControllerDialog(context, theme) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.window
      ?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    // Both button lookups are null-safe, so a layout missing either button is skipped.
    val btnStop = findViewById<View?>(android.R.id.button1) as Button?

    btnStop?.setTextColor(ContextCompat.getColor(context, R.color.blackTwo))

    val btnClose = findViewById<View?>(R.id.btnClose) as Button?
    btnClose?.setOnClickListener {
      dismiss()
    }
  }
}
