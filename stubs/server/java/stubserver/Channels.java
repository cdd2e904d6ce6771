// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Live TV (notes/endpoints.md, section 3.5): the user's bouquets, genres, favourites, discovery
 * lists, the data host's channel list per bouquet (with its ETag), live watch time and the live
 * streams, which only a token of an active bouquet that holds the channel opens.
 */
final class Channels {

    /** The show dates of the discovery lists (the app reads them as UTC with a literal Z). */
    private static final String ZULU_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private final State state;

    Channels(State state) {
        this.state = state;
    }

    /** GET mobile/bouquet/myBouquets: {status, message, result: [LiveTVBouquet]}, those active now. */
    MockResponse myBouquets(Call call) {
        JsonArray result = new JsonArray();
        for (UserBouquet entitlement : call.user().bouquets) {
            if (!"ACTIVE".equals(state.status(entitlement))) {
                continue;
            }
            Bouquet bouquet = state.bouquets.get(entitlement.bouquetId);
            JsonObject json = new JsonObject();
            json.addProperty("id", bouquet.id);
            json.addProperty("name", bouquet.name);
            json.addProperty("coverPath", bouquet.coverPath);
            json.addProperty("startDate", State.formatDate(entitlement.startMillis));
            json.addProperty("endDate", State.formatDate(entitlement.endMillis));
            json.addProperty("channelsCount", bouquet.channels.size());
            json.addProperty("status", state.status(entitlement));
            json.addProperty("token", entitlement.token);
            json.addProperty("source", entitlement.source);
            json.addProperty("addonId", entitlement.addonId);
            result.add(json);
        }
        return Reply.ok(result);
    }

    /** POST mobile/channels/v3/getAllGenres {bouquets}: the genres of those bouquets' channels. */
    MockResponse genres(Call call) {
        call.user();
        Set<String> used = new LinkedHashSet<>();
        for (JsonElement bouquetId : call.array("bouquets")) {
            Bouquet bouquet = state.bouquets.get(bouquetId.getAsString());
            if (bouquet == null) {
                continue;
            }
            for (String channelId : bouquet.channels) {
                used.addAll(state.channels.get(channelId).genres);
            }
        }
        List<Genre> result = new ArrayList<>();
        for (Genre genre : state.genres.values()) {
            if (used.contains(genre.id)) {
                result.add(genre);
            }
        }
        return Reply.okPage(result, result.size());
    }

    /** GET mobile/channels/favorites: the user's favourite channel ids. */
    MockResponse favorites(Call call) {
        return Reply.ok(call.user().favoriteChannels);
    }

    /** POST mobile/channels/favorite {channelIds, action: MARK_FAVORITE|REMOVE_FAVORITE}. */
    MockResponse favorite(Call call) {
        UserRecord user = call.user();
        String action = call.requiredString("action");
        if (!action.equals("MARK_FAVORITE") && !action.equals("REMOVE_FAVORITE")) {
            throw Reply.fail(400, "INVALID_REQUEST", "Unknown action " + action + ".");
        }
        for (JsonElement id : call.array("channelIds")) {
            String channelId = id.getAsString();
            if (!state.channels.containsKey(channelId)) {
                throw Reply.fail(400, "INVALID_REQUEST", "No channel " + channelId + ".");
            }
            user.favoriteChannels.remove(channelId);
            if (action.equals("MARK_FAVORITE")) {
                user.favoriteChannels.add(channelId);
            }
        }
        return Reply.status("OK", "");
    }

    /**
     * POST mobile/channels/discovery {filter: FEATURED|POPULAR|FAVORITE, limit, page}: channels of
     * the catalogue (FAVORITE: the user's) with their running and next show.
     */
    MockResponse discovery(Call call) {
        UserRecord user = call.user();
        String filter = call.requiredString("filter");
        List<Channel> list = new ArrayList<>();
        for (Channel channel : state.channels.values()) {
            if (filter.equals("FAVORITE") ? user.favoriteChannels.contains(channel.id)
                    : !filter.equals("FEATURED") || channel.featured) {
                list.add(channel);
            }
        }
        if (filter.equals("POPULAR")) {
            list.sort(Comparator.comparingInt((Channel channel) -> channel.views).reversed());
        } else {
            list.sort(Comparator.comparingInt((Channel channel) -> channel.order));
        }
        int limit = call.integer("limit", 30);
        int from = Math.min(list.size(), call.integer("page", 0) * limit);
        JsonArray result = new JsonArray();
        long now = state.now();
        for (Channel channel : list.subList(from, Math.min(list.size(), from + limit))) {
            JsonObject json = details(call, channel);
            Show running = state.showAt(channel, now);
            if (running != null) {
                json.add("runningShow", discoveryShow(call, running, now));
                Show next = state.showAt(channel, running.endMillis);
                if (next != null) {
                    json.add("nextShow", discoveryShow(call, next, now));
                }
            }
            result.add(json);
        }
        return Reply.okPage(result, list.size());
    }

    /**
     * POST mobile/channels/defaultSelected {id?}: that channel, or else the first (by order) of
     * the user's bouquets.
     */
    MockResponse defaultSelected(Call call) {
        UserRecord user = call.user();
        Channel channel = state.channels.get(call.string("id"));
        if (channel == null) {
            for (Channel candidate : state.channels.values()) {
                if (state.entitlementFor(user, candidate.id) != null && (channel == null || candidate.order < channel.order)) {
                    channel = candidate;
                }
            }
        }
        if (channel == null) {
            throw Reply.fail(404, "CHANNEL_NOT_FOUND", "No channel to start on.");
        }
        return Reply.ok(details(call, channel));
    }

    /** POST mobile/channels/channelDetails {id}: one channel. */
    MockResponse channelDetails(Call call) {
        call.user();
        Channel channel = state.channels.get(call.requiredString("id"));
        if (channel == null) {
            throw Reply.fail(404, "CHANNEL_NOT_FOUND", "No such channel.");
        }
        return Reply.ok(details(call, channel));
    }

    /**
     * Data host GET livetv/bouquet/v2/{id}.json: the bouquet's channels (for any signed-in user:
     * the streams check the bouquet's token), with an ETag of the content; 304 with no body when
     * If-None-Match names it.
     */
    MockResponse bouquetChannels(Call call) {
        call.user();
        Bouquet bouquet = state.bouquets.get(call.pathParameter("id"));
        if (bouquet == null) {
            throw Reply.fail(404, "NOT_FOUND", "No bouquet " + call.pathParameter("id") + ".");
        }
        JsonArray result = new JsonArray();
        for (String channelId : bouquet.channels) {
            result.add(details(call, state.channels.get(channelId)));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.addProperty("message", "");
        body.add("result", result);
        String etag = "\"" + sha1(Reply.GSON.toJson(body)) + "\"";
        if (etag.equals(call.header("If-None-Match"))) {
            return Reply.notModified(etag);
        }
        return Reply.json(200, body).setHeader("ETag", etag);
    }

    /**
     * POST mobile/user/livetvWatchtime {id, bqts, duration, type}: adds the seconds to what the
     * user watched; on a plan of limited hours each whole hour comes off the account's remaining
     * hours. Answers whether time is left and which bouquet the channel plays from.
     */
    MockResponse watchTime(Call call) {
        UserRecord user = call.user();
        String channelId = call.requiredString("id");
        int duration = call.integer("duration", 0);
        if (duration < 0) {
            throw Reply.badRequest("The duration must not be negative.");
        }
        UserBouquet entitlement = state.entitlementFor(user, channelId);
        int hoursBefore = user.liveWatchSeconds / 3600;
        user.liveWatchSeconds += duration;
        boolean left = true;
        if (user.account != null) {
            AccountPlan plan = state.accountPlans.get(user.account.plan);
            if ("LIMITED".equals(plan.watchingHoursType)) {
                UserAccount account = user.account;
                account.remainingWatchingHours = Math.max(0,
                        account.remainingWatchingHours - (user.liveWatchSeconds / 3600 - hoursBefore));
                left = account.remainingWatchingHours + account.remainingAddonsPurchasedWatchingHours > 0;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("hasRemainingWatchingTime", left && entitlement != null);
        result.addProperty("bouquet", entitlement == null ? "" : entitlement.bouquetId);
        return Reply.ok(result);
    }

    /**
     * GET live/{channel}/{playlist}.m3u8?token=: for a token of an active bouquet that holds the
     * channel (403 otherwise), the channel's live HLS stream: "index", the master playlist (two
     * audio languages and English subtitles, over two video qualities); "audio-en", "audio-fr",
     * "subtitles-en", "video-360" and "video-240", their media playlists.
     */
    MockResponse livePlaylist(Call call) {
        Channel channel = state.channels.get(call.pathParameter("channel"));
        if (channel == null || !tokenOpens(call.query("token"), channel.id)) {
            throw Reply.fail(403, "FORBIDDEN", "This token does not open this channel.");
        }
        String name = call.pathParameter("playlist");
        String token = "?token=" + call.query("token");
        if (name.equals("index")) {
            return playlist("#EXTM3U\n#EXT-X-VERSION:3\n"
                    + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"en\",NAME=\"English\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio-en.m3u8" + token + "\"\n"
                    + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",LANGUAGE=\"fr\",NAME=\"Fran\u00e7ais\",AUTOSELECT=YES,URI=\"audio-fr.m3u8" + token + "\"\n"
                    + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subtitles\",LANGUAGE=\"en\",NAME=\"English\",AUTOSELECT=YES,URI=\"subtitles-en.m3u8" + token + "\"\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=600000,RESOLUTION=640x360,AUDIO=\"audio\",SUBTITLES=\"subtitles\"\nvideo-360.m3u8" + token + "\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=300000,RESOLUTION=426x240,AUDIO=\"audio\",SUBTITLES=\"subtitles\"\nvideo-240.m3u8" + token + "\n");
        }
        // Audio renditions play the silent AAC segments, video ones media/video.ts, subtitles WebVTT.
        String segment = name.matches("audio-(en|fr)") ? ".ts" : name.matches("video-(360|240)") ? "-video.ts"
                : name.equals("subtitles-en") ? ".vtt" : null;
        if (segment == null) {
            throw Reply.fail(404, "NOT_FOUND", "No such playlist.");
        }
        long sequence = state.now() / 6000;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
        for (long i = sequence; i < sequence + 3; i++) {
            playlist.append("#EXTINF:6.0,\n").append(i).append(segment).append(token).append('\n');
        }
        return playlist(playlist.toString());
    }

    /**
     * GET live/{channel}/{segment}.ts?token=: a segment of the stream: of audio
     * (stubs/server/media/live.ts), or of video when the name ends in "-video" (media/video.ts).
     */
    MockResponse segment(Call call) {
        Channel channel = state.channels.get(call.pathParameter("channel"));
        if (channel == null || !tokenOpens(call.query("token"), channel.id)) {
            throw Reply.fail(403, "FORBIDDEN", "This token does not open this channel.");
        }
        String file = call.pathParameter("segment").endsWith("-video") ? "video.ts" : "live.ts";
        try {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "video/mp2t")
                    .setBody(new Buffer().write(Files.readAllBytes(state.mediaDirectory.resolve(file))));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET live/{channel}/{segment}.vtt?token=: the WebVTT subtitles of a six-second segment (its
     * number counts six seconds from the epoch): the name of the show then on air.
     */
    MockResponse subtitles(Call call) {
        Channel channel = state.channels.get(call.pathParameter("channel"));
        if (channel == null || !tokenOpens(call.query("token"), channel.id)) {
            throw Reply.fail(403, "FORBIDDEN", "This token does not open this channel.");
        }
        long at = Long.parseLong(call.pathParameter("segment")) * 6000;
        String text = "";
        for (Show show : channel.schedule) {
            if (show.startMillis <= at && at < show.endMillis) {
                text = show.name;
            }
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/vtt")
                .setBody("WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:90000,LOCAL:00:00:00.000\n\n00:00:00.000 --> 00:00:06.000\n" + text + "\n");
    }

    static MockResponse playlist(String text) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/vnd.apple.mpegurl")
                .setBody(text);
    }

    /** Whether a token is that of some user's active entitlement to a bouquet holding the channel. */
    boolean tokenOpens(String token, String channelId) {
        for (UserRecord user : state.users.values()) {
            for (UserBouquet entitlement : user.bouquets) {
                if (entitlement.token.equals(token) && "ACTIVE".equals(state.status(entitlement))
                        && state.bouquets.get(entitlement.bouquetId).channels.contains(channelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's ChannelDetails of a channel, its URLs on the host that was asked. */
    JsonObject details(Call call, Channel channel) {
        JsonObject json = new JsonObject();
        json.addProperty("id", channel.id);
        json.addProperty("order", channel.order);
        json.addProperty("name", channel.name);
        json.addProperty("logoPath", channel.logoPath);
        json.addProperty("coverImgPath", channel.coverImgPath);
        json.addProperty("supportsChat", channel.supportsChat);
        json.addProperty("supportsEPG", channel.supportsEPG);
        json.addProperty("supportsPlayback", channel.supportsPlayback);
        json.addProperty("playbackWindow", channel.playbackWindow);
        json.add("genres", Reply.GSON.toJsonTree(channel.genres));
        json.addProperty("chatRoomId", channel.chatRoomId);
        json.addProperty("playbackBaseURL", base(call) + "/playback");
        json.addProperty("playbackName", channel.playbackName);
        JsonArray urls = new JsonArray();
        JsonObject url = new JsonObject();
        url.addProperty("id", channel.id + "-hls");
        url.addProperty("protocol", "HLS");
        url.addProperty("encoding", "H264");
        url.addProperty("url", base(call) + "/live/" + channel.id + "/index.m3u8");
        urls.add(url);
        json.add("urls", urls);
        json.add("bouquets", Reply.GSON.toJsonTree(state.bouquetsWith(channel.id)));
        return json;
    }

    /** A show as the discovery lists give it: duration in minutes, time left in seconds. */
    private JsonObject discoveryShow(Call call, Show show, long now) {
        JsonObject json = new JsonObject();
        json.addProperty("name", show.name);
        json.addProperty("overview", show.overview);
        json.addProperty("duration", show.minutes);
        json.addProperty("startDate", zulu(show.startMillis));
        json.addProperty("endDate", zulu(show.endMillis));
        json.addProperty("posterURL", show.posterPath == null ? null : base(call) + "/media/channel/cover/w1920" + show.posterPath);
        json.add("categories", Reply.GSON.toJsonTree(show.categories));
        long left = Math.max(0, (show.endMillis - Math.max(now, show.startMillis)) / 1000);
        json.addProperty("timeLeft", left);
        json.addProperty("formattedTimeLeft", left / 3600 + "h " + left / 60 % 60 + "m");
        return json;
    }

    /** scheme://host:port of the request, for the URLs that the app opens as given. */
    static String base(Call call) {
        HttpUrl url = call.request.getRequestUrl();
        return url.scheme() + "://" + url.host() + ":" + url.port();
    }

    static String zulu(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(ZULU_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
