package com.evratix.thinksnsplus.modules.home.reportlist

import app.elnorel.repository.ElnoRelRepository

/**
 * Each call builds a new ElnoRelRepository, so nothing is cached or shared between callers.
 */
internal val mRepositoryFactory = {
    ElnoRelRepository()
}
