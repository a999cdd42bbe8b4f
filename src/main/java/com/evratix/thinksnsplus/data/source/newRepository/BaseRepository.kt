/*
 * Supplies Retrofit service proxies to repository subclasses. Each proxy is built from
 * HttpClientModule.getRetrofit() when its getter first reads the matching lazy value, and is
 * reused after that, so no interface is created until it is needed. The lazies belong to each
 * instance, so separate repositories each build their own proxies.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.baseproject.network.remote.DeviceManageClient
import com.evratix.baseproject.network.remote.ElnoRelClient
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.source.newRemote.CommonClient
import com.evratix.thinksnsplus.data.source.newRemote.HelpClient
import com.evratix.thinksnsplus.data.source.newRemote.LoginClient

open class BaseRepository {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls on different threads still
     * create only one LoginClient per instance.
     */
    private val loginClient = lazy { HttpClientModule.getRetrofit().create(LoginClient::class.java) }
    private val commonClient = lazy {HttpClientModule.getRetrofit().create(CommonClient::class.java)}

    private val deviceManageClient = lazy {HttpClientModule.getRetrofit().create(DeviceManageClient::class.java)}

    private val elnoRelClient = lazy{HttpClientModule.getRetrofit().create(ElnoRelClient::class.java)}
    private val helpClient = lazy { HttpClientModule.getRetrofit().create(HelpClient::class.java) }

    fun getCommonClient(): CommonClient {
        return commonClient.value
    }

    fun getDeviceManageClient(): DeviceManageClient {
        return deviceManageClient.value
    }

    fun getElnoRelClient(): ElnoRelClient {
        return elnoRelClient.value
    }

    fun getHelpClient():HelpClient{
        return helpClient.value
    }

    fun getLoginClient(): LoginClient {
        return loginClient.value
    }
}
