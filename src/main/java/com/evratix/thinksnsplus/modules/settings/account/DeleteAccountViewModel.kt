/*
 * Keeps the shared state of the delete-account steps: the page shown, the send-code state, the
 * countdown text, and the results of the pre-check and the deletion, each handed to the fragments
 * as EventLiveData. checkDeleteAccount asks the repository whether email() belongs to a known
 * user. setStep moves the screen, while updateCurrentPage only records a page. The countdown timer
 * lives as long as the view model and is cancelled in onCleared.
 */
package com.evratix.thinksnsplus.modules.settings.account

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.base.AppApplication
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import modules.app.ui.pages.settings.account.DeleteAccountSteps

/**
 * Deleting the account: the pre-check (the signed-in account is known to the server), the three
 * steps of DeleteAccountActivity (confirm, send the email code, enter it) and the deletion itself.
 */
class DeleteAccountViewModel : BaseViewModel() {

    val mVerifyCodeRepository by lazy(VerifyCodeRepositoryFactory())

    private val deleteCheckLiveData = EventLiveData<Boolean>()
    private val pageLiveData = EventLiveData<Int>()
    /**
     * Starts at step one; setStep and updateCurrentPage both overwrite it.
     */
    private var page = DeleteAccountSteps.stepOne()

    val deleteAccountResult = EventLiveData<Boolean>()

    /** 0: a code may be sent, 2: a code was sent. */
    val verifyCodeState = EventLiveData<Int>()
    val countDownTextLiveData = EventLiveData<String>()

    /**
     * Built with the view model to run for 60 s in 1 s ticks, but it is not started in this class;
     * 59000 ms left shows as 59s.
     */
    var countDownTimer: CountDownTimer? = object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            countDownTextLiveData.value = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            // Step three enables its send button only when the text equals this string.
            countDownTextLiveData.value = ApplicationConfig.context.getString(R.string.get)
        }
    }

    /** The email of the signed-in account. */
    fun email(): String = AppApplication.getAuthBean()?.user?.email ?: ""

    fun deleteCheckResult(): EventLiveData<Boolean> = deleteCheckLiveData

    fun checkDeleteAccount() {
        viewModelScope.launch {
            requestFlow({ mVerifyCodeRepository.checkUserExists(email()) }, {
                hideLoading()
                // A failed request counts as not allowed, the same as a reply without user_exists
                // set to true.
                deleteCheckLiveData.value = false
            }, true).collectLatest {
                hideLoading()
                deleteCheckLiveData.value = it.code == 0 && it.data?.user_exists == true
            }
        }
    }

    fun pageChanged(): EventLiveData<Int> = pageLiveData

    fun updateCurrentPage(position: Int) {
        // Records the page without posting to pageLiveData, so observers of pageChanged are not
        // told.
        page = position
    }

    fun currentPage(): Int = page

    fun setStep(step: Int) {
        page = step
        pageLiveData.value = step
    }

    suspend fun deleteCountRequest(email: String, code: String) = mVerifyCodeRepository.removeCount(email, code)

    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }
}
