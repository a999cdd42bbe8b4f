package app.im.store.room

/**
 * The notice left where a message was recalled (table RecallMessage, keyed by localId): logId is the
 * recalled message's, content the id of whoever recalled it. Constructor order = column order.
 */
class RecallMessage(
    var conversationId: String?,
    var logId: Long,
    var content: String?,
    var timestamp: Long,
    var localId: Long,
    var messageType: Int = 0
)
