/*
 * Covers logging in through LoginActivityNew by password and by email code, the tips shown for bad
 * input, and the contents of the token log files. Each test builds the login screen with
 * Robolectric, types into its fields, clicks, and waits on either a toast or the screen finishing.
 * Success is then read from AuthRepository, the auth bean in AppApplication and the shared
 * preferences. Field text persists between attempts within a test, so later steps only retype what
 * changes.
 */
package com.evratix.thinksnsplus.modules.account

import android.app.Activity
import android.view.View
import app.auth.log.AuthTokenLogger
import com.evratix.common.config.ApplicationConfig
import android.widget.EditText
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.AccountBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordTowActivity
import com.us.evtavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Log in with email and password, or with an email code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountTestBase() {

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun passwordLogin() {
        val login = Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()
        login.type(R.id.et_email, "alice@example.com")
        login.type(R.id.et_password, "alice-pass-1")
        login.click(R.id.bt_login)
        waitFor("the login") { login.isFinishing }

        assertTrue(AuthRepository.getInstance().isLogin)
        assertEquals("alice", AppApplication.getAuthBean().user.name)
        // A successful login stores the email in preferences and records the account in the saved
        // account list, which must hold exactly this one entry.
        assertEquals("alice@example.com", SharePreferenceUtils.getString(login, "user_email"))
        val accounts = SharePreferenceUtils.getObject<List<AccountBean>>("sharepreference_account_info")
        assertEquals(listOf("alice@example.com"), accounts.map { it.accountName })
    }

    @Test
    fun emptyFieldsWrongPasswordAndUnknownAccountStayLoggedOut() {
        val login = Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()
        // With both fields empty, the email check is the one that answers.
        login.click(R.id.bt_login)
        idle()
        assertEquals(login.getString(R.string.email_address_is_empty), toast())

        login.type(R.id.et_email, "alice@example.com")
        // The email is filled now but the password is still empty.
        login.click(R.id.bt_login)
        idle()
        assertEquals(login.getString(R.string.email_psw_is_empty), toast())

        // The email field still holds alice's address, so only the password is wrong.
        login.type(R.id.et_password, "not-her-password")
        login.click(R.id.bt_login)
        waitFor("the refusal") { toast() == "Wrong password" }

        // The wrong password stays in its field; only the email changes, to one the server does
        // not know.
        login.type(R.id.et_email, "nobody@example.com")
        login.click(R.id.bt_login)
        waitFor("the unknown account") { toast() == login.getString(R.string.login_account_not_exist) }
        // None of the four attempts may log in or close the screen.
        assertFalse(AuthRepository.getInstance().isLogin)
        assertFalse(login.isFinishing)
    }

    @Test
    fun emailCodeLogin() {
        val login = Robolectric.buildActivity(LoginActivityNew::class.java).setup().get()
        login.type(R.id.et_email, "carol@example.com")
        // The code screen is opened with carol's email typed on the login screen; sending from
        // there must create carol's code on the server.
        login.click(R.id.tv_code_login)
        val screen = next(login, ForgetPasswordTowActivity::class.java)
        screen.click(R.id.tv_send_code)
        waitFor("the code") { code("carol@example.com") != null }

        val right = code("carol@example.com")!!
        // Types a code certain to be wrong: "111111" when the right one is "000000", and "000000"
        // otherwise.
        screen.type(R.id.et_code, if (right == "000000") "111111" else "000000")
        screen.click(R.id.bt_next)
        waitFor("the wrong code's tip") { toast() == "The verification code is wrong or has expired" }
        assertFalse(AuthRepository.getInstance().isLogin)

        screen.type(R.id.et_code, right)
        screen.click(R.id.bt_next)
        waitFor("the login") { screen.isFinishing }
        assertEquals("carol", AppApplication.getAuthBean().user.name)
        assertTrue(AuthRepository.getInstance().isLogin)
    }

    @Test
    fun tokenLogsKeepTheTokenOut() {
        // logIn's result carries the token, which is kept so the log files can be searched for it.
        val token = logIn("alice@example.com", "alice-pass-1").token
        AuthTokenLogger.writeTokenLog("api/login")
        AuthTokenLogger.writeConflictLog("logged in elsewhere")
        // Both log files sit in a Token folder of the app's external files directory. readText
        // throws if either file is missing, so both writes must also have created their files.
        val dir = File(ApplicationConfig.context.getExternalFilesDir(null), "Token")
        for (name in listOf("token.txt", "conflict.txt")) assertFalse(File(dir, name).readText().contains(token))
    }
}
