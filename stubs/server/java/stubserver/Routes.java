// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * The one table of routes: every path that the app calls on any of its hosts
 * (notes/endpoints.md). All hosts share one port, so a route is a verb and a path from the host
 * root; no two hosts use the same path.
 *
 * route(...) is served; todo(...) answers 501 until a part fills it in. To serve an endpoint, write
 * its handler in the feature's class (or a new one, built in build()) and turn its todo(...) line
 * into route(..., feature::handler).
 */
final class Routes {

    private Routes() {
    }

    static Router build(State state) {
        Router r = new Router(state);
        Users users = new Users(state);
        Accounts accounts = new Accounts(state);
        Wallets wallets = new Wallets(state);
        Subscriptions subscriptions = new Subscriptions(state, wallets);
        Purchases purchases = new Purchases(state, wallets, subscriptions);
        AppConfigurations appConfigurations = new AppConfigurations(state);
        Media media = new Media(state);

        // S1 middleware. 3.1 Sign-in, sign-up, verification, password
        r.route("POST", "/mobile/user/login", users::login);
        r.todo("POST", "/mobile/user/v1/social-login");
        r.todo("POST", "/auth/v1/checkEmailMobile");
        r.todo("POST", "/mobile/user/v2/createUser");
        r.todo("POST", "/auth/v1/verifyAccount");
        r.todo("POST", "/auth/v1/resendVerifyCode");
        r.todo("POST", "/auth/v1/forgotPassword");
        r.todo("POST", "/auth/v1/verifyForgotPasswordCode");
        r.todo("POST", "/auth/v1/resetPassword");
        r.todo("POST", "/auth/v1/createPassword");
        r.todo("POST", "/auth/v1/changePassword");

        // 3.2 Profile, settings, location, app configurations
        r.route("POST", "/mobile/user/v4/userInfo", users::userInfo);
        r.todo("POST", "/auth/v1/editProfileData");
        r.todo("POST", "/auth/v1/updateEmail");
        r.todo("POST", "/auth/v1/updateMobile");
        r.todo("POST", "/media/v1/upload-media");
        r.route("GET", "/mobile/user/settings", users::settings);
        r.todo("POST", "/mobile/user/setLanguage");
        r.todo("POST", "/auth/v1.1/updateChatSettings");
        r.todo("GET", "/mobile/user/getUserLocation");
        r.route("GET", "/mobile/app/configurations", appConfigurations::configurations);

        // 3.3 Account plans and wallet
        r.route("GET", "/mobile/user/v2/account", accounts::account);
        r.route("GET", "/mobile/user/v3/getAccountsTariffs", subscriptions::tariffs);
        r.route("POST", "/mobile/user/changeAccountPlan", subscriptions::changePlan);
        r.route("POST", "/mobile/user/upgradeAccountV2", subscriptions::upgrade);
        r.route("GET", "/mobile/user/v1/getPremiumAccountTariff", subscriptions::premiumTariff);
        r.route("GET", "/mobile/user/getTariffPlanLink", subscriptions::tariffPlanLink);
        r.route("GET", "/mobile/wallet/balanceInquiry", wallets::balance);
        r.route("POST", "/mobile/wallet/transactions", wallets::transactions);
        r.route("POST", "/mobile/wallet/products", purchases::products);
        r.route("POST", "/mobile/wallet/verifyPurchase", purchases::verify);
        r.route("POST", "/mobile/wallet/verifySubscription", purchases::verify);

        // 3.4 Marketplace (bouquet add-ons) and promotions
        r.todo("POST", "/mobile/marketplace/bouquets");
        r.todo("POST", "/mobile/marketplace/bouquet");
        r.todo("POST", "/mobile/bouquet/channels");
        r.todo("POST", "/mobile/marketplace/buyAddOnInformation");
        r.todo("POST", "/mobile/marketplace/buy");
        r.todo("POST", "/mobile/user/bouquetsAddons");
        r.todo("POST", "/mobile/user/bouquetsAddon");
        r.todo("POST", "/mobile/user/deleteAddon");
        r.todo("POST", "/mobile/user/configureAddonAutoRenew");
        r.todo("POST", "/mobile/promotions/redeem");
        r.todo("POST", "/mobile/promotions/submitReferral");

        // 3.5 Live TV, EPG, channel info, reviews
        r.todo("GET", "/mobile/bouquet/myBouquets");
        r.todo("POST", "/mobile/channels/v3/getAllGenres");
        r.todo("GET", "/mobile/channels/favorites");
        r.todo("POST", "/mobile/channels/favorite");
        r.todo("POST", "/mobile/channels/discovery");
        r.todo("POST", "/mobile/channels/defaultSelected");
        r.todo("POST", "/mobile/channels/channelDetails");
        r.todo("POST", "/mobile/user/livetvWatchtime");
        r.todo("POST", "/mobile/epg/v1.1/getChannelSchedule");
        r.todo("GET", "/mobile/epg/getEpgSupportedChannels");
        r.todo("POST", "/mobile/epg/channelRunningShowDetails");
        r.todo("POST", "/valuations/v1.1/getShowReviews");
        r.todo("POST", "/valuations/v1/getMyReview");
        r.todo("POST", "/valuations/v1/submitReview");
        r.todo("POST", "/valuations/v1/deleteReview");

        // 3.6 VOD catalog and home
        r.todo("POST", "/mobile/dynamicContent/uiComponents");
        r.todo("GET", "/mobile/vod/genres");
        r.todo("POST", "/mobile/vod/v6/discover");
        r.todo("POST", "/mobile/vod/v6/collections");
        r.todo("POST", "/mobile/vod/v6/collectionTitles");
        r.todo("POST", "/mobile/app/v2/search");
        r.todo("POST", "/mobile/vod/v7/movie");
        r.todo("POST", "/mobile/vod/series");
        r.todo("POST", "/mobile/vod/v6/episodes");
        r.todo("POST", "/mobile/vod/v7/episodeDetails");
        r.todo("POST", "/mobile/vod/v6/similar");
        r.todo("POST", "/mobile/vod/v5/trailers");
        r.todo("POST", "/mobile/vod/v2/credits");
        r.todo("POST", "/mobile/vod/v5/providers");
        r.todo("POST", "/mobile/vod/v6/providerTitles");

        // 3.7 VOD user state: watch list, progress, acquisitions, playback
        r.todo("POST", "/mobile/vod/watchListIDs");
        r.todo("POST", "/mobile/vod/v6/watchList");
        r.todo("POST", "/mobile/vod/addToWatchList");
        r.todo("POST", "/mobile/vod/removeFromWatchList");
        r.todo("POST", "/mobile/vod/v7/myTitles");
        r.todo("POST", "/mobile/vod/v7/watching");
        r.todo("POST", "/mobile/vod/lastWatchingEpisode");
        r.todo("POST", "/mobile/vod/v7/titleAcquiredAction");
        r.todo("POST", "/mobile/vod/v7/videos");
        r.todo("POST", "/mobile/vod/rent");
        r.todo("POST", "/mobile/vod/unlockTitle");
        r.todo("POST", "/mobile/vod/v7/unlockedVideo");
        r.todo("POST", "/mobile/vod/drmInfo");
        r.todo("POST", "/mobile/user/vodWatchtime");

        // 3.8 Notifications, news, chat credentials
        r.todo("POST", "/mobile/notification/getUserNotification");
        r.todo("POST", "/auth/v1/newsFeed");
        r.todo("GET", "/mobile/user/chat");

        // S2 data host: channel lists per bouquet, with ETag / 304
        r.todo("GET", "/livetv/bouquet/v2/{id}.json");

        // S3 media host (base URL ends in /media): images of every size
        r.route("GET", "/media/**", media::file);

        // S4 chat: REST, DDP socket, avatars, custom emoji
        r.todo("POST", "/api/v1/channels.join");
        r.todo("POST", "/api/v1/channels.leave");
        r.todo("GET", "/api/v1/channels.messages");
        r.todo("POST", "/api/v1/chat.sendMessage");
        r.todo("POST", "/api/v1/rooms.upload/{roomId}");
        r.todo("GET", "/api/v1/emoji-custom.list");
        r.route("GET", "/websocket", state.chat::upgrade);
        r.todo("GET", "/avatar/{username}");
        r.todo("GET", "/emoji-custom/{file}");

        // S5 GraphQL: the subscription socket (the HTTP endpoint gets no query from the app)
        r.route("GET", "/graphql", state.graphQl::upgrade);
        r.todo("POST", "/api/graph/");

        return r;
    }
}
