// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/** A media provider (seed "vodProviders"); platform is the app's providerReferenceId. */
final class VodProvider {
    String id;
    String name;
    String platform;
    String logoPath;
    String averageRate;
    String overview;
    String coverImgPath;
    String website;
}
