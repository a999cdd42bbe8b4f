/*
 * Creates a new HelpRepository each time this function object is invoked.
 */
package com.evratix.thinksnsplus.modules.home.service

import app.elnorel.repository.HelpRepository

object HelpRepositoryFactory : () -> HelpRepository {
    override fun invoke(): HelpRepository = HelpRepository()
}
