package com.evratix.thinksnsplus.modules.home.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import app.home.fragment.HomePageFragment
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.config.EventBusTagConfig
import app.message.fragment.MessageCenterFragment
import com.evratix.thinksnsplus.modules.home.mine.MineFragment
import com.us.evtavo.R
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * The main screen: the home, service, message and mine tabs. Launched from a push notification it
 * gets the push's extras as the Bundle "firebase" and opens on the message tab.
 */
class HomeActivity : SwipeBackActivity() {

    companion object {
        const val TAB_HOME = 0
        const val TAB_SERVICE = 1
        const val TAB_MINE = 3

        @JvmStatic
        fun messageTabIndex(): Int = ApplicationConfig.getMessage_index()
    }

    private val tabIds = intArrayOf(R.id.tab_home, R.id.tab_service, R.id.tab_message, R.id.tab_mine)
    private val fragments = arrayOfNulls<Fragment>(tabIds.size)
    var currentTab = -1
        private set

    /** The push extras the app was opened with, or null. */
    var pushExtras: Bundle? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        tabIds.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { switchTab(index) } }
        pushExtras = intent.getBundleExtra("firebase")
        switchTab(if (pushExtras != null) messageTabIndex() else TAB_HOME)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun createTab(index: Int): Fragment? = when (index) {
        TAB_HOME -> HomePageFragment()
        TAB_MINE -> MineFragment()
        messageTabIndex() -> MessageCenterFragment()
        else -> null
    }

    @Subscriber(tag = EventBusTagConfig.SWITCH_HOME_TAB)
    fun switchTab(index: Int) {
        if (index == currentTab || index !in tabIds.indices) return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { if (it != null) transaction.hide(it) }
        val fragment = fragments[index] ?: createTab(index)?.also {
            fragments[index] = it
            transaction.add(R.id.home_container, it)
        }
        fragment?.let { transaction.show(it) }
        transaction.commitNow()
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
        currentTab = index
    }
}
