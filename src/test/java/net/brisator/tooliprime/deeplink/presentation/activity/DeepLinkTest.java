package net.brisator.tooliprime.deeplink.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sacaps.toolitv.ProgramTest;

import java.time.Duration;

import net.brisator.toolidependency.livestream.channels.model.ChannelSelection;
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetIdentifier;
import net.brisator.toolidependency.vod.model.EpisodeResult;
import net.brisator.toolidependency.vod.model.VideoSource;
import net.brisator.toolidependency.vod.model.VodTarget;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity;
import net.brisator.tooliprime.notifications.presentation.view.NotificationsActivity;
import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity;
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity;
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity;
import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity;

import org.junit.Test;

/**
 * B1: links to the web site open the app (DeepLinkActivity, as the manifest routes them), which
 * hands them to HomeActivity; DeepLinkNavigation opens the link's screen once the user is signed in
 * and the home screen shows (sign-up links only while signed out).
 */
public class DeepLinkTest extends ProgramTest {

    /** The home screen tells the link handler that it is ready this long after it shows. */
    private static final Duration HOME_READY = Duration.ofSeconds(2);

    /**
     * Links go through DeepLinkActivity to the home screen that is there; each is held until the
     * home screen is ready and opens its screen once.
     */
    @Test
    public void eachLinkOpensItsScreenOnceTheHomeScreenIsReady() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        Intent view = link("marketplace/bouquets/addon-sports-plus");
        ResolveInfo routed = app().getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), routed.activityInfo.name);

        follow(home, view);
        assertNull("held until the home screen is ready", shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(HOME_READY);

        // The marketplace opens, then the bouquet's details over it (the latest started comes first).
        Intent details = waitForStarted(home);
        assertEquals(BouquetDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(MarketPlaceActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        assertNull("once", shadowOf(home).getNextStartedActivity());
        assertEquals("addon-sports-plus",
                ((BouquetIdentifier.BouquetById) details.getSerializableExtra("bouquets_model")).getId());

        follow(home, link("wallet"));
        shadowOf(Looper.getMainLooper()).idleFor(HOME_READY);
        assertEquals(WalletActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        assertNull("once", shadowOf(home).getNextStartedActivity());
        Activity bouquet = opens(BouquetDetailsActivity.class, details);
        waitForText(bouquet, "Sports Plus");
        waitForText(bouquet, "150 coins (1.99 USD)");
    }

    /**
     * Each kind of link opens its screen, with the id the link names; the screens that the manifest
     * declares open with that intent.
     */
    @Test
    public void eachLinkOpensItsScreen() {
        // Karim's plan lets the marketplace stay open (it closes for plans of the app's own).
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(HOME_READY);

        Intent channel = deliver(home, "livetv/channel-news", LiveStreamActivity.class);
        assertEquals("channel-news", ((ChannelSelection.ChannelIdItem) channel.getSerializableExtra("CHANNEL_UI_MODEL")).getId());
        assertEquals("m-1002", ((VideoSource.IdSource) deliver(home, "movies/m-1002",
                MovieInfoActivity.class).getSerializableExtra("vod_model")).getId());
        assertEquals("s-2001", ((VodTarget.IdTarget) deliver(home, "series/s-2001",
                SeriesInfoActivity.class).getSerializableExtra("vod_model")).getId());
        assertEquals("e-2001-1-2", ((EpisodeResult.EpisodeIdOnly) deliver(home, "episode/e-2001-1-2",
                EpisodeInfoActivity.class).getSerializableExtra("vod_model")).getId());
        Intent wallet = deliver(home, "wallet", WalletActivity.class);
        Intent notifications = deliver(home, "notifications", NotificationsActivity.class);
        Intent subscriptions = deliver(home, "subscriptions", SubscriptionActivity.class);
        Intent marketplace = deliver(home, "marketplace", MarketPlaceActivity.class);
        // A signed-in user stays where they are on a sign-up link.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, link("signup/NADIA7"));
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());

        opens(LiveStreamActivity.class, channel);
        opens(WalletActivity.class, wallet);
        opens(NotificationsActivity.class, notifications);
        opens(SubscriptionActivity.class, subscriptions);
        opens(MarketPlaceActivity.class, marketplace);
    }

    /** After a sign-out and a sign-in (a new home screen in a cleared task), a link opens its screen once. */
    @Test
    public void aLinkOpensItsScreenOnceAfterSigningOutAndIn() {
        Intent restart = signOut(signIn(NADIA, NADIA_PASSWORD));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        launched.pause().stop().destroy();
        HomeActivity home = signIn(open(HomeActivity.class, restart), NADIA, NADIA_PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(HOME_READY);

        follow(home, link("movies/m-1002"));
        assertEquals(MovieInfoActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        assertNull("once", shadowOf(home).getNextStartedActivity());
    }

    /** Signed out, a sign-up link opens sign-up with its referral code; other links wait for a sign-in. */
    @Test
    public void signedOutOnlySignUpLinksOpen() {
        HomeActivity home = launch(link("wallet"));
        shadowOf(Looper.getMainLooper()).idleFor(HOME_READY);
        assertNull(shadowOf(home).getNextStartedActivity());

        // The next link goes to that home screen (one HomeActivity in the task).
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, link("signup/NADIA7"));
        Intent signUp = waitForStarted(home);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("NADIA7", signUp.getStringExtra("REFERRAL_CODE"));
        assertTrue(home.isFinishing());
        opens(SignUpActivity.class, signUp);
    }

    /**
     * DeepLinkActivity hands the link on to the home screen, which Android starts as the manifest
     * says: the one in the task gets it (onNewIntent) if HomeActivity's launch mode keeps one per
     * task, or else a new one starts over DeepLinkActivity.
     */
    private static void follow(HomeActivity home, Intent view) {
        DeepLinkActivity deepLink = open(DeepLinkActivity.class, view);
        Intent toHome = waitForStarted(deepLink);
        assertTrue(deepLink.isFinishing());
        assertEquals(view.getData(), toHome.getData());
        ResolveInfo target = app().getPackageManager().resolveActivity(toHome, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        if (target.activityInfo.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK) {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, toHome);
        } else {
            launch(toHome);
        }
        idle();
    }

    /** The link as the host delivers it again to the activity on top; returns what it opened. */
    private static Intent deliver(Activity home, String path, Class<? extends Activity> screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, link(path));
        Intent opened = waitForStarted(home);
        assertEquals(path, screen.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** The manifest declares the screen, and the screen starts with the intent; returns it. */
    private static Activity opens(Class<? extends Activity> screen, Intent intent) {
        assertNotNull(screen.getName(), app().getPackageManager().resolveActivity(intent, 0));
        Activity opened = open(screen, intent);
        assertFalse(screen.getName(), opened.isFinishing());
        return opened;
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example/" + path));
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
