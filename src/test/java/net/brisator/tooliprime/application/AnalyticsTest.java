package net.brisator.tooliprime.application;

import static org.junit.Assert.assertEquals;

import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfile;
import com.sacaps.toolitv.ProgramTest;

import java.util.Collections;
import java.util.List;


import org.junit.Test;

/**
 * Analytics through the AWS Pinpoint SDK as it is served: it has no server here, so what the app
 * records stays in the SDK's local store (its submissions fail and are logged).
 */
public class AnalyticsTest extends ProgramTest {

    /** Q1: the signed-in user's attributes, from the user info the app stores, reach Pinpoint's endpoint profile. */
    @Test
    public void theUsersAttributesReachPinpoint() {
        signIn(NADIA, NADIA_PASSWORD);

        waitUntil("the user's attributes", () -> Collections.singletonList(NADIA).equals(endpoint().getAttribute("email")));
        EndpointProfile endpoint = endpoint();
        assertEquals("user-1001", endpoint.getUser().getUserId());
        assertEquals(List.of("user-1001"), endpoint.getAttribute("id"));
        assertEquals(List.of("+201001234567"), endpoint.getAttribute("mobile"));
        assertEquals(List.of("true"), endpoint.getAttribute("email_verified"));
        assertEquals(List.of("FEMALE"), endpoint.getAttribute("gender"));
        assertEquals(List.of("EMAIL"), endpoint.getAttribute("register_way"));
        assertEquals(List.of("en"), endpoint.getAttribute("app_language"));
        assertEquals("android_mobile", endpoint.getDemographic().getPlatform());
    }

    private static EndpointProfile endpoint() {
        return pinpoint().getTargetingClient().currentEndpoint();
    }
}
