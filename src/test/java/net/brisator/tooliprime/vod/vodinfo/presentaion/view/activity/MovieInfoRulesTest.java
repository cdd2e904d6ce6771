package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.VideoSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules behind the title screen's actions (title-acquired action), and its error path. */
public class MovieInfoRulesTest extends ProgramTest {

    private static MovieInfoActivity openMovie(String id) {
        return open(MovieInfoActivity.class, MovieInfoActivity.IntentFactory.newIntent(
                RuntimeEnvironment.getApplication(), new VideoSource.IdSource(id)));
    }

    @Test
    public void aTitleOfAPlanIsWatchedWithThePlan() {
        signIn(KARIM, KARIM_PASSWORD);
        waitForText(openMovie("m-1004"), "Regarder maintenant");
    }

    @Test
    public void aTitleOfAnotherPlanOffersThatPlanAndAnUnlock() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1004");
        waitForText(screen, "Subscribe");
        waitForText(screen, "Unlock");
    }

    /** E8: and shows the time left of its rental. */
    @Test
    public void aRentedTitleContinuesWhereItStopped() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1002");
        waitForText(screen, "Continue watching (75 min left)");
        String left = ((TextView) waitForView(screen, R.id.remaining_hours_lbl)).getText().toString();
        assertTrue(left, left.matches("This movie stays unlocked for \\d+h \\d+m .*"));
    }

    /** E17: the position that the player saves comes back to the open screen through the server's event. */
    @Test
    public void aSavedPositionReachesTheScreen() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-1002");
        waitForText(screen, "Continue watching (75 min left)");
        waitUntil("the app's subscription to the user's updates", () -> server.userSubscriptions(NADIA) > 0);
        serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/user/vodWatchtime",
                "{\"id\":\"m-1002\",\"currentTime\":2400,\"type\":\"MOVIE\"}");
        waitForText(screen, "Continue watching (65 min left)");
    }

    @Test
    public void noUnlockOnceThePlanHasNoneLeft() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        assertEquals("OK", serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/unlockTitle",
                "{\"titleId\":\"m-1001\",\"type\":\"MOVIE\",\"providerId\":\"p-northwind\"}").get("status").getAsString());
        assertEquals("OK", serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/vod/unlockTitle",
                "{\"titleId\":\"m-1006\",\"type\":\"MOVIE\",\"providerId\":\"p-orchard\"}").get("status").getAsString());

        MovieInfoActivity screen = openMovie("m-1003");
        waitForText(screen, "Rent for 20 coins");
        assertNull(findText(screen.getWindow().getDecorView(), "Unlock"));
    }

    @Test
    public void anUnknownTitleShowsTheError() {
        signIn(NADIA, NADIA_PASSWORD);
        MovieInfoActivity screen = openMovie("m-0000");
        waitForText(screen, screen.getString(R.string.all_error_msg_unexpected_error));
    }
}
