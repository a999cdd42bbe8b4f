package com.evratix.thinksnsplus.data.source.newRemote

import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.AuthBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 登录的接口
 */
interface LoginClient {
    //邮箱注册
    @POST("https://user.vendor.example/api/user/store")
    @FormUrlEncoded
    suspend fun register(@Field("email") email: String?, @Field("verifiable_code") vertifyCode: String?, @Field("invite_code") inviteCode: String?): BaseResult<AuthBean>

    /**
     * 登录
     *
     * @param type 验证类型
     */
    @POST("https://user.vendor.example/api/login")
    @FormUrlEncoded
    suspend fun loginV2(@Field("user_name") username: String, @Field("password") password: String, @Field("verifiable_type") type: Int): BaseResult<AuthBean>
}
