// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import okhttp3.mockwebserver.MockResponse;

/**
 * The marketplace (notes/endpoints.md, section 3.4): bouquet add-ons on sale, their channels, the
 * quote and the purchase (coins from the wallet, an ADDON entitlement to the bouquet), and the
 * user's add-ons with their auto-renewal. A user's add-on is the entitlement (UserBouquet, source
 * ADDON) that carries its id: the active one, else the scheduled one, else the latest.
 */
final class Marketplace {

    /** One period of an add-on bought once or renewed. */
    private static final long PERIOD_MILLIS = 30 * State.DAY_MILLIS;

    private final State state;
    private final Wallets wallets;
    private final Accounts accounts;

    Marketplace(State state, Wallets wallets, Accounts accounts) {
        this.state = state;
        this.wallets = wallets;
        this.accounts = accounts;
    }

    /**
     * POST mobile/marketplace/bouquets {query, page (from 0), limit}: {status, total, result:
     * [BouquetAddOn]}; the query matches the add-on's name or the name of one of its channels.
     */
    MockResponse bouquets(Call call) {
        call.user();
        String query = call.string("query") == null ? "" : call.string("query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (BouquetAddon addon : state.bouquetAddons.values()) {
            if (query.isEmpty() || matches(addon, query)) {
                found.add(catalogJson(addon));
            }
        }
        return Reply.okPage(page(call, found), found.size());
    }

    /** POST mobile/marketplace/bouquet {id}: {status, result: BouquetAddOn}. */
    MockResponse bouquet(Call call) {
        call.user();
        return Reply.ok(catalogJson(addon(call.requiredString("id"))));
    }

    /**
     * POST mobile/bouquet/channels {id: a bouquet id, limit, page}: {status, total, result:
     * [{id, logoPath, name, supportsChat, supportsEPG, supportsPlayback}]}.
     */
    MockResponse channels(Call call) {
        call.user();
        Bouquet bouquet = state.bouquets.get(call.requiredString("id"));
        if (bouquet == null) {
            throw Reply.fail(404, "BOUQUET_NOT_FOUND", "No bouquet has that id.");
        }
        List<JsonObject> channels = new ArrayList<>();
        for (String channelId : bouquet.channels) {
            Channel channel = state.channels.get(channelId);
            JsonObject json = new JsonObject();
            json.addProperty("id", channel.id);
            json.addProperty("logoPath", channel.logoPath);
            json.addProperty("name", channel.name);
            json.addProperty("supportsChat", channel.supportsChat);
            json.addProperty("supportsEPG", channel.supportsEPG);
            json.addProperty("supportsPlayback", channel.supportsPlayback);
            channels.add(json);
        }
        return Reply.okPage(page(call, channels), channels.size());
    }

    /**
     * POST mobile/marketplace/buyAddOnInformation {id, itemType, startDate}: {status, result:
     * {endDate, partialPrice, originalPrice, activeBillingCycle}}. A subscription from now runs to
     * the end of the account's period and costs that part of the monthly price.
     */
    MockResponse buyInformation(Call call) {
        UserRecord user = call.user();
        BouquetAddon addon = addon(call.requiredString("id"));
        bouquetsOnly(call);
        JsonObject json = new JsonObject();
        json.addProperty("endDate", zulu(cycleEnd(user)));
        json.add("partialPrice", Reply.GSON.toJsonTree(partialPrice(user, addon)));
        json.add("originalPrice", Reply.GSON.toJsonTree(addon.price));
        json.addProperty("activeBillingCycle", activeCycle(user));
        return Reply.ok(json);
    }

    /**
     * POST mobile/marketplace/buy {id, itemType, purchasePlan}: {status, result:
     * UserBouquetAddonDetails}. BUY_ONCE pays the price for 30 days (after the current period when
     * one runs); SUBSCRIBE_FROM_NOW pays the partial price up to the end of the account's period
     * and renews. Statuses: OK, USER_NOT_VERIFIED, INSUFFICIENT_BALANCE, ALREADY_SUBSCRIBED.
     */
    MockResponse buy(Call call) {
        UserRecord user = call.user();
        BouquetAddon addon = addon(call.requiredString("id"));
        bouquetsOnly(call);
        String plan = call.requiredString("purchasePlan");
        if (!plan.equals("BUY_ONCE") && !plan.equals("SUBSCRIBE_FROM_NOW")) {
            throw Reply.badRequest("Unknown purchase plan " + plan + ".");
        }
        if (!verified(user)) {
            return Reply.status("USER_NOT_VERIFIED", "Verify your email or mobile number to buy add-ons.");
        }
        UserBouquet current = current(user, addon.id);
        boolean running = current != null && "ACTIVE".equals(current.status);
        if (plan.equals("SUBSCRIBE_FROM_NOW") && running && current.autoRenew) {
            return Reply.status("ALREADY_SUBSCRIBED", "You are already subscribed to " + addon.name + ".");
        }
        UserBouquet entitlement;
        if (plan.equals("BUY_ONCE")) {
            if (!wallets.debit(user, addon.price.coins, addon.name, "Bouquet add-on for 30 days")) {
                return insufficientBalance();
            }
            long start = running ? current.endMillis : state.now();
            entitlement = entitle(user, addon, start, start + PERIOD_MILLIS);
        } else {
            if (!wallets.debit(user, partialPrice(user, addon).coins, addon.name, "Bouquet add-on, renewed monthly")) {
                return insufficientBalance();
            }
            boolean reuse = current != null && (running || "SCHEDULED".equals(current.status));
            entitlement = reuse ? current : entitle(user, addon, state.now(), cycleEnd(user));
            if (!running) {
                entitlement.status = "ACTIVE";
                entitlement.startMillis = state.now();
            }
            entitlement.endMillis = Math.max(entitlement.endMillis, cycleEnd(user));
            entitlement.autoRenew = true;
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("id", addon.bouquetId);
        state.publish(user, "BQT_SUBSCRIBED", payload);
        return Reply.ok(addonJson(user, addon, entitlement, true));
    }

    /** POST mobile/user/bouquetsAddons (no body): {status, total, result: [UserBouquetAddon]}. */
    MockResponse userAddons(Call call) {
        UserRecord user = call.user();
        List<JsonObject> result = new ArrayList<>();
        for (BouquetAddon addon : state.bouquetAddons.values()) {
            UserBouquet entitlement = current(user, addon.id);
            if (entitlement != null) {
                result.add(addonJson(user, addon, entitlement, false));
            }
        }
        return Reply.okPage(result, result.size());
    }

    /** POST mobile/user/bouquetsAddon {id}: {status, result: UserBouquetAddonDetails}. */
    MockResponse userAddon(Call call) {
        UserRecord user = call.user();
        BouquetAddon addon = addon(call.requiredString("id"));
        return Reply.ok(addonJson(user, addon, owned(user, addon), true));
    }

    /**
     * POST mobile/user/configureAddonAutoRenew {id, action: ENABLE|DISABLE}: Base. ENABLE on an
     * add-on that no longer runs subscribes it again from now (USER_NOT_VERIFIED,
     * INSUFFICIENT_BALANCE).
     */
    MockResponse autoRenew(Call call) {
        UserRecord user = call.user();
        BouquetAddon addon = addon(call.requiredString("id"));
        String action = call.requiredString("action");
        UserBouquet entitlement = owned(user, addon);
        boolean running = "ACTIVE".equals(entitlement.status) || "SCHEDULED".equals(entitlement.status);
        if (action.equals("DISABLE")) {
            entitlement.autoRenew = false;
        } else if (!action.equals("ENABLE")) {
            throw Reply.badRequest("Unknown action " + action + ".");
        } else if (running) {
            entitlement.autoRenew = true;
        } else {
            if (!verified(user)) {
                return Reply.status("USER_NOT_VERIFIED", "Verify your email or mobile number to buy add-ons.");
            }
            if (!wallets.debit(user, partialPrice(user, addon).coins, addon.name, "Bouquet add-on, renewed monthly")) {
                return insufficientBalance();
            }
            UserBouquet renewed = entitle(user, addon, state.now(), cycleEnd(user));
            renewed.autoRenew = true;
        }
        return Reply.status("OK", "");
    }

    /**
     * POST mobile/user/deleteAddon {id}: Base. The add-on's periods that have not started or have
     * ended are removed; a running one stops renewing.
     */
    MockResponse deleteAddon(Call call) {
        UserRecord user = call.user();
        BouquetAddon addon = addon(call.requiredString("id"));
        owned(user, addon);
        user.bouquets.removeIf(entitlement -> addon.id.equals(entitlement.addonId)
                && !"ACTIVE".equals(state.status(entitlement)));
        for (UserBouquet entitlement : user.bouquets) {
            if (addon.id.equals(entitlement.addonId)) {
                entitlement.autoRenew = false;
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("id", addon.bouquetId);
        state.publish(user, "BQT_SUBSCRIPTION_DEACTIVATED", payload);
        return Reply.status("OK", "");
    }

    // Helpers

    private BouquetAddon addon(String id) {
        BouquetAddon addon = state.bouquetAddons.get(id);
        if (addon == null) {
            throw Reply.fail(404, "ADDON_NOT_FOUND", "No add-on has that id.");
        }
        return addon;
    }

    private static void bouquetsOnly(Call call) {
        String itemType = call.string("itemType");
        if (itemType != null && !itemType.equals("BOUQUET")) {
            throw Reply.badRequest("Only bouquets are sold in the marketplace.");
        }
    }

    private static MockResponse insufficientBalance() {
        return Reply.status("INSUFFICIENT_BALANCE", "You don't have enough coins. Recharge your wallet to continue.");
    }

    private static boolean verified(UserRecord user) {
        return Boolean.TRUE.equals(user.profile.isEmailVerified) || Boolean.TRUE.equals(user.profile.isMobileVerified);
    }

    private boolean matches(BouquetAddon addon, String query) {
        if (addon.name.toLowerCase(Locale.ROOT).contains(query)) {
            return true;
        }
        for (String channelId : state.bouquets.get(addon.bouquetId).channels) {
            if (state.channels.get(channelId).name.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int limit = Math.max(1, call.integer("limit", 30));
        int from = Math.min(all.size(), Math.max(0, call.integer("page", 0)) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    /** A new ADDON entitlement of the user to the add-on's bouquet. */
    private UserBouquet entitle(UserRecord user, BouquetAddon addon, long start, long end) {
        UserBouquet entitlement = new UserBouquet();
        entitlement.bouquetId = addon.bouquetId;
        entitlement.source = "ADDON";
        entitlement.addonId = addon.id;
        entitlement.startMillis = start;
        entitlement.endMillis = end;
        entitlement.status = start > state.now() ? "SCHEDULED" : "ACTIVE";
        entitlement.token = state.randomToken(16);
        user.bouquets.add(entitlement);
        return entitlement;
    }

    /** The user's add-on (active, else scheduled, else the latest), renewed first when due; or null. */
    private UserBouquet current(UserRecord user, String addonId) {
        UserBouquet active = null;
        UserBouquet scheduled = null;
        UserBouquet latest = null;
        for (UserBouquet entitlement : new ArrayList<>(user.bouquets)) {
            if (!addonId.equals(entitlement.addonId)) {
                continue;
            }
            renewIfDue(user, entitlement);
            String status = state.status(entitlement);
            if (status.equals("ACTIVE")) {
                active = entitlement;
            } else if (status.equals("SCHEDULED")) {
                scheduled = entitlement;
            } else if (latest == null || entitlement.endMillis > latest.endMillis) {
                latest = entitlement;
            }
        }
        return active != null ? active : scheduled != null ? scheduled : latest;
    }

    private UserBouquet owned(UserRecord user, BouquetAddon addon) {
        UserBouquet entitlement = current(user, addon.id);
        if (entitlement == null) {
            throw Reply.fail(404, "ADDON_NOT_FOUND", "You have no " + addon.name + " add-on.");
        }
        return entitlement;
    }

    /** An auto-renewing add-on whose period has ended is paid for another one, if the coins are there. */
    private void renewIfDue(UserRecord user, UserBouquet entitlement) {
        BouquetAddon addon = state.bouquetAddons.get(entitlement.addonId);
        if (!entitlement.autoRenew || addon == null || state.now() < entitlement.endMillis
                || !"ACTIVE".equals(entitlement.status)) {
            return;
        }
        if (wallets.debit(user, addon.price.coins, addon.name, "Bouquet add-on renewed")) {
            entitlement.startMillis = entitlement.endMillis;
            entitlement.endMillis = entitlement.startMillis + PERIOD_MILLIS;
            entitlement.remainingWatchingSeconds = null;
        }
    }

    private boolean activeCycle(UserRecord user) {
        return user.account != null && "ACTIVE".equals(accounts.status(user.account));
    }

    /** The end of the account's period, or 30 days from now without one. */
    private long cycleEnd(UserRecord user) {
        return activeCycle(user) ? accounts.endMillis(user.account) : state.now() + PERIOD_MILLIS;
    }

    /** The monthly price for what is left of the account's period (whole days, at least one). */
    private Price partialPrice(UserRecord user, BouquetAddon addon) {
        long days = Math.max(1, (cycleEnd(user) - state.now() + State.DAY_MILLIS - 1) / State.DAY_MILLIS);
        Price price = new Price();
        price.coins = (int) Math.min(addon.price.coins, (addon.price.coins * days + 29) / 30);
        price.value = Math.min(addon.price.value, Math.round(addon.price.value * days / 30 * 100) / 100.0);
        price.currency = addon.price.currency;
        return price;
    }

    /** The app's BouquetAddOn keys; watching hours in hours, channels by name. */
    private JsonObject catalogJson(BouquetAddon addon) {
        Bouquet bouquet = state.bouquets.get(addon.bouquetId);
        JsonObject json = new JsonObject();
        json.addProperty("id", addon.id);
        json.addProperty("name", addon.name);
        json.addProperty("coverPath", addon.coverPath);
        json.addProperty("channelCount", bouquet.channels.size());
        json.addProperty("bouquetId", addon.bouquetId);
        json.addProperty("overview", addon.overview);
        json.addProperty("watchingHours", addon.watchingHours);
        json.add("price", Reply.GSON.toJsonTree(addon.price));
        json.add("channels", channelNames(bouquet));
        return json;
    }

    /** The app's UserBouquetAddon (and Details) keys: watching time in seconds, dates in UTC with a Z. */
    private JsonObject addonJson(UserRecord user, BouquetAddon addon, UserBouquet entitlement, boolean details) {
        Bouquet bouquet = state.bouquets.get(addon.bouquetId);
        int seconds = addon.watchingHours * 3600;
        JsonObject json = new JsonObject();
        json.addProperty("id", addon.id);
        json.addProperty("name", addon.name);
        json.addProperty("coverPath", addon.coverPath);
        json.addProperty("channelCount", bouquet.channels.size());
        json.addProperty("bouquetId", addon.bouquetId);
        json.addProperty("overview", addon.overview);
        json.addProperty("watchingHours", seconds);
        json.add("channels", channelNames(bouquet));
        json.addProperty("autoRenewMonthly", entitlement.autoRenew);
        json.addProperty("startDate", zulu(entitlement.startMillis));
        json.addProperty("endDate", zulu(entitlement.endMillis));
        json.addProperty("status", state.status(entitlement));
        json.addProperty("serverFetchDate", zulu(state.now()));
        if (details) {
            json.addProperty("remainingWatchingHours",
                    entitlement.remainingWatchingSeconds == null ? seconds : entitlement.remainingWatchingSeconds);
        }
        return json;
    }

    private JsonArray channelNames(Bouquet bouquet) {
        JsonArray names = new JsonArray();
        for (String channelId : bouquet.channels) {
            names.add(state.channels.get(channelId).name);
        }
        return names;
    }

    private static String zulu(long millis) {
        return State.formatDate(millis).replace("+0000", "Z");
    }
}
