// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The user's notification list (notes/endpoints.md, section 3.8). */
final class Notifications {

    private final State state;

    Notifications(State state) {
        this.state = state;
    }

    /**
     * POST mobile/notification/getUserNotification {limit?, startDate (older-page cursor: that
     * second or before; "" for none), endDate? (newer-page cursor: that second or after)}:
     * {status, result: [Notification]}, newest first. The cursors are "yyyy-MM-dd'T'HH:mm:ss" in
     * UTC, as the app sends them. A notification goes out with the status it had; once sent it is
     * DELIVERED.
     */
    MockResponse userNotifications(Call call) {
        UserRecord user = call.user();
        Long before = cursor(call.string("startDate"));
        Long after = cursor(call.string("endDate"));
        List<Record> page = new ArrayList<>();
        for (Record notification : state.notifications.getOrDefault(user.profile.id, Collections.emptyList())) {
            long second = State.parseDate(notification.startDate) / 1000;
            if (second <= state.now() / 1000 && (before == null || second <= before) && (after == null || second >= after)) {
                page.add(notification);
            }
        }
        page.sort(Comparator.comparingLong((Record notification) -> State.parseDate(notification.startDate)).reversed());
        page = page.subList(0, Math.min(Math.max(call.integer("limit", page.size()), 0), page.size()));
        JsonArray result = Reply.GSON.toJsonTree(page).getAsJsonArray();
        for (Record notification : page) {
            notification.status = "DELIVERED";
        }
        return Reply.ok(result);
    }

    /** A cursor in seconds since 1970, or null for none. */
    private static Long cursor(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (text.length() < 19) {
            throw Reply.badRequest("Not a date in yyyy-MM-dd'T'HH:mm:ss: " + text);
        }
        return State.parseDate(text.substring(0, 19) + ".000+0000") / 1000;
    }

    /** One notification (seed key "notifications": the list of each user id). */
    static final class Record {
        String id;
        String subject;
        String body;
        Integer ttl;
        List<Action> actions = new ArrayList<>();
        String startDate;
        String status;
    }

    /** A button of a notification: a title and the link it opens. */
    static final class Action {
        String title;
        String type;
        String link;
    }
}
