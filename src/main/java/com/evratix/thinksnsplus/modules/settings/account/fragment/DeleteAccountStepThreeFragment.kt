/*
 * The last delete step reads the code field and calls deleteCount with the signed-in email. The
 * countdown text from the view model labels the send button and decides whether it can be pressed.
 * A resend goes through getCode, as in step two, and the outcome arrives on deleteAccountResult.
 */
package com.evratix.thinksnsplus.modules.settings.account.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountViewModel
import com.evratix.thinksnsplus.modules.settings.account.deleteCount
import com.evratix.thinksnsplus.modules.settings.account.getCode

/**
 * Step three: the email code, a resend after the countdown, and the deletion.
 */
class DeleteAccountStepThreeFragment : BaseFragment<DeleteAccountViewModel>(
    R.layout.fragment_delete_account_step_three,
    intArrayOf(R.id.tv_send_code, R.id.bt_confirm_delete),
    true
) {

    private lateinit var mEtCode: EditText
    private lateinit var mTvSendCode: TextView

    override fun init(view: View?, savedInstanceState: Bundle?) {
        mEtCode = view!!.findViewById(R.id.et_code)
        mTvSendCode = view.findViewById(R.id.tv_send_code)
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.countDownTextLiveData.observe(this, Observer {
            mTvSendCode.text = it
            // Enabled only when the text is the get string posted at the end of the countdown; 59s
            // and the other ticks disable it.
            mTvSendCode.isEnabled = it == getString(com.launch.core.R.string.get)
        })
        mViewModel.deleteAccountResult.observe(this, DeleteAccountStepThreeFragmentSetObserver(this))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Resends to the signed-in email, the same address step two used.
            R.id.tv_send_code -> mViewModel.getCode(mViewModel.email())
            R.id.bt_confirm_delete -> {
                val code = mEtCode.text.toString().trim()
                // An empty code shows the tip and sends nothing.
                if (code.isEmpty()) {
                    mViewModel.showErrorTips(com.launch.core.R.string.verify_code_is_empty)
                    return
                }
                mViewModel.deleteCount(mViewModel.email(), code)
            }
        }
    }

    override fun lazyLoadData() {
    }
}
