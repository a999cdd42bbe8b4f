// Stand-in for the app's backend servers: the service area's records (products, the device registry
// and each user's bound devices, FAQs, bug reports, suggestions, service orders, after-sale notes,
// manuals, uploaded and static files), kept in memory and seeded from service-seed.json. It lives
// in State.service, so it is guarded by the State lock like the rest.
package stubs.server;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServiceState {

    public static final class Product {
        public int key;
        public String name;
    }

    /** A device that exists, with the vendor account it was sold to (the seed's registry). */
    public static final class RegisteredDevice {
        public String sn;
        public String account;
        public String product_name;
        public String pic;
    }

    /** A device bound to a user. */
    public static final class Binding {
        public long id;
        public long user_id;
        public String sn;
        public String name;
        public long time;
    }

    public static final class Faq {
        public long id;
        public String title;
        public String content;
        public String lang;
        public String product;   // null: a common question for every device
    }

    /** A bug report or a suggestion (they share a shape; status 1..5). */
    public static final class Feedback {
        public long id;
        public long number;
        public long user_id;
        public int product_id;
        public String title;
        public String content;
        public List<String> files = new ArrayList<>();
        public String contact_way;
        public int status = 1;
        public long submit_time;
        public int official_reply;
        public List<Long> thumbs = new ArrayList<>();            // bugs: users who met it too
        public Map<Long, Integer> votes = new LinkedHashMap<>(); // suggestions: user -> 1 support, 2 oppose
        public List<State.Comment> comments = new ArrayList<>();
    }

    public static final class Order {
        public long id;
        public String work_no;
        public long user_id;
        public String product;
        public String device_name;
        public String car_brand;
        public String car_model;
        public String car_style;
        public String issue_description;
        public List<String> files = new ArrayList<>();
        public String contact_way;
        public int status = 1;   // 1 not processed, 2 optimizing, 3 solved
        public int score;
        public String review_info;
        public String last_replay;
        public Long last_time;
        public Long service_time;
        public long created;
        public long updated;
    }

    public static final class AfterSale {
        public int id;
        public String title;
        public String content;
        public String redirect_url;
        public String lang;
        public int status;
        public long created;
    }

    public static final class Manual {
        public int id;
        public String product_name;
        public String img;
        public String h5_url;
        public Map<String, String> content = new LinkedHashMap<>();   // lang -> HTML
    }

    public static final class StoredFile {
        public String name;
        public String type;
        public byte[] bytes;
    }

    /** The shape of service-seed.json. */
    static final class Seed {
        List<Product> products = new ArrayList<>();
        List<RegisteredDevice> registry = new ArrayList<>();
        List<Binding> bindings = new ArrayList<>();
        List<Faq> faqs = new ArrayList<>();
        List<Feedback> bugs = new ArrayList<>();
        List<Feedback> suggestions = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<AfterSale> after_sales = new ArrayList<>();
        List<Manual> manuals = new ArrayList<>();
        Map<String, String> files = new LinkedHashMap<>();   // name -> text content
        Map<String, List<String>> coverage = new LinkedHashMap<>();   // product name -> car models
    }

    public final List<Product> products = new ArrayList<>();
    public final List<RegisteredDevice> registry = new ArrayList<>();
    public final List<Binding> bindings = new ArrayList<>();
    public final List<Faq> faqs = new ArrayList<>();
    public final List<Feedback> bugs = new ArrayList<>();
    public final List<Feedback> suggestions = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<AfterSale> afterSales = new ArrayList<>();
    public final List<Manual> manuals = new ArrayList<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final Map<String, List<String>> coverage = new LinkedHashMap<>();
    private long nextId = 1;

    public static ServiceState fromBundledSeed() {
        InputStream in = ServiceState.class.getResourceAsStream("/stubs/server/service-seed.json");
        if (in == null) {
            throw new IllegalStateException("stubs/server/service-seed.json is not on the class path");
        }
        Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        ServiceState s = new ServiceState();
        s.products.addAll(seed.products);
        s.registry.addAll(seed.registry);
        s.bindings.addAll(seed.bindings);
        s.faqs.addAll(seed.faqs);
        s.bugs.addAll(seed.bugs);
        s.suggestions.addAll(seed.suggestions);
        s.orders.addAll(seed.orders);
        s.afterSales.addAll(seed.after_sales);
        s.manuals.addAll(seed.manuals);
        s.coverage.putAll(seed.coverage);
        for (Map.Entry<String, String> e : seed.files.entrySet()) {
            s.putFile(e.getKey(), "text/plain", e.getValue().getBytes(StandardCharsets.UTF_8));
        }
        for (Binding b : s.bindings) {
            s.nextId = Math.max(s.nextId, b.id + 1);
        }
        for (List<Feedback> list : List.of(s.bugs, s.suggestions)) {
            for (Feedback f : list) {
                s.nextId = Math.max(s.nextId, f.id + 1);
            }
        }
        for (Order o : s.orders) {
            s.nextId = Math.max(s.nextId, o.id + 1);
        }
        return s;
    }

    /** A new id, unique across the records made here. */
    public long newId() {
        return nextId++;
    }

    public Product product(int key) {
        for (Product p : products) {
            if (p.key == key) {
                return p;
            }
        }
        return null;
    }

    public RegisteredDevice registered(String sn) {
        for (RegisteredDevice d : registry) {
            if (d.sn.equalsIgnoreCase(sn.trim())) {
                return d;
            }
        }
        return null;
    }

    public StoredFile putFile(String name, String type, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.name = name;
        f.type = type == null ? "application/octet-stream" : type;
        f.bytes = bytes;
        files.put(name, f);
        return f;
    }
}
