package net.brisator.toolidependency.pushnotifications.data.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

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
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedOn.add(intent);
            }
        }, new IntentFilter("push-notification"));
        ReceiveNotificationsService service = Robolectric.buildService(ReceiveNotificationsService.class).create().get();

        service.onNewToken("fcm-token-5f2c7a9e");
        assertEquals("fcm-token-5f2c7a9e",
                home.getSharedPreferences("TooliPrime_Pref", 0).getString("PUSH_NOTIFICATION_TOKEN", ""));
        waitUntil("the token registered with Pinpoint",
                () -> "fcm-token-5f2c7a9e".equals(pinpoint().getNotificationClient().getDeviceToken()));

        Bundle data = new Bundle();
        data.putString("pinpoint.campaign.campaign_id", "campaign-weekend");
        data.putString("pinpoint.notification.title", "Weekend movie night");
        data.putString("pinpoint.notification.body", "Three new films are waiting in Movies.");
        data.putString("from", "sender-1");
        service.onMessageReceived(new RemoteMessage(data));
        boolean recorded = false;
        for (JSONObject event : recordedEvents()) {
            recorded |= "_campaign.received_foreground".equals(event.optString("event_type"));
        }
        assertTrue("Pinpoint recorded the received message", recorded);
        idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.notificationsBadge).getVisibility());
        assertEquals(1, handedOn.size());
        assertEquals("Weekend movie night",
                ((Map<?, ?>) handedOn.get(0).getSerializableExtra("data")).get("pinpoint.notification.title"));
    }
}
