/*
 * Gathers integer error codes as public constants, each named "code" plus its own value, so
 * callers can compare against a name instead of a bare literal. The class has no behaviour; it
 * mixes three-digit values with four-digit ones and lists them out of numeric order.
 */
package app.error.codes;

public class ErrorCodes {

    public static final int code503 = 503;
    public static final int code422 = 422;
    public static final int code403 = 403;
    public static final int code404 = 404;
    public static final int code401 = 401;
    public static final int code1012 = 1012;
    public static final int code1013 = 1013;
    public static final int code1014 = 1014;
    public static final int code1016 = 1016;
    public static final int code1015 = 1015;
    public static final int code1099 = 1099;
    public static final int code2002 = 2002;
    public static final int code3012 = 3012;
    public static final int code3013 = 3013;
    public static final int code3014 = 3014;
    public static final int code3005 = 3005;
    public static final int code3009 = 3009;
    public static final int code3008 = 3008;
    public static final int code3002 = 3002;


}
