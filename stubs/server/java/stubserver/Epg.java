// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * The programme guide (notes/endpoints.md, section 3.5): the channels that have one, a channel's
 * schedule around the clock, the show on air, catch-up playlists of shows that have started, and show
 * reviews (valuations/*). A show's status follows the clock. Catch-up needs a channel that
 * supports it, a bouquet that holds it and a plan with playback hours.
 */
final class Epg {

    private final State state;
    private final Channels channels;

    Epg(State state, Channels channels) {
        this.state = state;
        this.channels = channels;
    }

    /** GET mobile/epg/getEpgSupportedChannels: [{i, n, logo}] by channel order; the logo a full URL. */
    MockResponse supportedChannels(Call call) {
        call.user();
        List<Channel> list = new ArrayList<>();
        for (Channel channel : state.channels.values()) {
            if (channel.supportsEPG) {
                list.add(channel);
            }
        }
        list.sort((a, b) -> Integer.compare(a.order, b.order));
        JsonArray result = new JsonArray();
        for (Channel channel : list) {
            JsonObject json = new JsonObject();
            json.addProperty("i", channel.id);
            json.addProperty("n", channel.name);
            json.addProperty("logo", Channels.base(call) + "/media/channel/logo/original" + channel.logoPath);
            result.add(json);
        }
        return Reply.ok(result);
    }

    /**
     * POST mobile/epg/v1.1/getChannelSchedule {channelId}: {epg: [EpgShow], channelInfo}; dates
     * in the app's pattern, durations in milliseconds.
     */
    MockResponse schedule(Call call) {
        UserRecord user = call.user();
        Channel channel = channel(call);
        if (!channel.supportsEPG) {
            throw Reply.fail(404, "CHANNEL_NOT_FOUND", "This channel has no programme guide.");
        }
        long now = state.now();
        JsonArray epg = new JsonArray();
        for (Show show : channel.schedule) {
            JsonObject json = new JsonObject();
            List<ShowReview> reviews = reviews(channel.id, show.name);
            json.addProperty("showName", show.name);
            json.addProperty("startDate", State.formatDate(show.startMillis));
            json.addProperty("endDate", State.formatDate(show.endMillis));
            json.addProperty("duration", show.endMillis - show.startMillis);
            json.addProperty("reviewsCount", reviews.size());
            json.addProperty("formatedReviewsCount", String.valueOf(reviews.size()));
            json.addProperty("rate", average(reviews));
            JsonObject statistics = new JsonObject();
            for (int stars = 1; stars <= 5; stars++) {
                statistics.addProperty("star" + stars, String.valueOf(count(reviews, stars)));
            }
            json.add("statistics", statistics);
            json.addProperty("overview", show.overview);
            json.addProperty("status", now >= show.endMillis ? "FINISHED" : now >= show.startMillis ? "RUNNING" : "COMING");
            json.addProperty("posterURL", show.posterPath == null ? null
                    : Channels.base(call) + "/media/channel/cover/w1920" + show.posterPath);
            epg.add(json);
        }
        JsonObject channelInfo = new JsonObject();
        channelInfo.addProperty("canPlayback", playbackHours(user, channel) > 0);
        channelInfo.addProperty("playbackBaseURL", Channels.base(call) + "/playback");
        channelInfo.addProperty("playbackAvailableFrom", State.formatDate(now - playbackHours(user, channel) * 3_600_000L));
        channelInfo.addProperty("channelPlaybackName", channel.playbackName);
        JsonObject result = new JsonObject();
        result.add("epg", epg);
        result.add("channelInfo", channelInfo);
        return Reply.ok(result);
    }

    /** POST mobile/epg/channelRunningShowDetails {channelId}: the show on air and its reviews. */
    MockResponse runningShow(Call call) {
        UserRecord user = call.user();
        Channel channel = state.channels.get(call.string("channelId"));
        long now = state.now();
        Show show = channel == null ? null : state.showAt(channel, now);
        if (show == null) {
            return Reply.status("CHANNEL_NOT_FOUND", "No show is on air on this channel.");
        }
        List<ShowReview> reviews = reviews(channel.id, show.name);
        JsonObject json = new JsonObject();
        json.addProperty("channelName", channel.name);
        json.addProperty("channelId", channel.id);
        json.addProperty("showName", show.name);
        json.addProperty("programName", show.categories.isEmpty() ? show.name : show.categories.get(0));
        json.addProperty("startDate", State.formatDate(show.startMillis));
        json.addProperty("endDate", State.formatDate(show.endMillis));
        json.addProperty("description", show.overview);
        json.addProperty("reviewsCount", reviews.size());
        json.addProperty("averageRate", average(reviews));
        json.addProperty("timeLeft", (show.endMillis - now) / 1000);
        json.addProperty("isRunningNow", true);
        json.addProperty("reviewCount", reviews.size());
        JsonObject statistics = new JsonObject();
        String[] names = {"oneStar", "twoStars", "threeStars", "fourStars", "fiveStars"};
        for (int stars = 1; stars <= 5; stars++) {
            statistics.addProperty(names[stars - 1], count(reviews, stars));
        }
        json.add("statistics", statistics);
        ShowReview mine = mine(user, channel.id, show.name);
        json.add("review", mine == null ? null : review(mine));
        json.addProperty("channelPlaybackBaseURL", Channels.base(call) + "/playback");
        json.addProperty("channelPlaybackName", channel.playbackName);
        json.addProperty("canPlayback", playbackHours(user, channel) > 0);
        return Reply.ok(json);
    }

    /**
     * GET playback/{name}/index-{day}-{duration}.m3u8?token=: the catch-up playlist of the
     * channel's show of that day (YESTERDAY or TODAY, in UTC) that lasts that many seconds, once
     * it has started (a running show: what has aired so far); the token must open the channel.
     */
    MockResponse catchUp(Call call) {
        Channel channel = null;
        for (Channel candidate : state.channels.values()) {
            if (candidate.playbackName != null && candidate.playbackName.equals(call.pathParameter("name"))) {
                channel = candidate;
            }
        }
        if (channel == null || !channels.tokenOpens(call.query("token"), channel.id)) {
            throw Reply.fail(403, "FORBIDDEN", "This token does not open this channel.");
        }
        long now = state.now();
        long today = now - now % State.DAY_MILLIS;
        String day = call.pathParameter("day");
        long dayStart = day.equals("TODAY") ? today : day.equals("YESTERDAY") ? today - State.DAY_MILLIS : -1;
        Show found = null;
        for (Show show : channel.schedule) {
            if (show.startMillis >= dayStart && show.startMillis < dayStart + State.DAY_MILLIS && show.startMillis <= now
                    && show.startMillis >= now - channel.playbackWindow * 3_600_000L
                    && String.valueOf(show.minutes * 60).equals(call.pathParameter("duration"))) {
                found = show;
            }
        }
        if (found == null) {
            throw Reply.fail(404, "NOT_FOUND", "No show of that day and length to play back.");
        }
        boolean finished = found.endMillis <= now;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n")
                .append(finished ? "#EXT-X-PLAYLIST-TYPE:VOD\n" : "#EXT-X-PLAYLIST-TYPE:EVENT\n").append("#EXT-X-MEDIA-SEQUENCE:0\n");
        // At most three 6-second segments are listed, whatever the show's length, so a player
        // reaches the end of a catch-up stream after about 18 seconds.
        for (int i = 0; i < Math.min(3, found.minutes * 10); i++) {
            playlist.append("#EXTINF:6.0,\n/live/").append(channel.id).append('/').append(i)
                    .append(".ts?token=").append(call.query("token")).append('\n');
        }
        return Channels.playlist(playlist.append(finished ? "#EXT-X-ENDLIST\n" : "").toString());
    }

    /** POST valuations/v1.1/getShowReviews {pageSize, page, showName}: a page of the show's reviews. */
    MockResponse showReviews(Call call) {
        String showName = call.requiredString("showName");
        List<ShowReview> all = new ArrayList<>();
        for (ShowReview review : state.showReviews.values()) {
            if (review.showName.equals(showName)) {
                all.add(review);
            }
        }
        int size = call.integer("pageSize", 30);
        int from = Math.min(all.size(), call.integer("page", 0) * size);
        JsonArray result = new JsonArray();
        for (ShowReview review : all.subList(from, Math.min(all.size(), from + size))) {
            result.add(review(review));
        }
        return Reply.okPage(result, all.size());
    }

    /** POST valuations/v1/getMyReview {showName, channelId}: the user's review, or null. */
    MockResponse myReview(Call call) {
        ShowReview mine = mine(call.user(), call.requiredString("channelId"), call.requiredString("showName"));
        return Reply.ok(mine == null ? null : review(mine));
    }

    /** POST valuations/v1/submitReview {showName, channelId, rate, text, reviewId?}: adds or edits one. */
    MockResponse submitReview(Call call) {
        UserRecord user = call.user();
        String channelId = channel(call).id;
        String showName = call.requiredString("showName");
        int rate = call.integer("rate", 0);
        if (rate < 1 || rate > 5) {
            throw Reply.badRequest("The rate must be from 1 to 5 stars.");
        }
        ShowReview review = mine(user, channelId, showName);
        if (review == null) {
            review = new ShowReview();
            review.id = "review-" + state.randomToken(6);
            review.userId = user.profile.id;
            review.channelId = channelId;
            review.showName = showName;
            state.showReviews.put(review.id, review);
        }
        review.stars = rate;
        review.text = call.string("text");
        review.lastModifiedMillis = state.now();
        return Reply.ok(review(review));
    }

    /** POST valuations/v1/deleteReview {reviewId}: removes the user's own review. */
    MockResponse deleteReview(Call call) {
        UserRecord user = call.user();
        ShowReview review = state.showReviews.get(call.requiredString("reviewId"));
        if (review == null || !review.userId.equals(user.profile.id)) {
            throw Reply.fail(404, "NOT_FOUND", "No such review of yours.");
        }
        state.showReviews.remove(review.id);
        return Reply.status("OK", "");
    }

    /** Hours of catch-up that the user gets on the channel: 0 without a bouquet or plan for it. */
    private int playbackHours(UserRecord user, Channel channel) {
        if (!channel.supportsPlayback || state.entitlementFor(user, channel.id) == null || user.account == null) {
            return 0;
        }
        return Math.min(channel.playbackWindow, state.accountPlans.get(user.account.plan).maxPlaybackDuration);
    }

    private Channel channel(Call call) {
        Channel channel = state.channels.get(call.requiredString("channelId"));
        if (channel == null) {
            throw Reply.fail(404, "CHANNEL_NOT_FOUND", "No such channel.");
        }
        return channel;
    }

    private List<ShowReview> reviews(String channelId, String showName) {
        List<ShowReview> list = new ArrayList<>();
        for (ShowReview review : state.showReviews.values()) {
            if (review.channelId.equals(channelId) && review.showName.equals(showName)) {
                list.add(review);
            }
        }
        return list;
    }

    private ShowReview mine(UserRecord user, String channelId, String showName) {
        for (ShowReview review : reviews(channelId, showName)) {
            if (review.userId.equals(user.profile.id)) {
                return review;
            }
        }
        return null;
    }

    private static double average(List<ShowReview> reviews) {
        double sum = 0;
        for (ShowReview review : reviews) {
            sum += review.stars;
        }
        return reviews.isEmpty() ? 0 : sum / reviews.size();
    }

    private static int count(List<ShowReview> reviews, int stars) {
        int count = 0;
        for (ShowReview review : reviews) {
            count += review.stars == stars ? 1 : 0;
        }
        return count;
    }

    private static JsonObject review(ShowReview review) {
        JsonObject json = new JsonObject();
        json.addProperty("id", review.id);
        json.addProperty("text", review.text);
        json.addProperty("stars", review.stars);
        json.addProperty("lastModifiedDate", State.formatDate(review.lastModifiedMillis));
        return json;
    }
}
