package net.brisator.tooliprime.newsfeed.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.sacaps.toolitv.ProgramTest;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * P1: the news feed lists the server's current items and runs their calls to action. No screen of
 * the app shows it; HomeActivity, whose injector binds it and through which its links open, hosts
 * it here.
 */
@Config(qualifiers = "h1000dp")
public class NewsFeedFragmentTest extends ProgramTest {

    @Test
    public void listsTheNewsAndOpensTheirLinks() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFeedFragment()).commitNow();

        waitForText(home, "New channels in the marketplace");
        waitForText(home, "Maintenance on Sunday");
        waitForText(home, "Help centre");
        assertNull(findText(home.getWindow().getDecorView(), "Winter offer"));

        waitForText(home, "Open the marketplace").performClick();
        Intent link = waitForStarted(home);
        assertEquals(HomeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://website.example/marketplace"), link.getData());

        waitForText(home, "Details").performClick();
        waitForDialog("Live channels keep playing during the maintenance.");
    }
}
