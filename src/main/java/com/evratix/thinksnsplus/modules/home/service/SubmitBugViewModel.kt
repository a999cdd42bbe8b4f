package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.network.AppException
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ProductBean
import com.evratix.thinksnsplus.data.source.newRepository.UploadRepository
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.io.File

/**
 * A new bug report: its photos are uploaded one after another, then the report is sent with their
 * URLs (SubmitBugFlow).
 */
class SubmitBugViewModel : BaseViewModel() {

    private val helpRepository by lazy(HelpRepositoryFactory)
    private val uploadRepository by lazy { UploadRepository() }

    val submitResult = MutableLiveData<Boolean>()
    val productList = MutableLiveData<List<ProductBean.Bean>>()
    /** Local paths of the photos picked, in order. */
    val photoPaths = mutableListOf<String>()

    fun loadProductList() {
        viewModelScope.launch {
            requestFlow({ helpRepository.getProductList() }, { showErrorTips(it.errorMsg) }).collect {
                if (it.code == 0) productList.value = it.data.list else showErrorTips(it.msg)
            }
        }
    }

    fun submit(productId: Int, descript: String, content: String, contactWay: String) {
        showLoading("")
        viewModelScope.launch { submitBugFlow(productId, descript, content, contactWay) }
    }

    /** Uploads the photos (a failed upload ends the request with its message), then sends the report. */
    suspend fun submitBugRequest(productId: Int, descript: String, content: String, contactWay: String): BaseResult<Any> {
        val urls = photoPaths.map {
            val upload = uploadRepository.uploadFile(File(it), 3)
            if (upload.code != 0 || upload.data?.url == null) throw AppException(upload.code, upload.msg)
            upload.data.url
        }
        return helpRepository.submitBug(productId, descript, content, urls, contactWay)
    }
}
