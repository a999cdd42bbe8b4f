package app.im.store.room

/**
 * One stored message of a conversation (table MessageHistory, keyed by the server's logId). The
 * constructor order is the table's column order.
 */
class MessageHistory(
    var conversationId: String?,
    var logId: Long,
    var dialog_id: Int,
    var isSender: Boolean,
    var content: String?,
    var timestamp: Long,
    var isRead: Boolean,
    var body: ByteArray?,
    var localId: Long,
    var status: Int,
    var type: Int,
    var localFilePath: String?
) {
    /** The message's own id in this app: its local id. */
    val msgId: Long get() = localId
}
