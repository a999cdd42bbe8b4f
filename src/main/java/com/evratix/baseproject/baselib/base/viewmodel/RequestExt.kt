package com.evratix.baseproject.baselib.base.viewmodel

import com.evratix.baseproject.R
import com.evratix.baseproject.network.AppException
import com.evratix.baseproject.network.ExceptionHandle
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * Runs [request] as a flow. A failure goes to [onError] as an [AppException] and the flow ends
 * without a value. With [showLoading] the view model's loading dialog shows until the request is
 * done; with [needLoginIfNot] a user who is not logged in is asked to log in first, and nothing is sent.
 */
fun <T> BaseViewModel.requestFlow(
    request: suspend () -> T,
    onError: (AppException) -> Unit = {},
    showLoading: Boolean = false,
    needLoginIfNot: Boolean = false
): Flow<T> = flow {
    if (needLoginIfNot && !AuthRepository.getInstance().isLogin) {
        showErrorTips(R.string.please_login_first)
        return@flow
    }
    if (showLoading) showLoading("")
    emit(request())
}.catch {
    onError(ExceptionHandle.handleException(it))
}.onCompletion {
    if (showLoading) hideLoading()
}

/**
 * Runs [block] and hands its result to [onSuccess], or the failure to [onError].
 */
suspend fun <T> BaseViewModel.request(
    block: suspend () -> T,
    onError: (AppException) -> Unit = {},
    onSuccess: (T) -> Unit
) {
    val result = try {
        block()
    } catch (e: Throwable) {
        onError(ExceptionHandle.handleException(e))
        return
    }
    onSuccess(result)
}
