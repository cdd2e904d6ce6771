// Stand-in for the LiveChat in-app chat window (com.livechatinc.inappchat.ChatWindowActivity), which
// no registry here serves. Only what the app uses: an activity started with the licence and the
// visitor's name and email as extras. It opens the chat page of that licence in a web view, served
// by stubs/server when the system property toolitv.stubServer names it (as for the app's hosts).
package com.livechatinc.inappchat;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

public class ChatWindowActivity extends Activity {

    public static final String KEY_LICENCE_NUMBER = "KEY_LICENCE_NUMBER";
    public static final String KEY_VISITOR_NAME = "KEY_VISITOR_NAME";
    public static final String KEY_VISITOR_EMAIL = "KEY_VISITOR_EMAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String stubServer = System.getProperty("toolitv.stubServer");
        String host = stubServer == null ? "https://secure.livechatinc.com" : "http://" + stubServer;
        Uri.Builder chatUrl = Uri.parse(host + "/licence/").buildUpon()
                .appendPath(String.valueOf(getIntent().getStringExtra(KEY_LICENCE_NUMBER)))
                .appendPath("open_chat.cgi");
        String name = getIntent().getStringExtra(KEY_VISITOR_NAME);
        String email = getIntent().getStringExtra(KEY_VISITOR_EMAIL);
        if (name != null) {
            chatUrl.appendQueryParameter("name", name);
        }
        if (email != null) {
            chatUrl.appendQueryParameter("email", email);
        }
        webView.loadUrl(chatUrl.build().toString());
    }
}
