/*
 * Serves as the shared view-model base: Rx disposables go into one lazily created container that
 * unSubscribe disposes, and the UI observes a lazily built set of one-shot event streams for
 * loading dialogs, request errors and success or error snackbars. The helper methods only push
 * values into those streams, and checkEmail sends any validation failure through showErrorTips.
 */
package com.evratix.baseproject.baselib.base.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.evratix.baseproject.R
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.RegexUtils
import com.evratix.common.utils.StringUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class BaseViewModel : ViewModel() {
    val TAG = this.javaClass.simpleName
    private var mCompositeSubscription: CompositeDisposable? = null

    /**
     * Creates the container on first use; the subscription passed in must be non-null.
     */
    open fun addSubscrebe(subscription: Disposable?) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = CompositeDisposable()
        }
        mCompositeSubscription?.add(subscription!!)
    }

    /**
     * The field is not cleared, so by RxJava's rules any disposable added after this is disposed
     * at once.
     */
    open fun unSubscribe() {

        mCompositeSubscription?.dispose()
    }

    val loadingChange: UiLoadingChange by lazy {
        UiLoadingChange()
    }

    inner class UiLoadingChange {

        val showDialog: EventLiveData<String> by lazy {
            EventLiveData<String>()
        }

        val dismissDialog: EventLiveData<Boolean> by lazy {
            EventLiveData<Boolean>()
        }

        val requestErrorLiveData: EventLiveData<String> by lazy {
            EventLiveData<String>()
        }

        val snackSuccessMessageLiveData: EventLiveData<String> by lazy {
            EventLiveData<String>()
        }

        val snackErrorMessageLiveData: EventLiveData<String> by lazy {
            EventLiveData<String>()
        }
    }

    /**
     * Returns 0 for a valid address, otherwise a message resource id; an empty address gets its
     * own message before the format check runs.
     */
    private fun getErrorEmailTips(email: String): Int {
        if (StringUtils.isEmpty(email)) {
            return R.string.email_address_is_empty
        }
        return if (RegexUtils.isEmail(email)) 0 else R.string.email_address_toast_hint
    }

    /**
     * Example: an empty string returns false and posts the empty-address message.
     */
    fun checkEmail(email: String): Boolean {
        val tips = getErrorEmailTips(email)
        if (tips != 0) {
            showErrorTips(tips)
            return false
        }
        return true
    }

    /***
     * 请求失败
     */
    fun requestError(msg: String?) {
        loadingChange.requestErrorLiveData.value = msg
    }

    fun showErrorTips(@StringRes tips: Int) {
        showErrorTips(ApplicationConfig.context.getString(tips))
    }

    fun showErrorTips(tips: String?) {
        // Null becomes an empty string; this is the only setter here using postValue rather than
        // value.
        loadingChange.snackErrorMessageLiveData.postValue(tips ?: "")
    }

    fun showSuccessTips(tips: String) {
        loadingChange.snackSuccessMessageLiveData.value = tips
    }

    fun showLoading(msg: String) {
        loadingChange.showDialog.value = msg
    }

    fun hideLoading() {
        loadingChange.dismissDialog.value = true
    }
}
