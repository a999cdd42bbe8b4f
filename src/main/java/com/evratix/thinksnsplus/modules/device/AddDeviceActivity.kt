/*
 * Runs a three-step flow on DeviceManageVM. The check button submits the serial and account; a
 * successful check triggers getDeviceName; the device that comes back is displayed and remembered.
 * The bind button then binds the remembered device, so it does nothing until a lookup has
 * succeeded. A successful bind posts a refresh event and closes the screen.
 */
package com.evratix.thinksnsplus.modules.device

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.common.bean.GetDeviceBean
import com.us.evtavo.R
import org.simple.eventbus.EventBus

/**
 * Binds a device: the serial number and the account it was registered to are checked, the device's
 * name is looked up by its serial number, then it is bound and the device lists reload.
 */
class AddDeviceActivity : BaseToolBarActivity<DeviceManageVM>(
    R.layout.activity_add_device, intArrayOf(R.id.btn_check, R.id.btn_bind)
) {

    /**
     * Null until getDeviceInfo delivers a device, and reset on every new check so that an earlier
     * result cannot be bound.
     */
    private var device: GetDeviceBean? = null

    override fun setTitle(): String = getString(R.string.add_device)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun init() {}

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_check -> {
                // Clearing first hides the previous result, so the bind button stays inert if this
                // check fails.
                device = null
                findViewById<View>(R.id.ll_device).visibility = View.GONE
                mViewModel.checkAccount(text(R.id.et_sn), text(R.id.et_account))
            }
            R.id.btn_bind -> device?.let {
                // The serial and product name come from the looked-up device, but the account is
                // read from the field again. Editing the account after the check therefore changes
                // what gets bound.
                mViewModel.bindDevice(it.deviceSn, text(R.id.et_account), it.productName)
            }
        }
    }

    override fun setObserver() {
        mViewModel.checkAccountStateSuc.observeInActivity(this, Observer {
            // A failed check shows a toast and stops, leaving device null.
            if (it) mViewModel.getDeviceName() else showToast(getString(R.string.check_account_failed))
        })
        mViewModel.getDeviceInfo.observeInActivity(this, Observer {
            device = it
            findViewById<TextView>(R.id.tv_device_name).text = it.productName
            // The placeholder image shows until the device picture loads.
            Glide.with(this).load(it.pic).placeholder(R.mipmap.diag).into(findViewById<ImageView>(R.id.iv_device_pic))
            findViewById<View>(R.id.ll_device).visibility = View.VISIBLE
        })
        mViewModel.bindSuc.observeInActivity(this, Observer {
            // The tag matches the @Subscriber tag in MyDeviceActivity, which reloads its list. The
            // empty string is only a payload.
            EventBus.getDefault().post("", "EVENT_REFRESH_DEVICE_LIST")
            finish()
        })
    }
}
