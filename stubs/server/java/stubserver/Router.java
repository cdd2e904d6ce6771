// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * mockwebserver's Dispatcher: picks the route by verb and path (every host shares the one port,
 * so the host is never looked at) and runs its handler under the state lock.
 *
 * A pattern is a path from the host root: "{name}" matches one segment or part of one (as in
 * "/livetv/bouquet/v2/{id}.json"), and a trailing "**" matches the rest of the path.
 */
final class Router extends Dispatcher {

    /** Answers one request; may throw Reply.Failure to stop with an error response. */
    interface Handler {
        MockResponse handle(Call call);
    }

    private static final Pattern PARAMETER = Pattern.compile("\\{([A-Za-z][A-Za-z0-9]*)}");

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private final List<RecordedRequest> served = new ArrayList<>();

    Router(State state) {
        this.state = state;
    }

    /** Adds a route that works. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Adds a route that a later part fills in; until then it answers 501. */
    void todo(String method, String pattern) {
        routes.add(new Route(method, pattern, call -> Reply.notImplemented(method, pattern)));
    }

    /** The requests dispatched so far, oldest first. */
    synchronized List<RecordedRequest> served() {
        return new ArrayList<>(served);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        synchronized (this) {
            served.add(request);
        }
        String path = request.getRequestUrl() != null
                ? request.getRequestUrl().encodedPath()
                : request.getPath().replaceFirst("\\?.*", "");
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> parameters = route.match(path);
            if (parameters == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.getMethod())) {
                continue;
            }
            MockResponse response = run(route, new Call(request, path, parameters, state));
            log(request, path, response);
            return closing(response);
        }
        MockResponse response = pathKnown
                ? Reply.error(405, "METHOD_NOT_ALLOWED", request.getMethod() + " is not served on " + path + ".")
                : Reply.error(404, "NOT_FOUND", "No route for " + request.getMethod() + " " + path + ".");
        log(request, path, response);
        return closing(response);
    }

    /**
     * An answer other than a socket's upgrade closes its connection: the app builds a new HTTP client for most
     * services, and each kept connection would hold a thread of its client's pool and one of this server.
     */
    private static MockResponse closing(MockResponse response) {
        return response.getWebSocketListener() != null ? response : response.setHeader("Connection", "close");
    }

    private MockResponse run(Route route, Call call) {
        try {
            synchronized (state) {
                return route.handler.handle(call);
            }
        } catch (Reply.Failure failure) {
            return failure.response;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.error(500, "SERVER_ERROR", String.valueOf(e));
        }
    }

    /** Only answers that point at a gap or a fault are written out. */
    private static void log(RecordedRequest request, String path, MockResponse response) {
        String status = response.getStatus();
        if (status.contains(" 404 ") || status.contains(" 405 ") || status.contains(" 500 ") || status.contains(" 501 ")) {
            System.err.println("stubserver: " + status.substring(status.indexOf(' ') + 1, status.indexOf(' ') + 4)
                    + " " + request.getMethod() + " " + path);
        }
    }

    private static final class Route {
        final String method;
        final Handler handler;
        final Pattern regex;
        final List<String> names = new ArrayList<>();

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            String body = pattern.endsWith("**") ? pattern.substring(0, pattern.length() - 2) : pattern;
            Matcher matcher = PARAMETER.matcher(body);
            int last = 0;
            while (matcher.find()) {
                regex.append(Pattern.quote(body.substring(last, matcher.start()))).append("([^/]+?)");
                names.add(matcher.group(1));
                last = matcher.end();
            }
            regex.append(Pattern.quote(body.substring(last)));
            if (pattern.endsWith("**")) {
                regex.append("(.+)");
                names.add("rest");
            }
            this.regex = Pattern.compile(regex.toString());
        }

        /** The path parameters when the path matches, else null. */
        Map<String, String> match(String path) {
            Matcher matcher = regex.matcher(path);
            if (!matcher.matches()) {
                return null;
            }
            if (names.isEmpty()) {
                return Collections.emptyMap();
            }
            Map<String, String> parameters = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) {
                parameters.put(names.get(i), matcher.group(i + 1));
            }
            return parameters;
        }
    }
}
