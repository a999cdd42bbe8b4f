/*
 * Records authentication diagnostics to text files in a Token folder under the app's external
 * files directory: one method records an IM login conflict and the other records a requested URL.
 * Both methods take the same steps. They create the folder if it is absent, create the file if it
 * is absent, then write a message chosen by whether the current auth bean holds a non-empty token.
 * The token itself is written only as a masked placeholder. FileWriter opens without append, so
 * each call replaces the file's earlier contents.
 */
package app.auth.log

import android.util.Log
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.base.AppApplication
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

object AuthTokenLogger {
    /**
     * Both paths are built identically in init, so conflict.txt and token.txt sit in the same
     * directory.
     */
    private val CONFLICT_FILE_PATH: String
    private val TOKEN_FILE_PATH: String

    fun writeConflictLog(errorInfo: String?) {
        val dir = File(CONFLICT_FILE_PATH)
        if (!dir.exists()) {
            // mkdir creates only the last path segment and its result is only logged; if it fails,
            // opening the FileWriter throws and the catch below absorbs it.
            val mdir = dir.mkdir()
            if (mdir) {
                Log.i("File", "make dir success $mdir")
            }
        }
        val file = File(CONFLICT_FILE_PATH, "conflict.txt")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (ignored: Exception) {
            }
        }
        try {
            val authBean = AppApplication.getAuthBean()
            BufferedWriter(FileWriter(file)).use { writer ->
                if (null == authBean || authBean.token.isNullOrEmpty()) {
                    // A null bean or a null or empty token selects this fixed notice, and
                    // errorInfo is not written in this branch.
                    writer.write("IM\u767b\u5f55\u51b2\u7a81 token\u4e3a\u7a7a")
                } else {
                    writer.write("IM\u767b\u5f55\u51b2\u7a81 token : *** \n " + errorInfo)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun writeTokenLog(url: String?) {
        val dir = File(TOKEN_FILE_PATH)
        if (!dir.exists()) {
            val mdir = dir.mkdir()
            if (mdir) {
                Log.i("File", "make dir success $mdir")
            }
        }
        val file = File(TOKEN_FILE_PATH, "token.txt")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (ignored: Exception) {
            }
        }
        try {
            val authBean = AppApplication.getAuthBean()
            BufferedWriter(FileWriter(file)).use { writer ->
                if (null == authBean || authBean.token.isNullOrEmpty()) {
                    writer.write("token\u4e3a\u7a7a")
                } else {
                    writer.write("url:" + url + " \n token : ***")
                }
            }
        } catch (ignored: Exception) {
        }
    }

    init {
        CONFLICT_FILE_PATH =
            (ApplicationConfig.context.getExternalFilesDir(null).toString()
                    + File.separator + "Token" + File.separator)
        TOKEN_FILE_PATH =
            (ApplicationConfig.context.getExternalFilesDir(null).toString()
                    + File.separator + "Token" + File.separator)
    }
}
