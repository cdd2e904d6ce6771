/*
 * Signs Nadia in and reads her referral code from the server's user info call, then builds the
 * sign-up link the screen should show. The share button is tapped only after the invite text
 * equals that link. The started intent must be a chooser wrapping a plain-text send whose text is
 * the same link.
 */
package net.brisator.tooliprime.promotion.invitefriend.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** K2: the invitation shares the sign-up link built from the user's referral code. */
public class InviteFriendActivityTest extends ProgramTest {

    @Test
    public void sharesTheSignUpLinkOfTheReferralCode() throws Exception {
        signIn(NADIA, NADIA_PASSWORD);
        String code = serverCall(NADIA, NADIA_PASSWORD, "POST", "/mobile/user/v4/userInfo", null)
                .getAsJsonObject("result").get("referralCode").getAsString();
        String link = "https://website.example/signup/" + code;

        InviteFriendActivity invite = open(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));
        // contentEquals compares the link with the TextView's CharSequence by its characters, so a
        // non-String text such as a Spanned still matches.
        waitUntil("the link", () -> link.contentEquals(((TextView) invite.findViewById(R.id.inviteMessageText)).getText()));
        invite.findViewById(R.id.shareLinkButton).performClick();

        Intent chooser = waitForStarted(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share in EXTRA_INTENT; the checks below are on that inner
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
