/*
 * Supplies a new HelpRepository every time this function object is invoked.
 */
package com.evratix.thinksnsplus.modules.home.message.help

import app.elnorel.repository.HelpRepository

object HelpRepositoryFactory : () -> HelpRepository {
    override fun invoke(): HelpRepository {
        return HelpRepository()
    }
}
