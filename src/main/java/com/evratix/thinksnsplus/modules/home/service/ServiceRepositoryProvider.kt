/*
 * Supplies a ServiceRepository as a function object, and each call constructs a new instance.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.evratix.thinksnsplus.data.source.newRepository.ServiceRepository

object ServiceRepositoryProvider: () -> ServiceRepository
{
    override fun invoke(): ServiceRepository {
        return ServiceRepository()
    }

}
