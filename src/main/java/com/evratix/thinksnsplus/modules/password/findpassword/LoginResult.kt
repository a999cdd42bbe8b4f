package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.thinksnsplus.data.beans.AuthBean

class LoginResult(private val parent: LoginFlow) : suspend (AuthBean?) -> Unit {

    override suspend fun invoke(value: AuthBean?) {
        // Only a code-0 login yields an AuthBean; LoginRequest has set the state of the others.
        if (value != null) {
            parent.model.loginStateLiveData.value = 1
        }
    }
}
