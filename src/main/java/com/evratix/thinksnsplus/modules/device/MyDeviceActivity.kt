/*
 * Shows the user's devices from DeviceManageVM in a RecyclerView. Tapping a row opens
 * DeviceDetailActivity, and the toolbar's right icon opens AddDeviceActivity. The activity is
 * registered with EventBus from init until onDestroy, and each EVENT_REFRESH_DEVICE_LIST event
 * calls getMyDevice again, so the list follows binds and unbinds made on other screens.
 */
package com.evratix.thinksnsplus.modules.device

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.adapter.MyDeviceAdapter
import com.us.evtavo.R
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * All the user's devices (the service tab shows three); a device opens its details, the add button
 * the binding screen. The list reloads when a device is bound or unbound.
 */
class MyDeviceActivity : BaseToolBarActivity<DeviceManageVM>(R.layout.activity_my_device) {

    private val adapter = MyDeviceAdapter(R.layout.item_my_device)

    override fun setTitle(): String = getString(R.string.my_device)

    override fun setRightRes(): Int = R.mipmap.add

    override fun setRightClick(): View.OnClickListener =
        View.OnClickListener { startActivity(Intent(this, AddDeviceActivity::class.java)) }

    override fun init() {
        val list = findViewById<RecyclerView>(R.id.rv_device)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val device = adapter.getItem(position)
            // A null picture, name or serial is replaced by an empty string before it is passed
            // on.
            DeviceDetailActivity.start(this, device.id, device.pic ?: "", device.productName ?: "", device.deviceSn ?: "")
        }
        // Registration comes before the first load, so a refresh event posted while the list is
        // loading still triggers another load.
        EventBus.getDefault().register(this)
        mViewModel.getMyDevice()
    }

    override fun setObserver() {
        mViewModel.myDevice.observeInActivity(this, Observer {
            // A null list is treated as empty, so the empty view is switched on instead of leaving
            // a blank list.
            val devices = it.list ?: emptyList()
            adapter.setList(devices)
            setEmptyViewVisiable(devices.isEmpty())
        })
    }

    /**
     * The tag must equal the one AddDeviceActivity posts. The String payload is ignored.
     */
    @Subscriber(tag = "EVENT_REFRESH_DEVICE_LIST")
    fun onDeviceListChanged(msg: String) {
        mViewModel.getMyDevice()
    }

    override fun onDestroy() {
        // Unregistering releases the bus's reference, so events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
