/*
 * Covers unlocking with the plan's unlock allowance, for both a movie and an episode. Each test
 * opens the title's info screen, taps Unlock, checks that the started intent targets the unlock
 * screen, opens that screen from the intent and taps its unlock button. It then checks that the
 * player was started and asks the server how many unlocks remain.
 */
package net.brisator.tooliprime.vod.unlock.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.brisator.toolidependency.vod.model.EpisodeResult;
import net.brisator.toolidependency.vod.model.Media;
import net.brisator.toolidependency.vod.model.VideoSource;
import net.brisator.tooliprime.vod.VodSession;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E16: unlocking a movie with one of the plan's unlocks, on the unlock screen as the movie's info screen opens it. */
public class VodUnlockActivityTest extends VodSession {

    @Test
    public void unlocksAMovieWithThePlansUnlocksThenPlaysIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity info = open(MovieInfoActivity.class, MovieInfoActivity.IntentFactory.newIntent(
                RuntimeEnvironment.getApplication(), new VideoSource.IdSource("m-1006")));
        waitForText(info, "Unlock").performClick();
        // Started activities are captured rather than launched, so the unlock screen is opened
        // from the captured intent.
        Intent intent = waitForStarted(info);
        assertEquals(VodUnlockActivity.class.getName(), intent.getComponent().getClassName());

        VodUnlockActivity unlock = open(VodUnlockActivity.class, intent);
        waitForText(unlock, "Quiet Orchard");
        // The title is already shown at this point, so the button is looked up directly rather
        // than waited for.
        unlock.findViewById(com.sacaps.toolitv.R.id.unlock).performClick();

        Intent player = waitForStarted(unlock);
        assertEquals(VODPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The plan's two unlocks, less the one just used, leave 1.
        assertEquals(1, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null)
                .getAsJsonObject("result").get("remainingUnlocks").getAsInt());
        JsonObject now = nadia("/mobile/vod/v7/titleAcquiredAction", "{\"id\":\"m-1006\",\"type\":\"MOVIE\"}")
                .getAsJsonObject("result");
        // The movie is recorded as UNLOCKED, not RENTED, so no coin rental took place.
        assertEquals("UNLOCKED", now.get("acquisitionType").getAsString());
    }

    /** E10: an episode's Unlock (River Town, S02 E03 High Water) unlocks it with one of the plan's two unlocks and plays it. */
    @Test
    public void unlocksAnEpisodeWithThePlansUnlocksThenPlaysIt() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        EpisodeInfoActivity info = open(EpisodeInfoActivity.class, EpisodeInfoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new EpisodeResult.EpisodeIdOnly("e-2001-2-3")));
        // Waiting for the rent price first means the episode's actions have loaded before Unlock
        // is looked for.
        waitForText(info, "Rent for 10 coins");
        waitForText(info, "Unlock").performClick();
        Intent intent = waitForStarted(info);
        assertEquals(VodUnlockActivity.class.getName(), intent.getComponent().getClassName());

        VodUnlockActivity unlock = open(VodUnlockActivity.class, intent);
        waitForText(unlock, "S02 E03");
        // The unlock screen shows the episode's playing window in hours.
        assertEquals("2", ((TextView) unlock.findViewById(com.sacaps.toolitv.R.id.maxPlayingHours)).getText().toString());
        shadowOf(unlock).clearNextStartedActivities(); // the episode screen started itself again as it resumed
        unlock.findViewById(com.sacaps.toolitv.R.id.unlock).performClick();

        // Because the earlier started intents were cleared above, the next one found is the intent
        // the unlock tap produced.
        Intent player = waitForStarted(unlock);
        assertEquals(VODPlayerActivity.class.getName(), player.getComponent().getClassName());
        Media video = (Media) player.getSerializableExtra("unlocked_video");
        // The stream handed to the player is the episode's own, identified by its id in the URL
        // path.
        assertTrue(video.getStreamUrls().get(0).getUrl().endsWith("/videos/e-2001-2-3/p-orchard.m3u8"));
        // Two unlocks minus the one just used leaves 1.
        assertEquals(1, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null)
                .getAsJsonObject("result").get("remainingUnlocks").getAsInt());
    }
}
