package app.im.store.room

/**
 * A sent message the server has not acknowledged (table FailMessageHistory, keyed by localId), kept
 * so it can be shown as failed and sent again. Constructor order = column order.
 */
class FailMessageHistory(
    @get:JvmName("n") var conversationId: String?,
    @get:JvmName("r") var logId: Long,
    @get:JvmName("m") var content: String?,
    @get:JvmName("s") var timestamp: Long,
    @get:JvmName("l") var body: ByteArray?,
    @get:JvmName("p") var localId: Long,
    @get:JvmName("t") var type: Int,
    @get:JvmName("q") var localPath: String?,
    @get:JvmName("o") var duration: Int
)
