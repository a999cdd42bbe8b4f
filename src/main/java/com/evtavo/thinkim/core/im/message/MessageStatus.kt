package com.evtavo.thinkim.core.im.message

/**
 * Where a message stands: being sent, delivered (acknowledged by the server, or received), or
 * failed. The code is what the store keeps in the status columns.
 */
enum class MessageStatus(val code: Int) {
    SENDING(1),
    SUCCESS(2),
    FAILED(3);

    companion object {
        fun of(code: Int): MessageStatus = values().firstOrNull { it.code == code } ?: SUCCESS
    }
}
