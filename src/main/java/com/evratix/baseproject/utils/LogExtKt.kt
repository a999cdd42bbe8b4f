/*
 * String extensions pass the receiver to MLog at each level, tagged "http" unless a tag is given.
 */
package com.evratix.baseproject.utils

import com.evratix.common.utils.MLog

const val TAG = "http"

fun String.logd(tag: String = TAG) {
    MLog.d(tag, this)
}

fun String.loge(tag: String = TAG) {

    MLog.e(tag, this)
}

fun String.logw(tag: String = TAG) {
    MLog.w(tag, this)
}

fun String.logi(tag: String = TAG) {
    MLog.i(tag, this)
}

fun String.logv(tag: String = TAG) {
    MLog.v(tag, this)
}
