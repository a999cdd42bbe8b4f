/*
 * Suspending calls for the user's devices, keyed by serial number: checking an account against a
 * device, reading a device's name, binding it under a name, unbinding it and listing the user's
 * devices. Each call returns the client's BaseResult unchanged.
 */
package app.elnorel.repository

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.GetDeviceBean
import com.evratix.common.bean.MyDeviceBean
import com.evratix.thinksnsplus.data.source.newRepository.BaseRepository

/**
 * 设备管理：每个方法转发一次 DeviceManageClient 调用。
 */
class DeviceRepository : BaseRepository() {

    suspend fun checkAccount(device_sn: String, account_name: String): BaseResult<Any> =
        getDeviceManageClient().checkAccount(device_sn, account_name)

    suspend fun getDeviceName(device_sn: String): BaseResult<GetDeviceBean> =
        getDeviceManageClient().getDeviceName(device_sn)

    suspend fun addDevice(device_sn: String, account_name: String, device_name: String): BaseResult<Any> =
        getDeviceManageClient().bindDevice(device_sn, account_name, device_name)

    /**
     * Unbinding takes the numeric id of the bound record, not the serial number.
     */
    suspend fun delDevice(id: Int): BaseResult<Any> = getDeviceManageClient().unbindDevice(id)

    suspend fun getMyDevice(): BaseResult<MyDeviceBean> = getDeviceManageClient().getMyDevice()
}
