package app.im.store.room

/**
 * A sent message the server has not acknowledged (table FailMessageHistory, keyed by localId), kept
 * so it can be shown as failed and sent again. Constructor order = column order.
 */
class FailMessageHistory(
    var conversationId: String?,
    var logId: Long,
    var content: String?,
    var timestamp: Long,
    var body: ByteArray?,
    var localId: Long,
    var type: Int,
    var localPath: String?,
    var duration: Int
)
