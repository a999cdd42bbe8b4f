/*
 * A view model that runs device requests through DeviceRepository: binding a device to an account,
 * checking an account, unbinding by id, fetching a device name and listing the user's devices.
 * Each public method launches a coroutine in viewModelScope and passes requestFlow a block that
 * shows loading and calls the repository, plus an error handler that hides loading and shows the
 * error. Results with code 0 go to one of the EventLiveData fields; other codes show their
 * message. checkAccount stores the serial that getDeviceName later reads, so getDeviceName uses
 * whatever serial the last validated checkAccount call saved.
 */
package com.evratix.thinksnsplus.modules.device

import androidx.lifecycle.viewModelScope
import app.elnorel.repository.DeviceRepository
import com.launch.core.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.bean.GetDeviceBean
import com.evratix.common.bean.MyDeviceBean
import com.evratix.common.config.ApplicationConfig
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DeviceManageVM : BaseViewModel() {

    /**
     * Created on first use, then shared by every request in this view model.
     */
    private val addDeviceRepository: DeviceRepository by lazy { DeviceRepository() }

    //检查账号
    var checkAccountStateSuc = EventLiveData<Boolean>()

    //绑定状态
    var bindSuc = EventLiveData<Boolean>()

    //解绑
    var delSuc = EventLiveData<Boolean>()

    //获取设备名称
    var getDeviceInfo = EventLiveData<GetDeviceBean>()

    //获取绑定的设备
    var myDevice = EventLiveData<MyDeviceBean>()


    fun bindDevice(device_sn: String, account_name: String, device_Name: String) {
        viewModelScope.launch {
            requestFlow(
                {
                    showLoading("")
                    addDeviceRepository.addDevice(device_sn, account_name, device_Name)!!
                },
                {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                },
                true
            ).collect {
                hideLoading()
                // Only code 0 counts as success; any other code shows its msg and bindSuc is not
                // posted.
                if (it.code != 0) {
                    showErrorTips(it.msg)
                } else {
                    bindSuc.value = true
                }
            }

        }
    }


    /**
     * Starts empty, so getDeviceName before any validated checkAccount call passes an empty
     * serial.
     */
    private var device_sn: String? = ""
    fun checkAccount(device_sn: String, account_name: String) {

        // Whitespace-only input is not empty and passes this check.
        if (device_sn.isNullOrEmpty() || account_name.isNullOrEmpty()) {
            showErrorTips(ApplicationConfig.context.getString(R.string.please_enter))
            return
        }
        // Saved before the request runs, so it is kept even when the server rejects the account.
        this.device_sn = device_sn
        viewModelScope.launch {
            requestFlow(
                {
                    showLoading("")
                    addDeviceRepository.checkAccount(device_sn, account_name)
                },
                {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                },
                true
            ).collect {
                hideLoading()
                // Unlike the other methods, a non-zero code posts false instead of showing msg, so
                // observers see both outcomes.
                checkAccountStateSuc.value = it.code == 0
            }

        }


    }

    fun delDevice(id: Int) {
        viewModelScope.launch {
            requestFlow(
                {
                    showLoading("")
                    addDeviceRepository.delDevice(id)!!
                },
                {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                },
                true
            ).collect {
                hideLoading()
                if (it.code != 0) {
                    showErrorTips(it.msg)
                } else {
                    delSuc.value = true
                }
            }
        }
    }

    fun getDeviceName() {
        viewModelScope.launch {
            requestFlow(
                {
                    showLoading("")
                    // device_sn is only ever assigned non-null strings, so the let block always
                    // runs.
                    device_sn?.let { addDeviceRepository.getDeviceName(it) }!!
                },
                {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                },
                true
            ).collect {
                hideLoading()
                if (it.code != 0) {
                    showErrorTips(it.msg)
                } else {
                    // Posts the response data to observers of getDeviceInfo.
                    getDeviceInfo.value = it.data
                }
            }

        }
    }

    fun getMyDevice() {
        viewModelScope.launch {
            requestFlow(
                {
                    showLoading("")
                    addDeviceRepository.getMyDevice()!!
                },
                {
                    hideLoading()
                    showErrorTips(it.errorMsg)
                },
                true
            ).collect {
                hideLoading()
                if (it.code != 0) {
                    showErrorTips(it.msg)
                } else {
                    // Posts the bound-device list to observers of myDevice.
                    myDevice.value = it.data
                }

            }
        }
    }


}
