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
 * segment asks. Under /videos/{content id}/ are the VOD streams: an HLS playlist as long as the
 * movie, episode or trailer, whose segments all play stubs/server/media/live.ts.
 */
final class Media {

    /** The length of a stream whose content the catalogue does not know, in 6-second segments. */
    static final int VOD_SEGMENTS = 20;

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
        if (kind.equals("videos")) {
            return video(path);
        }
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

    /** A VOD playlist of 6-second segments (VOD_SEGMENTS when the content is unknown), or a segment. */
    private MockResponse video(String path) {
        if (path.endsWith(".ts")) {
            return media("video/mp2t", state.mediaDirectory.resolve("live.ts"));
        }
        if (!path.endsWith(".m3u8")) {
            throw Reply.fail(404, "NOT_FOUND", "No media at " + path + ".");
        }
        String contentId = path.split("/")[2];
        int seconds = VOD_SEGMENTS * 6;
        if (state.vodEpisodes.containsKey(contentId)) {
            seconds = state.vodEpisodes.get(contentId).duration;
        } else if (state.vodTitles.containsKey(contentId)) {
            seconds = state.vodTitles.get(contentId).duration;
        }
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n"
                + "#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i * 6 < seconds; i++) {
            playlist.append("#EXTINF:6.0,\n").append(i).append(".ts\n");
        }
        playlist.append("#EXT-X-ENDLIST\n");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/vnd.apple.mpegurl")
                .setBody(playlist.toString());
    }

    private static MockResponse media(String contentType, Path file) {
        try {
            return body(contentType, Files.readAllBytes(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse body(String contentType, byte[] data) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(data));
    }
}
