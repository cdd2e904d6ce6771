// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/** The user's account plan (notes/endpoints.md, section 3.3). */
final class Accounts {

    /**
     * Serves the signed-in user's account plan. Each method looks up the plan by account.plan in
     * state.accountPlans, and the plan supplies the period length and the hours and unlocks that
     * are granted. account() renews a due period before toJson builds the reply, so the status,
     * the start date and the end date reflect the current period. toJson merges the plan's fields
     * with the user's own counters.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final State state;

    Accounts(State state) {
        this.state = state;
    }

    /** GET mobile/user/v2/account: {status, result: Account}. */
    MockResponse account(Call call) {
        UserRecord user = call.user();
        if (user.account == null) {
            throw Reply.fail(404, "ACCOUNT_NOT_FOUND", "This user has no account.");
        }
        // Renewal must come before toJson, or an auto-renewing account past its end would report
        // EXPIRED with the old dates.
        renewIfDue(user.account);
        return Reply.ok(toJson(user.account));
    }

    /**
     * An auto-renewing account whose period has ended starts a new one, with the plan's hours and
     * unlocks again.
     */
    void renewIfDue(UserAccount account) {
        AccountPlan plan = state.accountPlans.get(account.plan);
        // The int duration is multiplied as a long because DAY_MILLIS is long. A duration of 0
        // gives a period of 0, which returns early and so also avoids the division by zero below.
        long period = plan.duration * DAY_MILLIS;
        if (!account.autoRenew || period <= 0) {
            return;
        }
        long now = state.now();
        if (now < account.startMillis + period) {
            return;
        }
        // Only whole periods are skipped, so the start stays on the period grid. For example, with
        // a 30-day plan started on day 0 and now at day 65, periods is 2 and the new start is day
        // 60. Add-on hours are not refilled.
        long periods = (now - account.startMillis) / period;
        account.startMillis += periods * period;
        account.remainingWatchingHours = plan.availableWatchingHours;
        account.remainingUnlocks = plan.unlocks;
    }

    /** ACTIVE, EXPIRED after the period, CONSUMED when limited hours are used up. */
    String status(UserAccount account) {
        AccountPlan plan = state.accountPlans.get(account.plan);
        // A plan with a duration of 0 never expires. EXPIRED is checked first, so it wins over
        // CONSUMED.
        if (plan.duration > 0 && state.now() >= endMillis(account)) {
            return "EXPIRED";
        }
        // Add-on hours keep a LIMITED account active after its plan hours reach 0. UNLIMITED plans
        // are never CONSUMED.
        if ("LIMITED".equals(plan.watchingHoursType)
                && account.remainingWatchingHours + account.remainingAddonsPurchasedWatchingHours <= 0) {
            return "CONSUMED";
        }
        return "ACTIVE";
    }

    long endMillis(UserAccount account) {
        return account.startMillis + state.accountPlans.get(account.plan).duration * DAY_MILLIS;
    }

    /** The app's Account keys (account/data/local/model/Account.kt). */
    JsonObject toJson(UserAccount account) {
        AccountPlan plan = state.accountPlans.get(account.plan);
        JsonObject json = new JsonObject();
        json.addProperty("accountId", account.accountId);
        json.addProperty("accountName", plan.accountName);
        json.addProperty("accountDescription", plan.accountDescription);
        json.addProperty("accountCategoryName", plan.accountCategoryName);
        json.addProperty("accountCategoryId", plan.accountCategoryId);
        json.addProperty("duration", plan.duration);
        // For example, a duration of 1 gives "1 day" and a duration of 30 gives "30 days".
        json.addProperty("formattedDuration", plan.duration == 1 ? "1 day" : plan.duration + " days");
        json.addProperty("availableWatchingHours", plan.availableWatchingHours);
        json.addProperty("remainingWatchingHours", account.remainingWatchingHours);
        // status() reads the clock again, so it is only consistent with the dates when renewIfDue
        // ran first, as it does in account().
        json.addProperty("status", status(account));
        json.addProperty("isDefaultAccountType", plan.isDefaultAccountType);
        json.addProperty("epgEnabled", plan.epgEnabled);
        json.addProperty("maxPlaybackDuration", plan.maxPlaybackDuration);
        json.addProperty("maxLiveQuality", plan.maxLiveQuality);
        json.addProperty("chatEnabled", plan.chatEnabled);
        json.addProperty("startDate", State.formatDate(account.startMillis));
        json.addProperty("endDate", State.formatDate(endMillis(account)));
        json.addProperty("creationDate", State.formatDate(account.creationMillis));
        json.add("availableAdsTypes", Reply.GSON.toJsonTree(plan.availableAdsTypes));
        json.add("availableSupportTypes", Reply.GSON.toJsonTree(plan.availableSupportTypes));
        json.addProperty("maxPrivateChatRooms", plan.maxPrivateChatRooms);
        json.addProperty("autoRenew", account.autoRenew);
        json.addProperty("unlocks", plan.unlocks);
        json.addProperty("remainingUnlocks", account.remainingUnlocks);
        json.addProperty("addonsPurchasedWatchingHours", account.addonsPurchasedWatchingHours);
        json.addProperty("remainingAddonsPurchasedWatchingHours", account.remainingAddonsPurchasedWatchingHours);
        json.addProperty("nextRenewalAccount", account.nextRenewalAccount);
        json.addProperty("planType", plan.planType);
        json.addProperty("unlockType", plan.unlockType);
        json.addProperty("watchingHoursType", plan.watchingHoursType);
        return json;
    }
}
