package net.brisator.tooliprime.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;

/** A6: the main menu, opened from the home screen's menu button. */
public class MainMenuActivityTest extends ProgramTest {

    /** The rows that open screens, by their label, and the screen each opens. */
    private static final int[] ROWS = {
        R.string.main_menu_screen_item_marketplace, R.string.main_menu_screen_item_in_app_purchases,
        R.string.main_menu_screen_item_prepaid, R.string.main_menu_screen_item_subscriptions,
        R.string.main_menu_screen_item_notifications, R.string.main_menu_screen_item_watch_list,
        R.string.main_menu_screen_item_invite_friend, R.string.main_menu_screen_item_account_settings,
        R.string.main_menu_screen_item_app_settings, R.string.main_menu_screen_item_support,
    };

    /**
     * A paying plan: the balance, the marketplace's new-feature hint until the marketplace is opened, and every
     * row, each opening a screen of the manifest.
     */
    @Test
    public void eachRowOpensItsScreen() {
        MainMenuActivity menu = openMenu(KARIM, KARIM_PASSWORD);
        waitForText(menu, "1200 " + menu.getString(R.string.all_coins_title) + " ");
        View hint = menu.findViewById(R.id.supportIconImageView);
        assertEquals(View.VISIBLE, hint.getVisibility());
        for (int row : ROWS) {
            View label = waitForText(menu, menu.getString(row));
            clickRow(label);
            Intent started = waitForStarted(menu);
            ComponentName screen = started.getComponent();
            assertNotNull("the manifest holds " + screen, menu.getPackageManager().resolveActivity(started, 0));
            Activity opened = open(classOf(screen), started);
            idle();
            opened.finish();
            assertEquals(View.GONE, hint.getVisibility());
        }
    }

    /** An internal plan has no payments: the prepaid, subscription and purchase rows are hidden. */
    @Test
    public void anInternalPlanHidesThePaymentRows() {
        MainMenuActivity menu = openMenu("sami@example.com", "Staff#2021");
        waitUntil("the payment rows to hide", () -> menu.findViewById(R.id.subscriptionHeaderLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, menu.findViewById(R.id.prepaidItemHeaderLayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.inAppPurchaseHeaderLayout).getVisibility());
    }

    private static MainMenuActivity openMenu(String user, String password) {
        HomeActivity home = signIn(user, password);
        home.findViewById(R.id.menuButton).performClick();
        return open(MainMenuActivity.class, waitForStarted(home));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(ComponentName screen) {
        try {
            return (Class<? extends Activity>) Class.forName(screen.getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
