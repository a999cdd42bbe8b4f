/*
 * Shows the signed-in email and asks for a code to be sent to it. When verifyCodeState reaches 2,
 * the view model's setStep moves the screen to step three.
 */
package com.evratix.thinksnsplus.modules.settings.account.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountViewModel
import com.evratix.thinksnsplus.modules.settings.account.getCode
import modules.app.ui.pages.settings.account.DeleteAccountSteps

/**
 * Step two: sends a code to the account's email; once it is sent, step three follows.
 */
class DeleteAccountStepTwoFragment : BaseFragment<DeleteAccountViewModel>(
    R.layout.fragment_delete_account_step_two,
    intArrayOf(R.id.bt_send_code),
    true
) {

    override fun init(view: View?, savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.tv_email).text = mViewModel.email()
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.verifyCodeState.observe(this, Observer {
            // Other states, such as 0 while a code may still be sent, keep this step on screen.
            if (it == 2) mViewModel.setStep(DeleteAccountSteps.stepThree())
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.bt_send_code) {
            // The address comes from the signed-in account, not from user input.
            mViewModel.getCode(mViewModel.email())
        }
    }

    override fun lazyLoadData() {
    }
}
