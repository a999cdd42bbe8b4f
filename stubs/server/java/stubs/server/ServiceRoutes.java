// Stand-in for the app's backend servers: products, bug reports, suggestions, service orders and
// after-sale notes. Callers in the app: HelpClient through HelpRepository (BugFeedbackListViewModel,
// SubmitBugViewModel, SuggestViewModel, SubmitServiceOrderBlock, the after-sale screen),
// CommonClient.getBugInfo / getSuggestInfo / likeInfo (the detail screens and "me too") and
// ServiceRepository (ServiceOrderModel). Lists are newest first and page on last_id (rows with a
// smaller id).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubs.server.ServiceState.Feedback;
import stubs.server.ServiceState.Order;
import stubs.server.State.User;

public final class ServiceRoutes {

    static final int THUMB_ITEM = 3;        // likeInfo type: the bug report itself ("me too")
    static final int CATEGORY_BUG = 3;      // likeInfo / comment category of bug reports
    static final int BELONG_MINE = 1;       // belong=1: only what the user submitted

    private ServiceRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/product/list", ServiceRoutes::products)
              .get("/api/bug/list", ServiceRoutes::bugList)
              .get("/api/bug/*", ServiceRoutes::bugInfo)
              .post("/api/bug/submit", ServiceRoutes::submitBug)
              .get("/api/product/suggest/list", ServiceRoutes::suggestList)
              .get("/api/product/suggest/info", ServiceRoutes::suggestInfo)
              .post("/api/product/suggest/vote", ServiceRoutes::vote)
              .post("/api/product/suggest/submit", ServiceRoutes::submitSuggest)
              .get("/api/service/order/list", ServiceRoutes::orderList)
              .get("/api/service/order/info", ServiceRoutes::orderInfo)
              .post("/api/service/order/submit", ServiceRoutes::submitOrder)
              .get("/api/after/sale/list", ServiceRoutes::afterSaleList);
    }

    /** ProductBean {list: [{key, name}]}. */
    static Object products(Request req, State s) {
        List<Object> list = new ArrayList<>();
        for (ServiceState.Product p : s.service.products) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("key", p.key);
            out.put("name", p.name);
            list.add(out);
        }
        return DeviceRoutes.listOf(list);
    }

    // ----- bug reports -----

    /** product, status, per_page, last_id, keyword, belong: {list: [BugBean]}. */
    static Object bugList(Request req, State s) {
        User viewer = s.currentUser(req);
        List<Object> list = new ArrayList<>();
        for (Feedback f : page(req, s, s.service.bugs, viewer, "keyword", "per_page")) {
            list.add(bug(s, f, viewer));
        }
        return DeviceRoutes.listOf(list);
    }

    /** /api/bug/{id}: ReportInfoBean with the comments. */
    static Object bugInfo(Request req, State s) {
        Feedback f = find(s.service.bugs, idFromPath(req));
        Map<String, Object> out = detail(s, f, s.currentUser(req));
        out.put("thumb_count", f.thumbs.size());
        User viewer = s.currentUser(req);
        out.put("is_thumb", viewer != null && f.thumbs.contains(viewer.id) ? 1 : null);
        return out;
    }

    /** SubmitBugBean: product_id, title, content, files, contact_way. */
    static Object submitBug(Request req, State s) {
        Feedback f = feedback(req, s, s.service.bugs);
        f.title = text(req.json(), "title");
        if (f.title.isEmpty()) {
            throw new ApiError(ApiError.INVALID, "title is required");
        }
        f.contact_way = text(req.json(), "contact_way");
        return detail(s, f, s.user(f.user_id));
    }

    /** data_id, type 3 (the report itself), category 3, category_id: toggles "me too"; LikeBean. FeedRoutes.thumb hands these on. */
    static Object thumb(Request req, State s) {
        User u = s.requireUser(req);
        long id = req.requireLong("data_id");
        long type = req.requireLong("type");
        long category = req.longParam("category", 0L);
        if (type != THUMB_ITEM || category != CATEGORY_BUG) {
            throw new ApiError(ApiError.INVALID, "Unknown thumb type " + type + " / category " + category);
        }
        Feedback f = find(s.service.bugs, id);
        boolean on = !f.thumbs.remove(u.id);
        if (on) {
            f.thumbs.add(u.id);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data_id", f.id);
        out.put("is_thumb", on ? 1 : 0);
        out.put("thumb_count", f.thumbs.size());
        out.put("type", type);
        out.put("user", AccountRoutes.summary(u));
        return out;
    }

    // ----- suggestions -----

    /** product, status, search, last_id, size, belong: {list: [Suggest]}. */
    static Object suggestList(Request req, State s) {
        User viewer = s.currentUser(req);
        List<Object> list = new ArrayList<>();
        for (Feedback f : page(req, s, s.service.suggestions, viewer, "search", "size")) {
            list.add(suggest(s, f, viewer));
        }
        return DeviceRoutes.listOf(list);
    }

    /** id: ReportInfoBean with votes and comments. */
    static Object suggestInfo(Request req, State s) {
        User viewer = s.currentUser(req);
        Feedback f = find(s.service.suggestions, req.requireLong("id"));
        Map<String, Object> out = detail(s, f, viewer);
        out.putAll(votes(f, viewer));
        return out;
    }

    /** status (1 support, 2 oppose), data_id: one vote per user. VoteResult {suggest, vote_status}. */
    static Object vote(Request req, State s) {
        User u = s.requireUser(req);
        long status = req.requireLong("status");
        if (status != 1 && status != 2) {
            throw new ApiError(ApiError.INVALID, "status must be 1 or 2");
        }
        Feedback f = find(s.service.suggestions, req.requireLong("data_id"));
        if (f.votes.containsKey(u.id)) {
            throw new ApiError(ApiError.FORBIDDEN, "You have already voted on this suggestion");
        }
        f.votes.put(u.id, (int) status);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("suggest", suggest(s, f, u));
        out.put("vote_status", status);
        return out;
    }

    /** SubmitBugBean: product_id, content, files, contact. */
    static Object submitSuggest(Request req, State s) {
        Feedback f = feedback(req, s, s.service.suggestions);
        f.title = "";
        f.contact_way = text(req.json(), "contact");
        return suggest(s, f, s.user(f.user_id));
    }

    // ----- service orders -----

    /** status, product, per_page, last_id, description (all optional): ServiceOrderBean {list}, the user's. */
    static Object orderList(Request req, State s) {
        User u = s.requireUser(req);
        long lastId = req.longParam("last_id", 0L);
        long perPage = req.longParam("per_page", 10L);
        String status = req.param("status");
        String product = req.param("product");
        String needle = lower(req.param("description"));
        List<Order> orders = new ArrayList<>(s.service.orders);
        orders.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user_id != u.id || (lastId > 0 && o.id >= lastId)
                    || (!blank(status) && !status.trim().equals(String.valueOf(o.status)))
                    || (!blank(product) && !product.trim().equalsIgnoreCase(o.product))
                    || (!needle.isEmpty() && !lower(o.issue_description).contains(needle))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.id);
            row.put("work_no", o.work_no);
            row.put("device_name", o.device_name);
            row.put("issue_description", o.issue_description);
            row.put("status", o.status);
            list.add(row);
            if (list.size() == perPage) {
                break;
            }
        }
        return DeviceRoutes.listOf(list);
    }

    /** id: ServiceTicketBean of one of the user's orders. */
    static Object orderInfo(Request req, State s) {
        User u = s.requireUser(req);
        long id = req.requireLong("id");
        for (Order o : s.service.orders) {
            if (o.id == id && o.user_id == u.id) {
                return ticket(o);
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "No such service order");
    }

    /** SubmitServiceOrderBean: product, car_brand, car_model, car_style, description, files, contact_way. */
    static Object submitOrder(Request req, State s) {
        User u = s.requireUser(req);
        JsonObject json = req.json();
        Order o = new Order();
        o.product = text(json, "product");
        o.issue_description = text(json, "description");
        if (o.product.isEmpty() || o.issue_description.isEmpty()) {
            throw new ApiError(ApiError.INVALID, "product and description are required");
        }
        o.id = s.service.newId();
        o.work_no = String.format(Locale.ROOT, "SO%06d", o.id);
        o.user_id = u.id;
        ServiceState.Product p = o.product.matches("\\d+") ? s.service.product(Integer.parseInt(o.product)) : null;
        o.device_name = p == null ? o.product : p.name;
        o.car_brand = text(json, "car_brand");
        o.car_model = text(json, "car_model");
        o.car_style = text(json, "car_style");
        o.files = strings(json, "files");
        o.contact_way = text(json, "contact_way");
        o.created = o.updated = State.now();
        s.service.orders.add(o);
        return ticket(o);
    }

    /** lang (optional): AfterSaleBean {list: [{id, title, content, redirect_url, lang, status}]}. */
    static Object afterSaleList(Request req, State s) {
        String lang = req.param("lang");
        List<Object> list = new ArrayList<>();
        for (ServiceState.AfterSale a : s.service.afterSales) {
            if (blank(lang) || a.lang == null || a.lang.equalsIgnoreCase(lang)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", a.id);
                out.put("title", a.title);
                out.put("content", a.content);
                out.put("redirect_url", a.redirect_url);
                out.put("lang", a.lang);
                out.put("status", a.status);
                out.put("createdAt", String.valueOf(a.created));
                list.add(out);
            }
        }
        return DeviceRoutes.listOf(list);
    }

    // ----- shapes -----

    static Map<String, Object> bug(State s, Feedback f, User viewer) {
        Map<String, Object> out = common(s, f);
        out.put("thumb_count", f.thumbs.size());
        out.put("is_thumb", viewer != null && f.thumbs.contains(viewer.id) ? 1 : null);
        return out;
    }

    static Map<String, Object> suggest(State s, Feedback f, User viewer) {
        Map<String, Object> out = common(s, f);
        out.putAll(votes(f, viewer));
        out.put("comment_count", f.comments.size());
        return out;
    }

    /** ReportInfoBean: the row's fields plus content, files, number, comment_count and comments with their first replies. */
    static Map<String, Object> detail(State s, Feedback f, User viewer) {
        Map<String, Object> out = common(s, f);
        out.put("is_official_reply", f.official_reply);
        out.put("files", f.files);
        out.put("number", f.number);
        out.put("comment_count", f.comments.size());
        List<Object> comments = new ArrayList<>();
        for (State.Comment c : f.comments) {
            comments.add(FeedRoutes.withReplies(s, c, viewer));
        }
        out.put("comments", comments);
        return out;
    }

    private static Map<String, Object> common(State s, Feedback f) {
        Map<String, Object> out = new LinkedHashMap<>();
        User author = s.user(f.user_id);
        ServiceState.Product p = s.service.product(f.product_id);
        out.put("id", f.id);
        out.put("user", author == null ? null : AccountRoutes.summary(author));
        out.put("title", f.title);
        out.put("content", f.content);
        out.put("status", f.status);
        out.put("submit_time", f.submit_time);
        out.put("official_reply", f.official_reply);
        out.put("product_id", String.valueOf(f.product_id));
        out.put("product_name", p == null ? "" : p.name);
        return out;
    }

    private static Map<String, Object> votes(Feedback f, User viewer) {
        int support = 0;
        for (int v : f.votes.values()) {
            support += v == 1 ? 1 : 0;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("support_count", support);
        out.put("oppose_count", f.votes.size() - support);
        Integer mine = viewer == null ? null : f.votes.get(viewer.id);
        out.put("vote_status", mine == null ? 0 : mine);
        return out;
    }

    private static Map<String, Object> ticket(Order o) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", o.id);
        out.put("work_no", o.work_no);
        out.put("car_brand", o.car_brand);
        out.put("car_model", o.car_model);
        out.put("car_style", o.car_style);
        out.put("contact_way", o.contact_way);
        out.put("device_name", o.device_name);
        out.put("issue_description", o.issue_description);
        out.put("content", o.issue_description);
        out.put("files", o.files);
        out.put("status", o.status);
        out.put("score", o.score);
        out.put("review_info", o.review_info);
        out.put("last_replay", o.last_replay);
        out.put("last_time", o.last_time);
        out.put("service_time", o.service_time);
        out.put("updated_at", String.valueOf(o.updated));
        return out;
    }

    // ----- helpers -----

    /** The filtered page of bugs or suggestions: product, status, belong, a search text, last_id, size. */
    private static List<Feedback> page(Request req, State s, List<Feedback> all, User viewer, String searchName,
                                       String sizeName) {
        long lastId = req.longParam("last_id", 0L);
        long size = req.longParam(sizeName, 10L);
        if (size < 1 || size > HomeRoutes.MAX_PAGE_SIZE) {
            throw new ApiError(ApiError.INVALID, sizeName + " must be from 1 to " + HomeRoutes.MAX_PAGE_SIZE);
        }
        Long product = req.longParam("product", null);
        Long status = req.longParam("status", null);
        Long belong = req.longParam("belong", null);
        if (belong != null && belong == BELONG_MINE && viewer == null) {
            throw new ApiError(ApiError.UNAUTHENTICATED, "Unauthenticated");
        }
        String needle = lower(req.param(searchName));
        List<Feedback> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingLong((Feedback f) -> f.id).reversed());
        List<Feedback> out = new ArrayList<>();
        for (Feedback f : sorted) {
            if ((lastId > 0 && f.id >= lastId) || (product != null && f.product_id != product)
                    || (status != null && f.status != status)
                    || (belong != null && belong == BELONG_MINE && f.user_id != viewer.id)
                    || (!needle.isEmpty() && !lower(f.title).contains(needle) && !lower(f.content).contains(needle))) {
                continue;
            }
            out.add(f);
            if (out.size() == size) {
                break;
            }
        }
        return out;
    }

    /** A new bug or suggestion of the signed-in user from the JSON body (product_id, content, files). */
    private static Feedback feedback(Request req, State s, List<Feedback> list) {
        User u = s.requireUser(req);
        JsonObject json = req.json();
        Feedback f = new Feedback();
        f.product_id = (int) number(json, "product_id");
        if (s.service.product(f.product_id) == null) {
            throw new ApiError(ApiError.INVALID, "Unknown product");
        }
        f.content = text(json, "content");
        if (f.content.isEmpty()) {
            throw new ApiError(ApiError.INVALID, "content is required");
        }
        f.id = s.service.newId();
        long number = 0;
        for (Feedback other : list) {
            number = Math.max(number, other.number);
        }
        f.number = number + 1;
        f.user_id = u.id;
        f.files = strings(json, "files");
        f.submit_time = State.now();
        list.add(f);
        return f;
    }

    static Feedback find(List<Feedback> list, long id) {
        for (Feedback f : list) {
            if (f.id == id) {
                return f;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "Not found");
    }

    private static long idFromPath(Request req) {
        try {
            return Long.parseLong(req.path.substring(req.path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.NOT_FOUND, "Not found: " + req.path);
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static long number(JsonObject json, String name) {
        try {
            return Long.parseLong(text(json, name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.INVALID, name + " must be a number");
        }
    }

    private static List<String> strings(JsonObject json, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = json.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsString());
            }
        }
        return out;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }
}
