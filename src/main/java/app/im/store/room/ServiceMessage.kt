package app.im.store.room

/**
 * A notice of the customer-service channel, such as an agent joining (table ServiceMessage, keyed by
 * localId). Constructor order = column order.
 */
class ServiceMessage(
    @get:JvmName("i") var conversationId: String?,
    @get:JvmName("h") var content: String?,
    @get:JvmName("l") var timestamp: Long,
    @get:JvmName("j") var localId: Long,
    @get:JvmName("k") var messageType: Int = 0
)
