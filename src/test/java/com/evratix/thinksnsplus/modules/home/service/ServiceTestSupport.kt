package com.evratix.thinksnsplus.modules.home.service

import com.evratix.thinksnsplus.modules.home.HomeTestSupport
import stubs.server.BackendServer
import java.time.Duration

/** The backend replacement for one test of the service area, logging in, and waiting for the app. */
class ServiceTestSupport {
    val server: BackendServer = HomeTestSupport.startServer()

    /** Logs the seed user in to the app as the login screen would (alice has four devices, bob none). */
    fun login(email: String, password: String) = HomeTestSupport.login(server, email, password)

    fun close() = HomeTestSupport.stopServer(server)

    /** Runs the main looper (its clock 100 ms a turn, for delayed loads) until check holds (30 s at most, for a loaded machine). */
    fun waitFor(what: String, check: () -> Boolean) = HomeTestSupport.waitUntil(what, Duration.ofMillis(100), check)
}
