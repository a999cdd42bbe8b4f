/*
 * Drives the email-code part of password recovery. sendCode, checkCode and loginWithCode validate
 * their input, then launch EmailCodeFlow, CheckCodeFlow or LoginFlow in viewModelScope with this
 * view model as their shared state. resetPassword calls the password repository directly. Results
 * reach the screen only through the EventLiveData fields. Only one CountDownTimer runs at a time
 * and feeds countDownLiveData; setCountDownTime must come before startCountDown to take effect,
 * and onCleared stops the timer.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.elnorel.repository.LoginRepository
import app.elnorel.repository.CommonRepository
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.data.beans.AccountBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The email-code screen: sends a code to the email (EmailCodeFlow) with a resend countdown, then
 * either logs in with it (LoginFlow) or checks it (CheckCodeFlow) and sets a new password.
 */
class ForgetPasswordTowViewModel : BaseViewModel() {

    /**
     * Built on first access, so a screen that never sends or checks a code creates none of these
     * repositories; authRepository below is fetched at construction instead.
     */
    val verifyCodeRepository by lazy { CommonRepository() }
    val loginRepository by lazy { LoginRepository() }
    val userInfoRepository by lazy { UserInfoRepository() }
    val passwordRepository by lazy { PasswordRepository() }
    val authRepository: AuthRepository = AuthRepository.getInstance()

    val sendErrorLiveData = EventLiveData<Boolean>()
    val sendingLiveData = EventLiveData<Boolean>()
    val sendStateLiveData = EventLiveData<Int>()//-1 failed, 1 sent
    val countDownLiveData = EventLiveData<String>()//"59s" ... then the "get" text
    val checkCodeLiveData = EventLiveData<Boolean>()
    val resetPasswordLiveData = EventLiveData<Boolean>()
    val loginStateLiveData = EventLiveData<Int>()//0 1 2

    /** The code type sent and checked (3: password reset). */
    var codeType = 3

    var accountList = arrayListOf<AccountBean>()
    var account = AccountBean()

    /** The server gives the resend interval in seconds. */
    val intervalUnit: Long = 1000
    /**
     * Milliseconds for the next timer; the default is 60 × 1000 = 60000, which is 60 one-second
     * ticks.
     */
    private var countDownTime: Long = 60 * intervalUnit
    private var timer: CountDownTimer? = null

    init {
        // Runs at construction; when nothing is stored under this key, the list stays empty.
        SharePreferenceUtils.getObject<List<AccountBean>>("sharepreference_account_info")?.let { accountList.addAll(it) }
    }

    fun setCountDownTime(time: Long) {
        // Only the next startCountDown uses this value; a timer already running keeps the length
        // it was built with.
        countDownTime = time
    }

    fun startCountDown() {
        // Cancelling first keeps a second call from leaving two timers that both write to
        // countDownLiveData.
        timer?.cancel()
        timer = object : CountDownTimer(countDownTime, intervalUnit) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59400 ms left shows as 59s.
                countDownLiveData.value = "${millisUntilFinished / intervalUnit}s"
            }

            override fun onFinish() {
                // Replaces the seconds with the get text once the time has run out.
                countDownLiveData.value = ApplicationConfig.context.getString(R.string.get)
            }
        }.start()
    }

    fun sendCode(email: String) {
        if (!checkEmail(email)) {
            return
        }
        // Both are set before the coroutine starts, so the screen can react before EmailCodeFlow
        // begins its request.
        sendingLiveData.value = true
        showLoading("")
        viewModelScope.launch { EmailCodeFlow(this@ForgetPasswordTowViewModel, email).run() }
    }

    fun checkCode(email: String, code: String) {
        if (!checkEmail(email) || !checkCodeInput(code)) {
            return
        }
        showLoading("")
        viewModelScope.launch { CheckCodeFlow(this@ForgetPasswordTowViewModel, email, code).run() }
    }

    fun loginWithCode(email: String, code: String) {
        if (!checkEmail(email) || !checkCodeInput(code)) {
            return
        }
        viewModelScope.launch { LoginFlow(this@ForgetPasswordTowViewModel, email, code).run() }
    }

    fun resetPassword(email: String, code: String, password: String) {
        // No input check happens here. A request error shows errorMsg, a reply with a non-zero
        // code shows its msg, and only code 0 shows the success tip and posts true to
        // resetPasswordLiveData.
        viewModelScope.launch {
            requestFlow({ passwordRepository.findPassword(email, code, password) }, {
                showErrorTips(it.errorMsg)
            }, true).collectLatest {
                if (it.code != 0) {
                    showErrorTips(it.msg)
                    return@collectLatest
                }
                showSuccessTips(ApplicationConfig.context.getString(R.string.change_success))
                resetPasswordLiveData.value = true
            }
        }
    }

    private fun checkCodeInput(code: String): Boolean {
        // Only the empty string is refused, with the empty-code tip; no length or format check
        // happens here.
        if (code.isEmpty()) {
            showErrorTips(R.string.verify_code_is_empty)
            return false
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ticks so the timer does not keep posting to countDownLiveData after the view
        // model is gone.
        timer?.cancel()
    }
}
