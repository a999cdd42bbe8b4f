package app.download

import com.evtavo.thinkim.core.im.listener.DownListener
import com.blankj.utilcode.util.FileUtils
import com.evratix.common.dagger.module.HttpClientModule
import g.p.a.v_2
import okhttp3.HttpUrl

object FileDownloadHelper {
    fun download(url:String,path:String,listener: DownListener? =null){
        val file = FileUtils.getFileByPath(path);
        if (!file.exists()){
            v_2.i()
                .f(HttpClientModule.toBackend(HttpUrl.get(url)).toString())
                .setPath(path)
                .N(DownloadTaskListener(listener))
                .start()
        } else {
            // A file already at path is reported as done.
            listener?.onComplete()
        }
    }
}
