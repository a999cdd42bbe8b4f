/*
 * Drives account deletion end to end on Robolectric against the test server whose state
 * AccountTestBase exposes. Each test logs a user in, opens the account manager and taps its delete
 * button, which starts a pre-check whose outcome decides the next screen. The main path walks the
 * three ViewPager2 pages of DeleteAccountActivity in order: agreement, code sending, code entry.
 * It then checks both the client's login state and the server's user record. The second test
 * alters the server record first, so the pre-check sends the user to the result screen instead.
 */
package com.evratix.thinksnsplus.modules.account

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.settings.account.AccountManagerActivityNew
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountActivity
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountResultActivity
import com.evratix.thinksnsplus.modules.settings.account.fragment.DeleteAccountStepThreeFragment
import com.evratix.thinksnsplus.modules.settings.account.fragment.DeleteAccountStepTwoFragment
import com.us.evtavo.R
import modules.app.ui.pages.settings.account.delete.DeleteAccountStepOneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Delete the account: pre-check, three steps, logged out and sent to login (from the account manager). */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest : AccountTestBase() {

    /**
     * Returns the root view of the first fragment of type F. first throws NoSuchElementException
     * when no such fragment exists, and requireView throws while the fragment has no view, so the
     * page must already be created when it is queried.
     */
    private inline fun <reified F : Fragment> FragmentActivity.page(): View =
        supportFragmentManager.fragments.first { it is F }.requireView()

    /**
     * Returns the manager screen rather than the screen it leads to, because the pre-check runs
     * after the tap and callers wait for the started activity themselves.
     */
    private fun openManager(): AccountManagerActivityNew {
        val manager = openFromMine(R.string.account_management, AccountManagerActivityNew::class.java)
        forgetFastClicks()
        manager.findViewById<View>(R.id.bt_delete_account).performClick()
        return manager
    }

    @Test
    fun deleteTheAccountInThreeSteps() {
        logIn("bob@example.com", "bob-pass-22")
        val manager = openManager()
        // peekNextStartedActivity leaves the intent queued, so next can still take it afterwards.
        waitFor("the pre-check") { shadowOf(manager).peekNextStartedActivity() != null }
        val delete = next(manager, DeleteAccountActivity::class.java)
        idle()

        val one = delete.page<DeleteAccountStepOneFragment>()
        val next = one.findViewById<View>(R.id.bt_delete_account)
        assertFalse(next.isEnabled)
        // Checking the agreement box alone is enough to enable the next button.
        one.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        assertTrue(next.isEnabled)
        next.performClick()
        // currentItem is zero-based, so 1 is the second page, the code-sending step.
        assertEquals(1, delete.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager2).currentItem)

        delete.page<DeleteAccountStepTwoFragment>().findViewById<View>(R.id.bt_send_code).performClick()
        waitFor("step three") { delete.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager2).currentItem == 2 }

        val three = delete.page<DeleteAccountStepThreeFragment>()
        val right = code("bob@example.com")!!
        // Picks a code certain to differ from the right one: "111111" if the right code is
        // "000000", otherwise "000000".
        three.findViewById<EditText>(R.id.et_code).setText(if (right == "000000") "111111" else "000000")
        three.findViewById<View>(R.id.bt_confirm_delete).performClick()
        waitFor("the wrong code's tip") { toast() == "The verification code is wrong or has expired" }
        // A refused code must leave the user logged in.
        assertTrue(AuthRepository.getInstance().isLogin)

        Thread.sleep(600)
        three.findViewById<EditText>(R.id.et_code).setText(right)
        three.findViewById<View>(R.id.bt_confirm_delete).performClick()
        waitFor("the logout") { !AuthRepository.getInstance().isLogin }
        waitFor("the tip") { toast() == delete.getString(R.string.delete_account_success) }
        waitFor("the login screen") { delete.isFinishing }
        // The finishing screen must have started the login screen; nextStartedActivity takes that
        // intent off the queue.
        assertEquals(LoginActivityNew::class.java.name, shadowOf(delete).nextStartedActivity.component!!.className)
        // The read is locked on the server state object; the deleted user must no longer be found
        // by email.
        synchronized(server.state()) { assertNull(server.state().userByEmail("bob@example.com")) }
    }

    @Test
    fun anAccountTheServerNoLongerKnowsGetsTheResultScreen() {
        logIn("bob@example.com", "bob-pass-22")
        // Renames the email on the server, so the logged-in user's email no longer matches any
        // account there.
        synchronized(server.state()) { server.state().userByEmail("bob@example.com").email = "robert@example.com" }
        val manager = openManager()
        waitFor("the pre-check") { shadowOf(manager).peekNextStartedActivity() != null }
        // With no matching account, the pre-check leads to the result screen rather than the
        // three-step flow.
        next(manager, DeleteAccountResultActivity::class.java)
    }
}
