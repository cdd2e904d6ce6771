package net.brisator.tooliprime.notifications.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import net.brisator.toolidependency.pushnotifications.data.remote.service.ReceiveNotificationsService;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.injection.members.LoadingFragment;
import net.brisator.tooliprime.notifications.presentation.view.adapter.NotificationsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user's notifications (I1) and what the app clears of them on load (I4). */
public class NotificationsTest extends ProgramTest {

    /** Nadia's 24 seeded notifications: the list shows the newest 20, then the rest on scrolling. */
    private static final int SEEDED = 24;

    /**
     * I1: the home screen's bell, badged for an unread push, opens the list: the newest page from the
     * server, the older one when the list is scrolled to its end, each kept in Room; nothing is unread
     * any more and the server now counts them delivered.
     */
    @Test
    public void theBellOpensTheUsersNotifications() throws IOException {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        // A push message arrives (I2): the badge counts it as unread.
        Bundle message = new Bundle();
        message.putString("pinpoint.campaign.campaign_id", "campaign-weekend");
        Robolectric.buildService(ReceiveNotificationsService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        waitUntil("the unread badge", () -> home.findViewById(R.id.notificationsBadge).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.notificationsButton).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.notificationsBadge).getVisibility());
        Intent intent = waitForStarted(home);
        assertEquals(NotificationsActivity.class.getName(), intent.getComponent().getClassName());

        NotificationsActivity screen = open(NotificationsActivity.class, intent);
        waitForText(screen, "Your wallet was topped up");
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        NotificationsAdapter rows = (NotificationsAdapter) list.getAdapter();
        waitUntil("the first page", () -> shown(rows) == 20);

        list.scrollBy(0, 100_000);
        waitUntil("the older page", () -> shown(rows) == SEEDED);
        waitUntil("the notifications in Room", () -> storedNotifications() == SEEDED);
        assertEquals(0, home.getSharedPreferences("TooliPrime_Pref", 0).getInt("UN_READ_NOTIFICATIONS_COUNT", -1));

        JsonArray onServer = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/notification/getUserNotification",
                "{\"startDate\":\"\"}").getAsJsonArray("result");
        assertEquals(SEEDED, onServer.size());
        onServer.forEach(it -> assertEquals("DELIVERED", it.getAsJsonObject().get("status").getAsString()));
    }

    /** I4: the loading screen of the next start clears the notifications that Room keeps. */
    @Test
    public void theNextStartClearsTheStoredNotifications() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        NotificationsActivity screen = open(NotificationsActivity.class, NotificationsActivity.Companion.createIntent(home));
        waitForText(screen, "Your wallet was topped up");
        waitUntil("the notifications in Room", () -> storedNotifications() == 20);

        HomeActivity again = launch();
        assertNotNull(waitFor("the loading screen", () -> fragment(again, LoadingFragment.class)));
        waitUntil("Room emptied", () -> storedNotifications() == 0);
    }

    /** A notification kept from the same day of an earlier month is listed under "Earlier", not "Today". */
    @Test
    public void aNotificationFromLastMonthIsListedUnderEarlier() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        // Today's day of the month, in the latest earlier month that has it; kept in Room as the list keeps it.
        Calendar sameDay = Calendar.getInstance();
        int day = sameDay.get(Calendar.DAY_OF_MONTH);
        do {
            sameDay.set(Calendar.DAY_OF_MONTH, 1);
            sameDay.add(Calendar.MONTH, -1);
        } while (sameDay.getActualMaximum(Calendar.DAY_OF_MONTH) < day);
        sameDay.set(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ContentValues row = new ContentValues();
        row.put("notification_id", "notification-last-month");
        row.put("notificationSubject", "Last month's news");
        row.put("start_date", format.format(sameDay.getTime()));
        Application app = RuntimeEnvironment.getApplication();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Tooli.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            db.insertOrThrow("NotificationEntity", null, row);
        }

        NotificationsActivity screen = open(NotificationsActivity.class, NotificationsActivity.Companion.createIntent(home));
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        NotificationsAdapter rows = (NotificationsAdapter) list.getAdapter();
        waitUntil("the kept notification and the newest page", () -> shown(rows) == 21);
        // Laid out as the list now stands, its first row is the label above the newest notifications.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Earlier", ((TextView) list.getChildAt(0)).getText().toString());
    }

    /** The notifications the list shows (its other rows are date labels). */
    private static int shown(NotificationsAdapter rows) {
        int count = 0;
        for (Object row : rows.getItems()) {
            count += row == null ? 0 : 1;
        }
        return count;
    }

    private static int storedNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Tooli.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
                Cursor count = db.rawQuery("SELECT COUNT(*) FROM NotificationEntity", null)) {
            count.moveToFirst();
            return count.getInt(0);
        }
    }
}
