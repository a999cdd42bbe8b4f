/*
 * Covers editing the profile, switching a notice kind off, adding addresses up to the limit, and
 * passing a profile through a Parcel. The screen tests log in, open their page from the mine
 * screen and act on the UI. They then check the server's state, a raw API answer, or a freshly
 * built activity that loads again from the server. The address test mixes UI saves with direct
 * posts to reach the limit quickly; the parcel test needs no server at all.
 */
package com.evratix.thinksnsplus.modules.account

import android.os.Parcel
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import androidx.fragment.app.DialogFragment
import com.evratix.thinksnsplus.modules.address.AddAddressActivity
import com.evratix.thinksnsplus.modules.address.AddressAdapter
import com.evratix.thinksnsplus.modules.address.AddressSelectViewModel
import com.evratix.thinksnsplus.modules.address.AddressListActivity
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoActivity
import com.evratix.thinksnsplus.modules.settings.NoticeSettingActivity
import com.us.evtavo.R
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Edit the profile, notice settings, addresses. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndSettingsTest : AccountTestBase() {

    @Test
    fun editNameAndIntro() {
        logIn("alice@example.com", "alice-pass-1")
        val profile = openFromMine(R.string.edit_profile, UserInfoActivity::class.java)
        val name = profile.findViewById<EditText>(R.id.et_name)
        // The name field fills in only after the profile has loaded, so edits wait for it.
        waitFor("the profile") { name.text.toString() == "alice" }

        // "bob" is already taken by another account, so saving shows the name tip instead of
        // closing the screen.
        name.setText("bob")
        profile.findViewById<View>(R.id.bt_save).performClick()
        waitFor("the taken name's tip") { profile.findViewById<View>(R.id.tv_name_tip).visibility == View.VISIBLE }

        name.setText("alice2")
        profile.findViewById<EditText>(R.id.et_intro).setText("Three old hatchbacks now.")
        profile.findViewById<View>(R.id.bt_save).performClick()
        // A successful save closes the screen and must update the server record, the cached auth
        // user and the stored user name.
        waitFor("the save") { profile.isFinishing }
        synchronized(server.state()) {
            val alice = server.state().userByEmail("alice@example.com")
            assertEquals("alice2", alice.name)
            assertEquals("Three old hatchbacks now.", alice.bio)
        }
        assertEquals("alice2", AppApplication.getAuthBean().user.name)
        assertEquals("alice2", SharePreferenceUtils.getString(profile, "user_name"))
    }

    @Test
    fun turnOffANoticeKind() {
        logIn("alice@example.com", "alice-pass-1")
        val screen = openFromMine(R.string.notice_setting, NoticeSettingActivity::class.java)
        val like = screen.findViewById<CompoundButton>(R.id.sw_like_notice)
        // Waits for the loaded configs, in which likes are on.
        waitFor("the configs") { like.isChecked }
        like.isChecked = false
        // get returns the raw answer text; the change counts as saved once like_notice is no
        // longer true in it.
        waitFor("the change") { !get("api/notice/configs").contains("\"like_notice\":true") }

        val again = Robolectric.buildActivity(NoticeSettingActivity::class.java).setup().get()
        // The first wait shows the switches start off before loading. Waiting on the comment
        // switch, which stays on, proves the configs have loaded before the like switch is
        // checked.
        waitFor("the configs") { again.findViewById<CompoundButton>(R.id.sw_comment_notice).isChecked }
        assertFalse(again.findViewById<CompoundButton>(R.id.sw_like_notice).isChecked)
    }

    /**
     * Reads the list the address adapter currently holds.
     */
    private fun addresses(screen: AddressListActivity) =
        (screen.findViewById<RecyclerView>(R.id.rv_address).adapter as AddressAdapter).data

    @Test
    fun addAnAddressUntilTheLimit() {
        logIn("alice@example.com", "alice-pass-1")
        val list = openFromMine(R.string.my_add, AddressListActivity::class.java)
        list.findViewById<View>(R.id.tv_add_address).performClick()
        val add = next(list, AddAddressActivity::class.java)
        add.findViewById<View>(R.id.bt_save).performClick()
        idle()
        // Saving an empty form shows the incomplete-address tip.
        assertEquals(add.getString(R.string.address_is_incomplete), toast())
        for ((id, text) in listOf(R.id.et_name to "Alice", R.id.et_phone to "5550100", R.id.et_country to "Norway",
                R.id.et_city to "Bergen", R.id.et_address to "Bryggen 1")) {
            add.findViewById<EditText>(id).setText(text)
        }
        add.findViewById<View>(R.id.bt_save).performClick()
        waitFor("the save") { add.isFinishing }

        val again = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        // The fresh list loads from the server and must hold only the Bergen address.
        waitFor("the new address") { addresses(again).map { it.city } == listOf("Bergen") }
        // Posts the remaining addresses straight to the server. With a limit of 5, n runs from 2
        // to 5: four posts that, with the Bergen address, fill the list.
        for (n in 2..AddressSelectViewModel.getMaxAddressCount()) {
            post("api/user/address/add", FormBody.Builder().add("name", "Alice").add("phone", "5550100")
                .add("country", "Norway").add("city", "Oslo").add("address", "Street $n"))
        }
        val full = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        waitFor("a full list") { addresses(full).size == AddressSelectViewModel.getMaxAddressCount() }
        // Tapping add on a full list opens the limit dialog instead of the add screen.
        full.findViewById<View>(R.id.tv_add_address).performClick()
        idle()
        val dialog = full.supportFragmentManager.findFragmentByTag("address_limit") as DialogFragment
        dialog.requireDialog().findViewById<View>(com.evratix.baseproject.R.id.tv_sure).performClick()
        idle()
        // Confirming closes the dialog and starts no activity.
        assertNull(full.supportFragmentManager.findFragmentByTag("address_limit"))
        assertNull(shadowOf(full).nextStartedActivity)
    }

    @Test
    fun aProfileComesThroughAParcelWhole() {
        val user = UserInfoBean().apply { usable_integral = "120"; isBlacked = true; set_password = true }
        // Writing leaves the parcel's position at the end, so it is rewound before each read of
        // the same data.
        val parcel = Parcel.obtain()
        user.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = UserInfoBean.CREATOR.createFromParcel(parcel)
        parcel.setDataPosition(0)
        val read = UserInfoBean().apply { readFromParcel(parcel) }
        // Both the CREATOR and readFromParcel must bring back all three fields.
        for (bean in listOf(copy, read)) assertEquals(listOf("120", true, true), listOf(bean.usable_integral, bean.isBlacked, bean.set_password))
    }
}
