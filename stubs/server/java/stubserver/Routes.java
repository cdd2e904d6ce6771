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
        Profiles profiles = new Profiles(state, users);
        Accounts accounts = new Accounts(state);
        Wallets wallets = new Wallets(state);
        Subscriptions subscriptions = new Subscriptions(state, wallets);
        Purchases purchases = new Purchases(state, wallets, subscriptions);
        Marketplace marketplace = new Marketplace(state, wallets, accounts);
        AppConfigurations appConfigurations = new AppConfigurations(state);
        Media media = new Media(state);
        Channels channels = new Channels(state);
        Epg epg = new Epg(state, channels);
        VodCatalog vodCatalog = new VodCatalog(state);
        VodUserTitles vodUserTitles = new VodUserTitles(state, vodCatalog);
        VodAcquisitions vodAcquisitions = new VodAcquisitions(state, vodCatalog, vodUserTitles, wallets);
        VodWatchlists vodWatchlists = new VodWatchlists(state, vodCatalog);
        Chat chat = new Chat(state);
        Notifications notifications = new Notifications(state);
        AppUpdates appUpdates = new AppUpdates(state);
        NewsFeed newsFeed = new NewsFeed(state);
        Promotions promotions = new Promotions(state, wallets);
        Search search = new Search(state, vodCatalog);

        // S1 middleware. 3.1 Sign-in, sign-up, verification, password
        r.route("POST", "/mobile/user/login", users::login);
        r.route("POST", "/mobile/user/v1/social-login", users::socialLogin);
        r.route("POST", "/auth/v1/checkEmailMobile", users::checkEmailMobile);
        r.route("POST", "/mobile/user/v2/createUser", users::createUser);
        r.route("POST", "/auth/v1/verifyAccount", users::verifyAccount);
        r.route("POST", "/auth/v1/resendVerifyCode", users::resendVerifyCode);
        r.route("POST", "/auth/v1/forgotPassword", users::forgotPassword);
        r.route("POST", "/auth/v1/verifyForgotPasswordCode", users::verifyForgotPasswordCode);
        r.route("POST", "/auth/v1/resetPassword", users::resetPassword);
        r.route("POST", "/auth/v1/createPassword", users::createPassword);
        r.route("POST", "/auth/v1/changePassword", users::changePassword);

        // 3.2 Profile, settings, location, app configurations
        r.route("POST", "/mobile/user/v4/userInfo", users::userInfo);
        r.route("POST", "/auth/v1/editProfileData", profiles::editProfileData);
        r.route("POST", "/auth/v1/updateEmail", profiles::updateEmail);
        r.route("POST", "/auth/v1/updateMobile", profiles::updateMobile);
        r.route("POST", "/media/v1/upload-media", profiles::uploadMedia);
        r.route("GET", "/mobile/user/settings", users::settings);
        r.route("POST", "/auth/v1.1/updateChatSettings", chat::updateSettings);
        r.route("POST", "/mobile/user/setLanguage", new LanguageSettings()::setLanguage);
        r.route("GET", "/mobile/user/getUserLocation", profiles::userLocation);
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
        r.route("POST", "/mobile/marketplace/bouquets", marketplace::bouquets);
        r.route("POST", "/mobile/marketplace/bouquet", marketplace::bouquet);
        r.route("POST", "/mobile/bouquet/channels", marketplace::channels);
        r.route("POST", "/mobile/marketplace/buyAddOnInformation", marketplace::buyInformation);
        r.route("POST", "/mobile/marketplace/buy", marketplace::buy);
        r.route("POST", "/mobile/user/bouquetsAddons", marketplace::userAddons);
        r.route("POST", "/mobile/user/bouquetsAddon", marketplace::userAddon);
        r.route("POST", "/mobile/user/deleteAddon", marketplace::deleteAddon);
        r.route("POST", "/mobile/user/configureAddonAutoRenew", marketplace::autoRenew);
        r.route("POST", "/mobile/promotions/redeem", promotions::redeem);
        r.route("POST", "/mobile/promotions/submitReferral", users::submitReferral);

        // 3.5 Live TV, EPG, channel info, reviews
        r.route("GET", "/mobile/bouquet/myBouquets", channels::myBouquets);
        r.route("POST", "/mobile/channels/v3/getAllGenres", channels::genres);
        r.route("GET", "/mobile/channels/favorites", channels::favorites);
        r.route("POST", "/mobile/channels/favorite", channels::favorite);
        r.route("POST", "/mobile/channels/discovery", channels::discovery);
        r.route("POST", "/mobile/channels/defaultSelected", channels::defaultSelected);
        r.route("POST", "/mobile/channels/channelDetails", channels::channelDetails);
        r.route("POST", "/mobile/user/livetvWatchtime", channels::watchTime);
        r.route("POST", "/mobile/epg/v1.1/getChannelSchedule", epg::schedule);
        r.route("GET", "/mobile/epg/getEpgSupportedChannels", epg::supportedChannels);
        r.route("POST", "/mobile/epg/channelRunningShowDetails", epg::runningShow);
        r.route("POST", "/valuations/v1.1/getShowReviews", epg::showReviews);
        r.route("POST", "/valuations/v1/getMyReview", epg::myReview);
        r.route("POST", "/valuations/v1/submitReview", epg::submitReview);
        r.route("POST", "/valuations/v1/deleteReview", epg::deleteReview);

        // 3.6 VOD catalog and home
        r.route("POST", "/mobile/dynamicContent/uiComponents", vodCatalog::uiComponents);
        r.route("GET", "/mobile/vod/genres", vodCatalog::genres);
        r.route("POST", "/mobile/vod/v6/discover", vodCatalog::discover);
        r.route("POST", "/mobile/vod/v6/collections", vodCatalog::collections);
        r.route("POST", "/mobile/vod/v6/collectionTitles", vodCatalog::collectionTitles);
        r.route("POST", "/mobile/app/v2/search", search::search);
        r.route("POST", "/mobile/vod/v7/movie", vodCatalog::movie);
        r.route("POST", "/mobile/vod/series", vodCatalog::series);
        r.route("POST", "/mobile/vod/v6/episodes", vodCatalog::episodes);
        r.route("POST", "/mobile/vod/v7/episodeDetails", vodCatalog::episodeDetails);
        r.route("POST", "/mobile/vod/v6/similar", vodCatalog::similar);
        r.route("POST", "/mobile/vod/v5/trailers", vodCatalog::trailers);
        r.route("POST", "/mobile/vod/v2/credits", vodCatalog::credits);
        r.route("POST", "/mobile/vod/v5/providers", vodCatalog::providers);
        r.route("POST", "/mobile/vod/v6/providerTitles", vodCatalog::providerTitles);

        // 3.7 VOD user state: watch list, progress, acquisitions, playback
        r.route("POST", "/mobile/vod/watchListIDs", vodWatchlists::watchListIds);
        r.route("POST", "/mobile/vod/v6/watchList", vodWatchlists::watchList);
        r.route("POST", "/mobile/vod/addToWatchList", vodWatchlists::add);
        r.route("POST", "/mobile/vod/removeFromWatchList", vodWatchlists::remove);
        r.route("POST", "/mobile/vod/v7/myTitles", vodUserTitles::myTitles);
        r.route("POST", "/mobile/vod/v7/watching", vodUserTitles::watching);
        r.route("POST", "/mobile/vod/lastWatchingEpisode", vodUserTitles::lastWatchingEpisode);
        r.route("POST", "/mobile/vod/v7/titleAcquiredAction", vodUserTitles::titleAcquiredAction);
        r.route("POST", "/mobile/vod/v7/videos", vodAcquisitions::videos);
        r.route("POST", "/mobile/vod/rent", vodAcquisitions::rent);
        r.route("POST", "/mobile/vod/unlockTitle", vodAcquisitions::unlockTitle);
        r.route("POST", "/mobile/vod/v7/unlockedVideo", vodAcquisitions::unlockedVideo);
        r.route("POST", "/mobile/vod/drmInfo", vodAcquisitions::drmInfo);
        r.route("POST", "/mobile/user/vodWatchtime", vodAcquisitions::vodWatchtime);

        // 3.8 Notifications, news, chat credentials
        r.route("POST", "/mobile/notification/getUserNotification", notifications::userNotifications);
        r.route("GET", "/mobile/user/chat", chat::chatUser);
        r.route("POST", "/auth/v1/newsFeed", newsFeed::newsFeed);

        // S2 data host: channel lists per bouquet, with ETag / 304
        r.route("GET", "/livetv/bouquet/v2/{id}.json", channels::bouquetChannels);

        // S3 media host (base URL ends in /media): images of every size
        r.route("GET", "/media/**", media::file);

        // S8 streams (the URLs that the channel lists and the guide give): live HLS playlists and
        // their segments, catch-up playlists
        r.route("GET", "/live/{channel}/{playlist}.m3u8", channels::livePlaylist);
        r.route("GET", "/live/{channel}/{segment}.ts", channels::segment);
        r.route("GET", "/live/{channel}/{segment}.vtt", channels::subtitles);
        r.route("GET", "/playback/{name}/index-{day}-{duration}.m3u8", epg::catchUp);

        // S4 chat: REST, DDP socket, avatars, custom emoji
        r.route("POST", "/api/v1/channels.join", chat::join);
        r.route("POST", "/api/v1/channels.leave", chat::leave);
        r.route("GET", "/api/v1/channels.messages", chat::messages);
        r.route("POST", "/api/v1/chat.sendMessage", chat::sendMessage);
        r.route("POST", "/api/v1/rooms.upload/{roomId}", chat::upload);
        r.route("GET", "/api/v1/emoji-custom.list", chat::emojiList);
        r.route("GET", "/websocket", state.chat::upgrade);
        r.route("GET", "/avatar/{username}", chat::avatar);
        r.route("GET", "/emoji-custom/{file}", chat::emojiFile);
        r.route("GET", "/file-upload/**", chat::uploadedFile);

        // S5 GraphQL: the subscription socket (the HTTP endpoint gets no query from the app)
        r.route("GET", "/graphql", state.graphQl::upgrade);
        r.todo("POST", "/api/graph/");

        // S7 app update: Firebase Realtime Database (REST form) and Remote Config, the APK
        r.route("GET", "/firebase/database/**", appUpdates::readDatabase);
        r.route("PUT", "/firebase/database/**", appUpdates::writeDatabase);
        r.route("POST", "/v1/projects/{project}/namespaces/firebase:fetch", appUpdates::fetchRemoteConfig);
        r.route("PUT", "/v1/projects/{project}/remoteConfig", appUpdates::updateRemoteConfig);
        r.route("GET", "/downloads/{file}", appUpdates::apk);
        // S7 speed test: the file whose download the app times
        r.route("GET", "/speedtest/speedtest.mp4", new SpeedTest()::file);

        // LiveChat: the support chat page that the chat window opens
        r.route("GET", "/licence/**", new LiveChat()::page);

        return r;
    }
}
