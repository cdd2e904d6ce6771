/*
 * Checks that UserAccountService, built and bound through Robolectric after a seeded user signs in
 * through the app, reloads the account from stubs/server on each connectivity broadcast. Loaded
 * accounts come out of the view model's connectivity subject and failed loads out of its connected
 * subject, which the tests observe. Deleting the user on the server makes each load fail, so the
 * retry timing can be driven by advancing the main looper's clock.
 */
package net.brisator.toolidependency.account.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import net.brisator.toolidependency.account.data.local.model.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** H4: the account kept fresh in the background by UserAccountService. */
public class UserAccountServiceTest extends ProgramTest {

    /** Bound as the host binds it, the service loads the account from the server when the network returns. */
    @Test
    public void theAccountIsLoadedWhenTheNetworkReturns() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        UserAccountService service = Robolectric.buildService(UserAccountService.class).create().bind().get();

        reconnect();
        // The loaded account is the subject's current value; the server's own answer is fetched
        // afterwards for comparison.
        Account account = waitFor("the account", () -> service.accountViewModel.getConnectivitySubject().getValue());
        JsonObject onServer = serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null)
                .getAsJsonObject("result");
        assertEquals(onServer.get("accountId").getAsString(), account.getAccountId());
        assertEquals(onServer.get("accountName").getAsString(), account.getAccountName());
    }

    /** A load that fails is tried again two seconds later. */
    @Test
    public void aFailedLoadIsRetried() {
        signIn(NADIA, NADIA_PASSWORD);
        UserAccountService service = Robolectric.buildService(UserAccountService.class).create().bind().get();
        List<Throwable> failures = new ArrayList<>();
        // Observed before the user is deleted and before any broadcast, so the first failure is
        // not missed.
        service.accountViewModel.getConnectedSubject().observeForever(failures::add);
        server.deleteUser(NADIA);

        reconnect();
        waitUntil("the failed load", () -> failures.size() == 1);
        // Moves the app's clock across the retry delay; without it the retry would never become
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the load tried again", () -> failures.size() > 1);
    }

    /** Failing loads after two connectivity changes: one load per retry period, not a growing number. */
    @Test
    public void failedLoadsAreRetriedOncePerPeriod() {
        signIn(NADIA, NADIA_PASSWORD);
        UserAccountService service = Robolectric.buildService(UserAccountService.class).create().bind().get();
        List<Throwable> failures = new ArrayList<>();
        service.accountViewModel.getConnectedSubject().observeForever(failures::add);
        server.deleteUser(NADIA);
        // Counts only requests to the account path; taking the count before reconnecting leaves
        // out loads made while signing in.
        LongSupplier accountLoads = () -> server.requests().stream()
                .filter(r -> r.getPath().startsWith("/mobile/user/v2/account")).count();
        long before = accountLoads.getAsLong();

        reconnect();
        reconnect();
        waitUntil("the two failed loads", () -> failures.size() == 2);
        for (int period = 1; period <= 3; period++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The two failures from the reconnects plus one per period passed: period 1 waits for
            // 3, period 3 for 5.
            int failed = 2 + period;
            waitUntil("the load tried again", () -> failures.size() >= failed);
        }
        // Two broadcast loads plus three retries make 5; two retry chains running side by side
        // would make 2 + 6 = 8.
        assertEquals(5, accountLoads.getAsLong() - before);
    }

    /** The system's connectivity broadcast, after the network came back. */
    private static void reconnect() {
        Application app = RuntimeEnvironment.getApplication();
        // Not sticky, unlike the broadcast that launching sends, so each call reaches the
        // receivers only once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
