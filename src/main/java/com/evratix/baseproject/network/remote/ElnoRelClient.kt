/*
 * Retrofit contract for report lists, likes, collections, teaching cases, report deletion, points
 * and community posts. Each suspend call returns the parsed BaseResult body or throws
 * HttpException on a non-2xx status. Eight endpoints use absolute URLs that override the base URL.
 * GET calls send query parameters, and POST calls send form-encoded bodies.
 */
package com.evratix.baseproject.network.remote

import com.evratix.common.base.TeachingCasesBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.CollectionBean
import com.evratix.common.bean.ElnoRelListBean
import com.evratix.common.bean.LikeBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ElnoRelClient {


    /**
     * Retrofit leaves out a null query value, so a null product, code_num or last_id drops that
     * parameter, but empty strings are still sent. per_page caps the rows returned, and last_id
     * carries the id of the last row already held.
     */
    @GET("http://user.vendor.example/api/report/list?")
    suspend fun getElnoRelList(
        @Query("sn") sn: String,//sn 可选为或诊断的设备sn号, 不选默认查看所有的 ,
        @Query("report_device_name") report_device_name: String,//是 产品名称,默认为'' ,
        @Query("product") product: Int?, //最后一次诊断产品ID@param( LastDiagDeviceId) ,
        @Query("date") date: String, //开始时间 '' tt,
        @Query("code_num") code_num: Int?, //故障码数量
        @Query("per_page") per_page: Int,  //分页  读取条数
        @Query("last_id") last_id: Int? //用户最后一条信息id
    ): BaseResult<ElnoRelListBean>


    //点赞
    @GET("http://user.vendor.example/api/common/thumb")
    suspend fun like(
        @Query("data_id") id: String,
        @Query("type") type: Int
    ): BaseResult<LikeBean>

    //收藏
    @GET("http://user.vendor.example/api/common/collect?")
    suspend fun collection(@Query("data_id") id: String, @Query("type") type: Int):
            BaseResult<CollectionBean>

    //教学案例
    @GET("http://user.vendor.example/api/teach/list?")
    suspend fun getTeachingCases(@Query("id") id: String,
                                 @Query("type") type: Int): BaseResult<TeachingCasesBean>

    //用户收藏
    @GET("http://user.vendor.example/api/user/collect?")
    suspend fun getTeachingCases(): BaseResult<TeachingCasesBean>

    //删除诊断报告
    @FormUrlEncoded
    @POST("http://user.vendor.example/api/report/delete")
    suspend fun delReport(@Field("id") id: String): BaseResult<Any>

    /**
     * This root-relative path resolves against the Retrofit base URL's host and drops any base
     * path; a null app_name is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/obtainPoint")
    suspend fun earnPointFirstShare(
        @Field("point_type") point_type: Int,
        @Field("app_name") app_name: String?,
        @Field("share_type") share_type: Int
    ): BaseResult<Any>

    //提交内容到 社区
    @FormUrlEncoded
    @POST("http://user.vendor.example/api/posts/add")
    suspend fun submitShare(
        @Field("content") content: String,
        @Field("report_id") report_id: String,
        @Field("report_url") report_url: String,
        @Field("preview_url") preview_url: String,
    ): BaseResult<Any>
}
