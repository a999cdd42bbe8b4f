package com.evratix.thinksnsplus.data.source.newRemote

import com.cnlaunch.data.beans.BaseList
import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.ServiceTicketBean
import com.evratix.thinksnsplus.data.beans.AfterSaleBean
import com.evratix.thinksnsplus.data.beans.BugBean
import com.evratix.thinksnsplus.data.beans.FeedbackHistoryBean
import com.evratix.thinksnsplus.data.beans.Manual
import com.evratix.thinksnsplus.data.beans.ManualDetail
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.data.beans.ReportBean
import com.evratix.thinksnsplus.data.beans.ServiceOrderBean
import com.evratix.thinksnsplus.data.beans.SubmitBugBean
import com.evratix.thinksnsplus.data.beans.SubmitServiceOrderBean
import com.evratix.thinksnsplus.data.beans.Suggest
import com.evratix.thinksnsplus.data.beans.VoteResult
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import com.evratix.thinksnsplus.data.beans.question.QuestionDetail
import com.evratix.thinksnsplus.data.beans.question.QuestionExpandBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 帮助与服务：常见问题、说明书、产品、问题反馈、建议、举报和服务工单。
 * A null query parameter is left out of the request.
 */
interface HelpClient {

    /** 提交意见反馈 */
    @POST("http://user.service.example/api/help/feedback/submit")
    suspend fun submitFeedback(@Body feedback: FeedbackHistoryBean): BaseResult<Any>

    /** 意见反馈历史 */
    @GET("http://user.service.example/api/help/feedback/list")
    suspend fun feedbackHistories(): BaseResult<List<FeedbackHistoryBean>>

    /** 常见问题（按设备序列号时为该设备的问题） */
    @GET("http://user.service.example/api/help/faq/list")
    suspend fun getCommonList(
        @Query("lang") lang: String,
        @Query("device_sn") device_sn: String?
    ): BaseResult<List<QuestionBean>>

    /** 更多常见问题，按分组 */
    @GET("http://user.service.example/api/help/faq/more")
    suspend fun getMoreCommonList(
        @Query("lang") lang: String,
        @Query("size") size: Int,
        @Query("page") page: Int,
        @Query("device_sn") device_sn: String?
    ): BaseResult<List<QuestionExpandBean>>

    /** 常见问题详情 */
    @GET("http://user.service.example/api/help/faq/info")
    suspend fun getFaqDetail(@Query("id") id: Int, @Query("from") from: String): BaseResult<QuestionDetail>

    /** 提交问题反馈 */
    @POST("http://user.service.example/api/bug/submit")
    suspend fun submitBug(@Body bug: SubmitBugBean): BaseResult<Any>

    /** 举报帖子或评论 */
    @POST("http://user.service.example/api/report/submit")
    suspend fun submitReport(@Body report: ReportBean): BaseResult<Any>

    /** 建议投票：1 支持，2 反对 */
    @FormUrlEncoded
    @POST("http://user.service.example/api/product/suggest/vote")
    suspend fun suggestVote(@Field("status") status: Int, @Field("data_id") data_id: Int): BaseResult<VoteResult>

    /** 问题反馈列表 */
    @GET("http://user.service.example/api/bug/list")
    suspend fun getBugList(
        @Query("product") product: Int?,
        @Query("status") status: Int?,
        @Query("per_page") per_page: Int,
        @Query("last_id") last_id: Int?,
        @Query("keyword") keyword: String?,
        @Query("belong") belong: Int?
    ): BaseResult<BaseList<BugBean>>

    /** 说明书列表 */
    @GET("http://user.service.example/api/manual/list")
    suspend fun getManualList(@Query("product_name") product_name: String?): BaseResult<BaseList<Manual>>

    /** 提交建议 */
    @POST("http://user.service.example/api/product/suggest/submit")
    suspend fun submitSuggest(@Body suggest: SubmitBugBean): BaseResult<Any>

    /** 建议列表 */
    @GET("http://user.service.example/api/product/suggest/list")
    suspend fun getSuggestList(
        @Query("product") product: Int?,
        @Query("status") status: Int?,
        @Query("search") search: String?,
        @Query("last_id") last_id: Int?,
        @Query("size") size: Int?,
        @Query("belong") belong: Int?
    ): BaseResult<BaseList<Suggest>>

    /** 说明书详情 */
    @GET("http://user.service.example/api/manual/info")
    suspend fun getManualDetail(@Query("id") id: Int, @Query("lang") lang: String): BaseResult<ManualDetail>

    /** 提交服务工单 */
    @POST("http://user.service.example/api/service/order/submit")
    suspend fun submitServiceOrder(@Body order: SubmitServiceOrderBean): BaseResult<Any>

    /** 常见问题点赞或点踩 */
    @FormUrlEncoded
    @POST("http://user.service.example/api/help/faq/thumb")
    suspend fun faqLikeAction(
        @Field("type") type: Int,
        @Field("id") faqId: Int,
        @Field("from") from: String
    ): BaseResult<Any>

    /** 产品列表 */
    @GET("http://user.service.example/api/product/list")
    suspend fun getProductList(): BaseResult<ProductBean>

    /** 搜索常见问题 */
    @GET("http://user.service.example/api/help/faq/search")
    suspend fun searchFaqList(
        @Query("lang") lang: String,
        @Query("search") search: String,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): BaseResult<List<QuestionBean>>

    /** 服务工单列表 */
    @GET("http://user.service.example/api/service/order/list")
    suspend fun getServiceOrderList(
        @Query("status") status: String,
        @Query("product") product: String,
        @Query("per_page") per_page: Int,
        @Query("last_id") last_id: Int,
        @Query("description") description: String
    ): BaseResult<ServiceOrderBean>

    /** 服务工单详情 */
    @GET("http://user.service.example/api/service/order/info")
    suspend fun getServiceTicketDetail(@Query("id") id: String): BaseResult<ServiceTicketBean>

    /** 售后说明列表 */
    @GET("http://user.service.example/api/after/sale/list")
    suspend fun getAfterSaleList(@Query("lang") lang: String): BaseResult<AfterSaleBean>
}
