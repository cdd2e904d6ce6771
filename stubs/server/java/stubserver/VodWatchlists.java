// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * The user's watch list ("My list", notes/endpoints.md, section 3.7): title ids per type (MOVIE,
 * SERIES), the last added first, seeded under "vodWatchlists" by user id.
 */
final class VodWatchlists {

    private final State state;
    private final VodCatalog catalog;

    VodWatchlists(State state, VodCatalog catalog) {
        this.state = state;
        this.catalog = catalog;
    }

    /** POST vod/watchListIDs {type}: {result: [titleId]}. */
    MockResponse watchListIds(Call call) {
        return Reply.ok(ids(call.user(), call.requiredString("type")));
    }

    /** POST vod/v6/watchList {page, limit, type, genre}: the titles, a page of Movie or Series. */
    MockResponse watchList(Call call) {
        String type = call.requiredString("type");
        String genre = VodUserTitles.genre(call);
        List<JsonObject> titles = new ArrayList<>();
        for (String id : ids(call.user(), type)) {
            VodTitle title = catalog.titleOfType(id, type);
            if (genre == null || title.genres.contains(genre)) {
                titles.add(catalog.titleJson(call, title));
            }
        }
        return Reply.okPage(VodCatalog.page(call, titles), titles.size());
    }

    /** POST vod/addToWatchList {titleIds, type}: each title of that type joins the list once. */
    MockResponse add(Call call) {
        String type = call.requiredString("type");
        List<String> ids = ids(call.user(), type);
        for (JsonElement id : call.array("titleIds")) {
            catalog.titleOfType(id.getAsString(), type);
            if (!ids.contains(id.getAsString())) {
                ids.add(0, id.getAsString());
            }
        }
        state.publish(call.user(), type.equals("MOVIE") ? "VOD_MY_LIST_MOVIES_UPDATED" : "VOD_MY_LIST_SERIES_UPDATED", null);
        return Reply.status("OK", "");
    }

    /** POST vod/removeFromWatchList {titleIds, type}. */
    MockResponse remove(Call call) {
        String type = call.requiredString("type");
        List<String> ids = ids(call.user(), type);
        for (JsonElement id : call.array("titleIds")) {
            ids.remove(id.getAsString());
        }
        state.publish(call.user(), type.equals("MOVIE") ? "VOD_MY_LIST_MOVIES_UPDATED" : "VOD_MY_LIST_SERIES_UPDATED", null);
        return Reply.status("OK", "");
    }

    private List<String> ids(UserRecord user, String type) {
        if (!type.equals("MOVIE") && !type.equals("SERIES")) {
            throw Reply.badRequest("The type must be MOVIE or SERIES.");
        }
        return state.vodWatchlists.computeIfAbsent(user.profile.id, id -> new HashMap<>())
                .computeIfAbsent(type, t -> new ArrayList<>());
    }
}
