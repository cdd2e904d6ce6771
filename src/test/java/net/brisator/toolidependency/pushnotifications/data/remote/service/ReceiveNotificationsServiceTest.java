/*
 * Drives the app's Firebase messaging service directly, built by Robolectric as the host would
 * create it, and checks where a new token and Pinpoint campaign messages end up. A token lands in
 * shared preferences and Pinpoint's notification client. In the foreground, a message is recorded
 * as an event, lights the home badge and goes out as a local broadcast. In the background, it
 * becomes a posted notification whose tap leads through DeepLinkActivity back to HomeActivity and
 * then on to the wallet. Both tests sign in first; the background case also stops the launched
 * activity and replaces the process list so the app no longer looks foreground.
 */
package net.brisator.toolidependency.pushnotifications.data.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.brisator.tooliprime.deeplink.presentation.activity.DeepLinkActivity;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** I2: push through Firebase Cloud Messaging, as the host hands it to the app's service. */
public class ReceiveNotificationsServiceTest extends ProgramTest {

    /**
     * A new token is kept and registered with Pinpoint; a Pinpoint campaign message counts as
     * unread on the home badge, is recorded by Pinpoint and, the app being in the foreground, is
     * handed on inside the app.
     */
    @Test
    public void aTokenAndAMessageReachTheApp() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        List<Intent> handedOn = new ArrayList<>();
        // The receiver is registered before any message arrives, so the "push-notification"
        // broadcast sent for a foreground message is caught; registered later, handedOn would stay
        // empty.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedOn.add(intent);
            }
        }, new IntentFilter("push-notification"));
        // Building through Robolectric runs the service's onCreate, so its members are set up
        // before onNewToken and onMessageReceived are called on it directly.
        ReceiveNotificationsService service = Robolectric.buildService(ReceiveNotificationsService.class).create().get();

        service.onNewToken("fcm-token-5f2c7a9e");
        assertEquals("fcm-token-5f2c7a9e",
                home.getSharedPreferences("TooliPrime_Pref", 0).getString("PUSH_NOTIFICATION_TOKEN", ""));
        // Registration with Pinpoint can finish after onNewToken returns, so this waits for the
        // device token rather than asserting at once.
        waitUntil("the token registered with Pinpoint",
                () -> "fcm-token-5f2c7a9e".equals(pinpoint().getNotificationClient().getDeviceToken()));

        // The pinpoint.* keys give the message the shape of a Pinpoint campaign message, and
        // "from" fills the RemoteMessage sender.
        Bundle data = new Bundle();
        data.putString("pinpoint.campaign.campaign_id", "campaign-weekend");
        data.putString("pinpoint.notification.title", "Weekend movie night");
        data.putString("pinpoint.notification.body", "Three new films are waiting in Movies.");
        data.putString("from", "sender-1");
        service.onMessageReceived(new RemoteMessage(data));
        // The OR over every recorded event passes if any one of them is a foreground receipt,
        // whatever else the store holds and in whatever order.
        boolean recorded = false;
        for (JSONObject event : recordedEvents()) {
            recorded |= "_campaign.received_foreground".equals(event.optString("event_type"));
        }
        assertTrue("Pinpoint recorded the received message", recorded);
        // LocalBroadcastManager delivers through the main looper, so idling runs the queued
        // broadcast and the badge update before they are checked.
        idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.notificationsBadge).getVisibility());
        assertEquals(1, handedOn.size());
        // The broadcast carries the message data as the serializable "data" map; reading the title
        // back shows the bundle's values came through.
        assertEquals("Weekend movie night",
                ((Map<?, ?>) handedOn.get(0).getSerializableExtra("data")).get("pinpoint.notification.title"));
    }

    /**
     * A campaign message with a link, while the app is in the background, is posted as a
     * notification; a tap on it opens the link's screen.
     */
    @Test
    public void aMessageInTheBackgroundIsPostedAndOpensItsLink() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        // Pausing and stopping the launched home activity takes the app's screen out of the
        // foreground before the message comes.
        launched.pause().stop();
        // One process for the app's package, marked cached, so a check of running processes finds
        // the app in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(home.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(home.getSystemService(ActivityManager.class)).setProcesses(List.of(process));

        Bundle data = new Bundle();
        data.putString("pinpoint.campaign.campaign_id", "campaign-wallet");
        data.putString("pinpoint.notification.title", "Coins on sale");
        data.putString("pinpoint.notification.body", "Top up your wallet this weekend.");
        data.putString("pinpoint.deeplink", "https://website.example/wallet");
        data.putString("from", "sender-1");
        Robolectric.buildService(ReceiveNotificationsService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        Notification posted = waitFor("the notification", () -> shadowOf(notifications).getAllNotifications().stream().findFirst().orElse(null));

        // Sending the notification's content intent does what a tap on it would do.
        posted.contentIntent.send();
        Intent link = waitFor("the link", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Uri.parse("https://website.example/wallet"), link.getData());
        // The link is routed as the manifest routes it: DeepLinkActivity first, then its intent to
        // the home screen, delivered to the existing one through onNewIntent.
        DeepLinkActivity deepLink = open(DeepLinkActivity.class, link);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, waitForStarted(deepLink));
        launched.restart().resume();
        // Two seconds covers the delay after the home screen shows before held links are opened,
        // so the wallet start can be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(WalletActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }
}
