// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie or a series of the VOD catalogue (seed "vodTitles"). Durations are in seconds; genres
 * are VodGenre ids (the app gets their names). Stars, directors and authors come from the credits.
 */
final class VodTitle {
    String id;
    /** MOVIE or SERIES. */
    String type;
    String commercialName;
    String posterPath;
    String backdropPath;
    int releaseYear;
    String overview;
    String parentsGuide;
    List<String> genres = new ArrayList<>();
    String tagLine;
    String maxQuality;
    double rateAverage;
    int rateCount;
    String originalLanguage;
    /** Shown in the featured slot (discover filter VOD_FEATURED). */
    boolean featured;
    /** Account plans whose users watch the title without renting or unlocking it. */
    List<String> plans = new ArrayList<>();
    /** A movie's length. */
    int duration;
    /** A series' seasons, in order. */
    List<VodSeason> seasons = new ArrayList<>();
    String featuredSeasonID;
    boolean hasNewEpisode;
    List<VodVideo> trailers = new ArrayList<>();
    List<VodCredit> cast = new ArrayList<>();
    List<VodCredit> crew = new ArrayList<>();
    /** Where the title (a series: each of its episodes) can be rented or unlocked, one per provider. */
    List<VodOffer> offers = new ArrayList<>();
}
