// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * Renting with coins and unlocking with the plan's unlocks, the video an acquired title plays, its
 * DRM details and the watch-time heartbeat (notes/endpoints.md, section 3.7). A rent debits the
 * wallet (a DEBIT transaction), an unlock takes one of the account's remaining unlocks; both add a VodAcquisition that
 * titleAcquiredAction, myTitles and unlockedVideo then see.
 */
final class VodAcquisitions {

    /** How long a rented title stays playable. */
    static final long RENT_HOURS = 48;
    private static final long HOUR_MILLIS = 60L * 60 * 1000;

    private final State state;
    private final VodCatalog catalog;
    private final VodUserTitles userTitles;
    private final Wallets wallets;

    VodAcquisitions(State state, VodCatalog catalog, VodUserTitles userTitles, Wallets wallets) {
        this.state = state;
        this.catalog = catalog;
        this.userTitles = userTitles;
        this.wallets = wallets;
    }

    /** POST vod/v7/videos {type, titleId, limit, page}: the PricedItem of each provider renting the title. */
    MockResponse videos(Call call) {
        call.user();
        String contentId = call.requiredString("titleId");
        List<JsonObject> videos = new ArrayList<>();
        for (VodOffer offer : titleOf(contentId).offers) {
            if (offer.coins > 0) {
                videos.add(catalog.mediaJson(call, contentId, offer));
            }
        }
        return Reply.okPage(VodCatalog.page(call, videos), videos.size());
    }

    /**
     * POST vod/rent {id, providerId, price, type}: TITLE_ALREADY_RENTED while a rental or unlock
     * lasts, USER_NOT_VERIFIED, INSUFFICIENT_BALANCE below the provider's price; else the coins are
     * taken and the title is rented for RENT_HOURS.
     */
    MockResponse rent(Call call) {
        UserRecord user = call.user();
        String contentId = call.requiredString("id");
        VodOffer offer = offer(contentId, call.requiredString("providerId"));
        if (offer.coins <= 0) {
            throw Reply.fail(400, "INVALID_REQUEST", "This provider does not rent the title.");
        }
        if (userTitles.acquisition(user, contentId) != null) {
            return Reply.status("TITLE_ALREADY_RENTED", "You have already rented this title.");
        }
        if (!verified(user)) {
            return Reply.status("USER_NOT_VERIFIED", "Verify your account to rent titles.");
        }
        VodEpisode episode = state.vodEpisodes.get(contentId);
        String name = episode != null ? episode.series.commercialName + ": " + episode.name : catalog.title(contentId).commercialName;
        if (!wallets.debit(user, offer.coins, name, "Rented for " + RENT_HOURS + " hours")) {
            return Reply.status("INSUFFICIENT_BALANCE", "You do not have enough coins to rent this title.");
        }
        acquire(user, contentId, offer, "RENTED", RENT_HOURS);
        return Reply.status("OK", "");
    }

    /**
     * POST vod/unlockTitle {titleId, type, providerId}: TITLE_ALREADY_UNLOCKED while a rental or
     * unlock lasts, USER_NOT_VERIFIED; a plan without unlocks left is refused; else one unlock is
     * taken (none on an unlimited plan) and the title is unlocked for the offer's unlock duration.
     */
    MockResponse unlockTitle(Call call) {
        UserRecord user = call.user();
        String contentId = call.requiredString("titleId");
        VodOffer offer = offer(contentId, call.requiredString("providerId"));
        if (!offer.unlockable) {
            throw Reply.fail(400, "INVALID_REQUEST", "This provider does not unlock the title.");
        }
        if (userTitles.acquisition(user, contentId) != null) {
            return Reply.status("TITLE_ALREADY_UNLOCKED", "You have already unlocked this title.");
        }
        if (!verified(user)) {
            return Reply.status("USER_NOT_VERIFIED", "Verify your account to unlock titles.");
        }
        if (!userTitles.canUnlock(user)) {
            throw Reply.fail(403, "NO_REMAINING_UNLOCKS", "Your plan has no unlocks left.");
        }
        if (!"UNLIMITED".equals(state.accountPlans.get(user.account.plan).unlockType)) {
            user.account.remainingUnlocks--;
            JsonObject locks = new JsonObject();
            locks.addProperty("locks", user.account.remainingUnlocks);
            state.publish(user, "ACC_REMAINING_LOCKS_UPDATED", locks);
        }
        acquire(user, contentId, offer, "UNLOCKED", hours(offer.unlockDuration));
        return Reply.status("OK", "");
    }

    /**
     * POST vod/v7/unlockedVideo {id, type}: the Media that a rented, unlocked or plan title plays,
     * with the time left on the rental or unlock and the watching time left (both spellings the app
     * reads). A series stands for its last watched (else first) episode, as in titleAcquiredAction.
     */
    MockResponse unlockedVideo(Call call) {
        UserRecord user = call.user();
        String contentId = userTitles.contentId(user, call.requiredString("id"));
        VodTitle title = titleOf(contentId);
        VodAcquisition acquisition = userTitles.acquisition(user, contentId);
        VodOffer offer;
        long remainingMillis;
        if (acquisition != null) {
            offer = VodCatalog.offer(title, acquisition.providerId);
            remainingMillis = State.parseDate(acquisition.endDate) - state.now();
        } else if (user.account != null && title.plans.contains(user.account.plan) && !title.offers.isEmpty()) {
            offer = title.offers.get(0);
            remainingMillis = state.accountPlans.get(user.account.plan).duration * 24 * HOUR_MILLIS;
        } else {
            throw Reply.fail(403, "TITLE_NOT_ACQUIRED", "Rent or unlock this title to watch it.");
        }
        JsonObject video = catalog.mediaJson(call, contentId, offer);
        long remainingSeconds = Math.max(0, remainingMillis / 1000);
        int watchSeconds = Math.max(0, (int) (hours(offer.watchingHours) * 3600) - catalog.watched(call, contentId));
        video.addProperty("remainingUnlockDuration", (int) Math.min(Integer.MAX_VALUE, remainingSeconds));
        video.addProperty("formattedRemainingUnlockDuration", VodCatalog.formatDuration(remainingSeconds));
        video.addProperty("remainingWatchTime", watchSeconds);
        video.addProperty("formattedRemainingWatchTime", VodCatalog.formatDuration(watchSeconds));
        video.addProperty("remainingWatchingTime", watchSeconds);
        video.addProperty("formattedRemainingWatchingTime", VodCatalog.formatDuration(watchSeconds));
        return Reply.ok(video);
    }

    /**
     * POST vod/drmInfo {videoId, providerId, system}: the licence details of a video the user may
     * play. The seeded streams are clear, so the app asks only for a video marked drmProtected.
     */
    MockResponse drmInfo(Call call) {
        UserRecord user = call.user();
        String videoId = call.requiredString("videoId");
        String contentId = videoId.contains(":") ? videoId.substring(0, videoId.indexOf(':')) : videoId;
        if (userTitles.acquisition(user, contentId) == null && !titleOf(contentId).plans.contains(
                user.account == null ? null : user.account.plan)) {
            throw Reply.fail(403, "TITLE_NOT_ACQUIRED", "Rent or unlock this title to watch it.");
        }
        JsonObject info = new JsonObject();
        info.addProperty("token", state.randomToken(16));
        info.addProperty("licenseUrl", "");
        info.addProperty("certificateUrl", "");
        return Reply.ok(info);
    }

    /**
     * POST user/vodWatchtime {id, currentTime, type, duration, providerId, providerName,
     * titleDuration}: the position reached (seconds) becomes the title's progress, the last watched
     * one; the answer tells whether the account still has watching time.
     */
    MockResponse vodWatchtime(Call call) {
        UserRecord user = call.user();
        String contentId = call.requiredString("id");
        titleOf(contentId);
        VodUser vodUser = state.vodUser(user);
        vodUser.watching.remove(contentId);
        vodUser.watching.put(contentId, call.integer("currentTime", 0));
        state.publish(user, state.vodEpisodes.containsKey(contentId) ? "VOD_WATCHING_EPISODES_UPDATED" : "VOD_WATCHING_MOVIES_UPDATED", null);
        JsonObject result = new JsonObject();
        result.addProperty("hasRemainingWatchingTime", user.account == null
                || !"CONSUMED".equals(new Accounts(state).status(user.account)));
        return Reply.ok(result);
    }

    private void acquire(UserRecord user, String contentId, VodOffer offer, String acquisitionType, long hours) {
        VodAcquisition acquisition = new VodAcquisition();
        acquisition.id = contentId;
        acquisition.type = state.vodEpisodes.containsKey(contentId) ? "EPISODE" : "MOVIE";
        acquisition.providerId = offer.providerId;
        acquisition.acquisitionType = acquisitionType;
        acquisition.startDate = State.formatDate(state.now());
        acquisition.endDate = State.formatDate(state.now() + hours * HOUR_MILLIS);
        state.vodUser(user).acquisitions.add(acquisition);
        state.publish(user, "VOD_" + acquisitionType + ("EPISODE".equals(acquisition.type) ? "_EPISODES" : "_MOVIES") + "_UPDATED", null);
    }

    /** A movie, or an episode's series (whose offers hold for each episode). */
    private VodTitle titleOf(String contentId) {
        VodEpisode episode = state.vodEpisodes.get(contentId);
        return episode != null ? episode.series : catalog.title(contentId);
    }

    /** The offer named by a provider id, or by a video id ("<content id>:<provider id>"). */
    private VodOffer offer(String contentId, String providerOrVideoId) {
        String providerId = providerOrVideoId.substring(providerOrVideoId.indexOf(':') + 1);
        VodOffer offer = VodCatalog.offer(titleOf(contentId), providerId);
        if (offer == null) {
            throw Reply.fail(404, "NOT_FOUND", "No such provider for this title.");
        }
        return offer;
    }

    /** Any verified way in: email, mobile or a social account. */
    private static boolean verified(UserRecord user) {
        return Boolean.TRUE.equals(user.profile.isEmailVerified) || Boolean.TRUE.equals(user.profile.isMobileVerified)
                || Boolean.TRUE.equals(user.profile.isSocial);
    }

    /** "48 hours" -> 48; "3" -> 3. */
    private static long hours(String text) {
        return text == null ? 0 : Long.parseLong(text.trim().split("\\s+")[0]);
    }
}
