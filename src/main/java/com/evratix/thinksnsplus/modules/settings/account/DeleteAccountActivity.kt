/*
 * Runs the account deletion steps as pages of a ViewPager2 with swiping turned off, so pages
 * change only through the shared DeleteAccountViewModel. The page index flows both ways:
 * pageChanged moves the pager, and onPageSelected writes the shown page back to the ViewModel.
 * Back steps to the previous page before leaving the screen.
 */
package com.evratix.thinksnsplus.modules.settings.account

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.thinksnsplus.modules.settings.account.pager.DeleteAccountPagerAdapter
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.common.utils.SoftKeyboardUtils

/**
 * 删除账号流程用ViewPager2
 */
class DeleteAccountActivity :
    BaseToolBarActivity<DeleteAccountViewModel>(R.layout.activity_delete_account) {

    lateinit var mViewPager: ViewPager2
    override fun setTitle(): String {
        return getString(com.launch.core.R.string.delete_account)
    }

    override fun needCenterLoadingDialog(): Boolean = true

    override fun inflateId() {
        super.inflateId()
        // mViewPager is lateinit, so it has to be bound here before init and setObserver use it.
        mViewPager = findViewById(R.id.view_pager2)
    }

    override fun init() {
        mViewPager.adapter = DeleteAccountPagerAdapter(this)
        // Keeps up to three pages on each side of the current one created rather than rebuilt.
        mViewPager.offscreenPageLimit = 3
        //设置禁用用户滑动
        mViewPager.isUserInputEnabled = false

    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.pageChanged().observeInActivity(this, Observer {
            mViewPager.currentItem = it
        })

        mViewPager.registerOnPageChangeCallback(object :
        ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                mViewModel.updateCurrentPage(position)
            }
        })
    }

    override fun onBackPressed() {
        // Example: on page 2, back shows page 1 and hides the keyboard. On page 0, the normal back
        // handling runs.
        if (mViewModel.currentPage() >= 1) {
            mViewModel.updateCurrentPage(mViewModel.currentPage() - 1)
            // The index is read back from the ViewModel, so the pager and the ViewModel agree on
            // the page.
            mViewPager.currentItem = mViewModel.currentPage()
            SoftKeyboardUtils.hide(this)
        } else {
            super.onBackPressed()
        }
    }
}
