// Stand-in for the app's backend servers: a post and its comments, likes, deleting, hiding, reports
// of posts and comments, and posts made by sharing a diagnostic report. Callers in the app:
// CommonClient (getReportInfo, commentList, sendComment, likeInfo, delete, shield), ElnoRelClient
// (like, submitShare) and HelpClient.submitReport, through BaseCommentViewModel's pieces,
// HomePageViewModel and ElnoRelVM. Bugs' and suggestions' comments are ServiceState's lists; a bug's
// "me too" is ServiceRoutes.thumb.
//
// `type` names what data_id is: 1 a post, 2 a comment, 3 a bug, 4 a suggestion, 5 a diagnostic report.
// A new comment on (type, data_id) is top-level; with type 2 it is a reply under comment data_id, and
// reply_id names the comment answered. Lists of top-level comments are newest first, replies oldest
// first; the caller pages on the last row's id (last_id).
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import stubs.server.State.Comment;
import stubs.server.State.Post;
import stubs.server.State.User;

public final class FeedRoutes {

    static final int COMMENT_PAGE = 10;
    static final int REPORT_COMMENT_PAGE = 5;     // diagnostic-report comments come five at a time
    static final int REPLIES_SHOWN = 2;           // replies sent inside a comment; the rest are paged

    private FeedRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/posts/info", FeedRoutes::postInfo)
              .get("/api/common/comment/list", FeedRoutes::commentList)
              .post("/api/common/comment", FeedRoutes::sendComment)
              .get("/api/common/thumb", FeedRoutes::thumb)
              .get("/api/common/delete", FeedRoutes::delete)
              .get("/api/posts/shield", FeedRoutes::shield)
              .post("/api/posts/add", FeedRoutes::addPost)
              .post("/api/report/submit", FeedRoutes::report);
    }

    /** ReportInfoBean of a post: its fields, and the first page of comments with their first replies. */
    static Object postInfo(Request req, State s) {
        User viewer = s.currentUser(req);
        Post p = FeedData.of(s).post(s, req.requireLong("posts_id"));
        if (p == null || s.user(p.user_id) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "The post does not exist");
        }
        Map<String, Object> out = HomeRoutes.post(s, p, s.user(p.user_id), viewer);
        out.remove("comment");
        out.put("comments", page(s, viewer, FeedData.POST, p.id, 0));
        return out;
    }

    static Object commentList(Request req, State s) {
        int type = (int) req.requireLong("type");
        long dataId = req.requireLong("data_id");
        long lastId = req.longParam("last_id", 0L);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", page(s, s.currentUser(req), type, dataId, lastId));
        return out;
    }

    /** Comments on (type, id) after last_id; for type 2, the replies of comment id after last_id. */
    static List<Object> page(State s, User viewer, int type, long id, long lastId) {
        FeedData feed = FeedData.of(s);
        List<Object> out = new ArrayList<>();
        if (type == FeedData.COMMENT) {
            for (Comment r : feed.repliesOf(id)) {
                if (r.id > lastId && s.user(r.user_id) != null && out.size() < COMMENT_PAGE) {
                    out.add(reply(s, feed, r, viewer));
                }
            }
            return out;
        }
        List<Comment> all = feed.commentsOn(s, type, id);
        if (all == null) {
            throw new ApiError(ApiError.NOT_FOUND, "Nothing to comment on");
        }
        List<Comment> newest = new ArrayList<>(all);
        newest.sort(Comparator.comparingLong((Comment c) -> c.id).reversed());
        int size = type == 5 ? REPORT_COMMENT_PAGE : COMMENT_PAGE;
        for (Comment c : newest) {
            if ((lastId > 0 && c.id >= lastId) || s.user(c.user_id) == null) {
                continue;
            }
            out.add(withReplies(s, c, viewer));
            if (out.size() == size) {
                break;
            }
        }
        return out;
    }

    /** A top-level comment's row with its first replies (the rest are paged). */
    static Map<String, Object> withReplies(State s, Comment c, User viewer) {
        FeedData feed = FeedData.of(s);
        Map<String, Object> row = HomeRoutes.comment(s, c, viewer);
        List<Object> replies = new ArrayList<>();
        for (Comment r : feed.repliesOf(c.id)) {
            if (s.user(r.user_id) != null && replies.size() < REPLIES_SHOWN) {
                replies.add(reply(s, feed, r, viewer));
            }
        }
        row.put("replies", replies);
        return row;
    }

    static Map<String, Object> reply(State s, FeedData feed, Comment r, User viewer) {
        Map<String, Object> row = HomeRoutes.comment(s, r, viewer);
        Long replyId = feed.replyTo.get(r.id);
        FeedData.Found answered = replyId == null ? null : feed.findComment(s, replyId);
        if (answered != null && s.user(answered.comment.user_id) != null) {
            User to = s.user(answered.comment.user_id);
            Map<String, Object> parent = new LinkedHashMap<>();
            parent.put("id", answered.comment.id);
            parent.put("reply_id", replyId);
            parent.put("name", to.name);
            parent.put("user_id", to.id);
            parent.put("user", AccountRoutes.summary(to));
            row.put("parent", parent);
        }
        return row;
    }

    /** p_id, reply_id?, data_id, content, img?, type, category. The answer has no data. */
    static Object sendComment(Request req, State s) {
        User u = s.requireUser(req);
        FeedData feed = FeedData.of(s);
        int type = (int) req.requireLong("type");
        long dataId = req.requireLong("data_id");
        String content = req.param("content") == null ? "" : req.param("content").trim();
        String img = req.param("img") == null || req.param("img").trim().isEmpty() ? null : req.param("img").trim();
        if (content.isEmpty() && img == null) {
            throw new ApiError(ApiError.INVALID, "content is required");
        }
        if (type == FeedData.COMMENT) {
            FeedData.Found top = feed.findComment(s, dataId);
            if (top == null || feed.replyTo.containsKey(dataId)) {
                throw new ApiError(ApiError.NOT_FOUND, "The comment does not exist");
            }
            Comment r = fill(new Comment(), feed, u, content, img);
            FeedData.Found answered = feed.findComment(s, req.longParam("reply_id", dataId));
            if (answered == null) {
                throw new ApiError(ApiError.NOT_FOUND, "The comment does not exist");
            }
            feed.repliesOf(dataId).add(r);
            feed.replyTo.put(r.id, answered.comment.id);
            MessageRoutes.notify(s, answered.comment.user_id, u.id, MessageRoutes.REPLY, content, answered.comment.content);
            return null;
        }
        List<Comment> list = feed.commentsOn(s, type, dataId);
        if (list == null) {
            throw new ApiError(ApiError.NOT_FOUND, "Nothing to comment on");
        }
        list.add(fill(new Comment(), feed, u, content, img));
        Post p = type == FeedData.POST ? feed.post(s, dataId) : null;
        if (p != null) {
            MessageRoutes.notify(s, p.user_id, u.id, MessageRoutes.COMMENT, content, p.content);
        }
        return null;
    }

    private static Comment fill(Comment c, FeedData feed, User u, String content, String img) {
        c.id = feed.newId();
        c.user_id = u.id;
        c.content = content;
        c.img = img;
        c.time = State.now();
        return c;
    }

    /** Likes or unlikes (type, data_id) for the user. LikeBean: data_id, type, is_thumb (1 or 0), thumb_count, user. */
    static Object thumb(Request req, State s) {
        User u = s.requireUser(req);
        FeedData feed = FeedData.of(s);
        int type = (int) req.requireLong("type");
        long id = req.requireLong("data_id");
        if (type == ServiceRoutes.THUMB_ITEM && req.longParam("category", 0L) == ServiceRoutes.CATEGORY_BUG) {
            return ServiceRoutes.thumb(req, s);
        }
        List<Long> ids;
        Long owner = null;
        String quoted = null;
        if (type == FeedData.POST) {
            Post p = feed.post(s, id);
            if (p == null) {
                throw new ApiError(ApiError.NOT_FOUND, "The post does not exist");
            }
            ids = p.thumbs;
            owner = p.user_id;
            quoted = p.content;
        } else if (type == FeedData.COMMENT) {
            FeedData.Found f = feed.findComment(s, id);
            if (f == null) {
                throw new ApiError(ApiError.NOT_FOUND, "The comment does not exist");
            }
            ids = f.comment.thumbs;
            owner = f.comment.user_id;
            quoted = f.comment.content;
        } else {
            ids = null;
        }
        boolean liked;
        int count;
        if (ids != null) {
            liked = !ids.remove(Long.valueOf(u.id));
            if (liked) {
                ids.add(u.id);
            }
            count = ids.size();
        } else {
            Set<Long> set = feed.thumbsOf(type, id);
            liked = !set.remove(u.id);
            if (liked) {
                set.add(u.id);
            }
            count = set.size();
        }
        if (liked && owner != null) {
            MessageRoutes.notify(s, owner, u.id, MessageRoutes.LIKE, "", quoted);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data_id", id);
        out.put("type", type);
        out.put("is_thumb", liked ? 1 : 0);
        out.put("thumb_count", count);
        out.put("user", AccountRoutes.summary(u));
        return out;
    }

    /** Deletes the user's own post (type 1) or comment (type 2, with its replies). */
    static Object delete(Request req, State s) {
        User u = s.requireUser(req);
        FeedData feed = FeedData.of(s);
        int type = (int) req.requireLong("type");
        long id = req.requireLong("data_id");
        if (type == FeedData.POST) {
            Post p = feed.post(s, id);
            if (p == null) {
                throw new ApiError(ApiError.NOT_FOUND, "The post does not exist");
            }
            if (p.user_id != u.id) {
                throw new ApiError(ApiError.FORBIDDEN, "Only the author can delete it");
            }
            s.posts.remove(p);
            return null;
        }
        if (type != FeedData.COMMENT) {
            throw new ApiError(ApiError.INVALID, "type must be 1 or 2");
        }
        FeedData.Found f = feed.findComment(s, id);
        if (f == null) {
            throw new ApiError(ApiError.NOT_FOUND, "The comment does not exist");
        }
        if (f.comment.user_id != u.id) {
            throw new ApiError(ApiError.FORBIDDEN, "Only the author can delete it");
        }
        f.list.remove(f.comment);
        feed.replies.remove(id);
        return null;
    }

    /** Hides a post (type 1) or all posts of a user (type 2) from the user's feed. */
    static Object shield(Request req, State s) {
        User u = s.requireUser(req);
        FeedData feed = FeedData.of(s);
        int type = (int) req.requireLong("type");
        long id = req.requireLong("data_id");
        if (type == 1 && feed.post(s, id) != null) {
            feed.hidden(feed.hiddenPosts, u.id).add(id);
        } else if (type == 2 && s.user(id) != null && id != u.id) {
            feed.hidden(feed.hiddenUsers, u.id).add(id);
        } else {
            throw new ApiError(ApiError.NOT_FOUND, "Nothing to hide");
        }
        return null;
    }

    /** Whether the viewer hid the post or its author. */
    static boolean hiddenFrom(State s, User viewer, Post p) {
        if (viewer == null) {
            return false;
        }
        FeedData feed = FeedData.of(s);
        return feed.hidden(feed.hiddenPosts, viewer.id).contains(p.id)
                || feed.hidden(feed.hiddenUsers, viewer.id).contains(p.user_id);
    }

    /** A new post of the user that shares a diagnostic report: content, report_id, report_url, preview_url. */
    static Object addPost(Request req, State s) {
        User u = s.requireUser(req);
        Post p = new Post();
        p.id = FeedData.of(s).newId();
        p.user_id = u.id;
        p.content = req.param("content") == null ? "" : req.param("content").trim();
        p.report_id = req.requireLong("report_id");
        p.report_url = req.require("report_url");
        p.preview_url = req.param("preview_url") == null ? "" : req.param("preview_url");
        p.time = State.now();
        s.posts.add(p);
        return null;
    }

    /** A report of a post (type 1) or comment (type 2): type, data_id, reason, desc, imgs (JSON body). */
    static Object report(Request req, State s) {
        User u = s.requireUser(req);
        FeedData feed = FeedData.of(s);
        FeedData.Report r = new FeedData.Report();
        r.type = (int) req.requireLong("type");
        r.data_id = req.requireLong("data_id");
        if ((r.type == FeedData.POST && feed.post(s, r.data_id) == null)
                || (r.type == FeedData.COMMENT && feed.findComment(s, r.data_id) == null)) {
            throw new ApiError(ApiError.NOT_FOUND, "Nothing to report");
        }
        r.id = feed.newId();
        r.user_id = u.id;
        r.reason = req.require("reason");
        r.desc = req.param("desc") == null ? "" : req.param("desc");
        if (req.bodyText().trim().startsWith("{") && req.json().has("imgs") && req.json().get("imgs").isJsonArray()) {
            req.json().getAsJsonArray("imgs").forEach(e -> r.imgs.add(e.getAsString()));
        }
        r.time = State.now();
        feed.reports.add(r);
        return null;
    }
}
