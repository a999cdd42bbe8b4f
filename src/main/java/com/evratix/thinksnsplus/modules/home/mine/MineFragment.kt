/*
 * Builds the "mine" tab as a column of text rows, one for each entry in entries, and each row
 * starts its activity when tapped. The rows are created in init and nothing is fetched, so the
 * view model stays unused here.
 */
package com.evratix.thinksnsplus.modules.home.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.address.AddressListActivity
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoActivity
import com.evratix.thinksnsplus.modules.home.changelanguage.ChangeLanguageActivity
import com.evratix.thinksnsplus.modules.settings.NoticeSettingActivity
import com.evratix.thinksnsplus.modules.settings.account.AccountManagerActivityNew
import com.evratix.thinksnsplus.modules.home.message.InteractiveMessageActivity
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationListActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.AboutUsActivity
import com.us.evtavo.R

/**
 * The "mine" tab: one row for each screen that no other screen opens.
 */
class MineFragment : BaseFragment<PersonalPageViewModel>(R.layout.fragment_mine) {

    /**
     * Each pair holds a string resource for the row's label and the activity class that the row
     * opens. The rows appear on screen in this order.
     */
    private val entries: List<Pair<Int, Class<out Activity>>> = listOf(
        R.string.account_management to AccountManagerActivityNew::class.java,
        R.string.edit_profile to UserInfoActivity::class.java,
        R.string.notice_setting to NoticeSettingActivity::class.java,
        R.string.my_add to AddressListActivity::class.java,
        R.string.language to ChangeLanguageActivity::class.java,
        R.string.about_us to AboutUsActivity::class.java,
        R.string.interactive_messages to InteractiveMessageActivity::class.java,
        R.string.system_notifications to NotificationListActivity::class.java
    )

    override fun init(view: View?, savedInstanceState: Bundle?) {
        val list = findViewById<LinearLayout>(R.id.ll_mine_entries)
        for ((title, screen) in entries) {
            // Inflated with the column as parent for its layout params but not attached, then
            // added below. The cast throws if the root of item_mine_entry is not a TextView.
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_mine_entry, list, false) as TextView
            row.setText(title)
            row.setOnClickListener { startActivity(screen) }
            list.addView(row)
        }
    }

    /**
     * Left empty because the tab loads no data.
     */
    override fun lazyLoadData() {}
}
