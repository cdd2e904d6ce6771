// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import okhttp3.mockwebserver.MockResponse;

/**
 * The support chat page that the LiveChat window (stubs/libs/java/com/livechatinc) opens: one page
 * per licence, greeting the visitor whose name and email the app handed over.
 */
final class LiveChat {

    /**
     * GET /licence/{licence}/open_chat.cgi?name=&email=: an HTML page (the licence may be empty:
     * the app has one for the uat environment only).
     */
    MockResponse page(Call call) {
        String rest = call.pathParameter("rest");
        if (!rest.endsWith("open_chat.cgi")) {
            throw Reply.fail(404, "NOT_FOUND", "No chat page at /licence/" + rest + ".");
        }
        String licence = rest.substring(0, rest.length() - "open_chat.cgi".length()).replace("/", "");
        String name = call.query("name");
        String email = call.query("email");
        String html = "<!DOCTYPE html><html><head><title>Support</title></head><body>"
                + "<h1>Support chat</h1>"
                + "<p>Licence " + escape(licence) + "</p>"
                + "<p>Hello " + escape(name == null ? "visitor" : name)
                + (email == null ? "" : " (" + escape(email) + ")") + ", an agent will answer you here.</p>"
                + "</body></html>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
