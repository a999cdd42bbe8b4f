package com.evtavo.thinkim.core.im.message

/**
 * Where a message comes from: a chat channel (messages and recall notices of a conversation), the
 * service origin (notices of the customer-service channel, such as an agent joining), or a custom
 * scope (custom messages).
 */
sealed class MessageSource

object MessageChannel : MessageSource()

object MessageOrigin : MessageSource()

object MessageScope : MessageSource()
