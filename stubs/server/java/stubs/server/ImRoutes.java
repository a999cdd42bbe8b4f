// Stand-in for the app's IM server: its HTTP API and its WebSocket. Callers in the app: ApiService
// (through com.evtavo.thinkim.core.im.api.ApiClient: history pages, IM user registration, push tokens;
// uploads go to /api/publicUpload, served for every client) and ThinkClient's SocketClient, which opens
// /im/socket (frames: ImSocket). History entries are maps of strings, times in seconds.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import stubs.server.State.User;

public final class ImRoutes {

    static final int PAGE_SIZE = 20;

    private ImRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/im/socket", ImRoutes::socket)
              .get("/Index/index/getChatLog", ImRoutes::serviceLog)
              .get("/Index/index/getPrivateChatLog", ImRoutes::privateLog)
              .post("/index/User/register", ImRoutes::registerUser)
              .post("/api/user-firebase-tokens", ImRoutes::saveToken)
              .post("/api/user-firebase-tokens/delete", ImRoutes::deleteToken);
    }

    /** The WebSocket of one client; it logs in with its first frame. */
    static Object socket(Request req, State s) {
        return new MockResponse().withWebSocketUpgrade(new ImSocket(s));
    }

    /** uid, log_id: the signed-in user's page of the customer-service channel before log_id (0: the newest). */
    static Object serviceLog(Request req, State s) {
        User u = owner(req, s);
        return entries(ImState.of(s).page(String.valueOf(u.id), null, req.longParam("log_id", 0L), PAGE_SIZE));
    }

    /** uid, to_id ("tc_N" or N), log_id: the page of the chat between the signed-in user and to_id. */
    static Object privateLog(Request req, State s) {
        User u = owner(req, s);
        String peer = ImSocket.plain(req.require("to_id"));
        return entries(ImState.of(s).page(String.valueOf(u.id), peer, req.longParam("log_id", 0L), PAGE_SIZE));
    }

    /** user_name, nick_name, user_type: the IM user of the app user with that name. */
    static Object registerUser(Request req, State s) {
        User u = s.userByName(req.require("user_name"));
        if (u == null) {
            throw new ApiError(ApiError.NOT_FOUND, "User does not exist");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_id", String.valueOf(u.id));
        return out;
    }

    /** user_id, token, os, channel: the device's push token. */
    static Object saveToken(Request req, State s) {
        User u = s.requireUser(req);
        String key = u.id + ":" + req.require("channel") + ":" + req.require("os");
        ImState.of(s).pushTokens.put(key, req.require("token"));
        return "";
    }

    /** user_id, channel, os: forgets the device's push token. */
    static Object deleteToken(Request req, State s) {
        User u = s.requireUser(req);
        ImState.of(s).pushTokens.remove(u.id + ":" + req.require("channel") + ":" + req.require("os"));
        return "";
    }

    /** The signed-in user, who must be the uid asked about. */
    private static User owner(Request req, State s) {
        User u = s.requireUser(req);
        if (!String.valueOf(u.id).equals(req.require("uid"))) {
            throw new ApiError(ApiError.FORBIDDEN, "Not your conversation");
        }
        return u;
    }

    private static List<Map<String, String>> entries(List<ImState.Msg> page) {
        List<Map<String, String>> out = new ArrayList<>();
        for (ImState.Msg m : page) {
            Map<String, String> e = new LinkedHashMap<>();
            e.put("log_id", String.valueOf(m.log_id));
            e.put("from_id", m.from);
            e.put("to_id", m.to);
            e.put("content", m.content);
            e.put("time", String.valueOf(m.time));
            e.put("dialog_id", String.valueOf(m.dialog_id));
            out.add(e);
        }
        return out;
    }
}
