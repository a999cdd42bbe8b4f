/*
 * Adapts download-library callbacks to an optional DownListener: progress, completion and errors
 * are forwarded, while pending and paused are only logged and warn does nothing. With a null
 * listener, every callback only logs or does nothing.
 */
package app.download

import com.evtavo.thinkim.core.im.listener.DownListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import common.util.log.Logger

class DownloadTaskListener(private val listener: DownListener?):FileDownloadListener(){
    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Logger.d("down pending ")
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        // The byte counts are passed on unchanged as the library's Int values.
        listener?.onProgress(soFarBytes,totalBytes);
    }

    override fun completed(task: BaseDownloadTask?) {
        listener?.onComplete();
        Logger.d("down completed ")
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Logger.d("down paused ")
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        Logger.d("down error " + e)
        listener?.onError(e)
    }

    override fun warn(task: BaseDownloadTask?) {

    }

}
