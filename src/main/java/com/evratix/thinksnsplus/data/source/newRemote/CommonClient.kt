/*
 * Declares a Retrofit service in which each suspend function makes one HTTP call and returns the
 * decoded body. Callers must run them in a coroutine and handle the exceptions Retrofit throws on
 * network failure or a non-2xx status. Most endpoints carry an absolute address, which Retrofit
 * uses instead of the client's base URL; the api/v2 paths are relative and resolve against that
 * base URL. Most replies arrive wrapped in BaseResult, but createUploadTask, both upload-task
 * calls, getMemberVertifyCode and getSnList decode straight into their own types.
 */
package com.evratix.thinksnsplus.data.source.newRemote

import com.cnlaunch.data.beans.BaseList
import com.cnlaunch.data.beans.CodeExistsBean
import com.cnlaunch.data.beans.DeviceListBean
import com.cnlaunch.data.beans.FileUpload
import com.cnlaunch.data.beans.UserExistsBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.Device
import com.evratix.thinksnsplus.data.beans.Posts
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.data.beans.UploadTaskParams
import com.evratix.thinksnsplus.data.beans.UploadTaskResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface CommonClient {

    /** 获取帖子详情 */
    @GET("http://user.service.example/api/posts/info")
    suspend fun getReportInfo(
        @Query("posts_id") posts_id: Int
    ): BaseResult<ReportInfoBean>

    /** 检查用户名重复 */
    @FormUrlEncoded
    @POST("http://user.service.example/api/user/exists")
    suspend fun getUserExists(
        @Field("user_name") user: String?
    ): BaseResult<UserExistsBean>


    /** 按完整地址获取详情 */
    @GET
    suspend fun getBugInfo(
        @Url url: String
    ): BaseResult<ReportInfoBean>

    /** 获取建议详情 */
    @GET("http://user.service.example/api/product/suggest/info")
    suspend fun getSuggestInfo(
        @Query("id") id: Int
    ): BaseResult<ReportInfoBean>


    /**
     * 创建文件上传任务
     *
     */
    @POST("api/v2/storage")
    suspend fun createUploadTask(
        @Body params: UploadTaskParams?,
    ): UploadTaskResult


    @POST
    @Headers("tsplus_upload:tsplus_upload")
    suspend fun doPostUploadTask(
        @Url url: String,
        @HeaderMap header: Map<String, String>,
        @Body params: RequestBody
    ): UploadTaskResult


    /**
     * Works like doPostUploadTask but uses PUT, so the caller picks the verb the target address
     * expects. Both decode the reply as UploadTaskResult, the same type createUploadTask returns.
     */
    @PUT
    @Headers("tsplus_upload:tsplus_upload")
    suspend fun doPutUploadTask(
        @Url url: String,
        @HeaderMap header: Map<String, String>,
        @Body params: RequestBody
    ): UploadTaskResult

    /**
     *  公用上传
     */
    @Multipart
    @POST("http://upload.service.example/api/publicUpload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part?, @Part("type") type: Int
    ): BaseResult<FileUpload>

    /**
     * 删除
     */
    @GET("http://user.service.example/api/common/delete")
    suspend fun delete(
        @Query("type") type: Int, @Query("data_id") data_id: Int
    ): BaseResult<Any>


    /**
     * Sends the user name, the code and the type as form fields. Retrofit leaves a null user or
     * code out of the form body rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("http://user.service.example/api/verify/code")
    suspend fun getCodeExists(
        @Field("user_name") user: String?,
        @Field("verifiable_code") code: String?,
        @Field("type") type: Int
    ): BaseResult<CodeExistsBean>

    /** 发表评论 */
    @FormUrlEncoded
    @POST("http://user.service.example/api/common/comment")
    suspend fun sendComment(
        @Field("p_id") p_id: Int,
        @Field("reply_id") reply_id: Int?,
        @Field("data_id") data_id: Int,
        @Field("content") content: String,
        @Field("img") img: String?,
        @Field("type") type: Int,
        @Field("category") category: Int
    ): BaseResult<Any>


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/v2/verifycodes")
    suspend fun getMemberVertifyCode(
        @Field("phone") phone: String?,
        @Field("email") email: String?
    ): Any


    /**
     * Because phone and email are both nullable, a caller can send just one of them, and a null
     * one is omitted from the form. Unlike getMemberVertifyCode, this call uses an absolute
     * address and returns a typed BaseResult.
     */
    @FormUrlEncoded
    @POST("http://user.service.example/api/send/emailCode")
    suspend fun getVerifyCodeByEmail(
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("type") type: Int,
    ): BaseResult<CodeExistsBean>

    /**
     * Returns a bare list with no BaseResult wrapper, unlike getTpmsSnList. A null appName drops
     * the app_name query parameter, while both int parameters are always sent.
     */
    @GET("api/v2/user/getDeviceList")
    suspend fun getSnList(
        @Query("device_type") device_type: Int,
        @Query("client_type") client_type: Int,
        @Query("app_name") appName: String?
    ): List<DeviceListBean>

    /**
     * 获取设备列表
     */
    @GET("api/v2/user/getPressDeviceList")
    suspend fun getTpmsSnList(): BaseResult<List<DeviceListBean>>

    /**
     * Both fields are non-null, so the unsubscribe request always carries the email and the
     * verification code. The reply body is left untyped as BaseResult<Any>.
     */
    @FormUrlEncoded
    @POST("http://user.service.example/api/user/unsubscribe")
    suspend fun deleteCount(
        @Field("email") email: String,
        @Field("verifiable_code") verifiableCode: String,
    ): BaseResult<Any>


    /**
     * 发布帖子列表
     */
    @GET("http://user.service.example/api/posts/list")
    suspend fun getPostsList(
        @Query("last_id") last_id: Int?,
        @Query("size") size: Int,
        @Query("search") keyword: String?
    ): BaseResult<BaseList<Posts>>


    /**
     * 获取设备信息
     */
    @GET("http://user.service.example/api/device/lists")
    suspend fun getDeviceList(): BaseResult<BaseList<Device>>


    /**
     * 屏蔽
     */
    @GET("http://user.service.example/api/posts/shield")
    suspend fun shield(@Query("type") type: Int, @Query("data_id") data_id: Int): BaseResult<Any>

    /** 获取点赞信息 */
    @GET("http://user.service.example/api/common/thumb")
    suspend fun likeInfo(
        @Query("data_id") posts_id: Int,
        @Query("type") type: Int,
        @Query("category") category: Int,
        @Query("category_id") category_id: Int
    ): BaseResult<LikeBean>

    /**　得到评论列表*/
    @GET("http://user.service.example/api/common/comment/list")
    suspend fun commentList(
        @Query("last_id") last_id: Int, @Query("type") type: Int, @Query("data_id") data_id: Int
    ): BaseResult<BaseList<CommentsBean>>


}
