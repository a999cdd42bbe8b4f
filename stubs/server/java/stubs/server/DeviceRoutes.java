// Stand-in for the app's backend servers: devices, FAQs and manuals. Callers in the app:
// CommonClient.getDeviceList (the service tab), DeviceManageClient through DeviceRepository and
// DeviceManageVM (check an account, look a device up by SN, bind, unbind, list), HelpClient's FAQ
// and manual calls through HelpRepository (ServiceViewModel, FaqForDeviceDetailFragment, the
// manual screens), and the model-coverage page ModelCoverageFragment shows. A device can be bound
// when the registry has its SN and the account it was sold to is given; one user binds an SN once.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.server.ServiceState.Binding;
import stubs.server.ServiceState.Faq;
import stubs.server.ServiceState.Manual;
import stubs.server.ServiceState.RegisteredDevice;
import stubs.server.State.User;

public final class DeviceRoutes {

    // Codes DeviceManageVM shows as tips (the message is what the user reads).
    static final int UNKNOWN_DEVICE = 40401;
    static final int WRONG_ACCOUNT = 40402;
    static final int ALREADY_BOUND = 40403;

    private DeviceRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/device/lists", DeviceRoutes::deviceList)
              .get("/api/device/mine", DeviceRoutes::myDevices)
              .post("/api/device/check", DeviceRoutes::checkAccount)
              .get("/api/device/name", DeviceRoutes::deviceName)
              .post("/api/device/bind", DeviceRoutes::bind)
              .post("/api/device/unbind", DeviceRoutes::unbind)
              .get("/api/help/faq/list", DeviceRoutes::faqList)
              .get("/api/manual/list", DeviceRoutes::manualList)
              .get("/api/manual/info", DeviceRoutes::manualInfo)
              .get("/equipment/all", DeviceRoutes::coverage);
    }

    /** BaseList<Device> {list: [{id, pic, product_name, device_sn}]}: the user's devices, newest first. */
    static Object deviceList(Request req, State s) {
        return listOf(devices(s, s.requireUser(req)));
    }

    /** MyDeviceBean {list: [{id, device_sn, product_name, pic}]}. */
    static Object myDevices(Request req, State s) {
        return listOf(devices(s, s.requireUser(req)));
    }

    /** device_sn, account_name: the registry holds the SN and it was sold to that account. */
    static Object checkAccount(Request req, State s) {
        s.requireUser(req);
        registered(s, req.require("device_sn"), req.require("account_name"));
        return null;
    }

    /** device_sn: GetDeviceBean {device_sn, product_name, pic}. */
    static Object deviceName(Request req, State s) {
        s.requireUser(req);
        RegisteredDevice d = s.service.registered(req.require("device_sn"));
        if (d == null) {
            throw new ApiError(UNKNOWN_DEVICE, "No device has this serial number");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("device_sn", d.sn);
        out.put("product_name", d.product_name);
        out.put("pic", d.pic);
        return out;
    }

    /** device_sn, account_name, device_name (optional): binds the device to the user. */
    static Object bind(Request req, State s) {
        User u = s.requireUser(req);
        RegisteredDevice d = registered(s, req.require("device_sn"), req.require("account_name"));
        for (Binding b : s.service.bindings) {
            if (b.user_id == u.id && b.sn.equalsIgnoreCase(d.sn)) {
                throw new ApiError(ALREADY_BOUND, "This device is already in your list");
            }
        }
        Binding b = new Binding();
        b.id = s.service.newId();
        b.user_id = u.id;
        b.sn = d.sn;
        String name = req.param("device_name");
        b.name = name == null || name.trim().isEmpty() ? d.product_name : name.trim();
        b.time = State.now();
        s.service.bindings.add(b);
        return device(s, b);
    }

    /** id: unbinds one of the user's devices. */
    static Object unbind(Request req, State s) {
        User u = s.requireUser(req);
        long id = req.requireLong("id");
        if (!s.service.bindings.removeIf(b -> b.id == id && b.user_id == u.id)) {
            throw new ApiError(ApiError.NOT_FOUND, "No such device in your list");
        }
        return null;
    }

    /**
     * lang (optional), device_sn (optional): the common questions, or with an SN the questions of
     * that device's product. QuestionBean [{id, title, content}].
     */
    static Object faqList(Request req, State s) {
        String lang = req.param("lang");
        String sn = req.param("device_sn");
        String product = null;
        if (sn != null && !sn.trim().isEmpty()) {
            RegisteredDevice d = s.service.registered(sn);
            product = d == null ? "" : d.product_name;
        }
        List<Object> out = new ArrayList<>();
        for (Faq f : s.service.faqs) {
            boolean langOk = lang == null || lang.isEmpty() || f.lang == null || f.lang.equalsIgnoreCase(lang);
            boolean productOk = product == null ? f.product == null : product.equalsIgnoreCase(f.product);
            if (langOk && productOk) {
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("id", f.id);
                q.put("title", f.title);
                q.put("content", f.content);
                out.add(q);
            }
        }
        return out;
    }

    /** product_name (optional, part of the name): {list: [Manual {id, product_name, img, h5_url}]}. */
    static Object manualList(Request req, State s) {
        String name = req.param("product_name");
        List<Object> list = new ArrayList<>();
        for (Manual m : s.service.manuals) {
            if (name == null || name.trim().isEmpty()
                    || m.product_name.toLowerCase().contains(name.trim().toLowerCase())) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", m.id);
                out.put("product_name", m.product_name);
                out.put("img", m.img);
                out.put("h5_url", m.h5_url);
                list.add(out);
            }
        }
        return listOf(list);
    }

    /** id, lang: {info: {id, product_name, content}}; content in that language, else in English. */
    static Object manualInfo(Request req, State s) {
        long id = req.requireLong("id");
        String lang = req.param("lang");
        for (Manual m : s.service.manuals) {
            if (m.id == id) {
                String content = lang == null ? null : m.content.get(lang);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", m.id);
                info.put("product_name", m.product_name);
                info.put("content", content != null ? content : m.content.get("en"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("info", info);
                return out;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "No such manual");
    }

    /** sn: the model-coverage page (HTML) of the device's product, shown by ModelCoverageFragment. */
    static Object coverage(Request req, State s) {
        RegisteredDevice d = s.service.registered(req.require("sn"));
        StringBuilder html = new StringBuilder("<html><body><h1>");
        html.append(d == null ? "Unknown device" : escape(d.product_name)).append("</h1><ul>");
        for (String model : d == null ? List.<String>of() : s.service.coverage.getOrDefault(d.product_name, List.of())) {
            html.append("<li>").append(escape(model)).append("</li>");
        }
        return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append("</ul></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ----- helpers -----

    private static RegisteredDevice registered(State s, String sn, String account) {
        RegisteredDevice d = s.service.registered(sn);
        if (d == null) {
            throw new ApiError(UNKNOWN_DEVICE, "No device has this serial number");
        }
        if (!d.account.equalsIgnoreCase(account.trim())) {
            throw new ApiError(WRONG_ACCOUNT, "This device is not registered to that account");
        }
        return d;
    }

    private static List<Object> devices(State s, User u) {
        List<Object> out = new ArrayList<>();
        for (int i = s.service.bindings.size() - 1; i >= 0; i--) {
            Binding b = s.service.bindings.get(i);
            if (b.user_id == u.id) {
                out.add(device(s, b));
            }
        }
        return out;
    }

    private static Map<String, Object> device(State s, Binding b) {
        RegisteredDevice d = s.service.registered(b.sn);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", b.id);
        out.put("device_sn", b.sn);
        out.put("product_name", b.name);
        out.put("pic", d == null ? "" : d.pic);
        return out;
    }

    static Map<String, Object> listOf(List<?> list) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }
}
