// Stand-in for the app's backend servers: the table of endpoints. Each area's class (AccountRoutes,
// HomeRoutes, ...) adds its handlers here, keyed by method and path. The app sends every host it names
// to this one server with path and query kept, so a path alone picks the handler.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Routes {

    /** Computes an answer from the request and the state. Its result becomes `data` of the envelope. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request req, State state);
    }

    /** A result sent as it is, without the {"code","msg","data"} envelope (some clients read bare bodies). */
    public static final class Raw {
        public final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    public Routes get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    public Routes post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    public Routes add(String method, String path, Handler handler) {
        if (handlers.put(method + " " + path, handler) != null) {
            throw new IllegalStateException("two handlers for " + method + " " + path);
        }
        return this;
    }

    /** The handler of this method and path; else one added under a prefix ending in "/*" (the longest). */
    public Handler find(String method, String path) {
        Handler exact = handlers.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : handlers.keySet()) {
            if (key.endsWith("/*") && key.startsWith(method + " ")
                    && path.startsWith(key.substring(method.length() + 1, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : handlers.get(best);
    }

    /** Whether any method is served at this path (to tell 405 from 404). */
    public boolean knows(String path) {
        for (String key : handlers.keySet()) {
            String known = key.substring(key.indexOf(' ') + 1);
            if (known.equals(path) || (known.endsWith("/*") && path.startsWith(known.substring(0, known.length() - 1)))) {
                return true;
            }
        }
        return false;
    }

    public Iterable<String> keys() {
        return handlers.keySet();
    }
}
