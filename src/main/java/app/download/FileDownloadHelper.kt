package app.download

import com.evtavo.thinkim.core.im.listener.DownListener
import com.blankj.utilcode.util.FileUtils
import g.p.a.v_2

object FileDownloadHelper {
    fun download(url:String,path:String,listener: DownListener? =null){
        val file = FileUtils.getFileByPath(path);
        if (!file.exists()){
            // When a file already exists at path, nothing is started and listener is never called.
            v_2.i()
                .f(url)
                .setPath(path)
                .N(DownloadTaskListener(listener))
                .start()
        }
    }
}
