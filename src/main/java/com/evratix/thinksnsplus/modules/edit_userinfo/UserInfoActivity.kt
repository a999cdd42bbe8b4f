/*
 * Loads the signed-in user's profile through UserInfoViewModel, using the user_id of
 * AppApplication's auth bean, and fills the name and intro fields. Saving takes one of two paths:
 * a changed name goes through saveWithName, which checks the name before saving, while an
 * unchanged name saves only the intro. The view model's result event either closes the screen or
 * shows a message, and the name-check event toggles the tip under the name field.
 */
package com.evratix.thinksnsplus.modules.edit_userinfo

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.base.AppApplication

/**
 * The profile of the signed-in user: name and intro, loaded from the server and saved back. A new
 * name is checked first.
 */
class UserInfoActivity : BaseToolBarActivity<UserInfoViewModel>(R.layout.activity_user_info, intArrayOf(R.id.bt_save)) {

    private lateinit var mEtName: EditText
    private lateinit var mEtIntro: EditText
    private lateinit var mTvNameTip: TextView
    /**
     * The name as it was loaded, used to tell whether the user edited it. It stays empty until the
     * profile arrives, so before then any non-empty name counts as changed.
     */
    private var loadedName = ""

    override fun setTitle(): String = getString(com.launch.core.R.string.edit_profile)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun inflateId() {
        mEtName = findViewById(R.id.et_name)
        mEtIntro = findViewById(R.id.et_intro)
        mTvNameTip = findViewById(R.id.tv_name_tip)
    }

    override fun init() {
        // Without an auth bean no request is made, so the form starts blank.
        AppApplication.getAuthBean()?.let { mViewModel.loadUser(it.user_id.toInt()) }
    }

    override fun setObserver() {
        mViewModel.userLiveData.observeInActivity(this, Observer {
            loadedName = it.name ?: ""
            mEtName.setText(loadedName)
            mEtIntro.setText(it.bio)
        })
        mViewModel.checkNameLiveData().observeInActivity(this, Observer {
            // true hides the tip because the name was accepted; false shows it.
            mTvNameTip.visibility = if (it) View.GONE else View.VISIBLE
        })
        mViewModel.resultLiveData().observeInActivity(this, Observer {
            // Only code 1 counts as saved. Any other code shows its message and keeps the screen
            // open.
            if (it.code == 1) {
                showToast(getString(com.launch.core.R.string.save_success))
                finish()
            } else {
                showToast(it.msg)
            }
        })
    }

    override fun onClick(v: View) {
        val name = mEtName.text.toString().trim()
        val intro = mEtIntro.text.toString().trim()
        // An empty name is refused here, before any request is made.
        if (name.isEmpty()) {
            showToast(getString(com.launch.core.R.string.user_name_hint))
        } else if (name != loadedName) {
            mViewModel.saveWithName(name, intro)
        } else {
            mViewModel.saveIntro(intro)
        }
    }
}
