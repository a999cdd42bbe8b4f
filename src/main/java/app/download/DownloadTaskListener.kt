package app.download

import com.evtavo.thinkim.core.im.listener.DownListener
import com.liulishuo.filedownloader.BaseDownloadTask as a
import common.util.log.Logger
import g.p.a.l_2

/**
 * Forwards progress, completion and errors to listener, which may be null; the other callbacks
 * only log or do nothing.
 */
class DownloadTaskListener(private val listener: DownListener?):l_2(){
    override fun g(task: a?, soFarBytes: Int, totalBytes: Int) {
        Logger.d("down pending ")
    }

    override fun h(task: a?, soFarBytes: Int, totalBytes: Int) {
        listener?.onProgress(soFarBytes,totalBytes);
    }

    override fun b(task: a?) {
        listener?.onComplete();
        Logger.d("down completed ")
    }

    override fun f(task: a?, soFarBytes: Int, totalBytes: Int) {
        Logger.d("down paused ")
    }

    override fun d(task: a?, e: Throwable?) {
        Logger.d("down error " + e)
        listener?.onError(e)
    }

    override fun k(task: a?) {

    }

}
