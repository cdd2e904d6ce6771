// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The account plans on offer and the change of a user's plan (notes/endpoints.md, section 3.3). */
final class Subscriptions {

    /** Where the web site lists the plans (the app's subscriptions link). */
    static final String TARIFF_PLAN_LINK = "https://website.example/subscriptions";

    private final State state;
    private final Wallets wallets;

    Subscriptions(State state, Wallets wallets) {
        this.state = state;
        this.wallets = wallets;
    }

    /**
     * GET mobile/user/v3/getAccountsTariffs?startingServiceLevel=n: {status, result:
     * [{originalAccountConfigId, accountName, accountDescription, tariffs}]}, the tariffs being the
     * plans of that level or higher, lowest first.
     */
    MockResponse tariffs(Call call) {
        call.user();
        String level = call.query("startingServiceLevel");
        int lowest = level == null || level.isEmpty() ? 0 : Integer.parseInt(level);
        JsonArray tariffs = new JsonArray();
        for (AccountPlan plan : plansByLevel()) {
            if (plan.accountTypeLevel >= lowest) {
                tariffs.add(tariff(plan));
            }
        }
        JsonObject accountType = state.tariffPlan.deepCopy();
        accountType.add("tariffs", tariffs);
        JsonArray result = new JsonArray();
        result.add(accountType);
        return Reply.ok(result);
    }

    /** GET mobile/user/v1/getPremiumAccountTariff: {status, result: the highest plan's tariff}. */
    MockResponse premiumTariff(Call call) {
        call.user();
        List<AccountPlan> plans = plansByLevel();
        return Reply.ok(tariff(plans.get(plans.size() - 1)));
    }

    /** POST mobile/user/upgradeAccountV2 {configId: a tariff's originalAccountConfigId}: Base. */
    MockResponse upgrade(Call call) {
        UserRecord user = call.user();
        AccountPlan plan = state.accountPlans.get(call.requiredString("configId"));
        if (plan == null) {
            throw Reply.fail(404, "PLAN_NOT_FOUND", "No plan has that id.");
        }
        return subscribe(user, plan);
    }

    /** POST mobile/user/changeAccountPlan {storeReferenceId: a tariff's thirdPartyStoreId}: Base. */
    MockResponse changePlan(Call call) {
        UserRecord user = call.user();
        AccountPlan plan = planByStoreId(call.requiredString("storeReferenceId"));
        if (plan == null) {
            throw Reply.fail(404, "PLAN_NOT_FOUND", "No plan has that store id.");
        }
        return subscribe(user, plan);
    }

    /** GET mobile/user/getTariffPlanLink: {status, result: the web page of the plans}. */
    MockResponse tariffPlanLink(Call call) {
        call.user();
        return Reply.ok(TARIFF_PLAN_LINK);
    }

    /** The plan whose store product id that is, or null. */
    AccountPlan planByStoreId(String storeId) {
        for (AccountPlan plan : state.accountPlans.values()) {
            if (storeId.equals(plan.thirdPartyStoreId)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Puts the user on the plan from now on, with its hours and unlocks; ACC_UPGRADED or
     * ACC_DOWNGRADED tells the app.
     */
    void switchPlan(UserRecord user, AccountPlan plan) {
        UserAccount account = user.account;
        AccountPlan old = state.accountPlans.get(account.plan);
        account.plan = plan.id;
        account.startMillis = state.now();
        account.remainingWatchingHours = plan.availableWatchingHours;
        account.remainingUnlocks = plan.unlocks;
        account.nextRenewalAccount = plan.id;
        state.publish(user, plan.accountTypeLevel >= old.accountTypeLevel ? "ACC_UPGRADED" : "ACC_DOWNGRADED", null);
    }

    /** Pays the plan's coins from the wallet and switches to it. */
    private MockResponse subscribe(UserRecord user, AccountPlan plan) {
        if (user.account == null) {
            throw Reply.fail(404, "ACCOUNT_NOT_FOUND", "This user has no account.");
        }
        if (plan.id.equals(user.account.plan)) {
            return Reply.status("ALREADY_SUBSCRIBED", "You are already on the " + plan.accountName + " plan.");
        }
        if (!Boolean.TRUE.equals(user.profile.isEmailVerified) && !Boolean.TRUE.equals(user.profile.isMobileVerified)) {
            return Reply.status("USER_NOT_VERIFIED", "Verify your email or mobile number first.");
        }
        int coins = plan.price == null ? 0 : plan.price.coins;
        if (!wallets.debit(user, coins, plan.accountName + " plan", plan.duration + " days from today")) {
            return Reply.status("INSUFFICIENT_BALANCE", "You don't have enough coins for this plan.");
        }
        switchPlan(user, plan);
        return Reply.status("OK", "You are now on the " + plan.accountName + " plan.");
    }

    private List<AccountPlan> plansByLevel() {
        List<AccountPlan> plans = new ArrayList<>(state.accountPlans.values());
        plans.sort(Comparator.comparingInt(plan -> plan.accountTypeLevel));
        return plans;
    }

    /** The app's AccountTariff keys (subscribe/data/model/AccountTariff.kt). */
    private static JsonObject tariff(AccountPlan plan) {
        JsonObject json = new JsonObject();
        json.addProperty("originalAccountConfigId", plan.id);
        json.addProperty("accountCategoryName", plan.accountCategoryName);
        json.addProperty("accountCategoryId", plan.accountCategoryId);
        json.addProperty("duration", plan.duration);
        json.addProperty("availableWatchingHours", plan.availableWatchingHours);
        json.addProperty("isDefault", plan.isDefaultAccountType);
        json.addProperty("epgEnabled", plan.epgEnabled);
        json.addProperty("maxPlaybackDuration", plan.maxPlaybackDuration);
        json.addProperty("maxLiveQuality", plan.maxLiveQuality);
        json.addProperty("chatEnabled", plan.chatEnabled);
        json.add("availableAdsTypes", Reply.GSON.toJsonTree(plan.availableAdsTypes));
        json.add("availableSupportTypes", Reply.GSON.toJsonTree(plan.availableSupportTypes));
        json.addProperty("maxPrivateChatRooms", plan.maxPrivateChatRooms);
        json.addProperty("unlocks", plan.unlocks);
        json.add("featuresMarketingDescription", Reply.GSON.toJsonTree(plan.featuresMarketingDescription));
        json.add("price", Reply.GSON.toJsonTree(plan.price));
        json.add("thirdPartyStorePrice", Reply.GSON.toJsonTree(plan.thirdPartyStorePrice));
        json.addProperty("accountTypeLevel", plan.accountTypeLevel);
        json.addProperty("thirdPartyStoreId", plan.thirdPartyStoreId);
        return json;
    }
}
