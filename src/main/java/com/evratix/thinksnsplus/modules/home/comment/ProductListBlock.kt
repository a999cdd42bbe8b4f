/*
 * Runs a product list request through the view model's requestFlow, sending failures to
 * ProductListErrorHandler and each emitted result to ProductListCollector.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import kotlinx.coroutines.flow.collect

// 请求产品列表
class ProductListBlock(
    val viewModel: BaseCommentViewModel
) {
    // 发送请求
    suspend operator fun invoke() {
        viewModel.requestFlow(
            ProductListRequest(this)::invoke,
            ProductListErrorHandler(this)::invoke,
        ).collect(ProductListCollector(this)::invoke)
    }
}
