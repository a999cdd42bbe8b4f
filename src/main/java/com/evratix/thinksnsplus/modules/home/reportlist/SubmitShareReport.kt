/*
 * Uploads a local file, then submits a reading-report share carrying the uploaded file's URL,
 * showing a loading indicator that is hidden on either an error or a result.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import java.io.File
import kotlinx.coroutines.flow.collect

/**
 * 提交阅读报告分享
 */

suspend fun ElnoRelVM.submitShareFlow(
    filePath: String,
    content: String,
    report_id: String,
    report_url: String
) {

    requestFlow(
        {
            showLoading("")
            var url = ""
            val upload = uploadRepository.uploadFile(File(filePath), 3)
            // If the upload returns a nonzero code, url stays empty and the share is still
            // submitted.
            if (upload.code == 0) {
                url = upload.data.url!!
            }
            elnoRelRepository.submitShare(content, report_id, report_url, url)
        },
        {
            hideLoading()
            showErrorTips(it.errorMsg)
        }
    ).collect {
        hideLoading()
        // A nonzero result code only hides the loading indicator.
        if (it.code == 0) {
            shareSuc.value = true
        }

    }}
