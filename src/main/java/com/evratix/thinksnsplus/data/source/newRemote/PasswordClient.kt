package com.evratix.thinksnsplus.data.source.newRemote

import com.evratix.common.bean.BaseResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 密码操作
 */
interface PasswordClient {
    /**
     * 重置密码
     *
     *
     * "email": "string", //邮箱
     * "verifiable_code": "string",//验证码
     * "password": "string",//用户密码
     */
    @FormUrlEncoded
    @POST("https://user.vendor.example/api/user/forgetPassword")
    suspend fun findPasswordV2(@Field("email") email: String?, @Field("verifiable_code") vertifyCode: String?, @Field("password") password: String?): BaseResult<Any>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("https://user.vendor.example/api/user/updatePassword")
    suspend fun changePasswordV2(@Field("old_password") oldPassword: String, @Field("new_password") newPassword: String): BaseResult<Any>
}
