// Stand-in for the app's backend servers: uploads and the files it serves. Callers in the app:
// CommonClient.uploadFile (UploadRepository, through SubmitBugViewModel and SubmitServiceOrderBlock)
// posts a multipart form (parts `file`, `type`); the answer's url, on this server as the app reached it,
// is served back by GET /uploads/NAME, GET /static/files/NAME serves the seed's files (downloads and
// previews: FileDownloadHelper, VideoPreviewActivity, GalleryAdapter) and any other /static/ picture
// the seed names is a plain placeholder.
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class FileRoutes {

    /** The placeholder picture's bytes, read once. */
    private static final byte[] PLACEHOLDER = placeholder();

    private FileRoutes() {
    }

    private static byte[] placeholder() {
        try (InputStream in = FileRoutes.class.getResourceAsStream("placeholder.png")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void register(Routes routes) {
        routes.post("/api/publicUpload", FileRoutes::upload)
              .get("/uploads/*", FileRoutes::file)
              .get("/static/files/*", FileRoutes::file)
              .get("/static/*", FileRoutes::picture);
    }

    /** Multipart `file` (and `type`): stores the bytes; FileUpload {url, name, size}. */
    static Object upload(Request req, State s) {
        Part file = null;
        for (Part p : parts(req)) {
            if ("file".equals(p.name)) {
                file = p;
            }
        }
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(ApiError.INVALID, "file is required");
        }
        String original = file.filename == null ? "file" : file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = s.service.newId() + "-" + original;
        s.service.putFile("uploads/" + name, file.type, file.bytes);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", req.base() + "uploads/" + name);
        out.put("name", original);
        out.put("size", file.bytes.length);
        return out;
    }

    /** A picture the seed names (banners, covers, previews): one plain placeholder for each; else HTTP 404. */
    static Object picture(Request req, State s) {
        if (!req.path.endsWith(".png")) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PLACEHOLDER));
    }

    /** The stored file's bytes, or HTTP 404. Honours a "Range: bytes=N-" header (resumed downloads). */
    static Object file(Request req, State s) {
        String name = req.path.substring(1);
        if (name.startsWith("static/files/")) {
            name = name.substring("static/files/".length());
        }
        ServiceState.StoredFile f = s.service.files.get(name);
        if (f == null) {
            return new MockResponse().setResponseCode(404);
        }
        long from = 0;
        String range = req.header("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Math.min(f.bytes.length, Long.parseLong(range.substring(6, range.indexOf('-'))));
        }
        Buffer body = new Buffer().write(f.bytes, (int) from, (int) (f.bytes.length - from));
        MockResponse out = new MockResponse().setResponseCode(from > 0 ? 206 : 200)
                .setHeader("Content-Type", f.type).setHeader("ETag", "\"" + f.bytes.length + "\"").setBody(body);
        if (from > 0) {
            out.setHeader("Content-Range", "bytes " + from + "-" + (f.bytes.length - 1) + "/" + f.bytes.length);
        }
        return out;
    }

    // ----- multipart/form-data -----

    static final class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;
    }

    static List<Part> parts(Request req) {
        String contentType = req.header("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(ApiError.INVALID, "a multipart form is expected");
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;   // past the CRLF (or "--" at the end)
            int next = indexOf(body, delimiter, headersFrom);
            if (next < 0 || headersFrom > body.length) {
                break;
            }
            byte[] crlf2 = {13, 10, 13, 10};
            int headersEnd = indexOf(body, crlf2, headersFrom);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersFrom, headersEnd - headersFrom, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            int dataFrom = headersEnd + 4;
            int dataTo = next - 2;   // the CRLF before the next delimiter
            p.bytes = java.util.Arrays.copyOfRange(body, dataFrom, Math.max(dataFrom, dataTo));
            out.add(p);
            start = next;
        }
        return out;
    }

    private static String attribute(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
