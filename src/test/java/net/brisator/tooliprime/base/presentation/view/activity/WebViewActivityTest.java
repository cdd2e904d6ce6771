/*
 * Opens WebViewActivity with the current environment's privacy URL as its web_url extra and checks
 * that the WebView loaded exactly that URL with JavaScript enabled.
 */
package net.brisator.tooliprime.base.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import net.brisator.toolidependency.firebase.environment.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** L5: the in-app web page opens the web_url that it is given. */
public class WebViewActivityTest extends ProgramTest {

    @Test
    public void opensTheGivenPage() {
        String privacy = Environment.getEnvironment().getPrivacy();
        WebViewActivity page = open(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_url", privacy));
        WebView webView = page.findViewById(R.id.webView);
        // The shadow records the last URL given to loadUrl, so equality shows the extra reached it
        // unchanged.
        assertEquals(privacy, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
