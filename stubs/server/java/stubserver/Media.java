// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The media host (notes/endpoints.md, section 6): GET /media/{path}. A file that the app uploaded
 * is served under its own path; the seeded art (channel logos, posters, covers...) is one
 * placeholder file per kind, the path's first segment, in stubs/server/media, whatever the size
 * segment asks.
 */
final class Media {

    private final State state;

    Media(State state) {
        this.state = state;
    }

    /** GET /media/**: the stored file, else the placeholder of the path's kind, else 404. */
    MockResponse file(Call call) {
        String path = "/" + call.pathParameter("rest");
        State.MediaFile stored = state.media.get(path);
        if (stored != null) {
            return body(stored.contentType, stored.data);
        }
        String kind = path.substring(1).split("/")[0];
        Path placeholder = state.mediaDirectory.resolve(kind + ".png");
        if (!Files.isRegularFile(placeholder)) {
            throw Reply.fail(404, "NOT_FOUND", "No media at " + path + ".");
        }
        try {
            return body("image/png", Files.readAllBytes(placeholder));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse body(String contentType, byte[] data) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(data));
    }
}
