package com.evratix.baseproject.network.remote

import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.GetDeviceBean
import com.evratix.common.bean.MyDeviceBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 设备管理：校验账号、按序列号查设备、绑定、解绑、我的设备
 */
interface DeviceManageClient {

    //校验设备序列号与购买账号
    @FormUrlEncoded
    @POST("http://user.service.example/api/device/check")
    suspend fun checkAccount(
        @Field("device_sn") device_sn: String,
        @Field("account_name") account_name: String
    ): BaseResult<Any>

    //按序列号获取设备名称
    @GET("http://user.service.example/api/device/name")
    suspend fun getDeviceName(@Query("device_sn") device_sn: String): BaseResult<GetDeviceBean>

    //绑定设备
    @FormUrlEncoded
    @POST("http://user.service.example/api/device/bind")
    suspend fun bindDevice(
        @Field("device_sn") device_sn: String,
        @Field("account_name") account_name: String,
        @Field("device_name") device_name: String
    ): BaseResult<Any>

    //解绑设备
    @FormUrlEncoded
    @POST("http://user.service.example/api/device/unbind")
    suspend fun unbindDevice(@Field("id") id: Int): BaseResult<Any>

    //我的设备
    @GET("http://user.service.example/api/device/mine")
    suspend fun getMyDevice(): BaseResult<MyDeviceBean>
}
