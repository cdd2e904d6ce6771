// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The home's news feed (notes/endpoints.md, section 3.8), seeded under "newsFeed". */
final class NewsFeed {

    private final State state;

    NewsFeed(State state) {
        this.state = state;
    }

    /**
     * POST auth/v1/newsFeed {page (from 0), pageSize}: {status, totalCount, result: [item]}. Only
     * active items whose startDate..endDate holds now are shown, the highest priority first, then
     * the newest; duration is the age of the item in seconds.
     */
    MockResponse newsFeed(Call call) {
        call.user();
        long now = state.now();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject item : state.newsFeed) {
            boolean active = !item.has("isActive") || item.get("isActive").getAsBoolean();
            if (active && starts(item, now) && !ended(item, now)) {
                shown.add(item);
            }
        }
        shown.sort(Comparator.comparingInt((JsonObject item) -> item.has("priority") ? item.get("priority").getAsInt() : 0)
                .reversed().thenComparing(Comparator.comparingLong((JsonObject item) -> created(item)).reversed()));
        int pageSize = Math.max(1, call.integer("pageSize", 10));
        int from = Math.min(shown.size(), Math.max(0, call.integer("page", 0)) * pageSize);
        JsonArray result = new JsonArray();
        for (JsonObject item : shown.subList(from, Math.min(shown.size(), from + pageSize))) {
            JsonObject served = item.deepCopy();
            served.addProperty("duration", (now - created(item)) / 1000);
            served.addProperty("isReaded", false);
            result.add(served);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.addProperty("message", "");
        body.addProperty("totalCount", shown.size());
        body.add("result", result);
        return Reply.json(200, body);
    }

    private static long created(JsonObject item) {
        return State.parseDate(item.get("createdAt").getAsString());
    }

    private static boolean starts(JsonObject item, long now) {
        JsonElement start = item.get("startDate");
        return start == null || start.isJsonNull() || State.parseDate(start.getAsString()) <= now;
    }

    private static boolean ended(JsonObject item, long now) {
        JsonElement end = item.get("endDate");
        return end != null && !end.isJsonNull() && State.parseDate(end.getAsString()) < now;
    }
}
