// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel of the catalogue (seed "channels"), with the app's ChannelDetails keys where it
 * has them. Its stream and catch-up URLs, and the bouquets that hold it, are made when served
 * (Channels.details). Its schedule repeats "shows" around the clock (State.schedule).
 */
final class Channel {
    String id;
    int order;
    String name;
    String logoPath;
    String coverImgPath;
    boolean supportsChat;
    boolean supportsEPG;
    boolean supportsPlayback;
    /** Hours back that catch-up reaches. */
    int playbackWindow;
    /** Genre ids. */
    List<String> genres = new ArrayList<>();
    String chatRoomId;
    String playbackName;
    /** In the FEATURED discovery list. */
    boolean featured;
    /** Viewers so far: the POPULAR discovery list is sorted by it. */
    int views;
    /** The programme, played back to back all day. */
    List<Show> shows = new ArrayList<>();

    /** The shows of the days around the server's start, in order. */
    transient List<Show> schedule = new ArrayList<>();
}
