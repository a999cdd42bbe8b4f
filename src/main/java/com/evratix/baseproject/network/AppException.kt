package com.evratix.baseproject.network

/**
 * A failed request, with the message shown to the user.
 */
class AppException(val errCode: Int, val errorMsg: String, error: Throwable? = null) : Exception(errorMsg, error)
