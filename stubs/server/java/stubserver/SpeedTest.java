// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** The speed test's download (notes/endpoints.md, S7): a file of a fixed size. */
final class SpeedTest {

    /** The size that the app's SpeedTester expects to read (1 MiB). */
    static final int FILE_SIZE = 1024 * 1024;

    /** GET /speedtest/speedtest.mp4: FILE_SIZE bytes, the same every time. */
    MockResponse file(Call call) {
        byte[] data = new byte[FILE_SIZE];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "video/mp4")
                .setBody(new Buffer().write(data));
    }
}
