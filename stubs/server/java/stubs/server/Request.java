// Stand-in for the app's backend servers: one incoming request, with its query parameters and its
// form (or flat JSON) body merged into one parameter map.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Headers headers;
    public final byte[] body;
    /** The request as MockWebServer recorded it, for handlers that need more (multipart, WebSocket). */
    public final RecordedRequest recorded;

    public Request(String method, String path, Map<String, String> params, Headers headers, byte[] body,
                   RecordedRequest recorded) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.headers = headers;
        this.body = body;
        this.recorded = recorded;
    }

    static Request from(RecordedRequest recorded) {
        HttpUrl url = recorded.getRequestUrl();
        String path = url.encodedPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        byte[] body = recorded.getBody().readByteArray();
        String type = recorded.getHeader("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(text));
        } else if (type != null && type.contains("json") && text.trim().startsWith("{")) {
            // Top-level primitive fields of a JSON object; the whole body stays in json().
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return new Request(recorded.getMethod(), path, params, recorded.getHeaders(), body, recorded);
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(name), decode(value));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonObject json() {
        return JsonParser.parseString(bodyText()).getAsJsonObject();
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** This server's address as the caller reached it (scheme, host and port), ending in "/". */
    public String base() {
        return base(header("Host"));
    }

    /** The server's address for a request's Host header. */
    static String base(String host) {
        return "http://" + host + "/";
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, trimmed; an error (code 422) when it is missing or blank. */
    public String require(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.INVALID, name + " is required");
        }
        return value.trim();
    }

    /** The parameter as a number, or the default when it is missing or blank; an error when it is not a number. */
    public Long longParam(String name, Long fallback) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.INVALID, name + " must be a number");
        }
    }

    public long requireLong(String name) {
        require(name);
        return longParam(name, null);
    }

    /** The auth token: header `Authorization: Bearer <token>`, or the plain token in that header. */
    public String token() {
        String value = header("Authorization");
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.regionMatches(true, 0, "Bearer ", 0, 7)) {
            value = value.substring(7).trim();
        }
        return value.isEmpty() ? null : value;
    }
}
