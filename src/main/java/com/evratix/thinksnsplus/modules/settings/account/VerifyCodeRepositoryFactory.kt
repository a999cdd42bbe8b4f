package com.evratix.thinksnsplus.modules.settings.account

import app.elnorel.repository.VerifyCodeRepository

/**
 * Every invoke builds a new VerifyCodeRepository, so callers never share an instance.
 */
class VerifyCodeRepositoryFactory : () -> VerifyCodeRepository {
    override fun invoke(): VerifyCodeRepository {
        return VerifyCodeRepository()
    }

}
