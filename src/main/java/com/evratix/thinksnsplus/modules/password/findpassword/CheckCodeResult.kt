package com.evratix.thinksnsplus.modules.password.findpassword

import com.cnlaunch.data.beans.CodeExistsBean
import com.evratix.common.bean.BaseResult

class CheckCodeResult(private val parent: CheckCodeFlow) : suspend (BaseResult<CodeExistsBean>) -> Unit {

    override suspend fun invoke(value: BaseResult<CodeExistsBean>) {
        parent.model.hideLoading()
        // A wrong or expired code comes back with a non-zero code and the server's message.
        if (value.code != 0) {
            parent.model.showErrorTips(value.msg)
        }
        parent.model.checkCodeLiveData.value = value.code == 0
    }
}
