/*
 * Wraps requestNoticeConfig in requestFlow, with noticeConfigError() as the second argument, then
 * collects that flow, so the caller stays suspended until collection ends.
 */
package com.evratix.thinksnsplus.modules.settings

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.thinksnsplus.data.beans.notify.NoticeConfigsBean
import kotlinx.coroutines.flow.collectLatest

/**
 * 提交通知设置，返回码不为 0 时提示错误信息
 * */
internal suspend fun NoticeSettingViewModel.setNoticeConfigBody(noticeConfigsBean: NoticeConfigsBean) {
    val flow = requestFlow(
            {
                requestNoticeConfig(noticeConfigsBean)
            },
            noticeConfigError()
    )
    // collectLatest stops handling an older result as soon as a newer one arrives.
    flow.collectLatest {
        hideLoading()
        if (it.code != 0) {
            showErrorTips(it.msg)
        }
    }
}
