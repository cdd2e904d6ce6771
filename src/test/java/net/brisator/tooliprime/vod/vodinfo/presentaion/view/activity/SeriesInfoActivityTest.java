package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;


import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.vod.model.VodTarget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A series' details, opened as a series/<id> deep link opens them: its seasons and their episodes. */
public class SeriesInfoActivityTest extends ProgramTest {

    @Test
    public void aSeriesShowsTheEpisodesOfTheSeasonChosen() {
        signIn(NADIA, NADIA_PASSWORD);
        SeriesInfoActivity screen = open(SeriesInfoActivity.class, SeriesInfoActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), new VodTarget.IdTarget("s-2001")));
        waitForText(screen, "River Town");
        waitForText(screen, "Arrival");
        waitForText(screen, "Floodgate");
        waitForView(screen, R.id.clVodInfoSeasonFilter).performClick();
        findText(waitForDialog("Season 2").getWindow().getDecorView(), "Season 2").performClick();
        waitForText(screen, "New Bridge");
        waitForText(screen, "Old Debts");
    }
}
