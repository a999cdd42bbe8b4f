package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.net.Frame
import com.evtavo.thinkim.core.im.util.UiThread

/**
 * The messages and recalls waiting for the server's answer. A send that hears nothing within
 * SEND_TIMEOUT fails; so does a recall within RECALL_TIMEOUT.
 */
class MessageManager(private val send: (Frame) -> Boolean) {

    val sendManager = SendManager()
    val recallManager = RecallManager()

    inner class SendManager {
        private val pending = mutableMapOf<Long, ChatMessage>()

        fun add(message: ChatMessage) {
            synchronized(pending) { pending[message.localId] = message }
            UiThread.instance.postDelayed(SEND_TIMEOUT) {
                if (remove(message.localId) != null) {
                    ThinkListenerManager.instance.failCallback(message.localId, message.senderId)
                }
            }
        }

        fun remove(localId: Long): ChatMessage? = synchronized(pending) { pending.remove(localId) }

        fun clear() = synchronized(pending) { pending.clear() }
    }

    inner class RecallManager {
        private val pending = mutableSetOf<Long>()

        /** Asks the server to recall the message with logId, sent to toUserId ("10086": the service channel). */
        fun recall(logId: Long, toUserId: String) {
            val frame = if (toUserId == ChatManager.SERVICE_ID) Frame("revocation", 0, mapOf("log_id" to logId))
            else Frame("revocationPrivate", 0, mapOf("log_id" to logId, "to_id" to toUserId.replace("tc_", "")))
            synchronized(pending) { pending.add(logId) }
            if (!send(frame)) {
                fail(logId)
                return
            }
            UiThread.instance.postDelayed(RECALL_TIMEOUT) { fail(logId) }
        }

        /** The recall of logId did not go through; false when it was not waiting. */
        fun fail(logId: Long): Boolean {
            if (!synchronized(pending) { pending.remove(logId) }) return false
            ThinkListenerManager.instance.notifyRecallFail()
            return true
        }

        fun clear() = synchronized(pending) { pending.clear() }
    }

    companion object {
        const val SEND_TIMEOUT = 15_000L
        const val RECALL_TIMEOUT = 5_000L
    }
}
