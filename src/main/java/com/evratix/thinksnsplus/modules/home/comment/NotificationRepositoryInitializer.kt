/*
 * Singleton function object that creates a NotificationRepository when called.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.thinksnsplus.data.source.newRepository.NotificationRepository

// 创建通知Repository
object NotificationRepositoryInitializer : () -> NotificationRepository {
    // Lambda 表达式实现
    override fun invoke(): NotificationRepository {
        // Each invoke builds a new instance, and nothing is cached.
        return NotificationRepository()
    }
}
