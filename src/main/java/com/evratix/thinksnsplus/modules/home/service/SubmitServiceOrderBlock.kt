/*
 * Uploads each stored photo in turn, gathers the returned URLs, then submits a service order
 * carrying those URLs, all within one requestFlow call. Errors hide loading and show their
 * message; a result hides loading and sets the model's submit-success value.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.network.AppException
import kotlinx.coroutines.flow.collect
import java.io.File

class SubmitServiceOrderBlock (
    private val model: ServiceOrderModel,
    private val product: String,
    private val carBrand: String,
    private val carModel: String,
    private val carStyle: String,
    private val description: String,
    private val contactWay: String

) {
    suspend operator fun invoke() {
        model.requestFlow(
            {
                // 第一步：上传图片并获取URL列表
                val urls = mutableListOf<String>()
                ServiceOrderModel.getPhotoPaths(model).forEach {
                    val baseResult = model.getUploadRepository().uploadFile(File(it), 3)
                    if (baseResult.code == 0 && baseResult.data != null) {
                        // A successful upload with a null url is skipped, so urls can be shorter
                        // than the photo list.
                        baseResult.data.url?.let { it1 -> urls.add(it1) }
                    } else {
                        // A failed upload ends the request with its message; no order is sent.
                        throw AppException(baseResult.code, baseResult.msg)
                    }

                }


                // Reached only when every upload succeeded; with no photos, urls is empty and the
                // order is still sent.
                model.getHelpRepository().submitServiceOrder(
                    product,
                    carBrand,
                    carModel,
                    carStyle,
                    description,
                    urls,
                    contactWay
                )
            },
            { error ->
                model.hideLoading()
                model.showErrorTips(error.errorMsg)
            }
        ).collect {
            model.hideLoading()
            // A null result counts as failure, since null == 0 is false.
            model.getSubmitSuccess().value = (it?.code == 0)
        }
    }
}
