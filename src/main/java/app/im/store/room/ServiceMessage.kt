package app.im.store.room

/**
 * A notice of the customer-service channel, such as an agent joining (table ServiceMessage, keyed by
 * localId). Constructor order = column order.
 */
class ServiceMessage(
    var conversationId: String?,
    var content: String?,
    var timestamp: Long,
    var localId: Long,
    var messageType: Int = 0
)
