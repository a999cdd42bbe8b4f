/*
 * Feeds ViewPager2 a fixed three-page flow, building a fresh fragment for a page whenever the
 * pager asks. The DeleteAccountSteps values decide which position gets which step fragment.
 */
package app.thinksnsplus.modules.settings.account.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evratix.thinksnsplus.modules.settings.account.fragment.DeleteAccountStepThreeFragment
import com.evratix.thinksnsplus.modules.settings.account.fragment.DeleteAccountStepTwoFragment
import modules.app.ui.pages.settings.account.DeleteAccountSteps
import modules.app.ui.pages.settings.account.delete.DeleteAccountStepOneFragment

/**
 * The three steps of deleting the account, one page each.
 */
class DeleteAccountPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The page count is fixed at 3 and is not derived from DeleteAccountSteps, so adding a step
     * means changing both.
     */
    override fun getItemCount(): Int = 3

    /**
     * Positions are compared with each step value in order; any position matching neither of the
     * first two gets the step-three fragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        DeleteAccountSteps.stepOne() -> DeleteAccountStepOneFragment()
        DeleteAccountSteps.stepTwo() -> DeleteAccountStepTwoFragment()
        else -> DeleteAccountStepThreeFragment()
    }
}
