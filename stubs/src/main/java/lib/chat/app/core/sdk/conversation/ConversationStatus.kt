// Stand-in for the maker's IM kit (lib.chat.app): the send status of a conversation's last message, as
// the conversation list tells them apart (the codes of the app's MessageStatus; read: the peer read it).
package lib.chat.app.core.sdk.conversation

import com.evtavo.thinkim.core.im.message.MessageStatus

object SendingStatus {
    fun value(): Int = MessageStatus.SENDING.code
}

object DeliveredStatus {
    fun value(): Int = MessageStatus.SUCCESS.code
}

object FailedStatus {
    fun value(): Int = MessageStatus.FAILED.code
}

object ReadStatus {
    fun value(): Int = 4
}
