/*
 * Robolectric tests that drive the live TV screen and check what it does, both on screen and in
 * the requests that a shared mock server records. Each test signs a user in and opens
 * LiveStreamActivity with a channel id or a channel model. It then waits on recorded request
 * paths, on texts or on view state. The helpers at the end fetch facts straight from the server
 * for the tests to compare against: a bouquet's token, the remaining hours or a fresh access
 * token. Tests that swap the Rx computation scheduler or add stub decoders rely on the @After
 * methods to undo that before the next test runs.
 */
package net.brisator.tooliprime.livestream.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails;
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity;
import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Live TV from the live screen as its callers open it (intro rows, search, deep links): the
 * channels synced from the user's bouquets, a channel played with its bouquet's token, the info
 * panel, the channel list by category, the player options, the watch time and the cast button.
 */
public class LiveStreamTest extends ProgramTest {

    @After
    public void resetSchedulers() {
        // A test that installs a TestScheduler as the computation scheduler would otherwise leave
        // it in place for every later test.
        RxJavaPlugins.reset();
    }

    /** ExoPlayer keeps the decoders it found for the next tests; those that decoder() adds go with this one. */
    @After
    public void forgetDecoders() {
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** D2, D3, D5, O2: a channel of the user's bouquet plays with the bouquet's token, its show shown. */
    @Test
    public void watchChannelOfOwnBouquet() throws Exception {
        // In these tests the returned home screen serves only as the context for the live screen's
        // intent.
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));

        // The token comes from the server's own bouquet list, so the check holds whatever token
        // the server issued.
        String token = bouquetToken(NADIA, NADIA_PASSWORD, "bouquet-essentials");
        // The path and query must match from the start, so a request carrying another token, or
        // none, does not end the wait.
        waitFor("the stream requested with the bouquet's token",
                () -> request("/live/channel-news/index.m3u8?token=" + token));
        // A path under the channel that contains ".ts?" is a segment fetched with a query string,
        // which shows the player got past the playlist.
        waitUntil("a segment of the stream", () -> requests("/live/channel-news/").stream().anyMatch(r -> r.getPath().contains(".ts?")));
        // The running show is asked of the server directly, so its name is whichever show the
        // server has running when the test runs.
        JsonObject show = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/epg/channelRunningShowDetails",
                "{\"channelId\":\"channel-news\"}").getAsJsonObject("result");
        waitForText(live, "News 24");
        waitForText(live, show.get("showName").getAsString());
        // No cast device is found: the route button stands in the panel and the stream plays here.
        assertNotNull(live.findViewById(R.id.btnChannelInfoCast));
        // playWhenReady is true only if the local player was told to play.
        assertTrue(((PlayerView) live.findViewById(R.id.playerView)).getPlayer().getPlayWhenReady());
    }

    /** D2: a second sync sends the stored ETag; the data host answers 304 and the channels stay. */
    @Test
    public void secondSyncKeepsChannelsNotModified() throws Exception {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));
        waitFor("the stream", () -> request("/live/channel-news/index.m3u8"));
        // Counted before the manual sync, so that only fetches made after it count as the second
        // one.
        int before = requests("/livetv/bouquet/v2/bouquet-essentials.json").size();

        live.liveTVChannelsManagerViewModel.syncChannels();
        // The lambda gives null while the count has not grown and the full list once it has; that
        // list is what the wait returns.
        List<RecordedRequest> fetches = waitFor("a second fetch", () -> {
            List<RecordedRequest> all = requests("/livetv/bouquet/v2/bouquet-essentials.json");
            return all.size() > before ? all : null;
        });
        // The last fetch is the one the manual sync made, and it must carry the ETag stored from
        // the first answer.
        String etag = fetches.get(fetches.size() - 1).getHeader("If-None-Match");
        assertNotNull(etag);
        // The same request made outside the app, with a token of its own, shows that the server
        // answers this ETag with 304, so the sync got nothing new.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + server.address() + "/livetv/bouquet/v2/bouquet-essentials.json")
                .header("Authorization", "Bearer " + accessToken(NADIA, NADIA_PASSWORD))
                .header("If-None-Match", etag).build()).execute()) {
            assertEquals(304, response.code());
        }
        live.findViewById(R.id.tvChannelInfoChannels).performClick();
        RecyclerView channels = (RecyclerView) waitForView(live, R.id.channels);
        // Four channels still listed after a 304 means the stored ones were kept, not cleared.
        waitUntil("the stored channels", () -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 4);
        waitForText(live, "News 24");
    }

    /**
     * D4: the channel list by category, whose placeholder rows shown while the channels load are told to the list
     * as rows inserted; a channel picked there plays.
     */
    @Test
    public void channelsByCategory() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));
        waitFor("the stream", () -> request("/live/channel-news/index.m3u8"));

        live.findViewById(R.id.tvChannelInfoChannels).performClick();
        // Waiting for a category first means the list and its adapter exist before watchReports
        // attaches to them.
        waitForText(live, "Sports");
        // The array stays live: its second cell grows each time a report leaves the adapter's rows
        // out of step with what it was told.
        int[] channels = watchReports((RecyclerView) waitForView(live, R.id.channels));
        waitForText(live, "Sports").performClick();
        // Kite Kids is not a sports channel, so once it is gone the category filter has been
        // applied.
        waitUntil("only the sports channels", () -> findText(live.getWindow().getDecorView(), "Kite Kids") == null);
        View channel = waitForText(live, "Stadium One");
        // Read only after the filtered channels show, by which time the placeholder rows have been
        // swapped out.
        assertEquals("reports that disagree", 0, channels[1]);
        ((View) channel.getParent()).performClick();
        waitFor("the picked channel's stream", () -> request("/live/channel-stadium/index.m3u8"));
    }

    /** Counts the reports of an adapter after which the rows it was told of differ from the rows it holds. */
    private static int[] watchReports(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // told[0] is the row count the list was told of and told[1] the count of mismatches; the
        // first starts from the rows the adapter holds when the observer attaches.
        int[] told = {adapter.getItemCount(), 0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // A full change carries no count, so the told count is simply reset to what the
            // adapter holds, with no check.
            @Override public void onChanged() { told[0] = adapter.getItemCount(); }
            // A range change moves no rows, so it only checks.
            @Override public void onItemRangeChanged(int start, int count) { check(); }
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; check(); }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; check(); }
            // Example: the adapter shows 6 placeholder rows, so told[0] is 6; it swaps in 4
            // channels but reports only 1 removed, so told[0] becomes 5 against the 4 it holds,
            // and told[1] becomes 1.
            private void check() { if (told[0] != adapter.getItemCount()) told[1]++; }
        });
        // The observer writes into the returned array, so the caller reads the counts later, after
        // the list has settled.
        return told;
    }

    /** D7: the screen ratio picked in the player options is kept and applied when the player opens again. */
    @Test
    public void playerOptionsKeptAndApplied() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));
        waitFor("the stream", () -> request("/live/channel-news/index.m3u8"));

        // The settings icon in the info panel opens the player options.
        live.findViewById(R.id.imgChannelInfoSettings).performClick();
        // Waits until the options sheet is showing before it is searched.
        waitForDialog("Screen ratio");
        ((View) findText(waitForDialog("Screen ratio").getWindow().getDecorView(), "Screen ratio").getParent()).performClick();
        ((View) findText(waitForDialog("Fill").getWindow().getDecorView(), "Fill").getParent()).performClick();
        // Lets the main looper run the pick before the view is read.
        idle();
        // Resize mode 3 is ExoPlayer's fill mode, the one that the "Fill" row stands for.
        assertEquals(3, ((PlayerView) live.findViewById(R.id.playerView)).getResizeMode());

        // A new activity is opened after this one finishes, so the ratio must come from stored
        // settings and not from the old view.
        live.finish();
        LiveStreamActivity again = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));
        waitUntil("the kept ratio applied", () -> ((PlayerView) again.findViewById(R.id.playerView)).getResizeMode() == 3);
    }

    /** D7: the stream's two audio languages, its subtitles (and None) and its two qualities are offered; each picked is played. */
    @Test
    public void playerOptionsPlayTheStreamsTracks() {
        // The stubs go in before the player starts, so they are there when it looks for decoders:
        // AVC baseline at level 5.2 for video, AAC LC with level 0 for audio.
        decoder("video/avc", MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCLevel52);
        decoder("audio/mp4a-latm", MediaCodecInfo.CodecProfileLevel.AACObjectLC, 0);
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));
        PlayerView view = live.findViewById(R.id.playerView);
        // The screen that Robolectric lacks: the player shows its first frame on it.
        waitFor("the player", view::getPlayer).setVideoSurface(new Surface(new SurfaceTexture(0)));
        // PlayerView hides its shutter once a first frame is rendered, so by then the stream's
        // tracks are known.
        waitUntil("the first frame", () -> view.findViewById(R.id.exo_shutter).getVisibility() != View.VISIBLE);

        pick(live, "Subtitles", "en");
        // Both are needed: the selected text track must be "en", and a subtitle file must have
        // been fetched with a token.
        waitUntil("the subtitles played", () -> playing(view, C.TRACK_TYPE_TEXT).equals(List.of("en"))
                && requests("/live/channel-news/").stream().anyMatch(r -> r.getPath().contains(".vtt?token=")));
        pick(live, "Subtitles", "None");
        waitUntil("no subtitles played", () -> playing(view, C.TRACK_TYPE_TEXT).isEmpty());
        // pick returns the language sheet's view, and finding "en" on it shows that the first
        // language was listed too when "fr" was picked.
        assertNotNull("the first language listed too", findText(pick(live, "Audio language", "fr"), "en"));
        waitUntil("the second language played", () -> playing(view, C.TRACK_TYPE_AUDIO).equals(List.of("fr")));
        pick(live, "Quality", "240p");
        // Video tracks are reported by height, so picking 240p shows as "240".
        waitUntil("the lower quality played", () -> playing(view, C.TRACK_TYPE_VIDEO).equals(List.of("240")));
    }

    /** Opens the player settings, then that option's sheet, and picks that option as the user does; the sheet's view. */
    private static View pick(LiveStreamActivity live, String sheet, String option) {
        // The settings are opened anew for each pick; each sheet is found as the dialog that shows
        // its title.
        live.findViewById(R.id.imgChannelInfoSettings).performClick();
        clickRow(findText(waitForDialog(sheet).getWindow().getDecorView(), sheet));
        // The option list is whichever dialog shows the option's text.
        View options = waitForDialog(option).getWindow().getDecorView();
        clickRow(findText(options, option));
        return options;
    }

    /** A decoder of that type, as a phone has (it hands its input on): Robolectric has none. */
    private static void decoder(String mime, int profile, int level) {
        // Clears ExoPlayer's cached decoder lookups, so the next lookup sees the codec added
        // below.
        MediaCodecUtil.clearDecoderInfoCache();
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        // The codec declares exactly one profile and level.
        MediaCodecInfo.CodecProfileLevel supported = new MediaCodecInfo.CodecProfileLevel();
        supported.profile = profile;
        supported.level = level;
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {supported});
        // Only video capabilities get a color format, the flexible YUV 420 one.
        if (mime.startsWith("video")) {
            capabilities.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        // The name ties this codec list entry to the decoder added on the next line, for example
        // "stub.video/avc".
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stub." + mime).setCapabilities(capabilities.build()).build());
        // Input and output buffers of 100,000 bytes; the codec copies each input buffer to the
        // output unchanged.
        ShadowMediaCodec.addDecoder("stub." + mime, new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
    }

    /** The tracks of that type that the player plays: their languages, or the video's heights. */
    private static List<String> playing(PlayerView view, int type) {
        List<String> found = new java.util.ArrayList<>();
        for (Tracks.Group group : view.getPlayer().getCurrentTracks().getGroups()) {
            // The loop condition skips groups of other types, so their tracks are never read.
            for (int i = 0; group.getType() == type && i < group.length; i++) {
                // Only selected tracks count, so a group that holds two languages yields just one.
                if (group.isTrackSelected(i)) {
                    Format format = group.getTrackFormat(i);
                    // A 240-line rendition gives "240"; a subtitle or audio track gives its
                    // language, for example "en".
                    found.add(type == C.TRACK_TYPE_VIDEO ? String.valueOf(format.height) : format.language);
                }
            }
        }
        return found;
    }

    /** D8: the seconds watched are reported; a whole hour comes off the account's remaining hours. */
    @Test
    public void liveWatchTimeReported() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here the app's Rx computation timers advance only when the test moves this clock;
        // resetSchedulers undoes it after the test.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));
        Player player = waitFor("the player", ((PlayerView) live.findViewById(R.id.playerView))::getPlayer);
        waitUntil("the stream playing", player::isPlaying);
        // Twenty hours before any report is sent.
        assertEquals(20, remainingHours());

        // Each second of play counts; twenty make a report.
        RecordedRequest report = waitFor("a watch time report", () -> {
            // Each attempt moves both the main looper and the Rx clock by one second, so timers on
            // either side see the same second pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return requests("/mobile/user/livetvWatchtime").stream()
                    .filter(r -> r.getBody().clone().readUtf8().contains("\"duration\":20")).findFirst().orElse(null);
        });
        assertTrue(report.getBody().clone().readUtf8().contains("\"type\":\"LIVE_TV\""));
        // The test expects that one 20-second report takes the account from 20 to 19 hours.
        waitUntil("an hour off the account", () -> remainingHours() == 19);
    }

    /** D3: a channel outside the user's bouquets leads to the marketplace. */
    @Test
    public void channelOutsideBouquetsOpensMarketplace() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-stadium2"));

        waitForText(live, live.getString(R.string.stream_player_field_error_msg_channel_not_supported));
        waitForText(live, live.getString(R.string.all_open_market_btn_title)).performClick();
        Intent market = waitForStarted(live);
        assertEquals(MarketPlaceActivity.class.getName(), market.getComponent().getClassName());
        // No request under this channel's path shows that its stream was never asked for.
        assertFalse(requests("/live/channel-stadium2/").size() > 0);
    }

    /** D3: after a channel outside the user's bouquets, a channel picked from the list plays. */
    @Test
    public void channelOutsideBouquetsThenListedChannelPlays() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-stadium2"));
        waitForText(live, live.getString(R.string.stream_player_field_error_msg_channel_not_supported));

        // The channel list still opens from the info panel after the error.
        live.findViewById(R.id.tvChannelInfoChannels).performClick();
        waitForText(live, "Sports").performClick();
        View channel = waitForText(live, "Stadium One");
        ((View) channel.getParent()).performClick();
        waitFor("the picked channel's stream", () -> request("/live/channel-stadium/index.m3u8"));
    }

    /** D8: with no watching hours left, the player stops and offers the subscription. */
    @Test
    public void noHoursLeftOffersSubscription() throws Exception {
        // 72000 seconds is 20 hours, the account's full 20, so before the screen opens the
        // remaining hours drop to 0.
        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/user/livetvWatchtime",
                "{\"id\":\"channel-news\",\"bqts\":[\"bouquet-essentials\"],\"duration\":72000,\"type\":\"LIVE_TV\"}");
        assertEquals(0, remainingHours());
        // Signing in after the hours are used up means the app loads the emptied account.
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity live = open(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithChannelId(home, "channel-news"));

        waitForText(live, live.getString(R.string.all_renew_btn_title)).performClick();
        Intent subscription = waitForStarted(live);
        assertEquals(SubscriptionActivity.class.getName(), subscription.getComponent().getClassName());
    }

    /** D13: leaving the live screen leaves the channel's chat room. */
    @Test
    public void leavingTheLiveScreenLeavesItsChatRoom() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        // The channel is built by hand with chat on and a room id, the way a channel list hands it
        // to the screen.
        ChannelDetails news = new ChannelDetails();
        news.setId("channel-news");
        news.setName("News 24");
        news.setSupportsChat(true);
        news.setChatRoomId("room-news");
        // As the channel lists open it.
        ActivityController<LiveStreamActivity> controller = start(LiveStreamActivity.class,
                LiveStreamActivity.Companion.createIntentWithModel(home, new ChannelSelection.ChannelItem(news, false, null, false)));
        // chat-user-1001 is the member id this wait expects the server to list for the signed-in
        // user.
        waitUntil("joining room-news", () -> server.chatRoomMembers("room-news").contains("chat-user-1001"));

        // Back is pressed and then the activity pauses, the order in which a user leaves the
        // screen.
        controller.get().onBackPressed();
        controller.pause();
        // The wait ends before stop and destroy, so the room must be left by the time of the
        // pause.
        waitUntil("leaving room-news", () -> !server.chatRoomMembers("room-news").contains("chat-user-1001"));
        controller.stop().destroy();
    }

    private int remainingHours() {
        try {
            // The account's remainingWatchingHours field, read as an int.
            return serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null)
                    .getAsJsonObject("result").get("remainingWatchingHours").getAsInt();
        } catch (java.io.IOException e) {
            // The checked exception is wrapped in an AssertionError so the method can be called
            // inside a wait's lambda and still fail the test there.
            throw new AssertionError(e);
        }
    }

    private static String bouquetToken(String user, String password, String bouquetId) throws Exception {
        JsonArray bouquets = serverCall(user, password, "GET", "/mobile/bouquet/myBouquets", null).getAsJsonArray("result");
        for (JsonElement bouquet : bouquets) {
            if (bouquet.getAsJsonObject().get("id").getAsString().equals(bouquetId)) {
                return bouquet.getAsJsonObject().get("token").getAsString();
            }
        }
        // An unknown bouquet id fails the test instead of returning null.
        throw new AssertionError("no bouquet " + bouquetId);
    }

    private static String accessToken(String user, String password) throws Exception {
        // Logs in with a fresh client, apart from the app's session, and returns the access_token
        // from the JSON answer.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + server.address() + "/mobile/user/login")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}")).build()).execute()) {
            return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    /** The requests whose path starts with that prefix. */
    private static List<RecordedRequest> requests(String prefix) {
        // Matching is by prefix, so query strings such as ?token= do not get in the way, and
        // "/live/channel-news/" matches both the playlist and its segments.
        return server.requests().stream().filter(r -> r.getPath().startsWith(prefix)).collect(Collectors.toList());
    }

    private static RecordedRequest request(String prefix) {
        List<RecordedRequest> found = requests(prefix);
        // The first matching request, or null when none has arrived, which the waits above treat
        // as not yet.
        return found.isEmpty() ? null : found.get(0);
    }
}
