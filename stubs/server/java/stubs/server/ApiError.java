// Stand-in for the app's backend servers: an error answer. Thrown by a handler, it becomes the
// envelope {"code":<code>,"msg":<message>,"data":null}, sent with HTTP 200 (the app reads `code`).
package stubs.server;

public final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    // Codes the handlers use. The app's callers test some of them by number (notes in each place).
    public static final int UNAUTHENTICATED = 401;  // missing or unknown token
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int INVALID = 422;          // a parameter is missing or malformed
    public static final int WRONG_PASSWORD = 1012;
    public static final int NO_PASSWORD_SET = 1014;  // the account has no password yet: log in with a code
    public static final int USER_NOT_FOUND = 10001;  // login: LoginViewModel/LoginRequest map it to state 2
    public static final int NAME_TAKEN = 10001;      // userNameCheck: UserInfoViewModelCheckUserName reads it
    public static final int EMAIL_TAKEN = 30001;     // register: RegisterViewModel has a text for it
    public static final int BAD_CODE = 30006;        // wrong, expired or used email code
    public static final int BAD_INVITE = 30009;      // unknown invite code

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
