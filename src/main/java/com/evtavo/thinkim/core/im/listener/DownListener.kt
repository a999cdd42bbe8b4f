package com.evtavo.thinkim.core.im.listener

/**
 * Hears a file download's progress and end.
 */
interface DownListener {
    fun onProgress(soFarBytes: Int, totalBytes: Int)
    fun onComplete()
    fun onError(e: Throwable?)
}
