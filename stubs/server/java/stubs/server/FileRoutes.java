// Stand-in for the app's backend servers: the seed's files under GET /static/files/NAME (downloads
// and previews: FileDownloadHelper, VideoPreviewActivity, GalleryAdapter). Uploads are FeedRoutes'.
package stubs.server;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class FileRoutes {

    private FileRoutes() {
    }

    public static void register(Routes routes) {
        routes.get("/static/files/*", FileRoutes::file);
    }

    /** The stored file's bytes, or HTTP 404. Honours a "Range: bytes=N-" header (resumed downloads). */
    static Object file(Request req, State s) {
        String name = req.path.substring("/static/files/".length());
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
}
