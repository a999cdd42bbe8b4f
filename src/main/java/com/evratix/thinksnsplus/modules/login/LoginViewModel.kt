/*
 * Drives an email login screen. It checks the input, calls the login repository in a coroutine
 * and, on success, stores the auth data, the user profile and a list of remembered accounts in
 * shared preferences. Results reach the screen through event LiveData: loginStateLiveData carries
 * 0 for failure, 1 for success and 2 when the server answers code 10001. timeStrLiveData and
 * codeEnableLiveData feed a five-minute verification code countdown. Stored accounts are read once
 * at construction, so accountList already holds earlier accounts when login runs.
 */
package com.evratix.thinksnsplus.modules.login

import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.elnorel.repository.LoginRepository
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.statistics.MessageBean
import com.evratix.baseproject.statistics.StatisticsUtils
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.MLog
import com.evratix.common.utils.RegexUtils
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.data.beans.AccountBean
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import common.util.log.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {

    val repository: LoginRepository by lazy { LoginRepository() }
    val userInfoRepository: UserInfoRepository by lazy { UserInfoRepository() }
    val authRepository: AuthRepository = AuthRepository.getInstance()


    /**
     * Assigned in init. It counts down timeOut milliseconds with a fixed 1000 ms interval, the
     * same as tickSpacing, and cancelTimer stops it.
     */
    var timer: CountDownTimer

    /**
     * 发送验证码倒计时间隔
     */
    val tickSpacing = 1 * 1000

    /**
     * 验证码发送倒计时总计时
     */
    val countdownDuration = 5 * 60 * 1000

    /**
     * Equals countdownDuration, 5 * 60 * 1000 = 300000 ms, and sets the timer's total length.
     */
    private val timeOut = countdownDuration


    val timeStrLiveData = EventLiveData<String>()
    val codeEnableLiveData = EventLiveData<Boolean>()
    val codeLoadliveData = EventLiveData<Any>()
    val loginStateLiveData = EventLiveData<Int>()//0 1 2
    val loginLiveData = EventLiveData<Boolean>()


    /**
     * Holds the restored accounts plus any added by a successful login. The whole list is written
     * back under "sharepreference_account_info".
     */
    var accountList = arrayListOf<AccountBean>()
    /**
     * One shared instance whose name and id are overwritten on each successful login.
     */
    var accountBean = AccountBean()

    init {
        timer = object : CountDownTimer(timeOut.toLong(),
                1000) {

            // When the countdown ends, the label goes back to the "get" string and code sending is
            // enabled again.
            override fun onFinish() {
                timeStrLiveData.setValue(ApplicationConfig.context.getString(R.string.get))
                codeEnableLiveData.setValue(true)
            }

            override fun onTick(l: Long) {
                // Shows the remaining whole seconds: with l = 299000 the text reads "299s".
                timeStrLiveData.setValue("${l / tickSpacing}s")
            }
        }

        // Runs after the timer is built and fills accountList before any login call.
        restoreAccountList()
    }



    /**
     * Only emptiness is checked here, with an error tip and an early return. Password length and
     * phone format are not checked on this path.
     */
    fun login(email: String, password: String, verifiableCode: String) {
        if (TextUtils.isEmpty(email)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.email_address_is_empty))
            return
        }
        if (TextUtils.isEmpty(password)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.email_psw_is_empty))
            return
        }
        // Signals the screen with 1 before the request starts.
        codeLoadliveData.setValue(1)
        viewModelScope.launch {
            requestFlow(
                    {
                        val result = repository.loginByEmail(email, password, 1)
                        if (result.code == 0) {//登录成功


                            val authBean = result.data as AuthBean
                            // Any earlier auth bean is cleared before the new one is stored.
                            authRepository.clearAuthBean()
                            authRepository.saveAuthBean(authBean)
                            // The profile is requested only after the new auth bean has been
                            // saved.
                            val userInfo = userInfoRepository.getCurrentLoginUserInfo().data as UserInfoBean


                            SharePreferenceUtils.saveObject("sharepreference_user_info", userInfo)
                            authBean.user = userInfo

                            MLog.e(TAG , "login------")
                            val messageBean  = MessageBean()
                            messageBean.name = "save_token"
                            messageBean.errorMsg = "save token"
                            StatisticsUtils.click("save_token" , messageBean)
                            // Saved a second time so the stored auth bean also carries the user
                            // profile attached above.
                            authRepository.saveAuthBean(authBean)

                            SharePreferenceUtils.saveString(ApplicationConfig.context, "user_name", userInfo.name)
                            SharePreferenceUtils.saveString(ApplicationConfig.context, "user_email", userInfo.email)
                            SharePreferenceUtils.saveString(ApplicationConfig.context, "messageHead", userInfo.avatar)

                            // The account that logged in, to be remembered below.
                            accountBean.accountName = email
                            // The id is the login time in milliseconds.
                            accountBean.id = System.currentTimeMillis()
                            // only remember the account if it is not stored yet
                            var alreadyStored = false
                            // A linear scan by account name. If the list already holds the same
                            // email, alreadyStored becomes true and nothing is added, but the list
                            // is still saved below.
                            for (item in accountList)
                                if (accountBean.accountName.equals(item.accountName))
                                    alreadyStored = true

                            if (!alreadyStored) {
                                accountList.add(accountBean)
                            }

                            SharePreferenceUtils.saveObject("sharepreference_account_info", accountList)

                            return@requestFlow authBean
                        }
                        // For code 10001 the block returns null, so the collector does not report
                        // success.
                        if (result.code == 10001) {
                            loginStateLiveData.setValue(2)
                            return@requestFlow null
                        }

                        loginStateLiveData.setValue(0)
                        showErrorTips(result.msg)
                        return@requestFlow null

                    },
                    onError = { it ->
                loginStateLiveData.setValue(0)
                showErrorTips(it.errorMsg)
            }, showLoading = true
            ).collectLatest {
                // Loading is hidden for every emitted result. State 1 is set only for the non-null
                // auth bean that the success path returns.
                hideLoading()
                if (it != null) {
                    loginStateLiveData.setValue(1)
                }
            }
        }
    }



    /**
     * Returns true when the password is too short, after showing the tip. For example, with a
     * minimum of 6, "abc" gives true.
     */
    private fun validatePassword(password: String): Boolean {

        if (password.length < ApplicationConfig.context.resources.getInteger(
                        R.integer.password_min_length)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.password_toast_hint))
            return true
        }
        return false
    }

    private fun validatePhone(phone: String): Boolean {

        // Returns true, after showing the tip, when the text is not an exact mobile number.
        if (!RegexUtils.isMobileExact(phone)) {
            showErrorTips(ApplicationConfig.context
                    .getString(R.string.phone_number_toast_hint))
            return true
        }
        return false
    }


    private fun cancelTimer() {
        timer.cancel()
    }


    /**
     * Returns null when nothing is stored. The stored object is cast to List<AccountBean> without
     * checking its element type.
     */
    private fun loadSavedAccounts(): List<AccountBean>? {
        val savedAccounts = SharePreferenceUtils.getObject<Any>("sharepreference_account_info")
        return savedAccounts as List<AccountBean>?
    }


    private fun doLogout() {
        // Errors are logged and swallowed.
        try {
            authRepository.logout()
        } catch (e: Exception) {
            Logger.log("login " + e.toString())
        }

    }

    /**
     * Appends to the existing list instead of replacing it, and does nothing when no accounts are
     * saved.
     */
    private fun restoreAccountList() {
        val savedAccounts = loadSavedAccounts()
        if (savedAccounts != null) {
            accountList.addAll(savedAccounts)
        }
    }

}
