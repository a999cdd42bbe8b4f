/*
 * Runs the advertising request through requestFlow with loading enabled, routing errors to
 * handleAdvertisingError and each collected result to handleAdvertisingResult.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

suspend fun HomePageViewModel.fetchAdvertisingList() =
    requestFlow(
        request = { requestAdvertising() },
        onError = { handleAdvertisingError(it) },
        showLoading = true
    ).collect { handleAdvertisingResult(it) }
