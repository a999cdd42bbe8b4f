/*
 * Covers password recovery from the login screen, and changing or first setting a password from
 * the account manager. The forgotten-password flow runs on one screen whose bt_next button first
 * checks the email code and then, once the new-password row is shown, submits the new password.
 * The change screen shows an old-password row only when the account already has a password. It
 * checks the new password's length, characters and repetition as the fields are typed. Results are
 * read from the password the server stores.
 */
package com.evratix.thinksnsplus.modules.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.password.changepassword.ChangePasswordActivityNew
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordTowActivity
import com.evratix.thinksnsplus.modules.settings.account.AccountManagerActivityNew
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Reset a forgotten password; change or set one (reached through the account manager). */
@RunWith(RobolectricTestRunner::class)
class PasswordTest : AccountTestBase() {

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Reads the password the server has stored for the user, locked on the server state object
     * like the other reads of it.
     */
    private fun password(email: String) = synchronized(server.state()) { server.state().userByEmail(email).password }

    /**
     * Opens the account manager from the mine screen, taps change password and returns the screen
     * that tap starts.
     */
    private fun openChangePassword(): ChangePasswordActivityNew {
        val manager = openFromMine(R.string.account_management, AccountManagerActivityNew::class.java)
        forgetFastClicks()
        manager.click(R.id.bt_change_password)
        return next(manager, ChangePasswordActivityNew::class.java)
    }

    @Test
    fun resetAForgottenPasswordByEmailCode() {
        val login = Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()
        // An unknown email is typed on the login screen before moving to the reset screen, so the
        // first code request is refused.
        login.type(R.id.et_email, "nobody@example.com")
        login.click(R.id.tv_forget_password)
        val reset = next(login, ForgetPasswordTowActivity::class.java)
        reset.click(R.id.tv_send_code)
        waitFor("the refusal") { toast() == "User does not exist" }

        // The email is retyped on the reset screen itself.
        reset.type(R.id.et_email, "bob@example.com")
        reset.click(R.id.tv_send_code)
        waitFor("the code") { code("bob@example.com") != null }
        val right = code("bob@example.com")!!
        reset.type(R.id.et_code, if (right == "000000") "111111" else "000000")
        reset.click(R.id.bt_next)
        waitFor("the wrong code's tip") { toast() == "The verification code is wrong or has expired" }
        // A wrong code keeps the new-password row hidden.
        assertEquals(View.GONE, reset.findViewById<View>(R.id.ll_new_password).visibility)

        reset.type(R.id.et_code, right)
        reset.click(R.id.bt_next)
        // The same bt_next click, now with the right code, reveals the new-password row; the next
        // click submits the password.
        waitFor("the password field") { reset.findViewById<View>(R.id.ll_new_password).visibility == View.VISIBLE }
        reset.type(R.id.et_new_password, "bob-new-pass")
        reset.click(R.id.bt_next)
        waitFor("the reset") { reset.isFinishing }
        assertEquals("bob-new-pass", password("bob@example.com"))
    }

    @Test
    fun changeThePasswordWithTheOldOne() {
        logIn("alice@example.com", "alice-pass-1")
        val screen = openChangePassword()
        // alice already has a password, so the old-password row is shown.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_old_psd).visibility)
        screen.type(R.id.et_old_password, "wrong-old-pass")
        screen.type(R.id.et_new_password, "alice-pass-2")
        screen.type(R.id.et_sure_new_password, "alice-pass-2")
        screen.click(R.id.bt_commit)
        waitFor("the refusal") { toast() == "The old password is wrong" }
        assertFalse(screen.isFinishing)

        Thread.sleep(1100)
        // The new fields keep their values after the refusal, so only the old password is retyped.
        screen.type(R.id.et_old_password, "alice-pass-1")
        screen.click(R.id.bt_commit)
        waitFor("the change") { screen.isFinishing }
        assertEquals("alice-pass-2", password("alice@example.com"))
    }

    @Test
    fun setAFirstPassword() {
        // carol logs in without a password, so the old-password row is hidden and only the new
        // password and its repeat are asked for.
        logIn("carol@example.com")
        val screen = openChangePassword()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_old_psd).visibility)
        screen.type(R.id.et_new_password, "carol-pass-1")
        screen.type(R.id.et_sure_new_password, "carol-pass-1")
        screen.click(R.id.bt_commit)
        waitFor("the new password") { screen.isFinishing }
        assertEquals("carol-pass-1", password("carol@example.com"))
        // Setting a first password also flips set_password on the cached user.
        assertEquals(true, AppApplication.getAuthBean().user.set_password)
    }

    @Test
    fun theNewPasswordMustBeLongEnoughAllowedAndRepeated() {
        logIn("alice@example.com", "alice-pass-1")
        val screen = openChangePassword()
        val error = screen.findViewById<TextView>(R.id.tv_psd_error)
        val commit = screen.findViewById<View>(R.id.bt_commit)
        // The error text follows each change to the fields; no commit click is needed to update
        // it.
        screen.type(R.id.et_old_password, "alice-pass-1")

        // "short" has five characters and trips the length rule.
        screen.type(R.id.et_new_password, "short")
        assertEquals(screen.getString(R.string.psd_not_length), error.text.toString())
        // "with space" is long enough but contains a space, which the format rule refuses.
        screen.type(R.id.et_new_password, "with space")
        screen.type(R.id.et_sure_new_password, "with space")
        assertEquals(screen.getString(R.string.psd_format_error), error.text.toString())
        assertFalse(commit.isEnabled)
        screen.type(R.id.et_new_password, "alice-pass-2")
        screen.type(R.id.et_sure_new_password, "alice-pass-3")
        // Both values are valid on their own but differ.
        assertEquals(screen.getString(R.string.psd_not_equal), error.text.toString())
        assertFalse(commit.isEnabled)
        screen.type(R.id.et_sure_new_password, "alice-pass-2")
        // Once the two fields match, commit is enabled and the error row is hidden.
        assertTrue(commit.isEnabled)
        assertEquals(View.GONE, error.visibility)
    }
}
