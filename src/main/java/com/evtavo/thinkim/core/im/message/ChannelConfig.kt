package com.evtavo.thinkim.core.im.message

/**
 * The channel (app) code this app has on the IM and push services: stored with its conversations
 * and sent when its push token is registered.
 */
object ChannelConfig {
    private const val CHANNEL = 1

    fun channelCode(): Int = CHANNEL
}
