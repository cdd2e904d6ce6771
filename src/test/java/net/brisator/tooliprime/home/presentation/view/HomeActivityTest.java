package net.brisator.tooliprime.home.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment;
import net.brisator.tooliprime.injection.members.LoadingFragment;
import net.brisator.tooliprime.injection.model.member.OnboardingFragment;
import net.brisator.tooliprime.injection.presenter.member.SplashFragment;
import net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;

import stubserver.StubServer;

/** The shell: the launcher start (A1), the loading screen (A2), the onboarding message (A3), the home tabs (A5). */
public class HomeActivityTest extends ProgramTest {

    /** A1: the splash (the device in the preferences, the raw video on ExoPlayer), then the sign-in screen. */
    @Test
    public void aSignedOutStartShowsTheSplashThenTheSignInScreen() {
        HomeActivity home = launch();
        Fragment splash = home.getSupportFragmentManager().findFragmentById(R.id.clSplashContainer);
        assertTrue(splash instanceof SplashFragment);
        PlayerView video = home.findViewById(R.id.playerView);
        assertEquals("rawresource", video.getPlayer().getCurrentMediaItem().localConfiguration.uri.getScheme());
        SharedPreferences preferences = home.getSharedPreferences("TooliPrime_Pref", 0);
        assertEquals("5f2c7a9e1b3d4c60", preferences.getString("DEVICE_ID", null));
        assertEquals("ANDROID_MOBILE", preferences.getString("PLATFORM_NAME", null));

        waitUntil("the splash to end", splash::isDetached);
        waitForView(home, R.id.edtSignInEmail);
        assertNotNull(fragment(home, SignInFragment.class));
    }

    /** A1: recreated (a language or night-mode change), the activity keeps its one sign-in screen. */
    @Test
    public void aRecreatedStartKeepsOneSignInScreen() {
        HomeActivity home = launch();
        Fragment splash = home.getSupportFragmentManager().findFragmentById(R.id.clSplashContainer);
        waitUntil("the splash to end", splash::isDetached);
        waitForView(home, R.id.edtSignInEmail);

        HomeActivity recreated = launched.recreate().get();
        idle();
        long signIns = recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignInFragment && f.getId() == R.id.clHomeContainer).count();
        assertEquals(1, signIns);
    }

    /** A1, A2: a signed-in start goes through the loading screen to the home screen. */
    @Test
    public void aSignedInStartLoadsTheUserThenShowsHome() {
        signIn(NADIA, NADIA_PASSWORD);

        HomeActivity again = launch();
        assertNotNull(fragment(again, LoadingFragment.class));
        waitFor("the home screen", () -> fragment(again, HomeFragment.class));
        assertEquals("NH", waitForText(again, "NH").getText().toString());
    }

    /** A2: the user's settings come with the loading screen; their language is kept and applied. */
    @Test
    public void theLoadingScreenAppliesTheUsersLanguage() {
        HomeActivity home = signIn(KARIM, KARIM_PASSWORD);

        assertEquals("fr", home.getSharedPreferences("TooliPrime_Pref", 0).getString("language", null));
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** A2: a session that the server no longer knows ends on the error screen, whose logout leads to sign-in. */
    @Test
    public void anUnknownSessionShowsTheErrorThenLogsOut() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        server.reset();

        HomeActivity again = launch();
        View logout = waitForView(again, R.id.tvLogout);
        assertEquals(View.VISIBLE, again.findViewById(R.id.errorLoadingView).getVisibility());
        logout.performClick();
        waitForView(again, R.id.edtSignInEmail);
        assertEquals("", again.getSharedPreferences("TooliPrime_Pref", 0).getString("PREFE_ACCESS_TOKEN", ""));
    }

    /** A3: after sign-up the home opens with the onboarding message of the app configurations. */
    @Test
    public void theOnboardingMessageShowsOnceAfterSignUp() {
        signIn(NADIA, NADIA_PASSWORD);

        HomeActivity home = open(HomeActivity.class, HomeActivity.Companion.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), false, true));
        OnboardingFragment onboarding = waitFor("the onboarding message", () -> fragment(home, OnboardingFragment.class));
        waitForText(home, "Welcome");
        onboarding.requireView().findViewById(R.id.continueButton).performClick();
        waitUntil("the message to close", () -> fragment(home, OnboardingFragment.class) == null);
    }

    /** A3: the configurations are fetched again when the loading screen applies the user's language. */
    @Test
    public void theOnboardingMessageFollowsTheUsersLanguage() {
        signIn(KARIM, KARIM_PASSWORD);

        HomeActivity home = open(HomeActivity.class, HomeActivity.Companion.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), false, true));
        waitForText(home, "Bienvenue");
    }

    /** A3: configurations that a lost connection kept from the home screen come once the network is back. */
    @Test
    public void theOnboardingMessageComesOnceTheNetworkIsBack() throws ReflectiveOperationException {
        signIn(NADIA, NADIA_PASSWORD);
        AtomicBoolean offline = new AtomicBoolean(true);
        AtomicBoolean failed = new AtomicBoolean();
        Field field = StubServer.class.getDeclaredField("server");
        field.setAccessible(true);
        MockWebServer web = (MockWebServer) field.get(server);
        Dispatcher routes = web.getDispatcher();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!offline.get() || !request.getPath().startsWith("/mobile/app/configurations")) {
                    return routes.dispatch(request);
                }
                failed.set(true);
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });

        HomeActivity home = open(HomeActivity.class, HomeActivity.Companion.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), false, true));
        waitUntil("the configurations to fail", failed::get);
        offline.set(false);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the onboarding message", () -> fragment(home, OnboardingFragment.class));
        waitForText(home, "Welcome");
    }

    /** A5: the tabs switch the pages, and a link to the movies selects their tab. */
    @Test
    public void theTabsSwitchThePages() {
        HomeActivity home = signIn(NADIA, NADIA_PASSWORD);
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);
        ViewPager2 pages = home.findViewById(R.id.viewPager);
        assertEquals(0, pages.getCurrentItem());

        tabs.setSelectedItemId(R.id.bottom_nav_search);
        idle();
        assertEquals(3, pages.getCurrentItem());
        tabs.setSelectedItemId(R.id.bottom_nav_tv_shows);
        idle();
        assertEquals(2, pages.getCurrentItem());

        home.onNewIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://website.example/movies")));
        waitUntil("the movies tab", () -> pages.getCurrentItem() == 1);
        assertEquals(R.id.bottom_nav_movies, tabs.getSelectedItemId());
    }
}
