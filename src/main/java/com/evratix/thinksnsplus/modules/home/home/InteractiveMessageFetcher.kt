/*
 * Runs the interactive message request for the given lastId and size through requestFlow with
 * loading enabled, routing errors to handleInteractiveError and results to
 * handleInteractiveResult.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

suspend fun HomePageViewModel.fetchInteractiveMessage(lastId: Int, size: Int) =
    requestFlow(
        request = { requestInteractiveMessage(lastId, size) },
        onError = { handleInteractiveError(it) },
        showLoading = true
    ).collect { handleInteractiveResult(it) }
