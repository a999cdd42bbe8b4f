package com.evratix.thinksnsplus.modules.home.comment

import app.elnorel.repository.HelpRepository

// 创建帮助Repository
object HelpRepositoryInitializer : () -> HelpRepository {
    // Lambda 表达式实现
    override fun invoke() = HelpRepository()
}
