/*
 * Declares the backend's Retrofit endpoints as suspend functions for file upload, registration,
 * saving and deleting push tokens, and reading chat logs, each wrapped in BaseResponse.
 */
package app.network

import com.evtavo.thinkim.core.im.bean.RegisterBean
import com.evtavo.thinkim.core.im.net.bean.BaseResponse
import com.evtavo.thinkim.core.im.net.bean.FileUpload
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    /**
     * The type field defaults to 3 when callers omit it, and the file part carries its own name
     * and headers.
     */
    @Multipart
    @POST("api/publicUpload")
    suspend fun uploadFile(@Part file: MultipartBody.Part, @Part("type") type: Int = 3): BaseResponse<FileUpload>


    @FormUrlEncoded
    @POST("index/User/register")
    suspend fun register(@Field("user_name") username: String, @Field("nick_name") nickname: String, @Field("user_type") userType: Int = 1): BaseResponse<RegisterBean>

    /**
     * A path that starts with a slash resolves against the host root of the base URL, unlike the
     * relative paths above.
     */
    @FormUrlEncoded
    @POST("/api/user-firebase-tokens")
    suspend fun saveFirebaseToken(@Field("user_id") userId: Int, @Field("token") token: String, @Field("os") os: String, @Field("channel") appType: Int): BaseResponse<String>

    @FormUrlEncoded
    @POST("/api/user-firebase-tokens/delete")
    suspend fun clearFirebaseToken(@Field("user_id") userId: Int,  @Field("channel") channel: Int,  @Field("os") os: String = "android"): BaseResponse<String>

    /**
     * Rows come back as string maps, and when uid is null Retrofit leaves that query parameter out
     * of the URL.
     */
    @GET("Index/index/getChatLog")
    suspend fun getChatLog(@Query("uid") uid: String?,@Query("log_id") logId: Long): BaseResponse<List<HashMap<String,String>>>

    @GET("Index/index/getPrivateChatLog")
    suspend fun getPrivateChatLog(@Query("uid") uid: String?, @Query("to_id") toId: String?, @Query("log_id") logId: Long): BaseResponse<List<HashMap<String,String>>>
}
