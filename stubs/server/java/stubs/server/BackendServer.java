// Stand-in for the app's backend servers: one local HTTP server (MockWebServer with a Dispatcher) that
// answers the app's endpoints from the in-memory State. The app rewrites every host it names to this
// server, keeping path and query. Answers are {"code":0,"msg":"success","data":...}; errors keep HTTP
// 200 with a non-zero code; an unknown path is HTTP 404.
//
// Start: java -cp <classes, resources, okhttp, okio, mockwebserver, gson, junit> stubs.server.BackendServer [port]
// In tests: BackendServer s = new BackendServer(); s.start(0); s.url(); s.state().lastCode(email); s.shutdown();
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendServer {

    /** The host the seed's pictures and pages are named on. */
    private static final String SEED_HOST = "http://api.example/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // MockWebServer logs every request at INFO; kept here (a strong reference) at WARNING.
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
    }

    private final State state;
    private final Routes routes = new Routes();
    private MockWebServer server;
    private volatile boolean logRequests;

    /** A server over the bundled seed (stubs/server/seed.json). */
    public BackendServer() {
        this(State.fromBundledSeed());
    }

    public BackendServer(State state) {
        this.state = state;
        AccountRoutes.register(routes);
        SettingsRoutes.register(routes);
        HomeRoutes.register(routes);
        FeedRoutes.register(routes);
        MessageRoutes.register(routes);
        ReportRoutes.register(routes);
        DeviceRoutes.register(routes);
        ServiceRoutes.register(routes);
        FileRoutes.register(routes);
        ImRoutes.register(routes);
    }

    public State state() {
        return state;
    }

    public Routes routes() {
        return routes;
    }

    /** Prints one line per request to stdout. */
    public BackendServer logRequests(boolean on) {
        logRequests = on;
        return this;
    }

    /** Starts listening on 127.0.0.1; port 0 takes any free port. */
    public BackendServer start(int port) throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return answer(recorded);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /** The base URL, http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public int port() {
        return server.getPort();
    }

    public void shutdown() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    MockResponse answer(RecordedRequest recorded) {
        MockResponse response;
        String path = recorded.getPath();
        // The seed's addresses on the app's backend host are answered on this server as the caller reached it.
        String self = Request.base(recorded.getHeader("Host"));
        try {
            Request req = Request.from(recorded);
            path = req.path;
            Routes.Handler handler = routes.find(req.method, req.path);
            if (handler == null) {
                boolean known = routes.knows(req.path);
                response = json(known ? 405 : 404,
                        envelope(known ? 405 : 404, (known ? "Method not allowed: " : "Not found: ") + req.path, null), self);
            } else {
                Object result;
                synchronized (state) {
                    result = handler.handle(req, state);
                }
                if (result instanceof MockResponse) {
                    response = (MockResponse) result;
                } else if (result instanceof Routes.Raw) {
                    response = json(200, ((Routes.Raw) result).body, self);
                } else {
                    response = json(200, envelope(0, "success", result), self);
                }
            }
        } catch (ApiError e) {
            response = json(200, envelope(e.code, e.getMessage(), null), self);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = json(500, envelope(500, "Server error: " + e, null), self);
        }
        if (logRequests) {
            System.out.println(recorded.getMethod() + " " + path + " -> " + response.getStatus());
        }
        return response;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }

    private static MockResponse json(int status, Object body, String self) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body).replace(SEED_HOST, self));
    }

    /** Runs the server on the port given (default 8080) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer().logRequests(true);
        backend.start(port);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                backend.shutdown();
            } catch (IOException ignored) {
                // the process is ending anyway
            }
            stopped.countDown();
        }));
        System.out.println("backend replacement listening at " + backend.url());
        System.out.flush();
        stopped.await();
    }
}
