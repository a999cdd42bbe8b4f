// Stand-in for the app's backend servers: the account's settings (notice configs and addresses).
// Callers in the app: NotificationClient.getNotifyConfigs/setNotifyConfigs (NoticeSettingViewModel) and
// AddressClient (AddressSelectViewModel). Kept per user, beside the State they belong to.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import stubs.server.State.User;

public final class SettingsRoutes {

    /** The notice kinds a user can turn off (NoticeConfigsBean's fields); all are on at first. */
    static final String[] NOTICE_KINDS = {"comment_notice", "like_notice", "system_notice"};
    /** How many addresses one account may keep (AddressSelectViewModel.getMaxAddressCount()). */
    static final int MAX_ADDRESSES = 5;
    static final int ADDRESS_LIMIT = 30010;

    /** One saved address (AddressBean). */
    public static final class Address {
        public long id;
        public String name;
        public String phone;
        public String country;
        public String city;
        public String address;
    }

    /** What these routes keep for the users of one State. */
    static final class Settings {
        final Map<Long, Map<String, Boolean>> notices = new LinkedHashMap<>();
        final Map<Long, List<Address>> addresses = new LinkedHashMap<>();
        long nextAddressId = 1;
    }

    private static final Map<State, Settings> SETTINGS = new WeakHashMap<>();

    private SettingsRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/api/notice/configs", SettingsRoutes::noticeConfigs)
              .add("PATCH", "/api/notice/configs", SettingsRoutes::setNoticeConfigs)
              .get("/api/user/address/list", SettingsRoutes::addressList)
              .post("/api/user/address/add", SettingsRoutes::addAddress);
    }

    /** The settings of a State (called with the State's lock held, as every handler is). */
    static Settings of(State s) {
        synchronized (SETTINGS) {
            Settings settings = SETTINGS.get(s);
            if (settings == null) {
                settings = new Settings();
                SETTINGS.put(s, settings);
            }
            return settings;
        }
    }

    /** Signed in: {comment_notice, like_notice, system_notice}. */
    static Object noticeConfigs(Request req, State s) {
        return notices(s, s.requireUser(req));
    }

    /** Signed in; a JSON object with any of the notice kinds set to true or false (others are refused). */
    static Object setNoticeConfigs(Request req, State s) {
        User u = s.requireUser(req);
        Map<String, Boolean> changes = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!notices(s, u).containsKey(e.getKey())) {
                throw new ApiError(ApiError.INVALID, "Unknown notice kind: " + e.getKey());
            }
            if (!"true".equals(e.getValue()) && !"false".equals(e.getValue())) {
                throw new ApiError(ApiError.INVALID, e.getKey() + " must be true or false");
            }
            changes.put(e.getKey(), Boolean.valueOf(e.getValue()));
        }
        notices(s, u).putAll(changes);
        return null;
    }

    /** Signed in: the user's addresses, oldest first. */
    static Object addressList(Request req, State s) {
        return addresses(s, s.requireUser(req));
    }

    /** Signed in; name, phone, country, city, address: adds one (code 30010 past the limit) and answers it. */
    static Object addAddress(Request req, State s) {
        User u = s.requireUser(req);
        List<Address> list = addresses(s, u);
        if (list.size() >= MAX_ADDRESSES) {
            throw new ApiError(ADDRESS_LIMIT, "At most " + MAX_ADDRESSES + " addresses can be saved");
        }
        Address a = new Address();
        a.name = req.require("name");
        a.phone = req.require("phone");
        a.country = req.require("country");
        a.city = req.require("city");
        a.address = req.require("address");
        a.id = of(s).nextAddressId++;
        list.add(a);
        return a;
    }

    /** Forgets what is kept for a deleted account. */
    static void forget(State s, long userId) {
        of(s).notices.remove(userId);
        of(s).addresses.remove(userId);
    }

    private static Map<String, Boolean> notices(State s, User u) {
        return of(s).notices.computeIfAbsent(u.id, id -> {
            Map<String, Boolean> all = new LinkedHashMap<>();
            for (String kind : NOTICE_KINDS) {
                all.put(kind, true);
            }
            return all;
        });
    }

    private static List<Address> addresses(State s, User u) {
        return of(s).addresses.computeIfAbsent(u.id, id -> new ArrayList<>());
    }
}
