/*
 * Reads the five address fields when the save button is tapped and hands them to
 * AddressSelectViewModel, which validates them and sends the request. The screen closes when the
 * view model's add-result event fires.
 */
package com.evratix.thinksnsplus.modules.address

import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.cnlaunch.data.beans.AddressBean
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity

/**
 * Adds an address; closes once it is saved.
 */
class AddAddressActivity : BaseToolBarActivity<AddressSelectViewModel>(R.layout.activity_add_address,
    intArrayOf(R.id.bt_save)) {

    override fun setTitle(): String = getString(com.launch.core.R.string.add_address)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun init() {
    }

    override fun setObserver() {
        // The event is set only after a response with code 0, so an incomplete form or a failed
        // request leaves the screen open for correction.
        mViewModel.addResultLiveData.observeInActivity(this, Observer { finish() })
    }

    /**
     * Trims each field, so input made only of spaces becomes empty and fails the view model's
     * blank check.
     */
    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    override fun onClick(v: View) {
        val bean = AddressBean()
        bean.name = text(R.id.et_name)
        bean.phone = text(R.id.et_phone)
        bean.country = text(R.id.et_country)
        bean.city = text(R.id.et_city)
        bean.address = text(R.id.et_address)
        mViewModel.addAddress(bean)
    }
}
