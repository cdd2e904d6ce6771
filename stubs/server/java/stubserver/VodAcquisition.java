// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A movie or an episode that the user rented or unlocked, until its end date (app date format). */
final class VodAcquisition {
    String id;
    /** MOVIE or EPISODE. */
    String type;
    String providerId;
    /** RENTED or UNLOCKED. */
    String acquisitionType;
    String startDate;
    String endDate;
}
