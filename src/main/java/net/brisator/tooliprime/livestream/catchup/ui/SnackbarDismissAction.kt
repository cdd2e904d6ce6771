/*
 * Wraps a Snackbar as a view click handler that dismisses it, whichever view was clicked.
 */
package net.brisator.tooliprime.livestream.catchup.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissAction(private val snackbar: Snackbar) : (View) -> Unit {

    override fun invoke(view: View) {
        dismissSnackbar(view)
    }

    private fun dismissSnackbar(view: View?) {
        snackbar.dismiss()
    }
}
