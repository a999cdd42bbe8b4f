/*
 * Account management screen with two actions. Deleting first asks DeleteAccountViewModel to check
 * whether the account may be removed. The answer comes back through deleteCheckResult, observed in
 * setObserver, which opens either the deletion flow or the result screen. Changing the password
 * opens ChangePasswordActivityNew with a flag saying whether the user already has a password.
 */
package com.evratix.thinksnsplus.modules.settings.account

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.utils.FastClickUtil
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.password.changepassword.ChangePasswordActivityNew

/**
 * @Describe 账号管理
 */
class AccountManagerActivityNew :
    BaseToolBarActivity<DeleteAccountViewModel>
        (R.layout.activity_account_manager_new, intArrayOf(R.id.bt_change_password, R.id.bt_delete_account)) {

    override fun init() {

    }

    override fun setTitle(): String = getString(com.launch.core.R.string.account_management)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun setObserver() {
        super.setObserver()
        // A true result opens the multi-page DeleteAccountActivity, and a false result opens
        // DeleteAccountResultActivity instead.
        mViewModel.deleteCheckResult().observeInActivity(this, Observer {
            if (it) {//成功进入删除账户
                startActivity(Intent(this, DeleteAccountActivity::class.java))
            } else {//失败进入删除结果界面
                startActivity(Intent(this, DeleteAccountResultActivity::class.java))
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.bt_delete_account -> {//删除账号
                // Taps are ignored while FastClickUtil reports a fast click, so a quick double tap
                // does not start a second check.
                if (FastClickUtil.isFastClick()) {
                    return
                }
                mViewModel.checkDeleteAccount()
            }

            R.id.bt_change_password -> {//修改密码
                if (FastClickUtil.isFastClick()) {
                    return
                }
                var intent = Intent(this, ChangePasswordActivityNew::class.java)
                // has_psd is true only when a login is present and its user's set_password is
                // exactly true. A missing login, or a set_password that is null or false, gives
                // false.
                val instance = AppApplication.mCurrentLoginAuth
                if (instance != null) {
                    if (instance.getUser().set_password == true) {
                        intent.putExtra("has_psd", true)
                    } else {
                        intent.putExtra("has_psd", false)
                    }
                } else {
                    intent.putExtra("has_psd", false)
                }
                startActivity(intent)
            }
        }
    }
}
