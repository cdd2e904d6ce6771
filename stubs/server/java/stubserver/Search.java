// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import okhttp3.mockwebserver.MockResponse;

/** The search over the VOD titles and the live channels (notes/endpoints.md, section 3.6). */
final class Search {

    private final State state;
    private final VodCatalog vodCatalog;

    Search(State state, VodCatalog vodCatalog) {
        this.state = state;
        this.vodCatalog = vodCatalog;
    }

    /**
     * POST app/v2/search {page, limit, query, movie|series|channel: {type, genre?, releaseYear?
     * {from, to}, acquiringAction?: RENT|UNLOCK}}: {status, total, result: [{type, value}]}, the
     * titles (Movie or Series) or channels ({id, name, logoPath, coverPath}) of the one type asked
     * whose name holds the query, in any case; an empty query matches them all. Titles come best
     * rated first, channels most watched first.
     */
    MockResponse search(Call call) {
        call.user();
        String query = call.string("query") == null ? "" : call.string("query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        JsonObject channelFilter = filter(call, "channel");
        if (channelFilter != null) {
            String genre = filterValue(channelFilter, "genre");
            List<Channel> channels = new ArrayList<>();
            for (Channel channel : state.channels.values()) {
                if (channel.name.toLowerCase(Locale.ROOT).contains(query) && (genre == null || channel.genres.contains(genre))) {
                    channels.add(channel);
                }
            }
            channels.sort(Comparator.comparingInt((Channel channel) -> channel.views).reversed());
            for (Channel channel : VodCatalog.page(call, channels)) {
                JsonObject value = new JsonObject();
                value.addProperty("id", channel.id);
                value.addProperty("name", channel.name);
                value.addProperty("logoPath", channel.logoPath);
                value.addProperty("coverPath", channel.coverImgPath);
                found.add(item("CHANNEL", value));
            }
            return Reply.okPage(found, channels.size());
        }
        String type = "MOVIE";
        JsonObject filter = filter(call, "movie");
        if (filter == null) {
            type = "SERIES";
            filter = filter(call, "series");
        }
        if (filter == null) {
            throw Reply.badRequest("One of movie, series or channel is required.");
        }
        String genre = filterValue(filter, "genre");
        String action = filterValue(filter, "acquiringAction");
        JsonObject years = filter.has("releaseYear") && filter.get("releaseYear").isJsonObject()
                ? filter.getAsJsonObject("releaseYear") : new JsonObject();
        Integer from = filterYear(years, "from");
        Integer to = filterYear(years, "to");
        List<VodTitle> titles = new ArrayList<>();
        for (VodTitle title : state.vodTitles.values()) {
            if (title.type.equals(type) && title.commercialName.toLowerCase(Locale.ROOT).contains(query)
                    && (genre == null || title.genres.contains(genre))
                    && (from == null || title.releaseYear >= from) && (to == null || title.releaseYear <= to)
                    && (action == null || offers(title, action))) {
                titles.add(title);
            }
        }
        titles.sort(Comparator.comparingDouble((VodTitle title) -> title.rateAverage).reversed());
        for (VodTitle title : VodCatalog.page(call, titles)) {
            found.add(item(type, vodCatalog.titleJson(call, title)));
        }
        return Reply.okPage(found, titles.size());
    }

    /** RENT: some provider rents the title for coins; UNLOCK: some provider lets it be unlocked. */
    private static boolean offers(VodTitle title, String action) {
        for (VodOffer offer : title.offers) {
            if ("RENT".equals(action) ? offer.coins > 0 : "UNLOCK".equals(action) && offer.unlockable) {
                return true;
            }
        }
        return false;
    }

    /** The body's filter of that type (a JSON null counts as absent), or null. */
    private static JsonObject filter(Call call, String key) {
        JsonElement filter = call.body().get(key);
        return filter == null || !filter.isJsonObject() ? null : filter.getAsJsonObject();
    }

    private static Integer filterYear(JsonObject years, String key) {
        JsonElement year = years.get(key);
        return year == null || year.isJsonNull() ? null : year.getAsInt();
    }

    private static String filterValue(JsonObject filter, String key) {
        JsonElement value = filter.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    private static JsonObject item(String type, JsonObject value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add("value", value);
        return item;
    }
}
