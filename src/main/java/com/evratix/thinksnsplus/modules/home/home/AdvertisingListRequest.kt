/*
 * Fetches the advertising result from launchRepository; fetchAdvertisingList uses it as its
 * request.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.cnlaunch.data.beans.AdBean
import com.evratix.common.bean.BaseResult

suspend fun HomePageViewModel.requestAdvertising(): BaseResult<AdBean> {
    return launchRepository.fetchAd()
}
