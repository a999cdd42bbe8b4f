/*
 * Posts a success or an ExceptionHandle-mapped error ResultState to LiveData; both assign value,
 * so call them on the main thread.
 */
package com.evratix.baseproject.network.state

import androidx.lifecycle.MutableLiveData
import com.evratix.baseproject.network.ExceptionHandle

fun <T>MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    value = ResultState.onAppError(ExceptionHandle.handleException(e))
}

fun <T>MutableLiveData<ResultState<T>>.paresResult(o: T) {
    value = ResultState.onAppSuccess(o)
}
