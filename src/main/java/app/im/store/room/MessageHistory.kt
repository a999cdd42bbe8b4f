package app.im.store.room

/**
 * One stored message of a conversation (table MessageHistory, keyed by the server's logId). The
 * constructor order is the table's column order; ChatDaoImpl reads the columns through the short
 * getter names.
 */
class MessageHistory(
    @get:JvmName("q") var conversationId: String?,
    @get:JvmName("u") var logId: Long,
    @get:JvmName("r") var dialog_id: Int,
    @get:JvmName("z") var isSender: Boolean,
    @get:JvmName("p") var content: String?,
    @get:JvmName("w") var timestamp: Long,
    @get:JvmName("y") var isRead: Boolean,
    @get:JvmName("o") var body: ByteArray?,
    @get:JvmName("t") var localId: Long,
    @get:JvmName("v") var status: Int,
    @get:JvmName("x") var type: Int,
    @get:JvmName("s") var localFilePath: String?
) {
    /** The message's own id in this app: its local id. */
    val msgId: Long get() = localId
}
