package com.evratix.thinksnsplus.modules.home.service

import app.elnorel.repository.VerifyCodeRepository

// Creates the repository behind ServiceViewModel's verifyCodeRepository.
internal val ServiceViewModelVerifyCodeRepository = { VerifyCodeRepository() }
