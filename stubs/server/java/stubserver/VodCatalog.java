// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * The VOD catalogue (notes/endpoints.md, section 3.6): home rows, genres, discovery, collections,
 * title, series and episode details, similar titles, trailers, credits and providers. The JSON
 * builders are the app's Movie, Series, Episode, EpisodeDetails and Media keys; the user's own
 * progress (currentWatchingTime) comes from VodUser.
 */
final class VodCatalog {

    private final State state;

    VodCatalog(State state) {
        this.state = state;
    }

    /** POST dynamicContent/uiComponents {screenType, platform}: the rows of that screen. */
    MockResponse uiComponents(Call call) {
        List<VodRow> rows = state.vodScreens.getOrDefault(call.requiredString("screenType"), new ArrayList<>());
        return Reply.okPage(rows, rows.size());
    }

    /** GET vod/genres. */
    MockResponse genres(Call call) {
        return Reply.ok(state.vodGenres.values());
    }

    /**
     * POST vod/v6/discover {type, page, limit, filter, genre}. A filter picks and orders the titles:
     * none (all, catalogue order), VOD_FEATURED, LATEST (newest first), TOP_RATED.
     */
    MockResponse discover(Call call) {
        String type = call.requiredString("type");
        String genre = VodUserTitles.genre(call);
        List<VodTitle> titles = new ArrayList<>();
        for (VodTitle title : state.vodTitles.values()) {
            if (title.type.equals(type) && (genre == null || title.genres.contains(genre))) {
                titles.add(title);
            }
        }
        String filter = call.string("filter");
        if ("VOD_FEATURED".equals(filter)) {
            titles.removeIf(title -> !title.featured);
        } else if ("LATEST".equals(filter)) {
            titles.sort(Comparator.comparingInt((VodTitle title) -> title.releaseYear).reversed());
        } else if ("TOP_RATED".equals(filter)) {
            titles.sort(Comparator.comparingDouble((VodTitle title) -> title.rateAverage).reversed());
        } else if (filter != null && !filter.isEmpty() && !"ALL".equals(filter)) {
            throw Reply.badRequest("Unknown filter " + filter + ".");
        }
        return titlePage(call, titles);
    }

    /** POST vod/v6/collections {type, page, limit, genre}: collections with a title of the genre. */
    MockResponse collections(Call call) {
        String type = call.requiredString("type");
        String genre = VodUserTitles.genre(call);
        List<VodCollection> collections = new ArrayList<>();
        for (VodCollection collection : state.vodCollections.values()) {
            if (collection.type.equals(type) && (genre == null
                    || collection.titles.stream().anyMatch(id -> title(id).genres.contains(genre)))) {
                collections.add(collection);
            }
        }
        collections.sort(Comparator.comparingInt(collection -> collection.order));
        List<JsonObject> page = new ArrayList<>();
        for (VodCollection collection : page(call, collections)) {
            JsonObject json = new JsonObject();
            json.addProperty("id", collection.id);
            json.addProperty("type", collection.type);
            json.addProperty("name", collection.name);
            json.addProperty("overview", collection.overview);
            json.addProperty("posterPath", collection.posterPath);
            json.addProperty("backdropPath", collection.backdropPath);
            json.addProperty("order", collection.order);
            json.addProperty("color", collection.color);
            page.add(json);
        }
        return Reply.okPage(page, collections.size());
    }

    /** POST vod/v6/collectionTitles {id, type, page, limit}. */
    MockResponse collectionTitles(Call call) {
        VodCollection collection = state.vodCollections.get(call.requiredString("id"));
        if (collection == null) {
            throw Reply.fail(404, "NOT_FOUND", "No such collection.");
        }
        List<VodTitle> titles = new ArrayList<>();
        for (String id : collection.titles) {
            titles.add(title(id));
        }
        return titlePage(call, titles);
    }

    /** POST vod/v7/movie {id}. */
    MockResponse movie(Call call) {
        return Reply.ok(titleJson(call, titleOfType(call.requiredString("id"), "MOVIE")));
    }

    /** POST vod/series {id}. */
    MockResponse series(Call call) {
        return Reply.ok(titleJson(call, titleOfType(call.requiredString("id"), "SERIES")));
    }

    /** POST vod/v6/episodes {seasonId, page, limit}. */
    MockResponse episodes(Call call) {
        String seasonId = call.requiredString("seasonId");
        VodTitle series = seriesOfSeason(seasonId);
        if (series == null) {
            throw Reply.fail(404, "NOT_FOUND", "No such season.");
        }
        for (VodSeason season : series.seasons) {
            if (season.id.equals(seasonId)) {
                List<JsonObject> page = new ArrayList<>();
                for (VodEpisode episode : page(call, season.episodes)) {
                    page.add(episodeJson(episode));
                }
                return Reply.okPage(page, season.episodes.size());
            }
        }
        throw Reply.fail(404, "NOT_FOUND", "No such season.");
    }

    /** POST vod/v7/episodeDetails {id}. */
    MockResponse episodeDetails(Call call) {
        return Reply.ok(episodeDetailsJson(call, episode(call.requiredString("id"))));
    }

    /** POST vod/v6/similar {id, type, page, limit}: titles of the type that share a genre, most shared first. */
    MockResponse similar(Call call) {
        VodTitle of = title(call.requiredString("id"));
        List<VodTitle> titles = new ArrayList<>();
        for (VodTitle title : state.vodTitles.values()) {
            if (title != of && title.type.equals(of.type) && shared(of, title) > 0) {
                titles.add(title);
            }
        }
        titles.sort(Comparator.comparingInt((VodTitle title) -> shared(of, title)).reversed());
        return titlePage(call, titles);
    }

    /** POST vod/v5/trailers {id, type}: a movie's Videos; a series' SeasonTrailer (season trailers). */
    MockResponse trailers(Call call) {
        VodTitle title = title(call.requiredString("id"));
        JsonArray result = new JsonArray();
        for (VodVideo trailer : title.trailers) {
            JsonObject json = videoJson(call, trailer);
            if (title.type.equals("SERIES")) {
                json.addProperty("seriesId", title.id);
                json.addProperty("seriesName", title.commercialName);
                json.addProperty("seasonNumber", trailer.seasonNumber == null ? null : String.valueOf(trailer.seasonNumber));
                json.add("trailer", videoJson(call, trailer));
            }
            result.add(json);
        }
        return Reply.ok(result);
    }

    /**
     * POST vod/v2/credits?id=&type= (no body). A season (type SEASON) or an episode has its
     * series' credits.
     */
    MockResponse credits(Call call) {
        String id = call.query("id");
        VodEpisode episode = state.vodEpisodes.get(id);
        VodTitle title = episode != null ? episode.series : seriesOfSeason(id);
        if (title == null) {
            title = title(id);
        }
        JsonObject result = new JsonObject();
        result.add("cast", Reply.GSON.toJsonTree(title.cast));
        result.add("crew", Reply.GSON.toJsonTree(title.crew));
        result.add("actressList", new JsonArray());
        return Reply.ok(result);
    }

    /** POST vod/v5/providers {type, titleID}: the providers that offer the title. */
    MockResponse providers(Call call) {
        String id = call.requiredString("titleID");
        VodEpisode episode = state.vodEpisodes.get(id);
        VodTitle title = episode != null ? episode.series : title(id);
        List<JsonObject> result = new ArrayList<>();
        for (VodOffer offer : title.offers) {
            VodProvider provider = state.vodProviders.get(offer.providerId);
            JsonObject json = providerJson(provider);
            json.addProperty("overview", provider.overview);
            json.addProperty("coverImgPath", provider.coverImgPath);
            json.addProperty("website", provider.website);
            result.add(json);
        }
        return Reply.okPage(result, result.size());
    }

    /** POST vod/v6/providerTitles {type, page, limit, providerId}. */
    MockResponse providerTitles(Call call) {
        String type = call.requiredString("type");
        String providerId = call.requiredString("providerId");
        List<VodTitle> titles = new ArrayList<>();
        for (VodTitle title : state.vodTitles.values()) {
            if (title.type.equals(type) && offer(title, providerId) != null) {
                titles.add(title);
            }
        }
        return titlePage(call, titles);
    }

    // Lookups

    VodTitle title(String id) {
        VodTitle title = state.vodTitles.get(id);
        if (title == null) {
            throw Reply.fail(404, "NOT_FOUND", "No such title.");
        }
        return title;
    }

    VodTitle titleOfType(String id, String type) {
        VodTitle title = title(id);
        if (!title.type.equals(type)) {
            throw Reply.fail(404, "NOT_FOUND", "No such title.");
        }
        return title;
    }

    VodEpisode episode(String id) {
        VodEpisode episode = state.vodEpisodes.get(id);
        if (episode == null) {
            throw Reply.fail(404, "NOT_FOUND", "No such episode.");
        }
        return episode;
    }

    /** The series that has the season of that id, or null. */
    VodTitle seriesOfSeason(String seasonId) {
        for (VodTitle series : state.vodTitles.values()) {
            for (VodSeason season : series.seasons) {
                if (season.id.equals(seasonId)) {
                    return series;
                }
            }
        }
        return null;
    }

    /** The title's offer by that provider, or null. */
    static VodOffer offer(VodTitle title, String providerId) {
        for (VodOffer offer : title.offers) {
            if (offer.providerId.equals(providerId)) {
                return offer;
            }
        }
        return null;
    }

    /** How far the signed-in user watched a movie or an episode, in seconds (0 when not signed in). */
    int watched(Call call, String id) {
        UserRecord user = call.userOrNull();
        Integer seconds = user == null ? null : state.vodUser(user).watching.get(id);
        return seconds == null ? 0 : seconds;
    }

    private static int shared(VodTitle a, VodTitle b) {
        int count = 0;
        for (String genre : a.genres) {
            if (b.genres.contains(genre)) {
                count++;
            }
        }
        return count;
    }

    // Paging: page is 0-based, limit defaults to 30.

    static <T> List<T> page(Call call, List<T> all) {
        int limit = Math.max(0, call.integer("limit", 30));
        int from = Math.max(0, call.integer("page", 0)) * limit;
        return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
    }

    MockResponse titlePage(Call call, List<VodTitle> titles) {
        List<JsonObject> page = new ArrayList<>();
        for (VodTitle title : page(call, titles)) {
            page.add(titleJson(call, title));
        }
        return Reply.okPage(page, titles.size());
    }

    // JSON in the app's keys

    /** A Movie or a Series. */
    JsonObject titleJson(Call call, VodTitle title) {
        JsonObject json = new JsonObject();
        json.addProperty("id", title.id);
        json.addProperty("commercialName", title.commercialName);
        json.addProperty("posterPath", title.posterPath);
        json.addProperty("backdropPath", title.backdropPath);
        json.addProperty("releaseYear", title.releaseYear);
        json.addProperty("overview", title.overview);
        json.addProperty("parentsGuide", title.parentsGuide);
        json.add("genres", genreNames(title));
        json.addProperty("tagLine", title.tagLine);
        json.addProperty("type", title.type);
        if (!title.trailers.isEmpty()) {
            json.add("trailer", videoJson(call, title.trailers.get(0)));
        }
        json.addProperty("maxQuality", title.maxQuality);
        json.addProperty("rateAverage", title.rateAverage);
        json.addProperty("rateCount", title.rateCount);
        json.addProperty("originalLanguage", title.originalLanguage);
        addPeople(json, title);
        if (title.type.equals("MOVIE")) {
            json.addProperty("formattedDuration", formatDuration(title.duration));
            json.addProperty("duration", title.duration);
            json.addProperty("numberOfMediaProviders", title.offers.size());
            json.addProperty("currentWatchingTime", watched(call, title.id));
        } else {
            JsonArray seasons = new JsonArray();
            String lastYear = String.valueOf(title.releaseYear);
            for (VodSeason season : title.seasons) {
                JsonObject item = new JsonObject();
                item.addProperty("id", season.id);
                item.addProperty("number", season.number);
                item.addProperty("episodesCount", season.episodes.size());
                seasons.add(item);
                for (VodEpisode episode : season.episodes) {
                    if (episode.releaseYear.compareTo(lastYear) > 0) {
                        lastYear = episode.releaseYear;
                    }
                }
            }
            json.add("seasons", seasons);
            json.addProperty("featuredSeasonID", title.featuredSeasonID != null ? title.featuredSeasonID
                    : title.seasons.isEmpty() ? null : title.seasons.get(0).id);
            json.addProperty("hasNewEpisode", title.hasNewEpisode);
            json.addProperty("lastReleaseYear", lastYear);
        }
        return json;
    }

    /** An Episode. */
    JsonObject episodeJson(VodEpisode episode) {
        VodTitle series = episode.series;
        JsonObject json = new JsonObject();
        json.addProperty("id", episode.id);
        json.addProperty("number", episode.number);
        json.addProperty("name", episode.name);
        json.addProperty("posterPath", episode.posterPath);
        json.addProperty("overview", episode.overview);
        json.addProperty("seasonNumber", episode.season.number);
        json.addProperty("duration", episode.duration);
        json.addProperty("formattedDuration", formatDuration(episode.duration));
        json.addProperty("parentsGuide", series.parentsGuide);
        json.addProperty("maxQuality", series.maxQuality);
        json.addProperty("releaseYear", episode.releaseYear);
        json.addProperty("backdropPath", episode.backdropPath);
        return json;
    }

    /** An EpisodeDetails: the episode with its series' data and the user's progress. */
    JsonObject episodeDetailsJson(Call call, VodEpisode episode) {
        VodTitle series = episode.series;
        JsonObject json = episodeJson(episode);
        json.addProperty("seriesId", series.id);
        json.addProperty("seriesName", series.commercialName);
        json.addProperty("seasonPoster", series.posterPath);
        json.addProperty("rateAverage", series.rateAverage);
        json.addProperty("rateCount", series.rateCount);
        json.add("genres", genreNames(series));
        addPeople(json, series);
        json.addProperty("numberOfMediaProviders", series.offers.size());
        json.addProperty("currentWatchingTime", watched(call, episode.id));
        return json;
    }

    /** A Video (a trailer); its stream is on the media host. */
    JsonObject videoJson(Call call, VodVideo video) {
        JsonObject json = new JsonObject();
        json.addProperty("id", video.id);
        json.addProperty("name", video.name);
        json.add("streamUrls", streamUrls(call, video.id, video.path));
        json.addProperty("thumbnail", video.thumbnail);
        json.addProperty("duration", video.duration);
        return json;
    }

    /** A Provider. */
    JsonObject providerJson(VodProvider provider) {
        int published = 0;
        for (VodTitle title : state.vodTitles.values()) {
            if (offer(title, provider.id) != null) {
                published++;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", provider.id);
        json.addProperty("name", provider.name);
        json.addProperty("logoPath", provider.logoPath);
        json.addProperty("averageRate", provider.averageRate);
        json.addProperty("publishedTitlesCount", published);
        return json;
    }

    /**
     * A Media (with price, a PricedItem): the movie or episode as one provider offers it. Its id
     * is "<content id>:<provider id>"; the stream is /media/videos/<content id>/<provider id>.m3u8.
     */
    JsonObject mediaJson(Call call, String contentId, VodOffer offer) {
        VodEpisode episode = state.vodEpisodes.get(contentId);
        VodProvider provider = state.vodProviders.get(offer.providerId);
        int duration = episode != null ? episode.duration : title(contentId).duration;
        JsonObject json = new JsonObject();
        json.addProperty("id", contentId + ":" + offer.providerId);
        json.addProperty("name", episode != null ? episode.name : title(contentId).commercialName);
        json.addProperty("providerReferenceId", provider.platform);
        json.addProperty("drmProtected", false);
        json.add("provider", providerJson(provider));
        json.addProperty("duration", duration);
        json.addProperty("formattedDuration", formatDuration(duration));
        json.add("streamUrls", streamUrls(call, contentId + ":" + offer.providerId,
                "/videos/" + contentId + "/" + offer.providerId + ".m3u8"));
        json.addProperty("unlockDuration", offer.unlockDuration);
        json.addProperty("watchingHours", offer.watchingHours);
        json.add("qualities", Reply.GSON.toJsonTree(offer.qualities));
        json.add("audio", Reply.GSON.toJsonTree(offer.audio));
        json.add("subtitles", Reply.GSON.toJsonTree(offer.subtitles));
        JsonObject price = new JsonObject();
        price.addProperty("coins", offer.coins);
        price.addProperty("value", offer.value);
        price.addProperty("currency", offer.currency);
        json.add("price", price);
        return json;
    }

    /** One HLS VideoUrl on the media host (path under /media). */
    static JsonArray streamUrls(Call call, String id, String path) {
        HttpUrl url = call.request.getRequestUrl();
        JsonObject stream = new JsonObject();
        stream.addProperty("id", id);
        stream.addProperty("protocol", "HLS");
        stream.addProperty("encoding", "H264");
        stream.addProperty("url", url.scheme() + "://" + url.host() + ":" + url.port() + "/media" + path);
        JsonArray streams = new JsonArray();
        streams.add(stream);
        return streams;
    }

    /** "1h 52m", "48m". */
    static String formatDuration(long seconds) {
        long minutes = seconds / 60;
        return minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
    }

    private JsonArray genreNames(VodTitle title) {
        JsonArray names = new JsonArray();
        for (String id : title.genres) {
            VodGenre genre = state.vodGenres.get(id);
            names.add(genre == null ? id : genre.name);
        }
        return names;
    }

    /** stars: the first three of the cast; director and author: the crew with that job. */
    private static void addPeople(JsonObject json, VodTitle title) {
        json.add("stars", names(title.cast.subList(0, Math.min(3, title.cast.size())), credit -> true));
        json.add("director", names(title.crew, credit -> "Director".equals(credit.job)));
        json.add("author", names(title.crew, credit -> "Writer".equals(credit.job)));
    }

    private static JsonArray names(List<VodCredit> credits, Function<VodCredit, Boolean> keep) {
        Set<String> names = new LinkedHashSet<>();
        for (VodCredit credit : credits) {
            if (keep.apply(credit)) {
                names.add(credit.name);
            }
        }
        JsonArray array = new JsonArray();
        names.forEach(array::add);
        return array;
    }
}
