/*
 * Runs one screen through up to three steps, chosen by the start type and by whether the
 * new-password row is visible. Send code asks the view model for an email code, and its sending
 * and countdown LiveData keep the button disabled until it may be used again. In login mode the
 * next button logs in with the code. Otherwise the first tap checks the code, and a true
 * checkCodeLiveData reveals the new-password row so that the next tap resets the password. A reset
 * result or a successful login closes the screen.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity

/**
 * The email-code screen. Extras: `account` (the email), `send_code` (the code type, 3) and
 * `start_type`: [START_TYPE_CODE_LOGIN] logs in with the code; any other (the login screen's
 * "forgot" link, [START_TYPE_FORGET_PASSWORD], or 4 from ChangePasswordActivityNew) checks the code
 * and then sets a new password.
 */
class ForgetPasswordTowActivity : BaseToolBarActivity<ForgetPasswordTowViewModel>(R.layout.activity_forget_password_tow,
    intArrayOf(R.id.tv_send_code, R.id.bt_next)) {

    companion object {
        const val START_TYPE_CODE_LOGIN = 1
        const val START_TYPE_FORGET_PASSWORD = 2

        /**
         * Always puts 3 as send_code, whatever the start type.
         */
        fun intent(context: Context, account: String, startType: Int): Intent =
            Intent(context, ForgetPasswordTowActivity::class.java)
                .putExtra("account", account)
                .putExtra("send_code", 3)
                .putExtra("start_type", startType)
    }

    private lateinit var mEtEmail: EditText
    private lateinit var mEtCode: EditText
    private lateinit var mTvSendCode: TextView
    private lateinit var mLlNewPassword: View
    private lateinit var mEtNewPassword: EditText
    private lateinit var mBtNext: TextView
    /**
     * True only for START_TYPE_CODE_LOGIN; it is set in init and read by onClick.
     */
    private var isLogin = false

    override fun setTitle(): String = getString(
        if (intent.getIntExtra("start_type", 0) == START_TYPE_CODE_LOGIN) com.launch.core.R.string.login_by_code
        else com.launch.core.R.string.forget_psd_change)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun inflateId() {
        mEtEmail = findViewById(R.id.et_email)
        mEtCode = findViewById(R.id.et_code)
        mTvSendCode = findViewById(R.id.tv_send_code)
        mLlNewPassword = findViewById(R.id.ll_new_password)
        mEtNewPassword = findViewById(R.id.et_new_password)
        mBtNext = findViewById(R.id.bt_next)
    }

    override fun init() {
        isLogin = intent.getIntExtra("start_type", 0) == START_TYPE_CODE_LOGIN
        // If the extras are missing, the start type falls back to 0, which is the reset flow, and
        // the code type to 3.
        mViewModel.codeType = intent.getIntExtra("send_code", 3)
        mEtEmail.setText(intent.getStringExtra("account"))
        mBtNext.setText(if (isLogin) com.launch.core.R.string.login else com.launch.core.R.string.next)
    }

    override fun setObserver() {
        mViewModel.sendingLiveData.observeInActivity(this, Observer { mTvSendCode.isEnabled = !it })
        mViewModel.countDownLiveData.observeInActivity(this, Observer {
            mTvSendCode.text = it
            // The "get" text comes back when the countdown ends.
            mTvSendCode.isEnabled = it == getString(com.launch.core.R.string.get)
        })
        mViewModel.checkCodeLiveData.observeInActivity(this, Observer {
            // A false result, posted when a check fails, leaves the row hidden, so the next tap
            // checks again.
            if (it) {
                mLlNewPassword.visibility = View.VISIBLE
                mBtNext.setText(com.launch.core.R.string.confirm)
            }
        })
        // Any value finishes the screen, whatever it carries.
        mViewModel.resetPasswordLiveData.observeInActivity(this, Observer { finish() })
        mViewModel.loginStateLiveData.observeInActivity(this, Observer {
            when (it) {
                1 -> finish()
                2 -> showToast(getString(com.launch.core.R.string.login_account_not_exist))
            }
        })
    }

    override fun onClick(v: View) {
        val email = mEtEmail.text.toString().trim()
        val code = mEtCode.text.toString().trim()
        // Every click other than tv_send_code goes to the next button's steps; the row's
        // visibility is what moves the reset flow from checking to resetting.
        when {
            v.id == R.id.tv_send_code -> mViewModel.sendCode(email)
            isLogin -> mViewModel.loginWithCode(email, code)
            mLlNewPassword.visibility != View.VISIBLE -> mViewModel.checkCode(email, code)
            else -> mViewModel.resetPassword(email, code, mEtNewPassword.text.toString().trim())
        }
    }
}
