/*
 * Runs email-and-password login through LoginViewModel and sends the other choices to their
 * screens with the typed email filled in. loginStateLiveData decides the outcome: 1 closes the
 * screen, 2 shows the account-not-exist toast, and other values are ignored. The login state is
 * checked again on every resume, which is how a login made on another screen closes this one.
 */
package com.evratix.thinksnsplus.modules.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordTowActivity
import com.evratix.thinksnsplus.modules.register2.namepwd.RegisterActivity

/**
 * The login screen: email and password, and the ways on to the email-code login, the password reset
 * and registration. It closes once a login is saved (here or on the screens it opened).
 */
class LoginActivityNew : BaseToolBarActivity<LoginViewModel>(R.layout.activity_login_new,
    intArrayOf(R.id.bt_login, R.id.tv_code_login, R.id.tv_forget_password, R.id.tv_register)) {

    /**
     * Bound in inflateId; init and onClick read them, so inflateId must run before either.
     */
    private lateinit var mEtEmail: EditText
    private lateinit var mEtPassword: EditText

    override fun setTitle(): String = getString(com.launch.core.R.string.login)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun inflateId() {
        mEtEmail = findViewById(R.id.et_email)
        mEtPassword = findViewById(R.id.et_password)
    }

    override fun init() {
        // The account that logged in last fills the email field.
        mViewModel.accountList.lastOrNull()?.let { mEtEmail.setText(it.accountName) }
    }

    override fun setObserver() {
        mViewModel.loginStateLiveData.observeInActivity(this, Observer {
            when (it) {
                1 -> finish()
                2 -> showToast(getString(com.launch.core.R.string.login_account_not_exist))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (AuthRepository.getInstance().isLogin) {
            finish()
        }
    }

    override fun onClick(v: View) {
        val email = mEtEmail.text.toString().trim()
        when (v.id) {
            // The email is trimmed but the password is sent as typed; the third argument is an
            // empty string here.
            R.id.bt_login -> mViewModel.login(email, mEtPassword.text.toString(), "")
            R.id.tv_code_login -> startActivity(ForgetPasswordTowActivity.intent(this, email,
                ForgetPasswordTowActivity.START_TYPE_CODE_LOGIN))
            R.id.tv_forget_password -> startActivity(ForgetPasswordTowActivity.intent(this, email,
                ForgetPasswordTowActivity.START_TYPE_FORGET_PASSWORD))
            // The typed email, possibly empty, goes to registration as the account extra.
            R.id.tv_register -> startActivity(Intent(this, RegisterActivity::class.java).putExtra("account", email))
        }
    }
}
