/*
 * Retrofit interface declaring suspend HTTP calls for user account data: invite-code and user-name
 * checks, profile fetch and update, blocklist paging, device order records and third-party login.
 * Endpoints with absolute URLs ignore the Retrofit base URL, while "api/v2/..." paths resolve
 * against whatever base URL the Retrofit instance was built with. Most calls wrap their payload in
 * BaseResult, but the v2 calls return the bare bean or Any. Every method is suspend, so callers
 * must invoke it from a coroutine.
 */
package com.evratix.thinksnsplus.data.source.newRemote

import com.cnlaunch.data.beans.BaseList
import com.cnlaunch.data.beans.InviteExistsBean
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.beans.BlockBean
import com.evratix.thinksnsplus.data.beans.OpenRecordBean
import com.evratix.thinksnsplus.data.beans.UpdateUserInfoTaskParams
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.UserInfoBeanNew
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * @Description:用户基本信息http 请求
 */
interface UserInfoClient {
    /**
     * The argument is sent as invite_code despite the parameter name, and a null value drops the
     * query parameter entirely.
     */
    @GET("https://user.backend.example/api/verify/inviteCode")
    suspend fun getCheckInvite(@Query("invite_code") userName: String?): BaseResult<InviteExistsBean>

    /**
     * The default URL is the same endpoint as getCurrentLoginUserInfo, but the body parses as
     * UserInfoBeanNew. Passing another url retargets the call.
     */
    @GET
    suspend fun getUserInfoNew(@Url url: String = "https://user.backend.example/api/user"): BaseResult<UserInfoBeanNew>

    @GET("https://user.backend.example/api/user")
    suspend fun getCurrentLoginUserInfo(): BaseResult<UserInfoBean>


    /**
     * Pages through the blocklist with a last_id cursor and a size count.
     */
    @GET("https://user.backend.example/api/user/shields")
    suspend fun getUserBlackList(@Query("last_id") last_id: Int,
                                 @Query("size") size: Int): BaseResult<BaseList<BlockBean>>


    /**
     * Retrofit omits null fields, so only the supplied arguments are posted. For example,
     * updateUserInfoNew(sex = 1) sends just sex=1.
     */
    @FormUrlEncoded
    @POST
    suspend fun updateUserInfoNew(@Url url: String = "https://user.backend.example/api/user/set",
                                  @Field("name") name: String? = null,
                                  @Field("sex") sex: Int? = null,
                                  @Field("bio") intro: String? = null,
                                  @Field("avatar") avatar: String? = null,
                                  @Field("bg") bg: String? = null,
                                  @Field("password") password: String? = null): BaseResult<Any>

    /**
     * This call takes an Int user_id, while the v2 getUserInfoById takes a Long.
     */
    @GET("https://user.backend.example/api/getUserById")
    suspend fun getUserInfoByIdNew(@Query("user_id") userId: Int): BaseResult<UserInfoBeanNew>

    /**
     * A relative path, so the host comes from the base URL.
     */
    @GET("api/v2/userNameCheck")
    suspend fun getCheckUserName(@Query("user_name") userName: String?): BaseResult<Any>

    @GET("https://user.backend.example/api/member/getOrderRecord")
    suspend fun getOrderRecord(@Query("device_sn") sn: String): BaseResult<BaseList<OpenRecordBean>>


    /**
     * 获取用户信息
     */
    @GET("api/v2/users/{user_id}")
    suspend fun getUserInfoById(
        @Path("user_id") userId: Long,
        @Query("following") followingUserId: Long,
        @Query("follower") followerUserId: Long
    ): UserInfoBean

    /**
     * 修改用户信息
     */
    @PATCH("api/v2/user")
    suspend fun changeUserInfo(@Body userInfoTaskParams: UpdateUserInfoTaskParams): Any

    /**
     * 添加到黑名单
     */
    @POST("api/v2/user/black/{user_id}")
    suspend fun addUserToBlackList(@Path("user_id") userId: Long?): Any

    /**
     * 从黑名单中将用户移除
     */
    @DELETE("api/v2/user/black/{user_id}")
    suspend fun removeUserFromBlackList(@Path("user_id") userId: Long?): Any

    /**
     * The response is AuthBean itself rather than a BaseResult wrapper.
     */
    @FormUrlEncoded
    @POST("api/v2/thirdLogin")
    suspend fun thirdLoginNew(@Field("union_id") union_id: String?, @Field("app_name") app_name: String?): AuthBean
}
