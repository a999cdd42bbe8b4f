package app.im.kit.util

import app.core.im.FileStorage
import java.io.File

/**
 * Where chat files are kept on this device.
 */
object PathUtils {
    /** The path a received chat file of this name is downloaded to. */
    fun getFilePath(name: String): String = File(FileStorage.downloadDir(), name).path
}
