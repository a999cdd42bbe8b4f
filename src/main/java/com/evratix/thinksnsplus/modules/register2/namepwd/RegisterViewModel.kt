/*
 * Runs an email sign-up flow: it sends a verification code and runs the resend countdown, creates
 * the account, and then saves the chosen name and password. Each step runs in viewModelScope and
 * reports back through EventLiveData as Int codes, for example 0 or -1 for failure, 1 for success
 * and PageStatus values for page changes. The fields userName, passWord and invite hold state
 * between calls, and submitChangeInfo reads userName and passWord, so those must be set first.
 * onCleared is also called directly to stop the countdown before a new timer starts and before
 * each page switch.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import com.evratix.baseproject.baselib.base.viewmodel.request
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.common.utils.SharePreferenceUtils
import app.core.base.page.status.model.PageStatus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RegisterViewModel : BaseViewModel() {
    /**
     * Each repository is built on first use, so creating the view model issues no repository
     * calls.
     */
    val userInfoRepository by lazy { createUserInfoRepository() }
    val authRepository by lazy { createAuthRepository() }
    val verifyCodeRepository by lazy { createVerifyCodeRepository() }
    val passwordRepository by lazy { createPasswordRepository() }

    val pageLiveData = EventLiveData<Int>();//页面切换
    val checkUserNameLiveData = EventLiveData<Int>()//用户名校验结果
    val registerResultLiveData = EventLiveData<Int>()  //注册结果
    val codeStateLiveData = EventLiveData<Int>()  //code验证结果
    val inviteCodeLiveData = EventLiveData<Int>()
    val codeStatusLiveData = EventLiveData<Int>()
    val hindLiveData =  EventLiveData<Boolean>()//隐藏
    val vertifyCodeEnableLiveData = EventLiveData<Int>()

    val vertifyCodeTextLiveData = EventLiveData<String>()
    val userExistsLiveData = EventLiveData<Boolean>()//是否存在

    val userChangeExistsLiveData = EventLiveData<Boolean>()//是否存在

    /**
     * Starts at PageStatus.order, while page changes themselves go out through pageLiveData.
     */
    var currentPage = PageStatus.order

    var userName = ""
    var passWord = ""
    var invite = ""

    // 验证码倒计时
    val sToMsSpacing: Long = 1000
    /**
     * 60 * 1000 gives 60000 ms, a 60-second countdown that ticks every 1000 ms.
     */
    var snsTime: Long = 60 * sToMsSpacing
    var timer: CountDownTimer? = null

    /**
     * Turns known server codes into their own localized messages, and any other code, such as 500,
     * into the generic register_fail text.
     */
    private fun getRegisterFailMessage(code: Int): String {
        return when (code) {
            1024 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_1024)
            1025 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_1025)
            30009 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30009)
            30006 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30006)
            30001 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30001)

            else -> ApplicationConfig.context.getString(R.string.register_fail)
        }
    }

    // 验证码倒计时
    private fun createCountDownTimer(): CountDownTimer {
        // snsTime is read only when the timer is built, so a changed value applies from the next
        // startTimer.
        return object : CountDownTimer(snsTime, sToMsSpacing) {
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished is the milliseconds left, cut to whole seconds, e.g. 45999 / 1000 shows
                // "45s".
                vertifyCodeTextLiveData.value = "${millisUntilFinished / sToMsSpacing}s"
            }

            override fun onFinish() {
                // 1 lets the code be requested again, while sendVerifyCodeByEmail sets 0 and
                // onCleared sets 2.
                vertifyCodeEnableLiveData.value = 1
            }
        }

    }

    fun sendVerifyCodeByEmail(email: String) {
        // An invalid email only ends the loading state, so no request is sent and the button state
        // stays the same.
        if (!checkEmail(email)) {
            hideLoading()
            return
        }
        // Disabled before the request starts, so a second tap can't send another code while one is
        // in flight.
        vertifyCodeEnableLiveData.value = 0
        viewModelScope.launch {
            getVerifyCodeByEmail(email)
        }
    }

    fun postPageAction(action:Int){
        // Stops any running countdown and posts 2 before the page changes.
        onCleared()
        pageLiveData.value = action
    }

    fun register(invite: String, email: String, verifyCode: String) {
        viewModelScope.launch {
            registerAccount(email, verifyCode, invite)
        }
    }

    fun startTimer() {
        // Cancels any earlier timer first, so two countdowns never write the same text at once.
        onCleared()
        timer = createCountDownTimer().start()
    }

    fun submitChangeInfo() {
        showLoading("")
        viewModelScope.launch {
            request({
                userInfoRepository.updateUserInfo(userName, password = passWord)
            }, {
                hideLoading()
                showErrorTips(it.errorMsg)
                checkUserNameLiveData.value = -1
            }) {
                hideLoading()
                // A reply that arrives but carries a nonzero code is handled like a failed
                // request: -1 is posted.
                if (it.code != 0) {
                    showErrorTips(it.msg)
                    checkUserNameLiveData.value = -1
                    return@request
                }
                // The saved login gets the name and the password just set.
                authRepository.getAuthBean()?.let { auth ->
                    auth.user?.name = userName
                    auth.user?.set_password = true
                    authRepository.saveAuthBean(auth)
                }
                checkUserNameLiveData.value = 1
            }
        }
    }

    /**
     * Creates the account with the email code (and the invite code, if any) and saves the login it
     * answers; then the name and password page follows.
     */
    suspend fun registerAccount(email: String, verifyCode: String, invite: String) {
        // Failure posts 0, either with the request's error or with the message mapped from a
        // nonzero code, while success posts 1 and moves on to PageStatus.info.
        requestFlow({ userInfoRepository.register(email, verifyCode, invite) }, {
            showErrorTips(it.errorMsg)
            registerResultLiveData.value = 0
        }, true).collect {
            if (it.code != 0) {
                showErrorTips(getRegisterFailMessage(it.code))
                registerResultLiveData.value = 0
                return@collect
            }
            // Clears the earlier login before saving the new one, and also stores the user under
            // "sharepreference_user_info".
            authRepository.clearAuthBean()
            authRepository.saveAuthBean(it.data)
            SharePreferenceUtils.saveObject("sharepreference_user_info", it.data.user)
            registerResultLiveData.value = 1
            // Because postPageAction calls onCleared, reaching the info page also stops the code
            // countdown.
            postPageAction(PageStatus.info)
        }
    }

    fun checkInvite(code:String){
        showLoading("")
        viewModelScope.launch {
            checkInviteCode(code)
        }
    }

    fun checkUserName(userName: String) {
        showLoading("")
        viewModelScope.launch {
            checkUserNameAvailable(userName)
        }
    }

    fun checkUserNameWithInvite(userName: String, code: String){
        showLoading("")
        // The invite code is stored before the check is launched, so it stays in state whatever
        // the result.
        this.invite = code;
        viewModelScope.launch {
            checkUserNameWithInviteCode(userName)
        }
    }

    override fun onCleared() {
        // 2 is posted before the timer is cancelled, and timer is set to null so that startTimer
        // always builds a fresh one.
        vertifyCodeEnableLiveData.value = 2
        super.onCleared()
        timer?.cancel()
        timer = null
    }
}
