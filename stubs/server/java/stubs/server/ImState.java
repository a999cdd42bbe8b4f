// Stand-in for the app's IM server: what it keeps in memory. Messages between users and of the
// customer-service channel "10086" (log ids from one sequence), the users connected over the WebSocket
// (ImSocket), the open customer-service dialogs with their agents, and the push tokens registered. One
// ImState per State, made on first use; code touching it holds the State's lock.
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ImState {

    /** The customer-service channel's id. */
    public static final String SERVICE = "10086";
    /** How long after sending a message its sender may recall it (the app offers recall for two minutes). */
    public static final long RECALL_SECONDS = 120;

    private static final Map<State, ImState> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** One message. to is a user id, or SERVICE for a customer's message to the service channel. */
    public static final class Msg {
        public long log_id;
        public String from;
        public String to;
        public String content;
        public String data;
        public long time;           // seconds
        public boolean service;     // of the customer-service channel (either way)
        public int dialog_id;
        public boolean read;
        public boolean recalled;

        /** The customer of a service message. */
        String customer() {
            return SERVICE.equals(to) ? from : to;
        }
    }

    /** A customer's open dialog with an agent. */
    public static final class Dialog {
        public final int id;
        public final String customer;
        public final String agent;
        public boolean greeted;

        Dialog(int id, String customer, String agent) {
            this.id = id;
            this.customer = customer;
            this.agent = agent;
        }
    }

    public final List<Msg> messages = new ArrayList<>();
    /** Logged-in connections by user id. */
    public final Map<String, ImSocket> online = new LinkedHashMap<>();
    /** Open dialogs by customer id. */
    public final Map<String, Dialog> dialogs = new LinkedHashMap<>();
    /** Push tokens by "user_id:channel:os". */
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    private long nextLogId = 1;
    private int nextDialogId = 1;

    public static ImState of(State s) {
        return ALL.computeIfAbsent(s, k -> new ImState());
    }

    public Msg add(String from, String to, String content, String data, boolean service) {
        Msg m = new Msg();
        m.log_id = nextLogId++;
        m.from = from;
        m.to = to;
        m.content = content;
        m.data = data;
        m.time = State.now();
        m.service = service;
        messages.add(m);
        return m;
    }

    public long newLogId() {
        return nextLogId++;
    }

    public Msg message(long logId) {
        for (Msg m : messages) {
            if (m.log_id == logId) {
                return m;
            }
        }
        return null;
    }

    public Dialog openDialog(String customer, String agent) {
        Dialog d = new Dialog(nextDialogId++, customer, agent);
        dialogs.put(customer, d);
        return d;
    }

    /** The first agent connected, or null. */
    public ImSocket anyAgent() {
        for (ImSocket socket : online.values()) {
            if (socket.agent) {
                return socket;
            }
        }
        return null;
    }

    /**
     * A page of the conversation, newest first: the messages before logId (the newest for 0) of the
     * customer-service channel of user (peer null) or between user and peer.
     */
    public List<Msg> page(String user, String peer, long logId, int size) {
        List<Msg> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < size; i--) {
            Msg m = messages.get(i);
            if (m.recalled || (logId > 0 && m.log_id >= logId)) {
                continue;
            }
            boolean mine = peer == null
                    ? m.service && user.equals(m.customer())
                    : !m.service && ((m.from.equals(user) && m.to.equals(peer)) || (m.from.equals(peer) && m.to.equals(user)));
            if (mine) {
                out.add(m);
            }
        }
        return out;
    }
}
