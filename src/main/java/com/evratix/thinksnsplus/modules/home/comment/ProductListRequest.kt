/*
 * Three callable wrappers, each handing one step to the ProductListBlock's view model: the
 * request, its error handler and the handling of its result. Like SendCommentBlock's parts, they
 * can be passed on as ::invoke references.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.network.AppException
import com.evratix.common.bean.BaseResult
import com.evratix.thinksnsplus.data.beans.ProductBean

class ProductListRequest(private val block: ProductListBlock) {
    suspend operator fun invoke(): BaseResult<ProductBean> = block.viewModel.getProductListRequest()
}

class ProductListErrorHandler(private val block: ProductListBlock) {
    operator fun invoke(it: AppException) = block.viewModel.getProductListError(it)
}

class ProductListCollector(private val block: ProductListBlock) {
    suspend operator fun invoke(it: BaseResult<ProductBean>) = block.viewModel.getProductListResult(it)
}
