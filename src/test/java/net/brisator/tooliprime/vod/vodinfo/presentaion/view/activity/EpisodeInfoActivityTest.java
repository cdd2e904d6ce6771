package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.EpisodeResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An episode's details, opened as an episode/<id> deep link opens them (E10). */
public class EpisodeInfoActivityTest extends ProgramTest {

    @Test
    public void anEpisodeShowsItsSeriesSeasonAndNumber() {
        signIn(NADIA, NADIA_PASSWORD);
        EpisodeInfoActivity screen = open(EpisodeInfoActivity.class, EpisodeInfoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new EpisodeResult.EpisodeIdOnly("e-2001-1-2")));
        waitForText(screen, "Floodgate");
        String info = ((TextView) screen.findViewById(R.id.tv_episode_info)).getText().toString();
        assertTrue(info, info.startsWith("River Town") && info.contains("S01 E02"));
        String left = ((TextView) waitForView(screen, R.id.tv_unlock_episode_subtext)).getText().toString();
        assertTrue(left, left.matches("This episode stays unlocked for \\d+h \\d+m .*"));
    }
}
