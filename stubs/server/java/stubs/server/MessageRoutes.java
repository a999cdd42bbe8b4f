// Stand-in for the app's backend servers: the messages area. Interactive messages (comments, replies
// and likes on the user's posts and comments: State.notifies, made by FeedRoutes as they happen) with
// last_id paging, read when listed. Callers in the app: NotificationClient.getInteractiveMessageList,
// through HomePageViewModel's InteractiveMessage* pieces.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.server.State.Notify;
import stubs.server.State.User;

public final class MessageRoutes {

    // State.Notify.type, as in the seed.
    static final int LIKE = 1;
    static final int COMMENT = 2;
    static final int REPLY = 3;

    private MessageRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/user/notifies", MessageRoutes::interactive);
    }

    /** Tells the owner of a post or comment that another user commented, replied or liked. */
    static void notify(State s, long toUser, long fromUser, int type, String content, String quoted) {
        if (toUser == fromUser || s.user(toUser) == null) {
            return;
        }
        Notify n = new Notify();
        n.id = 1;
        for (Notify other : s.notifies) {
            n.id = Math.max(n.id, other.id + 1);
        }
        n.user_id = toUser;
        n.from_user_id = fromUser;
        n.type = type;
        n.content = content;
        n.time = State.now();
        s.notifies.add(n);
        FeedData.of(s).quoted.put(n.id, quoted == null ? "" : quoted);
    }

    /**
     * last_id (optional: older than that one), size. Newest first. InteractiveMessageBean: id,
     * category (1 comment, 2 reply, 3 like), user {id, name, avatar}, content, p_content, time. The
     * rows sent are marked read.
     */
    static Object interactive(Request req, State s) {
        User u = s.requireUser(req);
        long lastId = req.longParam("last_id", 0L);
        long size = req.longParam("size", HomeRoutes.DEFAULT_PAGE_SIZE);
        if (size < 1 || size > HomeRoutes.MAX_PAGE_SIZE) {
            throw new ApiError(ApiError.INVALID, "size must be from 1 to " + HomeRoutes.MAX_PAGE_SIZE);
        }
        List<Notify> mine = new ArrayList<>();
        for (Notify n : s.notifies) {
            if (n.user_id == u.id && s.user(n.from_user_id) != null && (lastId <= 0 || n.id < lastId)) {
                mine.add(n);
            }
        }
        mine.sort(Comparator.comparingLong((Notify n) -> n.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Notify n : mine) {
            if (list.size() == size) {
                break;
            }
            n.read = true;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", n.id);
            row.put("category", n.type == LIKE ? 3 : n.type == REPLY ? 2 : 1);
            row.put("user", AccountRoutes.summary(s.user(n.from_user_id)));
            row.put("content", n.content == null ? "" : n.content);
            String quoted = FeedData.of(s).quoted.get(n.id);
            row.put("p_content", quoted == null ? "" : quoted);
            row.put("time", n.time);
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }
}
