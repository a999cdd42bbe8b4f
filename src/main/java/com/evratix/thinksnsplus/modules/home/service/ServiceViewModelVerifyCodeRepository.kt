package com.evratix.thinksnsplus.modules.home.service

import app.elnorel.repository.CommonRepository

// Creates the repository behind ServiceViewModel's verifyCodeRepository.
internal val ServiceViewModelVerifyCodeRepository = { CommonRepository() }
