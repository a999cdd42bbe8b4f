// Stand-in for the app's backend servers: the account area (log in, register, email codes, profile,
// passwords, account deletion). Callers in the app: LoginClient, PasswordClient, UserInfoClient and the
// account calls of CommonClient, through the repositories and view models that read these fields.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import stubs.server.State.User;

public final class AccountRoutes {

    // Email code types the app sends (RequestVerifyCodeByEmail, EmailCodeRequest, DeleteAccountViewModelGetCode).
    static final int CODE_REGISTER = 2;
    static final int CODE_RESET_PASSWORD = 3;
    static final int CODE_DELETE_ACCOUNT = 4;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    // The rule ChangePasswordActivityNew checks before sending: 8 or more of these characters.
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9!@#$%^&*.()_-]{8,}");

    private AccountRoutes() {
    }

    public static void register(Routes routes) {
        routes.post("/api/login", AccountRoutes::login)
              .post("/api/user/store", AccountRoutes::registerAccount)
              .post("/api/send/emailCode", AccountRoutes::sendEmailCode)
              .post("/api/verify/code", AccountRoutes::verifyCode)
              .post("/api/user/exists", AccountRoutes::userExists)
              .get("/api/verify/inviteCode", AccountRoutes::inviteCodeExists)
              .post("/api/user/forgetPassword", AccountRoutes::forgetPassword)
              .post("/api/user/updatePassword", AccountRoutes::updatePassword)
              .get("/api/user", AccountRoutes::currentUser)
              .get("/api/getUserById", AccountRoutes::userById)
              .post("/api/user/set", AccountRoutes::updateProfile)
              .get("/api/v2/userNameCheck", AccountRoutes::userNameCheck)
              .post("/api/user/unsubscribe", AccountRoutes::unsubscribe);
    }

    // ----- handlers -----

    /** user_name (email or name), password, verifiable_type: 1 = password, anything else = an email code in `password`. */
    static Object login(Request req, State s) {
        String userName = req.require("user_name");
        String secret = req.require("password");
        long type = req.longParam("verifiable_type", 1L);
        User u = s.userByEmail(userName);
        if (u == null) {
            u = s.userByName(userName);
        }
        if (u == null) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "User does not exist");
        }
        if (type == 1) {
            if (!u.hasPassword()) {
                throw new ApiError(ApiError.NO_PASSWORD_SET, "No password is set for this account; log in with an email code");
            }
            if (!u.password.equals(secret)) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "Wrong password");
            }
        } else {
            s.useCode(u.email, secret, null);
        }
        return auth(s, u);
    }

    /** email, verifiable_code (sent with type 2), invite_code (optional). Creates the account and signs it in. */
    static Object registerAccount(Request req, State s) {
        String email = requireEmail(req, "email");
        String code = req.require("verifiable_code");
        String invite = req.param("invite_code");
        if (s.userByEmail(email) != null) {
            throw new ApiError(ApiError.EMAIL_TAKEN, "This email is already registered");
        }
        if (invite != null && !invite.trim().isEmpty() && !s.inviteCodeExists(invite)) {
            throw new ApiError(ApiError.BAD_INVITE, "The invite code does not exist");
        }
        s.useCode(email, code, CODE_REGISTER);
        return auth(s, s.addUser(email));
    }

    /** email, type: makes a code, prints it, and answers CodeExistsBean {interval}. */
    static Object sendEmailCode(Request req, State s) {
        String email = requireEmail(req, "email");
        int type = (int) req.requireLong("type");
        boolean registered = s.userByEmail(email) != null;
        if (type == CODE_REGISTER && registered) {
            throw new ApiError(ApiError.EMAIL_TAKEN, "This email is already registered");
        }
        if ((type == CODE_RESET_PASSWORD || type == CODE_DELETE_ACCOUNT) && !registered) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "User does not exist");
        }
        s.newEmailCode(email, type);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("interval", State.CODE_RESEND_INTERVAL_SECONDS);
        return out;
    }

    /** user_name (the email), verifiable_code, type: checks the code without using it up. */
    static Object verifyCode(Request req, State s) {
        String email = req.require("user_name");
        String code = req.require("verifiable_code");
        Long type = req.longParam("type", null);
        if (!s.codeMatches(email, code, type == null ? null : type.intValue())) {
            throw new ApiError(ApiError.BAD_CODE, "The verification code is wrong or has expired");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code_exists", true);
        return out;
    }

    /**
     * user_name (an email or a name) -> UserExistsBean {user_exists}. A signed-in user's own name
     * does not count: it stays theirs (their email does count).
     */
    static Object userExists(Request req, State s) {
        String name = req.require("user_name");
        User named = s.userByName(name);
        User viewer = s.currentUser(req);
        boolean nameTaken = named != null && (viewer == null || viewer.id != named.id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_exists", s.userByEmail(name) != null || nameTaken);
        return out;
    }

    /** invite_code -> InviteExistsBean {invite_exists}. */
    static Object inviteCodeExists(Request req, State s) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("invite_exists", s.inviteCodeExists(req.require("invite_code")));
        return out;
    }

    /** email, verifiable_code (sent with type 3), password: sets a new password. */
    static Object forgetPassword(Request req, State s) {
        String email = requireEmail(req, "email");
        String code = req.require("verifiable_code");
        String password = requirePassword(req, "password");
        User u = s.userByEmail(email);
        if (u == null) {
            throw new ApiError(ApiError.USER_NOT_FOUND, "User does not exist");
        }
        s.useCode(email, code, CODE_RESET_PASSWORD);
        u.password = password;
        return null;
    }

    /** Signed in; old_password (needed once a password is set), new_password. */
    static Object updatePassword(Request req, State s) {
        User u = s.requireUser(req);
        String newPassword = requirePassword(req, "new_password");
        if (u.hasPassword() && !u.password.equals(req.require("old_password"))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "The old password is wrong");
        }
        u.password = newPassword;
        return null;
    }

    /** Signed in: the user's own profile. */
    static Object currentUser(Request req, State s) {
        return profile(s.requireUser(req));
    }

    /** user_id: the full profile for oneself, the public one for others. */
    static Object userById(Request req, State s) {
        User u = s.user(req.requireLong("user_id"));
        if (u == null) {
            throw new ApiError(ApiError.NOT_FOUND, "User not found");
        }
        User viewer = s.currentUser(req);
        return viewer != null && viewer.id == u.id ? profile(u) : publicProfile(u);
    }

    /** Signed in; any of name, sex, bio, avatar, bg, password (the fields sent are changed). Answers the new profile. */
    static Object updateProfile(Request req, State s) {
        User u = s.requireUser(req);
        String name = req.param("name");
        if (name != null) {
            name = req.require("name");
            User other = s.userByName(name);
            if (other != null && other.id != u.id) {
                throw new ApiError(ApiError.NAME_TAKEN, "This user name is already taken");
            }
        }
        Long sex = req.longParam("sex", null);
        if (sex != null && (sex < 0 || sex > 2)) {
            throw new ApiError(ApiError.INVALID, "sex must be 0, 1 or 2");
        }
        String password = req.param("password") == null ? null : requirePassword(req, "password");
        // Everything is checked before anything changes.
        if (name != null) {
            u.name = name;
        }
        if (sex != null) {
            u.sex = sex.intValue();
        }
        if (req.param("bio") != null) {
            u.bio = req.param("bio");
        }
        if (req.param("avatar") != null) {
            u.avatar = req.param("avatar");
        }
        if (req.param("bg") != null) {
            u.bg = req.param("bg");
        }
        if (password != null) {
            u.password = password;
        }
        return profile(u);
    }

    /** user_name: code 0 when free (or one's own), 10001 when another account has it. */
    static Object userNameCheck(Request req, State s) {
        User other = s.userByName(req.require("user_name"));
        User viewer = s.currentUser(req);
        if (other != null && (viewer == null || viewer.id != other.id)) {
            throw new ApiError(ApiError.NAME_TAKEN, "This user name is already taken");
        }
        return null;
    }

    /** Signed in; email (the account's own), verifiable_code (sent with type 4): deletes the account. */
    static Object unsubscribe(Request req, State s) {
        User u = s.requireUser(req);
        String email = req.require("email");
        String code = req.require("verifiable_code");
        if (!email.equalsIgnoreCase(u.email)) {
            throw new ApiError(ApiError.FORBIDDEN, "The email does not belong to the signed-in account");
        }
        s.useCode(u.email, code, CODE_DELETE_ACCOUNT);
        s.removeUser(u.id);
        SettingsRoutes.forget(s, u.id);
        return null;
    }

    // ----- shapes (field names the app's beans read) -----

    /** AuthBean: token, user_id, user. */
    static Map<String, Object> auth(State s, User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", s.issueToken(u));
        out.put("token_type", "Bearer");
        out.put("user_id", u.id);
        out.put("user", profile(u));
        return out;
    }

    /** The user's own view (UserInfoBean / UserInfoBeanNew): with email, set_password and invite code. */
    public static Map<String, Object> profile(User u) {
        Map<String, Object> out = publicProfile(u);
        out.put("email", u.email);
        out.put("set_password", u.hasPassword());
        out.put("invite_code", u.invite_code);
        out.put("bg", u.bg == null ? "" : u.bg);
        return out;
    }

    /** What anyone may see of a user. UserInfoBean reads `id` or `user_id`, and `bio` as intro. */
    public static Map<String, Object> publicProfile(User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", u.id);
        out.put("user_id", u.id);
        out.put("name", u.name);
        out.put("bio", u.bio == null ? "" : u.bio);
        out.put("avatar", u.avatar == null ? "" : u.avatar);
        out.put("sex", u.sex);
        return out;
    }

    /** The author block of posts and comments (UserBean: id, name, avatar). */
    public static Map<String, Object> summary(User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", u.id);
        out.put("name", u.name);
        out.put("avatar", u.avatar == null ? "" : u.avatar);
        return out;
    }

    // ----- checks -----

    private static String requireEmail(Request req, String name) {
        String email = req.require(name);
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(ApiError.INVALID, "Invalid email address");
        }
        return email;
    }

    private static String requirePassword(Request req, String name) {
        String password = req.require(name);
        if (!PASSWORD.matcher(password).matches()) {
            throw new ApiError(ApiError.INVALID,
                    "The password must be at least 8 letters, digits or !@#$%^&*.()_- characters");
        }
        return password;
    }
}
