package com.evtavo.thinkim.core.im.bean

/**
 * The open customer-service dialog: its id and the agent who serves it.
 */
class ThinkIMService(val dialog_id: Int, val user_id: String?, val user_name: String)
