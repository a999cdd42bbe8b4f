package com.evtavo.thinkim.core.im.util

import com.evtavo.thinkim.core.im.bean.ThinkIMService
import com.evtavo.thinkim.core.im.bean.ThinkIMUser

/**
 * The signed-in IM user and the customer-service dialog open for them, kept while the app runs.
 */
object UserCache {
    var user: ThinkIMUser? = null
        private set
    private var service: ThinkIMService? = null

    fun putUser(user: ThinkIMUser?) {
        this.user = user
    }

    fun getService(): ThinkIMService? = service

    fun setService(service: ThinkIMService?) {
        this.service = service
    }

    /** Forgets the service dialog. */
    fun clear() {
        service = null
    }
}
