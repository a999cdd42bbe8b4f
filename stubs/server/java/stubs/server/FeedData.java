// Stand-in for the app's backend servers: what the feed keeps beside State's posts. Replies to
// comments, comments on other things (bug 3, suggestion 4, diagnostic report 5), likes of things that
// are neither posts nor comments, posts and users each viewer hid, reports of posts and comments,
// uploaded files. One FeedData per State, made on first use.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import stubs.server.State.Comment;
import stubs.server.State.Post;

public final class FeedData {

    // Kinds of data_id the app sends as `type` (comment list, like, delete, send).
    public static final int POST = 1;
    public static final int COMMENT = 2;
    public static final int BUG = 3;
    public static final int SUGGESTION = 4;

    private static final Map<State, FeedData> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    public static final class Report {
        public long id;
        public long user_id;
        public int type;
        public long data_id;
        public String reason;
        public String desc;
        public List<String> imgs = new ArrayList<>();
        public long time;
    }

    public static final class Upload {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Top-level comment id -> its replies, oldest first. */
    public final Map<Long, List<Comment>> replies = new HashMap<>();
    /** Reply id -> the comment it answers (the top-level one or another reply). */
    public final Map<Long, Long> replyTo = new HashMap<>();
    /** "type:id" -> top-level comments on something that is not a post, a bug or a suggestion. */
    public final Map<String, List<Comment>> areaComments = new HashMap<>();
    /** "type:id" -> ids of the users who liked it, for things that are not posts or comments. */
    public final Map<String, Set<Long>> thumbs = new HashMap<>();
    /** Viewer id -> ids of posts, and of users, whose posts the viewer hid. */
    public final Map<Long, Set<Long>> hiddenPosts = new HashMap<>();
    public final Map<Long, Set<Long>> hiddenUsers = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    /** The diagnostic reports (seed "diag_reports": user_id, device_sn, product_type, ...), as ListDTO rows. */
    public final List<JsonObject> diagReports = new ArrayList<>();
    /** The teaching cases (seed "teaching_cases"), each for a product by name. */
    public final List<JsonObject> teachingCases = new ArrayList<>();
    /** "type:id" -> ids of the users who collected it. */
    public final Map<String, Set<Long>> collects = new HashMap<>();
    /** User id -> share types whose points the user has had, and the user's points. */
    public final Map<Long, Set<Integer>> pointsClaimed = new HashMap<>();
    public final Map<Long, Integer> points = new HashMap<>();
    /** FAQ id -> user id -> 1 helpful or 2 not helpful. */
    public final Map<Long, Map<Long, Integer>> faqVotes = new HashMap<>();
    /** The system notices of the seed ("notices"), as sent. */
    public final List<JsonObject> notices = new ArrayList<>();
    /** Notification id -> the text of the user's own post or comment it is about. */
    public final Map<Long, String> quoted = new HashMap<>();
    private long nextId = 1;

    private FeedData(State s) {
        List<Comment> all = new ArrayList<>();
        for (Post p : s.posts) {
            nextId = Math.max(nextId, p.id + 1);
            all.addAll(p.comments);
        }
        for (ServiceState.Feedback f : s.service.bugs) {
            all.addAll(f.comments);
        }
        for (ServiceState.Feedback f : s.service.suggestions) {
            all.addAll(f.comments);
        }
        for (Comment c : all) {
            nextId = Math.max(nextId, c.id + 1);
        }
        InputStream in = FeedData.class.getResourceAsStream("/stubs/server/seed.json");
        if (in != null) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("notices")) {
                seed.getAsJsonArray("notices").forEach(n -> notices.add(n.getAsJsonObject()));
            }
            if (seed.has("diag_reports")) {
                seed.getAsJsonArray("diag_reports").forEach(n -> diagReports.add(n.getAsJsonObject()));
            }
            if (seed.has("teaching_cases")) {
                seed.getAsJsonArray("teaching_cases").forEach(n -> teachingCases.add(n.getAsJsonObject()));
            }
        }
    }

    public static FeedData of(State s) {
        return ALL.computeIfAbsent(s, FeedData::new);
    }

    /** A new id for a post, comment, report or upload (one sequence, above the seed's ids). */
    public long newId() {
        return nextId++;
    }

    public static String key(int type, long id) {
        return type + ":" + id;
    }

    public Set<Long> thumbsOf(int type, long id) {
        return thumbs.computeIfAbsent(key(type, id), k -> new LinkedHashSet<>());
    }

    public List<Comment> repliesOf(long commentId) {
        return replies.computeIfAbsent(commentId, k -> new ArrayList<>());
    }

    public Set<Long> hidden(Map<Long, Set<Long>> byViewer, long viewerId) {
        return byViewer.computeIfAbsent(viewerId, k -> new LinkedHashSet<>());
    }

    /** The top-level comments on (type, id), oldest first; for a post, the post's own list. */
    public List<Comment> commentsOn(State s, int type, long id) {
        if (type == POST) {
            Post p = post(s, id);
            return p == null ? null : p.comments;
        }
        if (type == BUG || type == SUGGESTION) {
            for (ServiceState.Feedback f : type == BUG ? s.service.bugs : s.service.suggestions) {
                if (f.id == id) {
                    return f.comments;
                }
            }
            return null;
        }
        return areaComments.computeIfAbsent(key(type, id), k -> new ArrayList<>());
    }

    public Post post(State s, long id) {
        for (Post p : s.posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** Where a comment or reply lives: its list, and the comment itself. */
    public static final class Found {
        public final List<? extends Comment> list;
        public final Comment comment;
        public final Post post;          // the post it is under, or null

        Found(List<? extends Comment> list, Comment comment, Post post) {
            this.list = list;
            this.comment = comment;
            this.post = post;
        }
    }

    public Found findComment(State s, long id) {
        for (Post p : s.posts) {
            Found f = find(p.comments, id, p);
            if (f != null) {
                return f;
            }
        }
        List<List<Comment>> others = new ArrayList<>(areaComments.values());
        for (ServiceState.Feedback fb : s.service.bugs) {
            others.add(fb.comments);
        }
        for (ServiceState.Feedback fb : s.service.suggestions) {
            others.add(fb.comments);
        }
        for (List<Comment> list : others) {
            Found f = find(list, id, null);
            if (f != null) {
                return f;
            }
        }
        for (Map.Entry<Long, List<Comment>> e : replies.entrySet()) {
            for (Comment r : e.getValue()) {
                if (r.id == id) {
                    Found top = findComment(s, e.getKey());
                    return new Found(e.getValue(), r, top == null ? null : top.post);
                }
            }
        }
        return null;
    }

    private static Found find(List<Comment> list, long id, Post post) {
        for (Comment c : list) {
            if (c.id == id) {
                return new Found(list, c, post);
            }
        }
        return null;
    }
}
