// Stand-in for the app's backend servers: the user's diagnostic reports (seed "diag_reports") with the
// filters and last_id paging the app sends, deleting one, collecting, teaching cases for a device's
// product (seed "teaching_cases") and the user's collected ones, and points for sharing. Callers in
// the app: ElnoRelClient through ElnoRelRepository and ElnoRelVM. A like of a report (type 5) is
// FeedRoutes.thumb, a share to the community FeedRoutes.addPost.
package stubs.server;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import stubs.server.State.User;

public final class ReportRoutes {

    static final int SHARE_POINTS = 10;
    // code_num: the fault-count buckets of the list's filter (1: 0-5, 2: 6-10, 3: 11-20, 4: 21-50, 5: over 50).
    private static final int[][] FAULT_BUCKETS = {{0, 5}, {6, 10}, {11, 20}, {21, 50}, {51, Integer.MAX_VALUE}};

    private ReportRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/report/list", ReportRoutes::list)
              .post("/api/report/delete", ReportRoutes::delete)
              .get("/api/common/collect", ReportRoutes::collect)
              .get("/api/teach/list", ReportRoutes::teachingCases)
              .get("/api/user/collect", ReportRoutes::collected)
              .post("/api/v2/user/obtainPoint", ReportRoutes::obtainPoint);
    }

    /**
     * sn, report_device_name, product (a product key), date ("yyyy-MM"), code_num, per_page, last_id:
     * the user's reports, newest first. ElnoRelListBean {list: [ListDTO]}.
     */
    static Object list(Request req, State s) {
        User u = s.requireUser(req);
        String sn = req.param("sn");
        String device = req.param("report_device_name");
        Long product = req.longParam("product", null);
        String date = req.param("date");
        Long bucket = req.longParam("code_num", null);
        long perPage = req.longParam("per_page", HomeRoutes.DEFAULT_PAGE_SIZE);
        long lastId = req.longParam("last_id", 0L);
        if (perPage < 1 || perPage > HomeRoutes.MAX_PAGE_SIZE) {
            throw new ApiError(ApiError.INVALID, "per_page must be from 1 to " + HomeRoutes.MAX_PAGE_SIZE);
        }
        if (bucket != null && bucket != 0 && (bucket < 1 || bucket > FAULT_BUCKETS.length)) {
            throw new ApiError(ApiError.INVALID, "code_num must be from 1 to " + FAULT_BUCKETS.length);
        }
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
        month.setTimeZone(TimeZone.getDefault());
        List<JsonObject> rows = new ArrayList<>(FeedData.of(s).diagReports);
        rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        List<Object> out = new ArrayList<>();
        for (JsonObject r : rows) {
            long id = r.get("id").getAsLong();
            int faults = r.get("fault_count").getAsInt();
            if (r.get("user_id").getAsLong() != u.id || (lastId > 0 && id >= lastId)
                    || (notBlank(sn) && !sn.equals(r.get("device_sn").getAsString()))
                    || (notBlank(device) && !device.equalsIgnoreCase(r.get("device_name").getAsString()))
                    || (product != null && product != 0 && product != r.get("product_type").getAsLong())
                    || (notBlank(date) && !date.equals(month.format(new Date(r.get("report_time").getAsLong() * 1000))))
                    || (bucket != null && bucket != 0
                        && (faults < FAULT_BUCKETS[(int) (bucket - 1)][0] || faults > FAULT_BUCKETS[(int) (bucket - 1)][1]))) {
                continue;
            }
            JsonObject row = r.deepCopy();
            row.remove("user_id");
            row.addProperty("report_time", String.valueOf(r.get("report_time").getAsLong()));
            row.addProperty("report_id", String.valueOf(id));
            out.add(row);
            if (out.size() == perPage) {
                break;
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("list", out);
        return body;
    }

    private static boolean notBlank(String v) {
        return v != null && !v.trim().isEmpty();
    }

    /** id: deletes the user's report. */
    static Object delete(Request req, State s) {
        User u = s.requireUser(req);
        long id = req.requireLong("id");
        boolean removed = FeedData.of(s).diagReports.removeIf(
                r -> r.get("id").getAsLong() == id && r.get("user_id").getAsLong() == u.id);
        if (!removed) {
            throw new ApiError(ApiError.NOT_FOUND, "The report does not exist");
        }
        return null;
    }

    /** data_id, type: collects or uncollects it for the user. CollectionBean {collect_count, is_collect, user_id}. */
    static Object collect(Request req, State s) {
        User u = s.requireUser(req);
        String key = FeedData.key((int) req.requireLong("type"), req.requireLong("data_id"));
        Set<Long> users = FeedData.of(s).collects.computeIfAbsent(key, k -> new LinkedHashSet<>());
        boolean on = !users.remove(u.id);
        if (on) {
            users.add(u.id);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("collect_count", users.size());
        out.put("is_collect", on ? 1 : 0);
        out.put("user_id", u.id);
        return out;
    }

    /** id (a device SN), type 7: the teaching cases of that device's product. TeachingCasesBean {list}. */
    static Object teachingCases(Request req, State s) {
        User viewer = s.currentUser(req);
        String sn = req.require("id");
        String product = null;
        for (JsonObject r : FeedData.of(s).diagReports) {
            if (sn.equals(r.get("device_sn").getAsString())) {
                product = r.get("device_name").getAsString();
            }
        }
        ServiceState.RegisteredDevice d = s.service.registered(sn);
        if (d != null) {
            product = d.product_name;
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject c : FeedData.of(s).teachingCases) {
            if (product != null && product.equalsIgnoreCase(c.get("product").getAsString())) {
                out.add(teachingCase(s, c, viewer));
            }
        }
        return listOf(out);
    }

    /** The teaching cases the user collected. TeachingCasesBean {list}. */
    static Object collected(Request req, State s) {
        User u = s.requireUser(req);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : FeedData.of(s).teachingCases) {
            Set<Long> users = FeedData.of(s).collects.get(FeedData.key(5, c.get("id").getAsLong()));
            if (users != null && users.contains(u.id)) {
                out.add(teachingCase(s, c, u));
            }
        }
        return listOf(out);
    }

    private static JsonObject teachingCase(State s, JsonObject c, User viewer) {
        FeedData feed = FeedData.of(s);
        long id = c.get("id").getAsLong();
        JsonObject row = c.deepCopy();
        Set<Long> likes = feed.thumbsOf(5, id);
        Set<Long> collects = feed.collects.getOrDefault(FeedData.key(5, id), new LinkedHashSet<>());
        row.addProperty("show_title", c.get("title").getAsString());
        row.addProperty("thumbs_count", likes.size());
        row.addProperty("favoriate", collects.size());
        row.addProperty("thumbs_status", viewer != null && likes.contains(viewer.id));
        row.addProperty("favoriate_status", viewer != null && collects.contains(viewer.id));
        row.addProperty("review_count", feed.commentsOn(s, 5, id).size());
        return row;
    }

    private static Map<String, Object> listOf(List<Object> list) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** point_type, app_name, share_type: the first share of each type earns points. {point, total}. */
    static Object obtainPoint(Request req, State s) {
        User u = s.requireUser(req);
        req.requireLong("point_type");
        int shareType = (int) req.requireLong("share_type");
        FeedData feed = FeedData.of(s);
        boolean first = feed.pointsClaimed.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(shareType);
        int earned = first ? SHARE_POINTS : 0;
        feed.points.merge(u.id, earned, Integer::sum);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("point", earned);
        out.put("total", feed.points.get(u.id));
        return out;
    }
}
