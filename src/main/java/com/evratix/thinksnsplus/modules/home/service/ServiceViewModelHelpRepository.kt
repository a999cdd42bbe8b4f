package com.evratix.thinksnsplus.modules.home.service

import app.elnorel.repository.HelpRepository

// Creates the repository behind ServiceViewModel's helpRepository.
internal val ServiceViewModelHelpRepository = { HelpRepository() }
