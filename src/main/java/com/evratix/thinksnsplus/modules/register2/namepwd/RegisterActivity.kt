/*
 * Shows one of three page layouts at a time and forwards each button press to RegisterViewModel,
 * reading the trimmed text of the fields. The view model decides the page through pageLiveData.
 * showPage mirrors that page into currentPage, so back presses and a recreated activity start from
 * the page on screen. Observers turn the view model's results into toasts, the send-code button
 * state and the final submit, and they close the screen when checkUserNameLiveData gives 1.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.core.base.page.status.model.PageStatus
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import kotlinx.coroutines.launch

/**
 * Registration in three pages: the email (and an optional invite code), the email code, then the
 * name and password of the new account. Extra `account`: an email to start with.
 */
class RegisterActivity : BaseToolBarActivity<RegisterViewModel>(R.layout.activity_register,
    intArrayOf(R.id.bt_next, R.id.tv_send_code, R.id.bt_register, R.id.bt_submit)) {

    private lateinit var mPages: List<View>
    private lateinit var mEtEmail: EditText
    private lateinit var mEtInvite: EditText
    private lateinit var mEtCode: EditText
    private lateinit var mTvSendCode: TextView
    private lateinit var mEtName: EditText
    private lateinit var mEtPassword: EditText

    override fun setTitle(): String = getString(com.launch.core.R.string.register)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun inflateId() {
        // The list order is the page number: showPage shows the view at index page, so 0 is the
        // email page, 1 the code page and 2 the info page.
        mPages = listOf(findViewById(R.id.ll_page_email), findViewById(R.id.ll_page_code), findViewById(R.id.ll_page_info))
        mEtEmail = findViewById(R.id.et_email)
        mEtInvite = findViewById(R.id.et_invite_code)
        mEtCode = findViewById(R.id.et_code)
        mTvSendCode = findViewById(R.id.tv_send_code)
        mEtName = findViewById(R.id.et_name)
        mEtPassword = findViewById(R.id.et_password)
    }

    override fun init() {
        // With no account extra, the field is left empty.
        mEtEmail.setText(intent.getStringExtra("account"))
        // Uses the page kept by the view model, so a recreated activity comes back on the page it
        // showed.
        showPage(mViewModel.currentPage)
    }

    private fun showPage(page: Int) {
        mViewModel.currentPage = page
        // Every other page is set to GONE, so a page number outside 0..2 hides all three pages.
        mPages.forEachIndexed { index, view -> view.visibility = if (index == page) View.VISIBLE else View.GONE }
    }

    override fun setObserver() {
        mViewModel.pageLiveData.observeInActivity(this, Observer { showPage(it) })
        mViewModel.userExistsLiveData.observeInActivity(this, Observer {
            if (it) showToast(getString(com.launch.core.R.string.register_fail_prompt_30001))
        })
        mViewModel.vertifyCodeTextLiveData.observeInActivity(this, Observer { mTvSendCode.text = it })
        mViewModel.vertifyCodeEnableLiveData.observeInActivity(this, Observer {
            // 1: a code may be sent (again); 0 while one is sent, 2 while the countdown runs.
            mTvSendCode.isEnabled = it == 1
            if (it == 1) mTvSendCode.setText(com.launch.core.R.string.get)
        })
        mViewModel.userChangeExistsLiveData.observeInActivity(this, Observer {
            if (it) {
                showToast(getString(com.launch.core.R.string.user_name_exists))
            } else {
                // A false answer means the name is free, so the name and password collected in
                // onClick are submitted now.
                mViewModel.submitChangeInfo()
            }
        })
        mViewModel.checkUserNameLiveData.observeInActivity(this, Observer {
            // Only 1 closes the screen; any other value leaves it open.
            if (it == 1) finish()
        })
    }

    override fun onBackPressed() {
        // Back from the code page returns to the email page; the last page has an account already.
        if (mViewModel.currentPage == PageStatus.code) showPage(PageStatus.order) else super.onBackPressed()
    }

    override fun onClick(v: View) {
        val email = mEtEmail.text.toString().trim()
        when (v.id) {
            R.id.bt_next -> {
                val invite = mEtInvite.text.toString().trim()
                // Stored before the check so that the bt_register branch later reads the same
                // invite from the view model.
                mViewModel.invite = invite
                // An empty invite skips the invite-code check entirely.
                if (invite.isEmpty()) mViewModel.checkUserName(email) else mViewModel.checkUserNameWithInvite(email, invite)
            }
            R.id.tv_send_code -> mViewModel.sendVerifyCodeByEmail(email)
            R.id.bt_register -> mViewModel.register(mViewModel.invite, email, mEtCode.text.toString().trim())
            R.id.bt_submit -> {
                val name = mEtName.text.toString().trim()
                // submitChangeInfo takes no arguments and runs from the userChangeExistsLiveData
                // observer, so the name and password are kept on the view model before the empty
                // check.
                mViewModel.userName = name
                mViewModel.passWord = mEtPassword.text.toString().trim()
                if (name.isEmpty() || mViewModel.passWord.isEmpty()) {
                    showToast(getString(com.launch.core.R.string.name_psw_is_empty))
                    return
                }
                // Launched on lifecycleScope, so the check is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch { mViewModel.checkUserChangeExists(name) }
            }
        }
    }
}
