package net.brisator.tooliprime.vod.discovery.main.presentation.state

import android.content.Context
import android.content.Intent

/**
 * Shares a title with another app: its name and the link to its poster, as plain text.
 */
object ShareHelper {

    fun share(context: Context, posterUrl: String, title: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, if (title.isEmpty()) posterUrl else "$title\n$posterUrl")
        }
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
