/*
 * Estimates server time as the local clock plus ThinkClient's offset; the receiver is unused.
 */
package app.util2

import com.evtavo.thinkim.core.im.ThinkClient

fun Any.serverTime(): Long = System.currentTimeMillis() + ThinkClient.Companion.timeOffset()
