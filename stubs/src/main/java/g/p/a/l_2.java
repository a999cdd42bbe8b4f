// Stands in for com.liulishuo.filedownloader.FileDownloadListener under the obfuscated name the app's
// code extends (app/download/DownloadTaskListener): g pending, h progress, b completed, f paused,
// d error, k warn. The library calls the real names; each hands on to the short one.
package g.p.a;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public abstract class l_2 extends FileDownloadListener {

    protected abstract void g(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void h(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void b(BaseDownloadTask task);

    protected abstract void f(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void d(BaseDownloadTask task, Throwable e);

    protected abstract void k(BaseDownloadTask task);

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        g(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        h(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        b(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        f(task, soFarBytes, totalBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        d(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        k(task);
    }
}
