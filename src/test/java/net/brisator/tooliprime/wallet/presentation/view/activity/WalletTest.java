package net.brisator.tooliprime.wallet.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import net.brisator.toolidependency.wallet.data.source.InAppPurchaseDataSource;
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * G1-G3: the wallet as the main menu opens it (WalletActivity.createIntent): the balance, the transactions, and a
 * recharge bought in the store and credited by the server.
 */
public class WalletTest extends ProgramTest {


    /** The wallet with the intent that the main menu's "Buy coins" row builds. */
    private static WalletActivity openWallet() {
        return open(WalletActivity.class, WalletActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void showsTheBalance() {
        signIn(NADIA, NADIA_PASSWORD);
        WalletActivity wallet = openWallet();

        waitForText(wallet, "My wallet");
        waitForText(wallet, "250 coins");
    }

    @Test
    public void listsTheTransactions() {
        signIn(NADIA, NADIA_PASSWORD);
        WalletActivity wallet = openWallet();

        // Newest first, each with its kind, amount and day.
        waitForText(wallet, "Sports Pack");
        waitForText(wallet, "Debit (50 coins)");
        waitForText(wallet, "02 Mar 2024");
        waitForText(wallet, "Credit (300 coins)");
        waitForText(wallet, "01 Mar 2024");
    }

    @Test
    public void aRechargeBoughtInTheStoreIsCreditedByTheServer() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        ActivityController<WalletActivity> walletScreen = start(WalletActivity.class,
                WalletActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        WalletActivity wallet = walletScreen.get();
        waitForText(wallet, "250 coins");

        wallet.findViewById(R.id.btnWalletRecharge).performClick();
        Intent started = waitForStarted(wallet);
        // The recharge screen comes over the wallet, which pauses.
        walletScreen.pause();
        WalletRechargeActivity recharge = open(WalletRechargeActivity.class, started);
        waitUntilListening(recharge);

        // The store reports a purchase of 500 coins to the app's purchase listener.
        purchaseListener(recharge).onPurchasesUpdated(ok(), purchases(purchase("coins.500", "token-500")));

        waitUntil("the recharge screen to close", recharge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        shadowOf(wallet).receiveResult(started, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        walletScreen.resume();
        waitForText(wallet, "Coins added");
        waitForText(wallet, "750 coins");
        assertEquals(750, balance(NADIA, NADIA_PASSWORD));

        // The wallet opened again lists the credit.
        waitForText(openWallet(), "Credit (500 coins)");
    }

    @Test
    public void aPurchaseIsCreditedOnce() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        WalletRechargeActivity recharge = open(WalletRechargeActivity.class, WalletRechargeActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        waitUntilListening(recharge);

        purchaseListener(recharge).onPurchasesUpdated(ok(), purchases(purchase("coins.100", "token-100")));
        waitUntil("the recharge screen to close", recharge::isFinishing);
        assertEquals(350, balance(NADIA, NADIA_PASSWORD));

        // The store reports the same purchase again: the server has processed it already.
        WalletRechargeActivity again = open(WalletRechargeActivity.class, WalletRechargeActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        waitUntilListening(again);
        purchaseListener(again).onPurchasesUpdated(ok(), purchases(purchase("coins.100", "token-100")));
        waitUntil("the recharge screen to close", again::isFinishing);
        assertEquals(350, balance(NADIA, NADIA_PASSWORD));
    }

    /**
     * Waits until the store's purchase reports reach the recharge screen: its view model listens to the purchase
     * listener, and the screen to the view model's billing states (each subscribes on an io thread, and neither
     * subject keeps what came before).
     */
    private static void waitUntilListening(WalletRechargeActivity recharge) throws Exception {
        PublishSubject<?> purchases = purchaseListener(recharge).getStatusSubject();
        PublishSubject<?> states = recharge.getBillingViewModel().getBillingStatusObservable();
        waitUntil("the recharge screen to listen for purchases", () -> purchases.hasObservers() && states.hasObservers());
    }

    private static int balance(String user, String password) throws Exception {
        JsonObject answer = serverCall(user, password, "GET", "/mobile/wallet/balanceInquiry", null);
        return answer.get("result").getAsInt();
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    private static ArrayList<Purchase> purchases(Purchase purchase) {
        return new ArrayList<>(Collections.singletonList(purchase));
    }

    /** A store purchase, just made, as Play Billing hands it over (its JSON and signature). */
    private static Purchase purchase(String productId, String token) throws Exception {
        JSONObject json = new JSONObject()
                .put("orderId", "GPA.3301-" + token)
                .put("packageName", RuntimeEnvironment.getApplication().getPackageName())
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("acknowledged", false);
        return new Purchase(json.toString(), "");
    }

    /** The screen's purchase listener: its billing view model's data source. */
    private static InAppPurchaseDataSource purchaseListener(WalletRechargeActivity recharge) throws Exception {
        Object useCase = field(recharge.getBillingViewModel(), "billingServiceUseCase");
        Object repository = field(useCase, "billingRepository");
        return (InAppPurchaseDataSource) field(repository, "dataSource");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
