// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.List;

/**
 * One account plan of the catalog (seed "accountPlans"): what a user's Account takes from its
 * plan. Field names are the app's Account keys.
 */
final class AccountPlan {
    String id;
    String accountName;
    String accountDescription;
    String accountCategoryName;
    String accountCategoryId;
    /** Length of one period, in days. */
    int duration;
    /** Watching hours granted per period. */
    int availableWatchingHours;
    boolean isDefaultAccountType;
    boolean epgEnabled;
    int maxPlaybackDuration;
    /** SD, HD or FULL_HD. */
    String maxLiveQuality;
    boolean chatEnabled;
    List<String> availableAdsTypes;
    List<String> availableSupportTypes;
    int maxPrivateChatRooms;
    /** Unlocks granted per period. */
    int unlocks;
    /** INTERNAL_PLAN or PUBLIC_SUBSCRIBED_PLAN. */
    String planType;
    /** LIMITED or UNLIMITED. */
    String unlockType;
    /** LIMITED or UNLIMITED. */
    String watchingHoursType;
    /** Subscriptions: the plan's rank (higher is more), its price in coins and in the store. */
    int accountTypeLevel;
    Price price;
    Price thirdPartyStorePrice;
    /** The store's product id (SKU) of the plan. */
    String thirdPartyStoreId;
    List<String> featuresMarketingDescription;
}
