/*
 * Declares the Retrofit endpoints for listing and adding addresses. Each one is a suspend call
 * that returns the server's BaseResult wrapper, and AddressRepository creates the implementation.
 */
package com.evratix.thinksnsplus.data.source.newRemote

import com.cnlaunch.data.beans.AddressBean
import com.evratix.common.bean.BaseResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The signed-in user's addresses.
 */
interface AddressClient {

    /**
     * The absolute URL in the annotation overrides the Retrofit instance's base URL, so this
     * request always goes to this host.
     */
    @GET("https://user.backend.example/api/user/address/list")
    suspend fun getAddressList(): BaseResult<List<AddressBean>>

    /**
     * Makes the five Field parameters travel as a form body; Retrofit rejects Field parameters
     * without it.
     */
    @FormUrlEncoded
    @POST("https://user.backend.example/api/user/address/add")
    suspend fun addAddress(@Field("name") name: String,
                           @Field("phone") phone: String,
                           @Field("country") country: String,
                           @Field("city") city: String,
                           @Field("address") address: String): BaseResult<AddressBean>
}
