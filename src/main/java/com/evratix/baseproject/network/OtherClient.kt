package com.evratix.baseproject.network

import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.source.newRemote.NotificationClient

/**
 * The notification client for callers outside the repositories (the conversation list reads the
 * newest system notification through it). Built on first use.
 */
val otherClient: NotificationClient by lazy {
    HttpClientModule.getRetrofit().create(NotificationClient::class.java)
}
