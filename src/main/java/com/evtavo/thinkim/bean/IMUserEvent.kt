package com.evtavo.thinkim.bean

/**
 * An IM user (toId, without "tc_") the list needs the profile of, or whose avatar was touched, and
 * the row it shows in.
 */
class IMUserEvent(val position: Int, val toId: String)
