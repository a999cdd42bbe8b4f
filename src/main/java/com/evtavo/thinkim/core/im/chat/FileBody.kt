package com.evtavo.thinkim.core.im.chat

import app.core.im.FileStorage
import app.im.kit.model.message.entity.ContentType
import app.im.kit.model.message.entity.ContentTypeCustom
import app.im.kit.model.message.entity.ContentTypeFile
import app.im.kit.model.message.entity.ContentTypeImage
import app.im.kit.model.message.entity.ContentTypeText
import app.im.kit.model.message.entity.ContentTypeVideo
import app.im.kit.model.message.entity.ContentTypeVoice
import java.io.File

/**
 * The file of an image, voice, video or file message. The message text names it:
 * `[name]img(url)`, `[name]audio(url)len(seconds)`, `[name]video(url)` and `[name]file(url)size(text)`.
 * localPath is the file on this device (the one sent, or where a received one is downloaded to),
 * remoteUrl where the server keeps it.
 */
class FileBody(var localPath: String, var remoteUrl: String, var duration: Int = 0, val name: String = File(localPath).name) {

    /** What a row hears of the file's transfer. */
    interface TransferCallback {
        fun onUploaded(absolutePath: String, url: String)
        fun onDownloaded(file: File?)
        fun onFail()
    }

    private var transferCallback: TransferCallback? = null
    private var downloading = false

    val localFile: File get() = File(localPath)

    fun setTransferCallback(callback: TransferCallback?) {
        transferCallback = callback
    }

    fun getLocalUrl(): String = localPath

    /** The file name of the server's copy. */
    fun getFileNameRemote(): String = if (name.isNotEmpty()) name else remoteUrl.substringAfterLast('/')

    fun cancelDownload() {
        downloading = false
    }

    fun uploaded(url: String) {
        remoteUrl = url
        transferCallback?.onUploaded(localFile.absolutePath, url)
    }

    fun failed() {
        transferCallback?.onFail()
    }

    companion object {
        private val pattern = Regex("""^\[(.*?)\](img|audio|video|file)\((.*?)\)(?:len\((\d+)\)|size\((.*?)\))?$""", RegexOption.DOT_MATCHES_ALL)
        private val kinds = mapOf("img" to ContentTypeImage, "audio" to ContentTypeVoice, "video" to ContentTypeVideo, "file" to ContentTypeFile)

        fun typeOf(content: String?): ContentType {
            if (content.isNullOrEmpty()) return ContentTypeText
            val match = pattern.find(content) ?: return if (content.startsWith("{")) ContentTypeCustom else ContentTypeText
            return kinds.getValue(match.groupValues[2])
        }

        /** The message text that names a file sent as the given kind. */
        fun contentOf(type: ContentType, name: String, url: String, duration: Int = 0, size: String = ""): String = when (type) {
            ContentTypeImage -> "[$name]img($url)"
            ContentTypeVoice -> "[$name]audio($url)len($duration)"
            ContentTypeVideo -> "[$name]video($url)"
            else -> "[$name]file($url)size($size)"
        }

        /** The file a message text names, or null when it names none; localPath defaults to the download folder. */
        fun of(content: String, localPath: String?, duration: Int = 0): FileBody? {
            val match = pattern.find(content) ?: return null
            val name = match.groupValues[1]
            val path = if (localPath.isNullOrEmpty()) File(FileStorage.downloadDir(), name).path else localPath
            val length = match.groupValues[4].toIntOrNull() ?: duration
            return FileBody(path, match.groupValues[3], length, name)
        }
    }
}
