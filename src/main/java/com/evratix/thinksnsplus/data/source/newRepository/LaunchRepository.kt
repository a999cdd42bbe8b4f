/*
 * Exposes launch-time network calls as suspend functions. Each one passes its arguments unchanged
 * to the matching LaunchClient method and returns that method's BaseResult. The LaunchClient proxy
 * is created lazily, in the same way BaseRepository builds its other clients. Callers must run
 * these functions from a coroutine.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.cnlaunch.data.beans.AdBean
import com.cnlaunch.data.beans.FileUpload
import com.cnlaunch.data.beans.OpenCheckBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.source.newRemote.LaunchClient
import okhttp3.MultipartBody

class LaunchRepository : BaseRepository(){
    /**
     * Kept in this class rather than in BaseRepository, so only this subclass builds a
     * LaunchClient.
     */
    private val launchClient = lazy { HttpClientModule.getRetrofit().create(LaunchClient::class.java) }

    suspend fun checkOdb900(): BaseResult<OpenCheckBean> = getLaunchClient().checkODB900()
    suspend fun fetchAd(): BaseResult<AdBean> = getLaunchClient().getAdList()
    suspend fun postAppStatistics(map: Map<String,String>): BaseResult<Any> = getLaunchClient().setNewAppStatistical(map);
    suspend fun uploadMultipartBody(params:MultipartBody): BaseResult<Any> = getLaunchClient().upLoadFile(params)
    suspend fun uploadFile(file: MultipartBody.Part, type:Int): BaseResult<FileUpload> = getLaunchClient().uploadFile(file,type)
    /**
     * Every field is nullable and is passed through as given; the result is typed as Void, so it
     * carries no typed payload.
     */
    suspend fun uploadLogFile(
        email: String?,
        device_sn: String?,
        vin: String?,
        car_style: String?,
        inspection_date: String?,
        url: String?
    ): BaseResult<Void> = getLaunchClient().uploadLogFile(
        email,
        device_sn,
        vin,
        car_style,
        inspection_date,
        url
    )


    fun getLaunchClient(): LaunchClient {
        return launchClient.value
    }
}
