/*
 * Drives the programme guide screens against the stub server: the channel list, a channel's
 * schedule, a past programme's share and playback actions, and an account whose plan offers no
 * playback. Expected values such as the schedule and bouquet tokens are read back from the server
 * through serverCall, so the assertions follow what the stubs serve. firstProgramme forces a
 * measure and layout on the schedule list, so its first row exists as a view before it is clicked
 * or inspected.
 */
package net.brisator.tooliprime.livestream.epg.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;

/**
 * The programme guide as the live home's guide button opens it: the channels that have a guide,
 * a channel's schedule, a finished programme played back and the channel's link shared.
 */
public class EpgTest extends ProgramTest {

    /** D9, D10: the guide's channels; a channel picked opens its schedule around today. */
    @Test
    public void channelScheduleFromGuide() throws Exception {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        // The list is opened with the intent its own companion builds, passing the signed-in home
        // activity as the context.
        EpgChannelListActivity list = open(EpgChannelListActivity.class, EpgChannelListActivity.Companion.createIntent(home, true));
        waitForText(list, "News 24");
        // Pulse Music must be absent from the list, so findText returning null is the passing
        // case.
        assertNull(findText(list.getWindow().getDecorView(), "Pulse Music"));
        ((View) waitForText(list, "Cinema Classics").getParent()).performClick();
        // Tapping the row's parent starts EpgActivity through an intent; the test captures that
        // intent and opens the activity with it.
        Intent next = waitForStarted(list);

        EpgActivity epg = open(EpgActivity.class, next);
        waitForText(epg, "Aujourd'hui");
        // The day of the running programme opens first, at its first programme.
        JsonArray shows = schedule(KARIM, KARIM_PASSWORD, "channel-classics").getAsJsonArray("epg");
        // Holds the leading ten characters of the start date of the RUNNING programme; if several
        // are RUNNING, the last one wins.
        String day = null;
        for (JsonElement show : shows) {
            if (show.getAsJsonObject().get("status").getAsString().equals("RUNNING")) {
                day = show.getAsJsonObject().get("startDate").getAsString().substring(0, 10);
            }
        }
        // Walks the schedule in server order, so the first programme whose start date shares that
        // prefix must be the first row shown; the break stops after one comparison.
        for (JsonElement show : shows) {
            if (show.getAsJsonObject().get("startDate").getAsString().startsWith(day)) {
                assertEquals(show.getAsJsonObject().get("showName").getAsString(),
                        ((TextView) firstProgramme(epg).findViewById(R.id.tvEpgItemShowName)).getText().toString());
                break;
            }
        }
        // The toolbar title must be the channel name carried over from the list.
        assertEquals("Cinema Classics", epg.getSupportActionBar().getTitle().toString());
    }

    /** D11, D12, O2: a finished programme plays back with the bouquet's token; the channel's link is shared. */
    @Test
    public void finishedProgrammePlaysBackAndLinkShared() throws Exception {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        // Opens the schedule directly with the companion's intent, skipping the channel list.
        EpgActivity epg = open(EpgActivity.class, EpgActivity.Companion.createIntent(home, "channel-classics",
                "Cinema Classics", null, true));
        // Every programme of the day before has finished.
        ((View) waitForText(epg, "Hier").getParent()).performClick();
        // The first row is clicked to expand it, then looked up again after idle, so the share and
        // playback containers are read from the row as laid out after the click.
        View show = firstProgramme(epg);
        show.performClick();
        idle();
        show = firstProgramme(epg);
        show.findViewById(R.id.lyEpgItemShareContainer).performClick();
        // Sharing starts a chooser; the actual share intent is its EXTRA_INTENT, and its text must
        // end with the channel's live path.
        Intent chooser = waitForStarted(epg);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/livetv/channel-classics"));

        show.findViewById(R.id.lyEpgItemPlaybackContainer).performClick();
        Intent playback = waitForStarted(epg);
        PlaybackActivity player = open(PlaybackActivity.class, playback);
        // The token is taken from the account's bouquet list, and the playlist request must end
        // with it as its token query.
        String token = bouquetToken(KARIM, KARIM_PASSWORD, "bouquet-cinema");
        // Polls the stub server's recorded requests, first for the playlist with the token and
        // then for a segment, which shows the player really fetched media.
        waitUntil("the programme's playlist with the bouquet's token", () -> server.requests().stream()
                .anyMatch(r -> r.getPath().startsWith("/playback/classics/index-") && r.getPath().endsWith("?token=" + token)));
        waitUntil("its segments", () -> server.requests().stream().anyMatch(r -> r.getPath().startsWith("/live/channel-classics/0.ts")));
        // The player must show the same programme name as the row that was played.
        waitForText(player, ((TextView) show.findViewById(R.id.tvEpgItemShowName)).getText().toString());
        // No cast device is found: the route button stands beside the title, the show plays here.
        assertTrue(player.findViewById(R.id.btnMediaRoute).isShown());
    }

    /** D11: without a plan that allows playback, a finished programme offers none. */
    @Test
    public void noPlaybackWithoutPlanHours() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        // The other account opens the news channel's schedule, where a past programme must not
        // offer playback.
        EpgActivity epg = open(EpgActivity.class, EpgActivity.Companion.createIntent(home, "channel-news", "News 24", null, true));
        ((View) waitForText(epg, "Yesterday").getParent()).performClick();
        View show = firstProgramme(epg);
        show.performClick();
        idle();
        show = firstProgramme(epg);
        assertTrue(show.findViewById(R.id.lyEpgItemShareContainer).isShown());
        // Playback must be GONE and not merely invisible, while share stays shown.
        assertEquals(View.GONE, show.findViewById(R.id.lyEpgItemPlaybackContainer).getVisibility());
    }

    /** The first programme of the day shown, laid out. */
    private static View firstProgramme(EpgActivity epg) {
        // Each poll measures and lays out the list at a fixed 1080 by 4000 pixels, so the
        // RecyclerView creates child views even without a real window; child 0 is then the first
        // row, or null until the adapter has data.
        RecyclerView schedule = epg.findViewById(R.id.rvEpgSchedule);
        return waitFor("a programme", () -> {
            schedule.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            schedule.layout(0, 0, 1080, 4000);
            return schedule.getChildCount() > 0 ? schedule.getChildAt(0) : null;
        });
    }

    private static JsonObject schedule(String user, String password, String channelId) throws Exception {
        // Sends the channel id in a small JSON body and returns the result member, which holds the
        // epg array read by the schedule test.
        return serverCall(user, password, "POST", "/mobile/epg/v1.1/getChannelSchedule",
                "{\"channelId\":\"" + channelId + "\"}").getAsJsonObject("result");
    }

    /**
     * Scans the account's bouquets in order and returns the token of the first whose id matches;
     * an unknown id fails the test with an AssertionError instead of returning null.
     */
    private static String bouquetToken(String user, String password, String bouquetId) throws Exception {
        JsonArray bouquets = serverCall(user, password, "GET", "/mobile/bouquet/myBouquets", null).getAsJsonArray("result");
        for (JsonElement bouquet : bouquets) {
            if (bouquet.getAsJsonObject().get("id").getAsString().equals(bouquetId)) {
                return bouquet.getAsJsonObject().get("token").getAsString();
            }
        }
        throw new AssertionError("no bouquet " + bouquetId);
    }
}
