/*
 * Checks that the support row of the main menu starts the in-app chat window with the user's name,
 * email, mobile number and account id as intent extras. It then opens that window and follows the
 * page its web view loaded, which must be served by the test server under "/licence/" and greet
 * the user by name and email.
 */
package net.brisator.tooliprime.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.livechatinc.inappchat.ChatWindowActivity;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.profile.fields.ProfileField;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L4: support from the main menu opens the LiveChat window with the licence and the user's details. */
public class SupportChatTest extends ProgramTest {

    @Test
    public void opensTheChatWithTheUsersDetails() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        // The menu is opened straight from an intent, not through the home screen's menu button.
        MainMenuActivity menu = open(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
        UserInfoViewModel user = new ViewModelProvider(menu).get(UserInfoViewModel.class);
        AccountViewModel account = new ViewModelProvider(menu).get(AccountViewModel.class);
        // The test waits for both view models because the intent extras checked below carry the
        // user's name, email and mobile number and the account id.
        waitUntil("the signed-in user and account", () -> user.isVerified(user.getConnectivitySubject().getValue())
                && account.getConnectivitySubject().getValue() != null);

        ((View) waitForText(menu, menu.getString(R.string.main_menu_screen_item_support)).getParent()).performClick();
        // The row's label is found by text and its parent is clicked, so the started intent is the
        // one the support row produced.
        Intent chat = waitForStarted(menu);
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Nadia", chat.getStringExtra(ChatWindowActivity.KEY_VISITOR_NAME));
        assertEquals(NADIA, chat.getStringExtra(ChatWindowActivity.KEY_VISITOR_EMAIL));
        // The mobile number and account id travel under the names of the matching ProfileField
        // constants, not under chat-library keys.
        assertEquals("+201001234567", chat.getStringExtra(ProfileField.MOBILE_NUMBER.name()));
        assertEquals("account-1001", chat.getStringExtra(ProfileField.ACCOUNT_ID.name()));

        ChatWindowActivity window = open(ChatWindowActivity.class, chat);
        // The chat page is looked up as the first child of the window's content frame.
        WebView webView = (WebView) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://" + server.address() + "/licence/"));
        // Fetching the loaded URL from the test server proves the page carries the user's details,
        // not just the right address.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Hello Nadia (" + NADIA + ")"));
        }
    }
}
