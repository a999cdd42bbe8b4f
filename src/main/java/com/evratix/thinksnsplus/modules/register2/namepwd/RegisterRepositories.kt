/*
 * Small factories that each return a new repository per call, except createAuthRepository, which
 * hands back whatever AuthRepository.getInstance() gives.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import app.elnorel.repository.CommonRepository
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository

// The repositories RegisterViewModel builds on first use.
fun createUserInfoRepository() = UserInfoRepository()

fun createAuthRepository(): AuthRepository = AuthRepository.getInstance()

fun createVerifyCodeRepository() = CommonRepository()

fun createPasswordRepository() = PasswordRepository()
