package com.evtavo.thinkim.core.im.net.bean

/**
 * An uploaded chat file: the address the server keeps it at.
 */
class FileUpload {
    var url: String? = null
}
