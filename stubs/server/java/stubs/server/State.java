// Stand-in for the app's backend servers: everything they know, kept in memory and seeded from
// seed.json (accounts, invite codes, ads, posts, notifications), plus what requests add (email codes,
// auth tokens, new accounts). BackendServer runs one request at a time against it, holding this
// object's lock; code outside a request (a test) that reads it should hold the lock too.
package stubs.server;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class State {

    // ----- records; field names are the seed file's keys -----

    public static final class User {
        public long id;
        public String email;
        public String password;   // null: none set yet (the account logs in with email codes)
        public String name;
        public String bio;
        public String avatar;
        public String bg;
        public int sex;           // 0 secret, 1 male, 2 female (UserInfoBean)
        public String invite_code;

        public boolean hasPassword() {
            return password != null && !password.isEmpty();
        }
    }

    public static final class EmailCode {
        public final String email;
        public final String code;
        public final int type;
        public final long expiresAt;   // seconds

        EmailCode(String email, String code, int type, long expiresAt) {
            this.email = email;
            this.code = code;
            this.type = type;
            this.expiresAt = expiresAt;
        }
    }

    public static final class Comment {
        public long id;
        public long user_id;
        public String content;
        public String img;
        public long time;          // seconds
        public List<Long> thumbs = new ArrayList<>();   // ids of users who liked it
    }

    public static final class Post {
        public long id;
        public long user_id;
        public String content;
        public long time;          // seconds
        public long report_id;
        public String report_url;
        public String preview_url;
        public List<Long> thumbs = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static final class Ad {
        public long id;
        public int type;           // 1 banner, 2 special config (AdvertisingListResult)
        public String title;
        public String image;
        public String link;
        public int sort;
    }

    public static final class Notify {
        public long id;
        public long user_id;       // who receives it
        public long from_user_id;
        public int type;
        public String content;
        public long time;
        public boolean read;
    }

    /** The shape of seed.json. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        List<String> invite_codes = new ArrayList<>();
        List<Ad> advertising = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Notify> notifies = new ArrayList<>();
    }

    // ----- data -----

    public static final long CODE_LIFETIME_SECONDS = 10 * 60;
    public static final int CODE_RESEND_INTERVAL_SECONDS = 60;

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Set<String> inviteCodes = new LinkedHashSet<>();   // upper case
    public final List<Ad> ads = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Notify> notifies = new ArrayList<>();
    public final ServiceState service = ServiceState.fromBundledSeed();   // devices, bugs, suggestions, orders ...
    private final Map<String, Long> tokens = new HashMap<>();        // token -> user id
    private final Map<String, EmailCode> codes = new HashMap<>();    // lower-case email -> latest code
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 1;

    public static State fromSeed(InputStream in) {
        Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        State state = new State();
        for (User u : seed.users) {
            state.users.put(u.id, u);
            state.nextUserId = Math.max(state.nextUserId, u.id + 1);
        }
        for (String code : seed.invite_codes) {
            state.inviteCodes.add(code.toUpperCase(Locale.ROOT));
        }
        state.ads.addAll(seed.advertising);
        state.posts.addAll(seed.posts);
        state.notifies.addAll(seed.notifies);
        return state;
    }

    /** The seed bundled at stubs/server/seed.json on the class path. */
    public static State fromBundledSeed() {
        InputStream in = State.class.getResourceAsStream("/stubs/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubs/server/seed.json is not on the class path");
        }
        return fromSeed(in);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ----- users -----

    public User user(long id) {
        return users.get(id);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public User userByName(String name) {
        for (User u : users.values()) {
            if (u.name != null && u.name.equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    /** A new account for this email, with a free name made from the part before the @. */
    public User addUser(String email) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email.trim();
        String base = u.email.substring(0, u.email.indexOf('@')).replaceAll("[^A-Za-z0-9_]", "");
        if (base.isEmpty()) {
            base = "user";
        }
        String name = base;
        for (int n = 1; userByName(name) != null; n++) {
            name = base + n;
        }
        u.name = name;
        u.bio = "";
        u.avatar = "";
        u.bg = "";
        u.invite_code = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        users.put(u.id, u);
        return u;
    }

    /** Removes the account and everything that belongs to it. */
    public void removeUser(long id) {
        User u = users.remove(id);
        if (u == null) {
            return;
        }
        tokens.values().removeIf(userId -> userId == id);
        codes.remove(key(u.email));
        posts.removeIf(p -> p.user_id == id);
        for (Post p : posts) {
            p.comments.removeIf(c -> c.user_id == id);
            p.thumbs.remove(Long.valueOf(id));
            for (Comment c : p.comments) {
                c.thumbs.remove(Long.valueOf(id));
            }
        }
        notifies.removeIf(n -> n.user_id == id || n.from_user_id == id);
    }

    public boolean inviteCodeExists(String code) {
        String upper = code.trim().toUpperCase(Locale.ROOT);
        if (inviteCodes.contains(upper)) {
            return true;
        }
        for (User u : users.values()) {
            if (upper.equalsIgnoreCase(u.invite_code)) {
                return true;
            }
        }
        return false;
    }

    // ----- auth tokens -----

    public String issueToken(User u) {
        String token = randomText("0123456789abcdef", 40);
        tokens.put(token, u.id);
        return token;
    }

    public User userForToken(String token) {
        if (token == null) {
            return null;
        }
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The signed-in user of the request, or null. */
    public User currentUser(Request req) {
        return userForToken(req.token());
    }

    /** The signed-in user of the request; code 401 "Unauthenticated" when there is none. */
    public User requireUser(Request req) {
        User u = currentUser(req);
        if (u == null) {
            throw new ApiError(ApiError.UNAUTHENTICATED, "Unauthenticated");
        }
        return u;
    }

    // ----- email codes -----

    /** Makes a new six-digit code for the email (replacing any earlier one) and prints it. */
    public String newEmailCode(String email, int type) {
        String code = randomText("0123456789", 6);
        codes.put(key(email), new EmailCode(email.trim(), code, type, now() + CODE_LIFETIME_SECONDS));
        System.out.println("email code for " + email.trim() + ": " + code);
        return code;
    }

    /** The latest code made for the email, or null (for tests and the person using the replacement). */
    public synchronized String lastCode(String email) {
        EmailCode c = codes.get(key(email));
        return c == null ? null : c.code;
    }

    /**
     * Whether the code is the email's latest, unused and unexpired code. When type is not null the
     * code must also have been sent for that type (2 register, 3 password reset, 4 account deletion).
     */
    public boolean codeMatches(String email, String code, Integer type) {
        EmailCode c = codes.get(key(email));
        return c != null && c.code.equals(code.trim()) && now() <= c.expiresAt
                && (type == null || c.type == type);
    }

    /** Checks like codeMatches, then uses the code up; code 30006 when it does not match. */
    public void useCode(String email, String code, Integer type) {
        if (!codeMatches(email, code, type)) {
            throw new ApiError(ApiError.BAD_CODE, "The verification code is wrong or has expired");
        }
        codes.remove(key(email));
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private String randomText(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
