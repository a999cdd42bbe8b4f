/*
 * Handles the Boolean result of the account deletion request, hiding the loading state first. On
 * true it clears login state, logs out of the IM client, shows a success tip, and after 1.5
 * seconds opens the login screen and finishes the host activity. On false it only opens the
 * deletion result screen.
 */
package com.evratix.thinksnsplus.modules.settings.account.fragment

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.launch.core.R
import com.evtavo.thinkim.core.im.ThinkClient
import com.evratix.common.base.BaseApplication
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountResultActivity
import kotlinx.coroutines.delay

class DeleteAccountStepThreeFragmentSetObserver(private val fragment: DeleteAccountStepThreeFragment) : Observer<Boolean> {
    override fun onChanged(isSuccess: Boolean) {
        fragment.mViewModel.hideLoading()
        if (isSuccess) {
            // 成功跳转登录页面
            fragment.lifecycleScope.launchWhenStarted {
                val applocation = BaseApplication.getContext() as AppApplication
                applocation.clearLoginState()
                //登出thinkIm
                ThinkClient.getInstance().logout()
                fragment.mViewModel.showSuccessTips(fragment.getString(R.string.delete_account_success))
                // Keeps the success tip visible before the screen changes.
                delay(1500)
                fragment.startActivity(Intent(fragment.context, LoginActivityNew::class.java))
                fragment.requireActivity().finish()
            }
        } else {
            // 失败跳转结果页面
            fragment.startActivity(Intent(fragment.context, DeleteAccountResultActivity::class.java))
        }
    }
}
