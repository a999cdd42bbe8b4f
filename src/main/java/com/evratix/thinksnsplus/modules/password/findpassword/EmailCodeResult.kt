/*
 * Handles a successful code send by clearing loading and setting send state 1, then starting the
 * countdown.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import com.cnlaunch.data.beans.CodeExistsBean

class EmailCodeResult(private val parent: EmailCodeFlow) : suspend (CodeExistsBean?) -> Unit {

    override suspend fun invoke(value: CodeExistsBean?) {
        parent.model.hideLoading()
        parent.model.sendingLiveData.setValue(false)
        parent.model.sendStateLiveData.setValue(1)
        // A null body still counts as sent (state 1) but starts no countdown.
        value?.let {
            //根据后台返回的时间，设置倒计时初始时间
            parent.model.setCountDownTime(it.interval * parent.model.intervalUnit)
            parent.model.startCountDown()
        }
    }
}
