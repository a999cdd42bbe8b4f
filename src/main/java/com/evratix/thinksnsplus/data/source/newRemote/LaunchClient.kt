/*
 * Declares Retrofit suspend calls for log and file uploads, fetching advertisements, posting usage
 * statistics and checking a configuration flag. Each endpoint carries an absolute URL, so Retrofit
 * sends it to that host and ignores the base URL of the Retrofit instance that builds the
 * implementation. Each call must run inside a coroutine. The server reply is decoded into
 * BaseResult wrapping the bean type named in the signature.
 */
package com.evratix.thinksnsplus.data.source.newRemote

import com.cnlaunch.data.beans.AdBean
import com.cnlaunch.data.beans.FileUpload
import com.cnlaunch.data.beans.OpenCheckBean
import com.evratix.common.bean.BaseResult
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 封装的API接口
 */
interface LaunchClient {

    /**
     * 上传log日志
     */
    @POST("http://system.vendor.example/api/observer-log")
    suspend fun upLoadFile(@Body params: MultipartBody?): BaseResult<Any>

    /**
     * 上传日志文件（填写表单）填写 邮箱、设备序列号、vin码、车型、检测日期、文件
     */
    @FormUrlEncoded
    @POST("http://system.vendor.example/api/diagLog/save")
    suspend fun uploadLogFile(
            @Field("email") email: String?,
            @Field("device_sn") device_sn:String?,
            @Field("vin") vin:String?,
            @Field("car_style") car_style:String?,
            @Field("inspection_date") inspection_date:String?,
            @Field("file")file:String?
    ):BaseResult<Void>
    /**
     * 上传文件
     */
    @Multipart
    @POST("http://system.vendor.example/api/publicUpload")
    suspend fun uploadFile(@Part file: MultipartBody.Part?, @Part("type") type: Int): BaseResult<FileUpload>

    /**
     * Takes no arguments; the advertisement payload comes back wrapped as BaseResult<AdBean>.
     */
    @GET("http://user.vendor.example/api/get/advertise/show")
    suspend fun getAdList():BaseResult<AdBean>

    /**
     * Each map entry becomes one form field in the request body, and Retrofit rejects a FieldMap
     * unless the method is marked FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("http://system.vendor.example/api/buried-point")
    suspend fun setNewAppStatistical(@FieldMap map: Map<String, String>): BaseResult<Any>

    /**
     * Unlike the other calls here, this one goes to a separate link host, and its reply is decoded
     * into OpenCheckBean.
     */
    @GET("http://link.api.vendor.example/Home/Cloud/getConfigOBD900")
    suspend fun checkODB900():BaseResult<OpenCheckBean>
}
