// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** One person in a title's cast (with the character) or crew (with the job: Director, Writer...). */
final class VodCredit {
    String id;
    String name;
    String gender;
    String profilePath;
    String character;
    String job;
    double order;
}
