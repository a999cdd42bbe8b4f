package app.download

import com.evtavo.thinkim.core.im.listener.DownListener
import g.i.a.g as g_2
import com.liulishuo.filedownloader.BaseDownloadTask as a
import g.p.a.l_2

/**
 * Forwards progress, completion and errors to listener, which may be null; the other callbacks
 * only log or do nothing.
 */
class DownloadTaskListener(private val listener: DownListener?):l_2(){
    override fun g(task: a?, soFarBytes: Int, totalBytes: Int) {
        g_2.o("down pending ")
    }

    override fun h(task: a?, soFarBytes: Int, totalBytes: Int) {
        listener?.onProgress(soFarBytes,totalBytes);
    }

    override fun b(task: a?) {
        listener?.onComplete();
        g_2.o("down completed ")
    }

    override fun f(task: a?, soFarBytes: Int, totalBytes: Int) {
        g_2.o("down paused ")
    }

    override fun d(task: a?, e: Throwable?) {
        g_2.o("down error " + e)
        listener?.onError(e)
    }

    override fun k(task: a?) {

    }

}
