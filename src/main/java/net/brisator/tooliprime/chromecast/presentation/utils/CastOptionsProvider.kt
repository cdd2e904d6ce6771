/*
 * Builds the Cast framework's configuration. It combines a media notification, an expanded
 * controller screen and the receiver app id into one CastOptions. The notification and expanded
 * controls both open ExpandedControllersActivity, and the stock media receiver plays the content.
 */
package net.brisator.tooliprime.chromecast.presentation.utils

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import net.brisator.tooliprime.chromecast.presentation.view.ExpandedControllersActivity

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {

        // The index array picks entries from the actions list for the compact notification view.
        // Indices 0 and 1 show both the playback toggle and stop-casting there.
        val notificationOptions = NotificationOptions.Builder()
                .setActions(arrayListOf(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING), intArrayOf(0, 1))
                .setTargetActivityClassName(ExpandedControllersActivity::class.java.name ?: "")
                .build()

        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControllersActivity::class.java.name ?: "")
                .build()

        // The default media receiver id selects the stock receiver, so no custom receiver app is
        // registered.
        return CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    /**
     * Returning null adds no session providers beyond the framework's own Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? = null
}
