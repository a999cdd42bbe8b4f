// Stand-in for the app's IM server: one client's WebSocket. Frames both ways are JSON objects
// {"type", "seqNo", "body"} (the layout of the app's com.evtavo.thinkim.core.im.net.Frame). The first
// frame logs in ("init" with the app's login token; "agent": true makes the user a customer-service
// agent); the server then routes what users send: private messages to their peer, a customer's
// messages to "10086" to the agent of their dialog (the first agent connected opens one), an agent's
// answers back, acks, recalls within two minutes, read notices. Private peers are named "tc_<id>".
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubs.server.ImState.Dialog;
import stubs.server.ImState.Msg;
import stubs.server.State.User;

public final class ImSocket extends WebSocketListener {

    private static final Gson GSON = new Gson();

    private final State state;
    private WebSocket socket;
    /** The logged-in user's id, null before "init". */
    String uid;
    String name = "";
    String avatar = "";
    boolean agent;

    ImSocket(State state) {
        this.state = state;
    }

    /** A peer id without the "tc_" of private peers. */
    static String plain(String id) {
        return id == null ? null : id.replace("tc_", "");
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        long seqNo = frame.has("seqNo") ? frame.get("seqNo").getAsLong() : 0;
        JsonObject body = frame.has("body") && frame.get("body").isJsonObject() ? frame.getAsJsonObject("body") : new JsonObject();
        synchronized (state) {
            ImState im = ImState.of(state);
            if ("init".equals(type)) {
                login(im, body);
            } else if (uid == null) {
                send("error", 0, map("code", 401, "message", "Not logged in"));
            } else {
                handle(im, type, seqNo, body);
            }
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
        gone();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        gone();
    }

    private void gone() {
        synchronized (state) {
            ImState im = ImState.of(state);
            if (uid != null && im.online.get(uid) == this) {
                im.online.remove(uid);
            }
        }
    }

    void send(String type, long seqNo, Map<String, Object> body) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", type);
        frame.put("seqNo", seqNo);
        frame.put("body", body);
        if (socket != null) {
            socket.send(GSON.toJson(frame));
        }
    }

    /** Sends to the user's connection, if they are connected. */
    private static void sendTo(ImState im, String user, String type, Map<String, Object> body) {
        ImSocket to = im.online.get(user);
        if (to != null) {
            to.send(type, 0, body);
        }
    }

    /** init: uid, name, avatar, token (the app's login token of uid), agent. */
    private void login(ImState im, JsonObject body) {
        User u = state.userForToken(text(body, "token"));
        String claimed = text(body, "uid");
        if (u == null || !String.valueOf(u.id).equals(claimed)) {
            send("error", 0, map("code", 401, "message", "Unauthenticated"));
            return;
        }
        uid = claimed;
        name = u.name;
        avatar = u.avatar == null ? "" : u.avatar;
        agent = body.has("agent") && body.get("agent").getAsBoolean();
        ImSocket before = im.online.put(uid, this);
        if (before != null && before != this) {
            before.send("forcedOffline", 0, new LinkedHashMap<>());
            before.uid = null;
            before.socket.close(1000, "forced offline");
        }
        send("init_success", 0, new LinkedHashMap<>());
        if (!agent) {
            send("noReadFriendList", 0, unread(im));
        }
    }

    /** Per peer: the unread count and the last message; kf_no_read_count for the service channel. */
    private Map<String, Object> unread(ImState im) {
        Map<String, Map<String, Object>> byPeer = new LinkedHashMap<>();
        int service = 0;
        for (Msg m : im.messages) {
            if (m.recalled || m.read || !uid.equals(m.to)) {
                continue;
            }
            if (m.service) {
                service++;
                continue;
            }
            Map<String, Object> e = byPeer.computeIfAbsent(m.from, k -> new LinkedHashMap<>());
            User peer = state.user(Long.parseLong(m.from));
            e.put("from_id", "tc_" + m.from);
            e.put("nick_name", peer == null ? m.from : peer.name);
            e.put("avarar", peer == null || peer.avatar == null ? "" : peer.avatar);
            e.put("content", m.content);
            e.put("time_line", String.valueOf(m.time));
            e.put("count", ((Integer) e.getOrDefault("count", 0)) + 1);
        }
        return map("list", new ArrayList<>(byPeer.values()), "kf_no_read_count", service);
    }

    private void handle(ImState im, String type, long seqNo, JsonObject body) {
        switch (type) {
            case "chatMessagePrivate": {
                String to = plain(text(body, "to_id"));
                if (to == null || to.equals(uid) || state.user(parse(to)) == null) {
                    send("error", seqNo, map("code", 404, "message", "No such user"));
                    return;
                }
                Msg m = im.add(uid, to, text(body, "content"), text(body, "data"), false);
                send("to_success", seqNo, map("log_id", m.log_id));
                Map<String, Object> out = map("log_id", m.log_id, "id", "tc_" + uid, "content", m.content, "time", m.time);
                if (m.data != null) {
                    out.put("data", m.data);
                }
                sendTo(im, to, "chatMessagePrivate", out);
                break;
            }
            case "chatMessage":
                if (agent) {
                    answer(im, seqNo, body);
                } else {
                    ask(im, seqNo, body);
                }
                break;
            case "customMessage": {
                String to = plain(text(body, "to_id"));
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    out.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                out.put("from_id", "tc_" + uid);
                out.put("to_id", to);
                send("to_success", seqNo, map("log_id", im.newLogId()));
                sendTo(im, to, "customMessage", out);
                break;
            }
            case "end": {
                Dialog d = im.dialogs.get(plain(text(body, "to_id")));
                if (d != null && d.agent.equals(uid)) {
                    im.dialogs.remove(d.customer);
                    sendTo(im, d.customer, "end", new LinkedHashMap<>());
                }
                break;
            }
            case "revocation":
            case "revocationPrivate":
                recall(im, type, body);
                break;
            case "readMessage":
                read(im, text(body, "to_id"));
                break;
            default:
                send("error", seqNo, map("code", 400, "message", "Unknown frame " + type));
        }
    }

    /** A customer writes to the service channel: it goes to their dialog's agent (one is found if none serves them). */
    private void ask(ImState im, long seqNo, JsonObject body) {
        Dialog d = im.dialogs.get(uid);
        if (d == null || im.online.get(d.agent) == null) {
            ImSocket agentSocket = im.anyAgent();
            if (agentSocket != null) {
                d = im.openDialog(uid, agentSocket.uid);
                send("joinUp", 0, map("dialog_id", d.id, "user_id", agentSocket.uid, "user_name", agentSocket.name));
            } else {
                d = null;
            }
        }
        Msg m = im.add(uid, ImState.SERVICE, text(body, "content"), null, true);
        m.dialog_id = d == null ? 0 : d.id;
        send("to_success", seqNo, map("log_id", m.log_id));
        if (d != null) {
            sendTo(im, d.agent, "chatMessage", map("log_id", m.log_id, "id", uid, "avatar", avatar,
                    "content", m.content, "time", m.time, "name", name, "dialog_id", d.id));
        }
    }

    /** An agent answers a customer (to_id): the first answer of a dialog is its hello. */
    private void answer(ImState im, long seqNo, JsonObject body) {
        String customer = plain(text(body, "to_id"));
        Dialog d = customer == null ? null : im.dialogs.get(customer);
        if (d == null || !d.agent.equals(uid)) {
            send("error", seqNo, map("code", 404, "message", "No dialog with " + customer));
            return;
        }
        Msg m = im.add(uid, customer, text(body, "content"), null, true);
        m.dialog_id = d.id;
        send("to_success", seqNo, map("log_id", m.log_id));
        sendTo(im, customer, d.greeted ? "chatMessage" : "helloMessage", map("log_id", m.log_id, "id", uid,
                "avatar", avatar, "content", m.content, "time", m.time, "name", name));
        d.greeted = true;
    }

    /** The sender recalls their message (log_id) within RECALL_SECONDS; both sides are told. */
    private void recall(ImState im, String type, JsonObject body) {
        long logId = body.has("log_id") ? body.get("log_id").getAsLong() : 0;
        Msg m = im.message(logId);
        boolean service = "revocation".equals(type);
        if (m == null || m.recalled || !uid.equals(m.from) || m.service != service
                || State.now() - m.time > ImState.RECALL_SECONDS) {
            send("error", 0, map("code", 4003, "message", "The message cannot be recalled", "log_id", logId));
            return;
        }
        m.recalled = true;
        if (service) {
            send("revocationSuccess", 0, map("log_id", logId));
            Dialog d = im.dialogs.get(m.customer());
            String other = agent ? m.to : d == null ? null : d.agent;
            if (other != null) {
                sendTo(im, other, "revocation", map("log_id", logId));
            }
        } else {
            send("revocationPrivateSuccess", 0, map("log_id", logId, "to_id", "tc_" + m.to));
            sendTo(im, m.to, "revocationPrivate", map("log_id", logId, "from_id", "tc_" + uid));
        }
    }

    /** The user read what to_id sent them; to_id is told. "10086": a customer read the agent's answers. */
    private void read(ImState im, String toId) {
        String peer = plain(toId);
        if (peer == null) {
            return;
        }
        boolean serviceRead = ImState.SERVICE.equals(peer);
        for (Msg m : im.messages) {
            boolean theirs = serviceRead ? m.service && uid.equals(m.to) : m.from.equals(peer) && uid.equals(m.to);
            if (theirs) {
                m.read = true;
            }
        }
        if (serviceRead) {
            Dialog d = im.dialogs.get(uid);
            if (d != null) {
                sendTo(im, d.agent, "readMessagePrivate", map("uid", uid));
            }
        } else if (agent && im.dialogs.containsKey(peer)) {
            sendTo(im, peer, "serviceReadMessage", new LinkedHashMap<>());
        } else {
            sendTo(im, peer, "readMessagePrivate", map("uid", "tc_" + uid));
        }
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long parse(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            out.put((String) pairs[i], pairs[i + 1]);
        }
        return out;
    }
}
