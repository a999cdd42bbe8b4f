/*
 * Splits an advertising result by type, publishing type 1 entries to advertisingLiveData and
 * saving type 2 entries as JSON to a config file; when data is null, it shows the message instead.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.cnlaunch.data.beans.AdBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.utils.FileUtils
import com.evratix.thinksnsplus.utils.AdAndProductHelper
import com.evratix.thinksnsplus.utils.GsonUtils
import java.io.File

fun HomePageViewModel.handleAdvertisingResult(result: BaseResult<AdBean>) {
    hideLoading()
    if (result.data != null) {
        val advertisingList = mutableListOf<AdBean.Advertising>()
        val supports = mutableListOf<AdBean.Advertising>()
        result.data.advertising.forEach {
            // Entries of any other type are dropped.
            when (it.type) {
                1 -> advertisingList.add(it)
                2 -> supports.add(it)
            }
        }
        advertisingLiveData.value = advertisingList

        //保存最新的ad广告特殊配置到文件中
        val toJsonWithSerializeNulls = GsonUtils.toJsonWithSerializeNulls(supports)
        FileUtils.writeFileFromString(File(AdAndProductHelper.AD_CONFIG_PATH), toJsonWithSerializeNulls, false)


    } else {
        showErrorTips(result.msg)
    }

}
