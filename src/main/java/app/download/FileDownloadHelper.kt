/*
 * Starts a background download only when nothing exists at the target path. The URL is first
 * rewritten through HttpClientModule.toBackend, and DownloadTaskListener passes the outcome to the
 * optional listener.
 */
package app.download

import com.evtavo.thinkim.core.im.listener.DownListener
import com.blankj.utilcode.util.FileUtils
import com.evratix.common.dagger.module.HttpClientModule
import com.liulishuo.filedownloader.FileDownloader
import okhttp3.HttpUrl

object FileDownloadHelper {
    fun download(url:String,path:String,listener: DownListener? =null){
        val file = FileUtils.getFileByPath(path);
        if (!file.exists()){
            // HttpUrl.get throws on a malformed url before any task is created.
            FileDownloader.getImpl()
                .create(HttpClientModule.toBackend(HttpUrl.get(url)).toString())
                .setPath(path)
                .setListener(DownloadTaskListener(listener))
                .start()
        } else {
            // A file already at path is reported as done.
            listener?.onComplete()
        }
    }
}
