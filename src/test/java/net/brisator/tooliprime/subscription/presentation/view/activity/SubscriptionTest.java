package net.brisator.tooliprime.subscription.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.util.HashMap;
import java.util.Map;

import net.brisator.toolidependency.accounttypes.data.source.remote.network.retrofit.AccountTypesApiService;
import net.brisator.toolidependency.core.common.HeaderFactoryKt;
import net.brisator.toolidependency.core.common.ServiceFactory;
import net.brisator.toolidependency.livedata.BaseResponse;
import net.brisator.toolidependency.firebase.environment.Environment;
import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionAPIService;
import net.brisator.toolidependency.subscribe.params.UpgradeAccountParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * H1: the plans screen as the main menu opens it (SubscriptionActivity.createIntent): the plans on
 * offer, and a change of plan paid from the wallet. H5: the tariff plan link, with the plan calls that no
 * screen makes.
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

    /** H1: a plan tapped twice in a row, before the list is laid out again, is the chosen plan. */
    @Test
    public void aDoubleTappedPlanIsChosen() {
        signIn(NADIA, NADIA_PASSWORD);
        SubscriptionActivity plans = openPlans();

        View premium = (View) waitForText(plans, "Viewer Premium").getParent().getParent();
        premium.performClick();
        premium.performClick();
        idle();
        assertTrue(plans.findViewById(R.id.btnSubscribe).isEnabled());
        assertTrue(((View) waitForText(plans, "Viewer Premium").getParent()).isSelected());
    }

    @Test
    public void aPlanDearerThanTheBalanceGoesToTheStore() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        SubscriptionActivity plans = openPlans();

        clickRow(waitForText(plans, "Viewer Premium yearly"));
        // The screen listens to the store's answers (on an io thread) before it asks the store.
        waitUntil("the plans screen to listen to the store", plans.getBillingViewModel().getBillingStatusObservable()::hasObservers);
        plans.findViewById(R.id.btnSubscribe).performClick();

        // 2000 coins are more than the wallet holds: the plan is bought in the store, and there is
        // no store on this machine.
        waitForText(plans, "Something went wrong. Please try again.");
        JsonObject account = serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null).getAsJsonObject("result");
        assertEquals("Basic", account.get("accountName").getAsString());
        assertEquals(250, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());
    }

    /** H5, and the plan calls of the app's interface that no screen makes, as the app builds its services. */
    @Test
    public void theCallsThatNoScreenMakesAreServed() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        String base = Environment.getEnvironment().getMiddlewareBaseURL();
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("TooliPrime_Pref", Context.MODE_PRIVATE)
                .getString("PREFE_ACCESS_TOKEN", "");
        HashMap<String, String> headers = HeaderFactoryKt.buildAuthHeaders(token);
        HashMap<String, String> language = HeaderFactoryKt.buildLanguageHeaders("en");

        Object link = new ServiceFactory().createService(AccountTypesApiService.class, base, null)
                .getResult(headers, language).blockingFirst();
        assertEquals("https://website.example/subscriptions", ((Map<?, ?>) link).get("result"));

        AccountSubscriptionAPIService plans = new ServiceFactory().createService(AccountSubscriptionAPIService.class, base, null);
        Map<?, ?> premium = (Map<?, ?>) ((Map<?, ?>) plans.getPremiumPlanTariff(headers, language).blockingGet()).get("result");
        assertEquals("plan-premium-yearly", premium.get("originalAccountConfigId"));
        BaseResponse upgraded = plans.subscribe(headers, language, new UpgradeAccountParams("plan-premium")).blockingGet();
        assertEquals("OK", upgraded.getStatus());
        JsonObject account = serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/v2/account", null).getAsJsonObject("result");
        assertEquals("Premium", account.get("accountName").getAsString());
        assertEquals(50, serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/wallet/balanceInquiry", null).get("result").getAsInt());
    }

    /** The plans with the intent that the main menu's "Subscriptions" row builds. */
    private static SubscriptionActivity openPlans() {
        return open(SubscriptionActivity.class, SubscriptionActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
    }
}
