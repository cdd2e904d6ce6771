package net.brisator.tooliprime.promotion.invitefriend.presentation.view.helper

import android.app.Activity
import android.content.Intent

/**
 * Hands a text to the apps that can share it, through the system chooser.
 */
object ShareHelper {

    fun share(activity: Activity, text: String) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        activity.startActivity(Intent.createChooser(sendIntent, null))
    }
}
