package app.core.im

import com.evratix.common.base.BaseApplication
import java.io.File

/**
 * Where the IM keeps files on this device.
 */
object FileStorage {
    /** The folder received chat files are downloaded to. */
    fun downloadDir(): String {
        val dir = File(BaseApplication.getContext().filesDir, "im_download")
        dir.mkdirs()
        return dir.path
    }
}
