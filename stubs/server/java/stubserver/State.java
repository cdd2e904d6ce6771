// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The server's memory: loaded from seed.json at start, changed by requests. Handlers run one at a
 * time under this object's lock (see Router); the socket listeners take the same lock.
 */
final class State {

    /** The app reads most dates with this pattern, in UTC (notes/endpoints.md, section 1). */
    static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** How long an access token stays valid, in seconds. */
    static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 60 * 60;

    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    final Map<String, UserRecord> users = new LinkedHashMap<>();
    final Map<String, AccountPlan> accountPlans = new LinkedHashMap<>();
    /** App configurations per language ("en", "ar", "fr"); en is the fallback. */
    final JsonObject appConfigurations;
    /** Access token to session. */
    final Map<String, Session> sessions = new HashMap<>();
    /** Chat token (the DDP resume token) to chat user id. */
    final Map<String, String> chatLogins = new HashMap<>();

    // Sign-up, verification and passwords (Users.java, Profiles.java)
    /** The last code sent to each address (see address()): what the user types back. */
    final Map<String, SentCode> sentCodes = new HashMap<>();
    /** Reset-password token (from a verified forgot-password code) to user id. */
    final Map<String, String> resetTokens = new HashMap<>();
    /** Tokens that the Google and Facebook sign-in stand-in handed out (StubServer.socialToken). */
    final Map<String, SocialIdentity> socialTokens = new HashMap<>();
    /** Referral codes submitted before sign-up, by the deviceID header of the device. */
    final Map<String, String> deviceReferrals = new HashMap<>();
    /** The answer of mobile/user/getUserLocation: where the server places this machine. */
    final JsonObject userLocation;

    /** Files that the app uploaded, by their path on the media host (e.g. /users/photo-1.jpg). */
    final Map<String, MediaFile> media = new HashMap<>();
    /** stubs/server/media: the placeholder art per kind (channel.png, titles.png, ...). */
    final Path mediaDirectory;

    // Live TV (notes/endpoints.md, section 3.5): the channel catalogue, its genres and bouquets
    final Map<String, Genre> genres = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<String, Bouquet> bouquets = new LinkedHashMap<>();
    /** Show reviews by id (valuations/*). */
    final Map<String, ShowReview> showReviews = new LinkedHashMap<>();
    // VOD catalogue: genres, providers, titles (movies; series with seasons and episodes),
    // collections, home rows per screen type; and what each user watched, rented or unlocked.
    final Map<String, VodGenre> vodGenres = new LinkedHashMap<>();
    final Map<String, VodProvider> vodProviders = new LinkedHashMap<>();
    final Map<String, VodTitle> vodTitles = new LinkedHashMap<>();
    /** Every episode by id, with its series and season set. */
    final Map<String, VodEpisode> vodEpisodes = new LinkedHashMap<>();
    final Map<String, VodCollection> vodCollections = new LinkedHashMap<>();
    final Map<String, List<VodRow>> vodScreens = new LinkedHashMap<>();
    /** By user id; a user without one gets an empty one on first use. */
    final Map<String, VodUser> vodUsers = new HashMap<>();
    /** Each user's watch list: title ids by type (MOVIE, SERIES), by user id. */
    final Map<String, Map<String, List<String>>> vodWatchlists = new HashMap<>();
    // Chat (Chat.java, ChatSocket.java)
    /** Chat rooms by id: a channel's chatRoomId. */
    final Map<String, Chat.Room> chatRooms = new LinkedHashMap<>();
    /** Custom emoji (stickers). */
    final List<Chat.Emoji> chatEmoji;
    /** Photos uploaded into the rooms, by their path (/file-upload/{id}/{name}). */
    final Map<String, MediaFile> chatFiles = new HashMap<>();
    /** Per user id: the user's notifications (mobile/notification/getUserNotification). */
    final Map<String, List<Notifications.Record>> notifications;
    /** The Firebase Realtime Database tree; the app reads config/ (the app-update versions). */
    final JsonObject firebaseDatabase;
    /** The Firebase Remote Config template: {parameters: {key: {defaultValue: {value}}}}. */
    JsonObject remoteConfig;
    /** Search, promotions, news feed: news items as seeded; promo codes by code (upper case). */
    final List<JsonObject> newsFeed;
    final Map<String, PromoCode> promoCodes = new LinkedHashMap<>();
    // Wallet and subscriptions (notes/endpoints.md, section 3.3)
    /** The store's coin packages, by store id. */
    final Map<String, CoinProduct> coinProducts = new LinkedHashMap<>();
    /** The account type that getAccountsTariffs lists the plans of: {originalAccountConfigId, accountName, accountDescription}. */
    final JsonObject tariffPlan;
    /** Store purchase tokens already verified: each counts once. */
    final Set<String> verifiedPurchases = new HashSet<>();
    /** Marketplace (section 3.4): the bouquet add-ons on sale, by id. */
    final Map<String, BouquetAddon> bouquetAddons = new LinkedHashMap<>();

    final GraphQlSocket graphQl = new GraphQlSocket(this);
    final ChatSocket chat = new ChatSocket(this);

    final long startedAt = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();

    private State(Seed seed, Path mediaDirectory) {
        this.mediaDirectory = mediaDirectory;
        appConfigurations = seed.appConfigurations == null ? new JsonObject() : seed.appConfigurations;
        notifications = seed.notifications;
        firebaseDatabase = seed.firebaseDatabase;
        remoteConfig = seed.remoteConfig;
        userLocation = seed.userLocation == null ? new JsonObject() : seed.userLocation;
        for (AccountPlan plan : seed.accountPlans) {
            accountPlans.put(plan.id, plan);
        }
        for (CoinProduct product : seed.coinProducts) {
            coinProducts.put(product.id, product);
        }
        tariffPlan = seed.tariffPlan == null ? new JsonObject() : seed.tariffPlan;
        for (UserRecord user : seed.users) {
            if (user.settings == null) {
                user.settings = new UserSettings();
            }
            if (user.wallet == null) {
                user.wallet = new Wallet();
            }
            if (user.account != null) {
                UserAccount account = user.account;
                account.startMillis = account.startDate == null ? startedAt : parseDate(account.startDate);
                account.creationMillis = account.creationDate == null ? account.startMillis : parseDate(account.creationDate);
                if (!accountPlans.containsKey(account.plan)) {
                    throw new IllegalArgumentException("seed: user " + user.profile.id + " has unknown plan " + account.plan);
                }
            }
            if (user.password != null) {
                setPassword(user, user.password);
                user.password = null;
            }
            user.profile.hasPassword = user.passwordHash != null;
            users.put(user.profile.id, user);
        }
        for (Chat.Room room : seed.chatRooms) {
            for (Chat.Message message : room.messages) {
                message.roomId = room.id;
                message.tsMillis = parseDate(message.ts);
            }
            room.messages.sort((a, b) -> Long.compare(a.tsMillis, b.tsMillis));
            chatRooms.put(room.id, room);
        }
        chatEmoji = seed.chatEmoji;
        newsFeed = seed.newsFeed;
        for (PromoCode promoCode : seed.promoCodes) {
            promoCodes.put(promoCode.code.toUpperCase(Locale.ROOT), promoCode);
        }
        loadLiveTv(seed);
        loadVod(seed);
    }

    private void loadLiveTv(Seed seed) {
        for (Genre genre : seed.genres) {
            genres.put(genre.id, genre);
        }
        long firstDay = startedAt - startedAt % DAY_MILLIS - DAY_MILLIS;
        for (Channel channel : seed.channels) {
            channel.schedule = schedule(channel, firstDay, firstDay + 3 * DAY_MILLIS);
            channels.put(channel.id, channel);
        }
        for (Bouquet bouquet : seed.bouquets) {
            for (String channelId : bouquet.channels) {
                if (!channels.containsKey(channelId)) {
                    throw new IllegalArgumentException("seed: bouquet " + bouquet.id + " has unknown channel " + channelId);
                }
            }
            bouquets.put(bouquet.id, bouquet);
        }
        for (BouquetAddon addon : seed.bouquetAddons) {
            if (!bouquets.containsKey(addon.bouquetId)) {
                throw new IllegalArgumentException("seed: add-on " + addon.id + " has unknown bouquet " + addon.bouquetId);
            }
            bouquetAddons.put(addon.id, addon);
        }
        for (UserRecord user : users.values()) {
            for (UserBouquet entitlement : user.bouquets) {
                if (!bouquets.containsKey(entitlement.bouquetId)) {
                    throw new IllegalArgumentException("seed: user " + user.profile.id + " has unknown bouquet " + entitlement.bouquetId);
                }
                entitlement.startMillis = entitlement.startDate == null ? startedAt : parseDate(entitlement.startDate);
                entitlement.endMillis = entitlement.endDate == null ? entitlement.startMillis + 30 * DAY_MILLIS : parseDate(entitlement.endDate);
                if (entitlement.token == null) {
                    entitlement.token = randomToken(16);
                }
            }
        }
    }

    /** The channel's shows back to back from one time to another. */
    private static List<Show> schedule(Channel channel, long from, long to) {
        List<Show> schedule = new ArrayList<>();
        long start = from;
        for (int i = 0; !channel.shows.isEmpty() && start < to; i++) {
            Show show = channel.shows.get(i % channel.shows.size()).aired(channel.id, start);
            schedule.add(show);
            start = show.endMillis;
        }
        return schedule;
    }

    private void loadVod(Seed seed) {
        for (VodGenre genre : seed.vodGenres) {
            vodGenres.put(genre.id, genre);
        }
        for (VodProvider provider : seed.vodProviders) {
            vodProviders.put(provider.id, provider);
        }
        for (VodTitle title : seed.vodTitles) {
            vodTitles.put(title.id, title);
            for (VodSeason season : title.seasons) {
                for (VodEpisode episode : season.episodes) {
                    episode.series = title;
                    episode.season = season;
                    vodEpisodes.put(episode.id, episode);
                }
            }
        }
        for (VodCollection collection : seed.vodCollections) {
            vodCollections.put(collection.id, collection);
        }
        vodScreens.putAll(seed.vodScreens);
        vodUsers.putAll(seed.vodUsers);
        vodWatchlists.putAll(seed.vodWatchlists);
    }

    static State load(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            Seed seed = Reply.GSON.fromJson(reader, Seed.class);
            if (seed == null) {
                throw new IOException("seed: " + seedFile + " is empty");
            }
            return new State(seed, seedFile.toAbsolutePath().getParent().resolve("media"));
        }
    }

    long now() {
        return System.currentTimeMillis();
    }

    // Users and sessions

    /** The user whose email (any case) or mobile number is given, or null. */
    UserRecord userByUsername(String username) {
        String wanted = username.trim();
        for (UserRecord user : users.values()) {
            if (user.profile.email != null && user.profile.email.equalsIgnoreCase(wanted)) {
                return user;
            }
        }
        String digits = wanted.replaceAll("[^0-9]", "");
        String local = digits.replaceFirst("^0+", "");
        for (UserRecord user : users.values()) {
            if (user.profile.mobile == null || digits.isEmpty()) {
                continue;
            }
            String mobile = user.profile.mobile.replaceAll("[^0-9]", "");
            // An international number matches itself; a local one (leading 0, no country code)
            // matches the end of the stored international number.
            if (mobile.equals(digits) || (!wanted.startsWith("+") && local.length() >= 7 && mobile.endsWith(local))) {
                return user;
            }
        }
        return null;
    }

    /**
     * A user who just signed up (or signed in with Google or Facebook for the first time): the
     * default plan, an empty wallet, default settings and a referral code of their own.
     */
    UserRecord newUser(String firstName, String lastName) {
        UserRecord user = new UserRecord();
        user.profile = new User();
        int number = 2001 + users.size();
        while (users.containsKey("user-" + number)) {
            number++;
        }
        user.profile.id = "user-" + number;
        user.profile.firstName = firstName;
        user.profile.lastName = lastName;
        user.profile.joinedDate = formatDate(now());
        user.profile.isEmailVerified = false;
        user.profile.isMobileVerified = false;
        user.profile.isSocial = false;
        user.profile.hasPassword = false;
        user.profile.referralCode = (firstName.replaceAll("[^A-Za-z]", "") + "XXXX").substring(0, 4).toUpperCase(Locale.ENGLISH)
                + randomToken(2).toUpperCase(Locale.ENGLISH);
        user.settings = new UserSettings();
        user.wallet = new Wallet();
        for (AccountPlan plan : accountPlans.values()) {
            if (plan.isDefaultAccountType) {
                user.account = new UserAccount();
                user.account.accountId = "account-" + user.profile.id.substring("user-".length());
                user.account.plan = plan.id;
                user.account.autoRenew = true;
                user.account.remainingWatchingHours = plan.availableWatchingHours;
                user.account.remainingUnlocks = plan.unlocks;
                user.account.nextRenewalAccount = plan.id;
                user.account.startMillis = now();
                user.account.creationMillis = user.account.startMillis;
            }
        }
        users.put(user.profile.id, user);
        return user;
    }

    /** The user whose own referral code that is, or null. */
    UserRecord userByReferralCode(String code) {
        for (UserRecord user : users.values()) {
            if (user.profile.referralCode != null && user.profile.referralCode.equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    /** An email in lower case, or a mobile number as + and its digits: the key of sentCodes. */
    static String address(String username) {
        String text = username.trim();
        return text.contains("@") ? text.toLowerCase(Locale.ENGLISH) : "+" + text.replaceAll("[^0-9]", "");
    }

    /** Sends a new six-digit code to the address, for that purpose (VERIFY or RESET) of that user. */
    SentCode sendCode(UserRecord user, String username, String purpose) {
        SentCode sent = new SentCode();
        sent.userId = user.profile.id;
        sent.purpose = purpose;
        sent.code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000));
        sentCodes.put(address(username), sent);
        return sent;
    }

    /** Whether that code is the last one sent to the address for that purpose of that user; if so it is used up. */
    boolean useCode(UserRecord user, String username, String purpose, String code) {
        SentCode sent = sentCodes.get(address(username));
        if (sent == null || !sent.userId.equals(user.profile.id) || !sent.purpose.equals(purpose) || !sent.code.equals(code)) {
            return false;
        }
        sentCodes.remove(address(username));
        return true;
    }

    void setPassword(UserRecord user, String password) {
        user.passwordSalt = randomToken(12);
        user.passwordHash = hash(user.passwordSalt, password);
        user.profile.hasPassword = true;
    }

    boolean checkPassword(UserRecord user, String password) {
        return user.passwordHash != null && MessageDigest.isEqual(
                user.passwordHash.getBytes(StandardCharsets.UTF_8),
                hash(user.passwordSalt, password).getBytes(StandardCharsets.UTF_8));
    }

    /** Opens a session for the user; the token goes back as access_token. */
    Session openSession(UserRecord user) {
        Session session = new Session();
        session.accessToken = randomToken(32);
        session.refreshToken = randomToken(32);
        session.userId = user.profile.id;
        session.expiresAt = now() + TOKEN_LIFETIME_SECONDS * 1000;
        sessions.put(session.accessToken, session);
        return session;
    }

    /**
     * The user of an Authorization header ("Bearer <token>", as the app stores it; a bare token
     * also counts), or null when the token is unknown or expired.
     */
    UserRecord userForAuthorization(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        int space = token.indexOf(' ');
        if (space >= 0) {
            token = token.substring(space + 1).trim();
        }
        Session session = sessions.get(token);
        if (session == null) {
            return null;
        }
        if (session.expiresAt <= now()) {
            sessions.remove(token);
            return null;
        }
        return users.get(session.userId);
    }

    // Live TV

    /** An entitlement's status now: ACTIVE ends at its end date, SCHEDULED starts at its start. */
    String status(UserBouquet entitlement) {
        long now = now();
        if ("SCHEDULED".equals(entitlement.status) && now >= entitlement.startMillis) {
            entitlement.status = "ACTIVE";
        }
        if ("ACTIVE".equals(entitlement.status) && now >= entitlement.endMillis) {
            entitlement.status = "EXPIRED";
        }
        return entitlement.status;
    }

    /** The user's active entitlement to a bouquet that holds the channel, or null. */
    UserBouquet entitlementFor(UserRecord user, String channelId) {
        for (UserBouquet entitlement : user.bouquets) {
            if ("ACTIVE".equals(status(entitlement)) && bouquets.get(entitlement.bouquetId).channels.contains(channelId)) {
                return entitlement;
            }
        }
        return null;
    }

    /** The ids of the bouquets that hold the channel. */
    List<String> bouquetsWith(String channelId) {
        List<String> ids = new ArrayList<>();
        for (Bouquet bouquet : bouquets.values()) {
            if (bouquet.channels.contains(channelId)) {
                ids.add(bouquet.id);
            }
        }
        return ids;
    }

    /** The show on air on the channel at that time, or null. */
    Show showAt(Channel channel, long millis) {
        for (Show show : channel.schedule) {
            if (show.startMillis <= millis && millis < show.endMillis) {
                return show;
            }
        }
        return null;
    }

    VodUser vodUser(UserRecord user) {
        return vodUsers.computeIfAbsent(user.profile.id, id -> new VodUser());
    }

    // Real-time events

    /**
     * Pushes a userUpdateAdded event (notes/endpoints.md, section 5) to the user's live GraphQL
     * subscriptions, e.g. publish(user, "ACC_UPGRADED", null) or publish(user,
     * "ACC_REMAINING_LOCKS_UPDATED", {locks}). Handlers call it where they change what the event
     * names.
     */
    void publish(UserRecord user, String updateType, JsonElement payload) {
        graphQl.toUser(user.profile.id, updateType, payload);
    }

    /**
     * Deletes a user, as the back office does (no app route does it): the user's sessions end and
     * the app hears USER_DELETED. False when no user has that email or mobile number.
     */
    boolean deleteUser(String username) {
        UserRecord user = userByUsername(username);
        if (user == null) {
            return false;
        }
        publish(user, "USER_DELETED", null);
        users.remove(user.profile.id);
        sessions.values().removeIf(session -> session.userId.equals(user.profile.id));
        return true;
    }

    // Helpers

    String randomToken(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    /** Reads a date in the app's pattern; a trailing "Z" stands for +0000. */
    static long parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text.endsWith("Z") ? text.substring(0, text.length() - 1) + "+0000" : text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date in " + DATE_PATTERN + ": " + text, e);
        }
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashed = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            for (byte b : hashed) {
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One signed-in session. */
    static final class Session {
        String accessToken;
        String refreshToken;
        String userId;
        long expiresAt;
    }

    /** A code sent by email or SMS. */
    static final class SentCode {
        String userId;
        /** VERIFY (an address of the account) or RESET (forgot password). */
        String purpose;
        String code;
    }

    /** Who a Google or Facebook token stands for. */
    static final class SocialIdentity {
        /** GOOGLE or FACEBOOK, the app's tokenType. */
        String provider;
        String email;
        String firstName;
        String lastName;
    }

    /** A file on the media host. */
    static final class MediaFile {
        final String contentType;
        final byte[] data;

        MediaFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The shape of seed.json. */
    private static final class Seed {
        JsonObject appConfigurations;
        List<AccountPlan> accountPlans = new ArrayList<>();
        List<UserRecord> users = new ArrayList<>();
        List<Genre> genres = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Bouquet> bouquets = new ArrayList<>();
        List<VodGenre> vodGenres = new ArrayList<>();
        List<VodProvider> vodProviders = new ArrayList<>();
        List<VodTitle> vodTitles = new ArrayList<>();
        List<VodCollection> vodCollections = new ArrayList<>();
        Map<String, List<VodRow>> vodScreens = new LinkedHashMap<>();
        Map<String, VodUser> vodUsers = new HashMap<>();
        Map<String, Map<String, List<String>>> vodWatchlists = new HashMap<>();
        List<Chat.Room> chatRooms = new ArrayList<>();
        List<Chat.Emoji> chatEmoji = new ArrayList<>();
        Map<String, List<Notifications.Record>> notifications = new HashMap<>();
        JsonObject firebaseDatabase = new JsonObject();
        JsonObject remoteConfig = new JsonObject();
        List<JsonObject> newsFeed = new ArrayList<>();
        List<PromoCode> promoCodes = new ArrayList<>();
        JsonObject userLocation;
        List<CoinProduct> coinProducts = new ArrayList<>();
        JsonObject tariffPlan;
        List<BouquetAddon> bouquetAddons = new ArrayList<>();
    }
}
