/*
 * Maps whatever a request threw to an AppException, giving it a numeric code and a message from
 * the app's string resources.
 */
package com.evratix.baseproject.network

import com.evratix.baseproject.R
import com.evratix.common.config.ApplicationConfig
import retrofit2.HttpException
import java.io.IOException

object ExceptionHandle {

    const val NETWORK_ERROR = 1002
    const val HTTP_ERROR = 1003
    const val UNKNOWN = 1000

    /**
     * Turns whatever a request threw into the error the screens show.
     */
    fun handleException(e: Throwable?): AppException {
        // An AppException passes through unchanged and keeps its code and message.
        if (e is AppException) return e
        val context = ApplicationConfig.context
        // A null throwable falls to the else branch, which gives UNKNOWN with the generic network
        // message.
        return when (e) {
            is HttpException -> AppException(HTTP_ERROR, context.getString(R.string.network_error_http, e.code()), e)
            is IOException -> AppException(NETWORK_ERROR, context.getString(R.string.network_error), e)
            else -> AppException(UNKNOWN, e?.message ?: context.getString(R.string.network_error), e)
        }
    }
}
