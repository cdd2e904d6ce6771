// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * The signed-in user's VOD titles (notes/endpoints.md, section 3.7): what they rented or unlocked,
 * what they are watching, the last episode they watched of a series, and which actions a title
 * offers them (play, rent, unlock, subscribe).
 */
final class VodUserTitles {

    private final State state;
    private final VodCatalog catalog;

    VodUserTitles(State state, VodCatalog catalog) {
        this.state = state;
        this.catalog = catalog;
    }

    /** POST vod/v7/myTitles {type: MOVIE|EPISODE, page, limit, genre}: rented or unlocked, latest first. */
    MockResponse myTitles(Call call) {
        UserRecord user = call.user();
        String type = call.requiredString("type");
        String genre = genre(call);
        List<JsonObject> titles = new ArrayList<>();
        List<VodAcquisition> acquisitions = new ArrayList<>(state.vodUser(user).acquisitions);
        Collections.reverse(acquisitions);
        for (VodAcquisition acquisition : acquisitions) {
            if (!acquisition.type.equals(type) || !current(acquisition)
                    || (genre != null && !genreOf(acquisition.id).genres.contains(genre))) {
                continue;
            }
            titles.add(type.equals("MOVIE") ? catalog.titleJson(call, catalog.title(acquisition.id))
                    : catalog.episodeDetailsJson(call, catalog.episode(acquisition.id)));
        }
        return Reply.okPage(VodCatalog.page(call, titles), titles.size());
    }

    /**
     * POST vod/v7/watching {page, limit, genre, type}: MOVIE gives the movies begun and not
     * finished; SERIES the last watched episode of each series; the latest watched first.
     */
    MockResponse watching(Call call) {
        UserRecord user = call.user();
        boolean movies = "MOVIE".equals(call.requiredString("type"));
        String genre = genre(call);
        List<String> ids = new ArrayList<>(state.vodUser(user).watching.keySet());
        Collections.reverse(ids);
        List<JsonObject> titles = new ArrayList<>();
        List<VodTitle> seriesSeen = new ArrayList<>();
        for (String id : ids) {
            VodEpisode episode = state.vodEpisodes.get(id);
            if (movies && episode == null && unfinished(user, id, catalog.title(id).duration)
                    && (genre == null || catalog.title(id).genres.contains(genre))) {
                titles.add(catalog.titleJson(call, catalog.title(id)));
            } else if (!movies && episode != null && !seriesSeen.contains(episode.series)
                    && (genre == null || episode.series.genres.contains(genre))) {
                seriesSeen.add(episode.series);
                titles.add(catalog.episodeDetailsJson(call, episode));
            }
        }
        return Reply.okPage(VodCatalog.page(call, titles), titles.size());
    }

    /** POST vod/lastWatchingEpisode {id: series id}: the last one watched, else the first. */
    MockResponse lastWatchingEpisode(Call call) {
        VodTitle series = catalog.titleOfType(call.requiredString("id"), "SERIES");
        VodEpisode last = lastWatched(call.user(), series);
        if (last == null) {
            if (series.seasons.isEmpty() || series.seasons.get(0).episodes.isEmpty()) {
                throw Reply.fail(404, "NOT_FOUND", "This series has no episodes.");
            }
            last = series.seasons.get(0).episodes.get(0);
        }
        return Reply.ok(catalog.episodeDetailsJson(call, last));
    }

    /**
     * POST vod/v7/titleAcquiredAction {id, type: MOVIE|SERIES|EPISODE}. Rented or unlocked (and
     * not ended), or in the user's plan: PLAY. Else RENT (the cheapest offer) when an offer has a
     * price, UNLOCK when an offer is unlockable and the plan has unlocks left, SUBSCRIBE when the
     * title comes with another plan. A series stands for its last watched (else first) episode.
     */
    MockResponse titleAcquiredAction(Call call) {
        UserRecord user = call.user();
        String contentId = contentId(user, call.requiredString("id"));
        VodEpisode episode = state.vodEpisodes.get(contentId);
        VodTitle title = episode != null ? episode.series : catalog.title(contentId);
        List<String> actions = new ArrayList<>();
        JsonObject result = new JsonObject();
        VodAcquisition acquisition = acquisition(user, contentId);
        String plan = user.account == null ? null : user.account.plan;
        if (acquisition != null) {
            actions.add("PLAY");
            result.addProperty("acquisitionType", acquisition.acquisitionType);
        } else if (title.plans.contains(plan)) {
            actions.add("PLAY");
            result.addProperty("acquisitionType", "ACCOUNT");
        } else {
            VodOffer rent = null;
            VodOffer unlock = null;
            for (VodOffer offer : title.offers) {
                if (offer.coins > 0 && (rent == null || offer.coins < rent.coins)) {
                    rent = offer;
                }
                if (offer.unlockable && unlock == null) {
                    unlock = offer;
                }
            }
            if (rent != null) {
                actions.add("RENT");
                result.add("rentVideo", catalog.mediaJson(call, contentId, rent));
            }
            if (unlock != null && canUnlock(user)) {
                actions.add("UNLOCK");
                result.add("unlockVideo", catalog.mediaJson(call, contentId, unlock));
            }
            if (!title.plans.isEmpty()) {
                actions.add("SUBSCRIBE");
            }
        }
        result.add("actions", Reply.GSON.toJsonTree(actions));
        return Reply.ok(result);
    }

    /** The movie or episode that an id stands for: a series' last watched (else first) episode. */
    String contentId(UserRecord user, String id) {
        VodTitle title = state.vodEpisodes.containsKey(id) ? null : catalog.title(id);
        if (title == null || !title.type.equals("SERIES")) {
            return id;
        }
        VodEpisode episode = lastWatched(user, title);
        if (episode == null && !title.seasons.isEmpty() && !title.seasons.get(0).episodes.isEmpty()) {
            episode = title.seasons.get(0).episodes.get(0);
        }
        return episode != null ? episode.id : id;
    }

    /** The user's rental or unlock of that movie or episode that has not ended, or null. */
    VodAcquisition acquisition(UserRecord user, String contentId) {
        for (VodAcquisition acquisition : state.vodUser(user).acquisitions) {
            if (acquisition.id.equals(contentId) && current(acquisition)) {
                return acquisition;
            }
        }
        return null;
    }

    /** A plan with unlimited unlocks, or unlocks left in this period. */
    boolean canUnlock(UserRecord user) {
        if (user.account == null) {
            return false;
        }
        AccountPlan plan = state.accountPlans.get(user.account.plan);
        return "UNLIMITED".equals(plan.unlockType) || user.account.remainingUnlocks > 0;
    }

    private boolean current(VodAcquisition acquisition) {
        return acquisition.endDate == null || State.parseDate(acquisition.endDate) > state.now();
    }

    private VodEpisode lastWatched(UserRecord user, VodTitle series) {
        VodEpisode last = null;
        for (Map.Entry<String, Integer> entry : state.vodUser(user).watching.entrySet()) {
            VodEpisode episode = state.vodEpisodes.get(entry.getKey());
            if (episode != null && episode.series == series) {
                last = episode;
            }
        }
        return last;
    }

    private boolean unfinished(UserRecord user, String id, int duration) {
        int seconds = state.vodUser(user).watching.get(id);
        return seconds > 0 && seconds < duration;
    }

    private VodTitle genreOf(String contentId) {
        VodEpisode episode = state.vodEpisodes.get(contentId);
        return episode != null ? episode.series : catalog.title(contentId);
    }

    /** The genre filter; the app sends "" for all genres. */
    static String genre(Call call) {
        String genre = call.string("genre");
        return genre == null || genre.isEmpty() ? null : genre;
    }
}
