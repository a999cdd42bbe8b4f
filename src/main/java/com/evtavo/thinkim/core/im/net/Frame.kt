package com.evtavo.thinkim.core.im.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * One WebSocket frame between the IM client and the IM server, a JSON object:
 * `{"type": "<type>", "seqNo": <long>, "body": {...}}`. seqNo is the sender's sequence number of a
 * message, echoed by the server's `to_success` ack; body holds the type's fields. Numbers in the body
 * keep their integer form (a log id reads back as 12, not 12.0).
 *
 * Client to server: `init` {uid, name, avatar, token} (answered by `init_success` or
 * `error{code:401}`, then `noReadFriendList`); `chatMessagePrivate` {to_id, content, data} and
 * `chatMessage` {content} to the service channel (answered by `to_success{log_id}`); `customMessage`
 * {to_id, ...}; `revocationPrivate` {log_id, to_id} and `revocation` {log_id} (answered by
 * `revocationPrivateSuccess`/`revocationSuccess`, or `error`); `readMessage` {to_id}. The server's
 * frames are the ones IMHelper.handleMessage reads.
 */
class Frame(val type: String, val seqNo: Long, val body: Map<String, Any?>) {

    fun encode(): String = gson.toJson(mapOf("type" to type, "seqNo" to seqNo, "body" to body))

    companion object {
        private val gson = Gson()

        fun decode(text: String): Frame? {
            val json = try {
                JsonParser.parseString(text)
            } catch (e: RuntimeException) {
                return null
            }
            if (!json.isJsonObject) return null
            val obj = json.asJsonObject
            val type = obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            val seqNo = obj.get("seqNo")?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull() ?: 0L
            @Suppress("UNCHECKED_CAST")
            val body = (obj.get("body")?.let { value(it) } as? Map<String, Any?>) ?: emptyMap()
            return Frame(type, seqNo, body)
        }

        private fun value(element: JsonElement): Any? = when {
            element.isJsonNull -> null
            element.isJsonObject -> element.asJsonObject.entrySet().associate { it.key to value(it.value) }
            element.isJsonArray -> element.asJsonArray.map { value(it) }
            element.asJsonPrimitive.isNumber -> element.asString.let { it.toLongOrNull() ?: it.toDouble() }
            element.asJsonPrimitive.isBoolean -> element.asBoolean
            else -> element.asString
        }
    }
}
