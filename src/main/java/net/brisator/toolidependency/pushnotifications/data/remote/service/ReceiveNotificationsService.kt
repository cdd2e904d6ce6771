/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is handed to the injected
 * PnTokenViewModel. Each incoming message goes to the analytics handler's trackEvent, which
 * decides whether the message is rebroadcast to the app. Injection has to run in onCreate before
 * any callback, because both lateinit fields are read in the message and token handlers.
 */
package net.brisator.toolidependency.pushnotifications.data.remote.service

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import java.util.HashMap
import javax.inject.Inject
import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler
import net.brisator.toolidependency.pushnotifications.presentation.viewmodel.PnTokenViewModel

class ReceiveNotificationsService : FirebaseMessagingService() {

    @Inject
    lateinit var pnTokenViewModel: PnTokenViewModel

    @Inject
    lateinit var pinpointManagerViewModel: AnalyticsUserEventHandler

    override fun onCreate() {
        // Dependencies must be injected before the service starts handling messages
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token passes through SavePNTokenUseCase, RegisterPNRepository and PNDataSource,
        // ending up in user preferences.
        pnTokenViewModel.saveToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // One more unread notification for the home badge.
        pinpointManagerViewModel.getConnectivitySubject()
        // Only messages for which trackEvent returns true reach the broadcast. Any other message
        // is handled here and goes no further.
        if (pinpointManagerViewModel.trackEvent(
                remoteMessage.from,
                remoteMessage.data
            )
        ) {
            // The data is copied into a HashMap because Intent.putExtra needs a Serializable, and
            // the message's data is typed only as a Map.
            val data = HashMap(remoteMessage.data)
            broadcastNotification(remoteMessage.from, data)
        }
    }

    private fun broadcastNotification(from: String?, data: HashMap<String, String>) {
        // Receivers registered with LocalBroadcastManager for this action read the "from" and
        // "data" extras. The broadcast stays within the app process.
        val intent = Intent("push-notification")
        intent.putExtra("from", from)
        intent.putExtra("data", data)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "ReceiveNotificationsService"
    }
}
