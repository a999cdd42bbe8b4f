/*
 * Covers registration through RegisterActivity, reached from the login screen. The one screen
 * moves through pages by visibility. bt_next checks the email and invite code and shows the code
 * page. bt_register checks the email code, creates and logs in the account, and shows the name
 * page. bt_submit sets the name and password and closes the screen. Each refusal is checked by its
 * tip and by the next page staying hidden.
 */
package com.evratix.thinksnsplus.modules.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.register2.namepwd.RegisterActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Register: email, invite code, email code, then name and password. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest : AccountTestBase() {

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Pages are shown and hidden within the same activity, so progress is read from their
     * visibility.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun openRegister(): RegisterActivity {
        val login = Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()
        login.click(R.id.tv_register)
        return next(login, RegisterActivity::class.java)
    }

    @Test
    fun registerWithInviteCodeThenNameAndPassword() {
        val register = openRegister()
        register.type(R.id.et_email, "dave@example.com")
        register.type(R.id.et_invite_code, "welcome")
        register.click(R.id.bt_next)
        waitFor("the code page") { register.shows(R.id.ll_page_code) }

        // The code page has already been waited for, so the server holds dave's code by now.
        register.type(R.id.et_code, code("dave@example.com")!!)
        register.click(R.id.bt_register)
        waitFor("the name page") { register.shows(R.id.ll_page_info) }
        // The account is logged in once the code is accepted, before any name or password is set.
        assertTrue(AuthRepository.getInstance().isLogin)

        register.type(R.id.et_name, "bob")
        register.type(R.id.et_password, "dave-pass-1")
        register.click(R.id.bt_submit)
        // "bob" is taken, so submitting shows the taken-name tip and the screen stays open.
        waitFor("the taken name's tip") { toast() == register.getString(R.string.user_name_exists) }

        register.type(R.id.et_name, "dave")
        register.click(R.id.bt_submit)
        waitFor("the end of registration") { register.isFinishing }
        assertEquals("dave", AppApplication.getAuthBean().user.name)
        assertEquals(true, AppApplication.getAuthBean().user.set_password)
        synchronized(server.state()) {
            val dave = server.state().userByEmail("dave@example.com")
            assertEquals("dave-pass-1", dave.password)
            assertEquals("dave", dave.name)
        }
    }

    @Test
    fun takenEmailBadInviteAndWrongCodeAreRefused() {
        val register = openRegister()
        register.type(R.id.et_email, "bob@example.com")
        register.click(R.id.bt_next)
        // The email is already registered; the invite field is still empty here.
        waitFor("the taken email's tip") { toast() == register.getString(R.string.register_fail_prompt_30001) }

        register.type(R.id.et_email, "erin@example.com")
        register.type(R.id.et_invite_code, "NOSUCH")
        register.click(R.id.bt_next)
        waitFor("the bad invite's tip") { toast() == register.getString(R.string.register_fail_prompt_30009) }
        assertFalse(register.shows(R.id.ll_page_code))

        // An empty invite code is accepted, so clearing it lets the step go on.
        register.type(R.id.et_invite_code, "")
        register.click(R.id.bt_next)
        waitFor("the code page") { register.shows(R.id.ll_page_code) }
        // Types a code certain to be wrong: "111111" if erin's code is "000000", else "000000".
        register.type(R.id.et_code, if (code("erin@example.com") == "000000") "111111" else "000000")
        register.click(R.id.bt_register)
        waitFor("the wrong code's tip") { toast() == register.getString(R.string.register_fail_prompt_30006) }
        assertFalse(AuthRepository.getInstance().isLogin)
        assertFalse(register.shows(R.id.ll_page_info))
    }
}
