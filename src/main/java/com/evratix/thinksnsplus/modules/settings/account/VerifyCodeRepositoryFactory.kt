/*
 * Builds a new CommonRepository on every call, serving as a () -> CommonRepository function.
 */
package com.evratix.thinksnsplus.modules.settings.account

import app.elnorel.repository.CommonRepository

class VerifyCodeRepositoryFactory : () -> CommonRepository {
    override fun invoke(): CommonRepository {
        return CommonRepository()
    }

}
