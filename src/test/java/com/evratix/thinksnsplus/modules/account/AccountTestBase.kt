package com.evratix.thinksnsplus.modules.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evratix.baseproject.utils.FastClickUtil
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.home.HomeTestSupport
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.us.evtavo.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer

/**
 * What the account area's tests share: the backend replacement in-process, the ways in from the
 * app's start (the home screen's mine tab), and a login through the server.
 */
abstract class AccountTestBase {

    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = HomeTestSupport.startServer()
    }

    @After
    fun stopServer() = HomeTestSupport.stopServer(server)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: requests are answered on OkHttp's threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what (last tip: ${toast()})")
            idle()
            Thread.sleep(20)
        }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun code(email: String): String? = synchronized(server.state()) { server.state().lastCode(email) }

    /** The screen [from] started last, which must be a [screen], set up. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The home screen, its mine tab, then the row titled [title]: the screen it opens. */
    fun <T : Activity> openFromMine(title: Int, screen: Class<T>): T {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tab_mine).performClick()
        idle()
        val rows = home.findViewById<LinearLayout>(R.id.ll_mine_entries)
        val text = home.getString(title)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == text }.performClick()
        return next(home, screen)
    }

    /**
     * Logs [email] in through the server (POST /api/login) and saves the login as the app does:
     * with [password], or without one by an email code.
     */
    fun logIn(email: String, password: String? = null): AuthBean {
        var secret = password
        if (secret == null) {
            post("api/send/emailCode", FormBody.Builder().add("email", email).add("type", "3"))
            secret = code(email)!!
        }
        val body = FormBody.Builder().add("user_name", email).add("password", secret)
            .add("verifiable_type", if (password == null) "2" else "1")
        val result: BaseResult<AuthBean> = Gson().fromJson(post("api/login", body), object : TypeToken<BaseResult<AuthBean>>() {}.type)
        AuthRepository.getInstance().saveAuthBean(result.data)
        return result.data
    }

    /** POST [form] to the server, as the signed-in user if there is one; the answer's text. */
    fun post(path: String, form: FormBody.Builder): String = call(request(path).post(form.build()))

    fun get(path: String): String = call(request(path))

    private fun request(path: String) =
        Request.Builder().url(server.url() + path).header("Authorization", "Bearer " + AppApplication.getToken())

    private fun call(request: Request.Builder) = OkHttpClient().newCall(request.build()).execute().body()!!.string()

    /** Forgets the last accepted tap, so a tap guarded by FastClickUtil is taken whatever earlier tests did. */
    fun forgetFastClicks() {
        val last = FastClickUtil::class.java.getDeclaredField("lastClickTime")
        last.isAccessible = true
        last.setLong(null, Long.MIN_VALUE / 2)
    }
}
