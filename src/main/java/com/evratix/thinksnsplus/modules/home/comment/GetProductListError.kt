/*
 * Passes the exception's errorMsg to showErrorTips.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.baseproject.network.AppException

fun BaseCommentViewModel.getProductListError(it: AppException) {
    showErrorTips(it.errorMsg)
}
