// Stands in for com.liulishuo.filedownloader.FileDownloader under the obfuscated names the app's code
// calls (app/download/FileDownloadHelper): i() = getImpl(), f(url) = create(url), and on the task
// N(listener) = setListener(listener). Each hands on to the library.
package g.p.a;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public final class v_2 {

    private static final v_2 INSTANCE = new v_2();

    private v_2() {
    }

    public static v_2 i() {
        return INSTANCE;
    }

    public Task f(String url) {
        return new Task(FileDownloader.getImpl().create(url));
    }

    /** A BaseDownloadTask with the short setter names. */
    public static final class Task {
        private final BaseDownloadTask task;

        Task(BaseDownloadTask task) {
            this.task = task;
        }

        public Task setPath(String path) {
            task.setPath(path);
            return this;
        }

        public Task N(FileDownloadListener listener) {
            task.setListener(listener);
            return this;
        }

        public int start() {
            return task.start();
        }
    }
}
