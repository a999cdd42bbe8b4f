// Stand-in for the app's backend servers: the messages area. Interactive messages (comments, replies
// and likes on the user's posts and comments: State.notifies, made by FeedRoutes as they happen) with
// last_id paging, read when listed; system notices (the seed's "notices") by page; the common FAQs
// (ServiceState's) in groups by product, searched, read and voted on. Callers in the app:
// NotificationClient (getInteractiveMessageList, getNotifyList) and HelpClient (getMoreCommonList,
// searchFaqList, getFaqDetail, faqLikeAction), through HomePageViewModel's InteractiveMessage*
// pieces, NotificationViewModel and ServiceAndHelpViewModel.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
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
        routes.get("/api/user/notifies", MessageRoutes::interactive)
              .get("/api/notice/list", MessageRoutes::notices)
              .get("/api/help/faq/more", MessageRoutes::faqGroups)
              .get("/api/help/faq/search", MessageRoutes::faqSearch)
              .get("/api/help/faq/info", MessageRoutes::faqInfo)
              .post("/api/help/faq/thumb", MessageRoutes::faqThumb);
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

    /** page (from 1), per_page: NotificationMsgBean {data: [notice]}, newest first. */
    static Object notices(Request req, State s) {
        long page = Math.max(1, req.longParam("page", 1L));
        long size = req.longParam("per_page", HomeRoutes.DEFAULT_PAGE_SIZE);
        if (size < 1 || size > HomeRoutes.MAX_PAGE_SIZE) {
            throw new ApiError(ApiError.INVALID, "per_page must be from 1 to " + HomeRoutes.MAX_PAGE_SIZE);
        }
        List<com.google.gson.JsonObject> all = new ArrayList<>(FeedData.of(s).notices);
        all.sort(Comparator.comparing((com.google.gson.JsonObject n) -> n.get("created_at").getAsString()).reversed());
        List<Object> data = new ArrayList<>();
        for (long i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            data.add(all.get((int) i));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    private static List<ServiceState.Faq> faqs(Request req, State s) {
        String lang = req.param("lang");
        List<ServiceState.Faq> out = new ArrayList<>();
        for (ServiceState.Faq f : s.service.faqs) {
            if (lang == null || lang.isEmpty() || f.lang == null || f.lang.equalsIgnoreCase(lang)) {
                out.add(f);
            }
        }
        return out;
    }

    private static Map<String, Object> question(ServiceState.Faq f) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", f.id);
        q.put("title", f.title);
        return q;
    }

    /** lang, size, page (from 1): that page of the questions, grouped by product (QuestionExpandBean {title, list}). */
    static Object faqGroups(Request req, State s) {
        List<ServiceState.Faq> all = faqs(req, s);
        long size = req.longParam("size", 20L);
        long page = Math.max(1, req.longParam("page", 1L));
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (long i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            ServiceState.Faq f = all.get((int) i);
            groups.computeIfAbsent(f.product == null ? "Common questions" : f.product, k -> new ArrayList<>()).add(question(f));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("title", g.getKey());
            group.put("list", g.getValue());
            out.add(group);
        }
        return out;
    }

    /** lang, search, size, page: the questions whose title or answer holds the text ([QuestionBean]). */
    static Object faqSearch(Request req, State s) {
        String needle = req.require("search").toLowerCase(java.util.Locale.ROOT);
        long size = req.longParam("size", 10L);
        long page = Math.max(1, req.longParam("page", 1L));
        List<Object> found = new ArrayList<>();
        for (ServiceState.Faq f : faqs(req, s)) {
            if ((f.title + " " + f.content).toLowerCase(java.util.Locale.ROOT).contains(needle)) {
                found.add(question(f));
            }
        }
        return found.subList((int) Math.min(found.size(), (page - 1) * size), (int) Math.min(found.size(), page * size));
    }

    private static ServiceState.Faq faq(State s, long id) {
        for (ServiceState.Faq f : s.service.faqs) {
            if (f.id == id) {
                return f;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "The question does not exist");
    }

    /** id, from: QuestionDetail {id, title, content, helpful, not_helpful}. */
    static Object faqInfo(Request req, State s) {
        ServiceState.Faq f = faq(s, req.requireLong("id"));
        Map<String, Object> out = question(f);
        out.put("content", f.content);
        Map<Long, Integer> votes = FeedData.of(s).faqVotes.getOrDefault(f.id, new HashMap<>());
        out.put("helpful", votes.values().stream().filter(v -> v == 1).count());
        out.put("not_helpful", votes.values().stream().filter(v -> v == 2).count());
        return out;
    }

    /** type (1 helpful, 2 not helpful), id, from: the user's vote on the question, replacing an earlier one. */
    static Object faqThumb(Request req, State s) {
        User u = s.requireUser(req);
        int type = (int) req.requireLong("type");
        if (type != 1 && type != 2) {
            throw new ApiError(ApiError.INVALID, "type must be 1 or 2");
        }
        ServiceState.Faq f = faq(s, req.requireLong("id"));
        FeedData.of(s).faqVotes.computeIfAbsent(f.id, k -> new HashMap<>()).put(u.id, type);
        return null;
    }
}
