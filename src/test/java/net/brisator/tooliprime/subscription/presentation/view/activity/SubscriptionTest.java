package net.brisator.tooliprime.subscription.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.accounttypes.data.source.remote.network.retrofit.AccountTypesApiService;
import net.brisator.toolidependency.core.common.HeaderFactoryKt;
import net.brisator.toolidependency.core.common.ServiceFactory;
import net.brisator.toolidependency.firebase.environment.Environment2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * H1: the plans screen as the main menu opens it (SubscriptionActivity.createIntent): the plans on
 * offer, and a change of plan paid from the wallet. H5: the tariff plan link.
 */
public class SubscriptionTest extends ProgramTest {


    @Test
    public void upgradesThePlanWithCoinsFromTheWallet() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        SubscriptionActivity plans = openPlans();

        waitForText(plans, "Viewer Basic");
        waitForText(plans, "Current plan");
        waitForText(plans, "4.99 USD");
        View subscribe = plans.findViewById(R.id.btnSubscribe);
        assertFalse(subscribe.isEnabled());

        clickRow(waitForText(plans, "Viewer Premium"));
        assertTrue(subscribe.isEnabled());
        subscribe.performClick();

        waitForDialog(RuntimeEnvironment.getApplication().getString(R.string.account_type_switched_msg));
        JsonObject account = serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null).getAsJsonObject("result");
        assertEquals("Premium", account.get("accountName").getAsString());
        assertEquals(50, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());
        JsonObject debit = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/wallet/transactions", "{\"limit\":20,\"page\":0}")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("Premium plan", debit.get("title").getAsString());
        assertEquals("DEBIT", debit.get("transactionType").getAsString());
    }

    @Test
    public void aPlanDearerThanTheBalanceGoesToTheStore() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        SubscriptionActivity plans = openPlans();

        clickRow(waitForText(plans, "Viewer Premium yearly"));
        plans.findViewById(R.id.btnSubscribe).performClick();

        // 2000 coins are more than the wallet holds: the plan is bought in the store, and there is
        // no store on this machine.
        waitForText(plans, "Something went wrong. Please try again.");
        JsonObject account = serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null).getAsJsonObject("result");
        assertEquals("Basic", account.get("accountName").getAsString());
        assertEquals(250, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());
    }

    @Test
    public void theTariffPlanLinkIsServed() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        // No screen asks for it: the service as the app builds its services.
        AccountTypesApiService service = new ServiceFactory().createService(AccountTypesApiService.class,
                Environment2.getEnvironment().getMiddlewareBaseURL(), null);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("TooliPrime_Pref", Context.MODE_PRIVATE).getString("PREFE_ACCESS_TOKEN", "");
        Object answer = service.getResult(HeaderFactoryKt.buildAuthHeaders(token), HeaderFactoryKt.buildLanguageHeaders("en"))
                .blockingFirst();

        assertEquals("https://website.example/subscriptions", ((java.util.Map<?, ?>) answer).get("result"));
    }

    /** The plans with the intent that the main menu's "Subscriptions" row builds. */
    private static SubscriptionActivity openPlans() {
        return open(SubscriptionActivity.class, SubscriptionActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
    }
}
