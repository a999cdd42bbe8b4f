package com.evtavo.thinkim.core.im.util

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread.
 */
class UiThread private constructor() {
    /** The main looper's handler, taken when needed (the main looper is the one of the running process). */
    private val handler: Handler get() = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }

    companion object {
        val instance: UiThread by lazy { UiThread() }
    }
}
