package com.evtavo.thinkim.core.im.api

import app.network.ApiService
import com.evratix.common.dagger.module.HttpClientModule
import okhttp3.HttpUrl

/**
 * The IM server's HTTP API (history pages, uploads, registration, push tokens). It shares the app's
 * HTTP client, which sends the login token and points every request at the configured backend.
 */
object ApiClient {
    const val BASE_URL = "http://im.example/"

    fun create(): ApiService = HttpClientModule.getRetrofit().newBuilder()
        .baseUrl(HttpUrl.get(BASE_URL))
        .build()
        .create(ApiService::class.java)
}
