package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ProductBean

suspend fun BaseCommentViewModel.getProductListRequest(): BaseResult<ProductBean> {
    // Takes no arguments and returns getProductList's result unchanged.
    return helpRepository.getProductList()
}
