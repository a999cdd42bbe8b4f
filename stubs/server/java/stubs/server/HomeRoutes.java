// Stand-in for the app's backend servers: the home screen's area (ad banner, post feed, unread
// notification count). Callers in the app: LaunchClient.getAdList, CommonClient.getPostsList and
// NotificationClient.getUnreadNum, read by HomePageViewModel's pieces and HomeAdapter.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubs.server.State.Comment;
import stubs.server.State.Post;
import stubs.server.State.User;

public final class HomeRoutes {

    static final long DEFAULT_PAGE_SIZE = 10;
    static final long MAX_PAGE_SIZE = 50;

    private HomeRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/get/advertise/show", HomeRoutes::advertising)
              .get("/api/posts/list", HomeRoutes::postsList)
              .get("/api/user/notifies/count", HomeRoutes::unreadCount);
    }

    /** AdBean: {advertising: [{id, type, title, image, link, sort}]}, in `sort` order. */
    static Object advertising(Request req, State s) {
        List<State.Ad> ads = new ArrayList<>(s.ads);
        ads.sort(Comparator.comparingInt((State.Ad a) -> a.sort).thenComparingLong(a -> a.id));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("advertising", ads);
        return out;
    }

    /**
     * last_id (optional: only posts with a smaller id), size, search (optional: in the text or the
     * author's name). Newest first, without the posts the viewer hid. BaseList {list: [Posts]}; the
     * caller pages on the last row's id.
     */
    static Object postsList(Request req, State s) {
        long lastId = req.longParam("last_id", 0L);
        long size = req.longParam("size", DEFAULT_PAGE_SIZE);
        if (size < 1 || size > MAX_PAGE_SIZE) {
            throw new ApiError(ApiError.INVALID, "size must be from 1 to " + MAX_PAGE_SIZE);
        }
        String search = req.param("search");
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        User viewer = s.currentUser(req);

        List<Post> posts = new ArrayList<>(s.posts);
        posts.sort(Comparator.comparingLong((Post p) -> p.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Post p : posts) {
            User author = s.user(p.user_id);
            if (author == null || (lastId > 0 && p.id >= lastId) || FeedRoutes.hiddenFrom(s, viewer, p)) {
                continue;
            }
            if (!needle.isEmpty() && !contains(p.content, needle) && !contains(author.name, needle)) {
                continue;
            }
            list.add(post(s, p, author, viewer));
            if (list.size() == size) {
                break;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** Signed in: UnreadNum {count} of the user's unread notifications. */
    static Object unreadCount(Request req, State s) {
        User u = s.requireUser(req);
        int count = 0;
        for (State.Notify n : s.notifies) {
            if (n.user_id == u.id && !n.read) {
                count++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", count);
        return out;
    }

    // ----- shapes -----

    /** Posts: is_thumb is 1 when the viewer liked it, else null; comment is the newest comment or null. */
    static Map<String, Object> post(State s, Post p, User author, User viewer) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", p.id);
        out.put("user_id", p.user_id);
        out.put("user", AccountRoutes.summary(author));
        out.put("content", p.content == null ? "" : p.content);
        out.put("time", p.time);
        out.put("report_id", p.report_id);
        out.put("report_url", p.report_url);
        out.put("preview_url", p.preview_url);
        out.put("thumb_count", p.thumbs.size());
        out.put("comment_count", p.comments.size());
        out.put("is_thumb", viewer != null && p.thumbs.contains(viewer.id) ? 1 : null);
        Comment newest = null;
        for (Comment c : p.comments) {
            if (s.user(c.user_id) != null && (newest == null || c.time > newest.time
                    || (c.time == newest.time && c.id > newest.id))) {
                newest = c;
            }
        }
        out.put("comment", newest == null ? null : comment(s, newest, viewer));
        return out;
    }

    /** CommentsBean: id, user_id, user, content, img, time, thumb_count, is_thumb. */
    static Map<String, Object> comment(State s, Comment c, User viewer) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", c.id);
        out.put("user_id", c.user_id);
        out.put("user", AccountRoutes.summary(s.user(c.user_id)));
        out.put("content", c.content == null ? "" : c.content);
        out.put("img", c.img);
        out.put("time", c.time);
        out.put("thumb_count", c.thumbs.size());
        out.put("is_thumb", viewer != null && c.thumbs.contains(viewer.id) ? 1 : null);
        return out;
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }
}
