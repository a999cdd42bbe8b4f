package app.im.store.room

/**
 * The notice left where a message was recalled (table RecallMessage, keyed by localId): logId is the
 * recalled message's, content the id of whoever recalled it. Constructor order = column order.
 */
class RecallMessage(
    @get:JvmName("j") var conversationId: String?,
    @get:JvmName("l") var logId: Long,
    @get:JvmName("i") var content: String?,
    @get:JvmName("n") var timestamp: Long,
    @get:JvmName("k") var localId: Long,
    @get:JvmName("m") var messageType: Int = 0
)
