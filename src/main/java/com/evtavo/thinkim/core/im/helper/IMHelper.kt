/*
 * Connects incoming socket events, server history calls and the local ImUserStore for the chat
 * client. handleMessage is the entry point for events: it switches on the event type, updates
 * stored conversations, sessions, users and unread counts, and notifies ThinkListenerManager and
 * any open chat's callback. It returns a ChatMessage only from the chat and custom message
 * branches. The query methods turn stored rows or server history into ChatMessage lists, dropping
 * entries the ChatMessage factories cannot convert. The save methods write failed, history, recall
 * and join records to separate tables, and each table is read back by its own query method. The
 * service conversation uses the fixed id "10086", while private conversations are keyed through
 * resolveConversationId.
 */
package com.evtavo.thinkim.core.im.helper

import com.google.gson.Gson
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.api.ApiClient
import com.evtavo.thinkim.core.im.bean.ThinkIMService
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.bean.UnreadConversation
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.db.Conversation
import app.im.store.room.FailMessageHistory
import app.im.store.room.MessageHistory
import app.im.store.room.RecallMessage
import app.im.store.room.ServiceMessage
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.message.ChannelConfig
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.ImConfig.LoginInfo
import com.evtavo.thinkim.core.im.message.MessageChannel
import com.evtavo.thinkim.core.im.message.MessageOrigin
import com.evtavo.thinkim.core.im.message.MessageScope
import com.evtavo.thinkim.core.im.message.MessageStatus
import app.download.ImUserStore
import com.evtavo.thinkim.core.im.util.UserCache
import app.util2.dateFormat
import app.util2.getZoneOffsetDifference
import common.util.log.Logger
import java.util.HashMap
import java.util.TimeZone

object IMHelper {
    /**
     * Seeds the "10086" conversation for the given uid, taking the display name and avatar from
     * LoginInfo, with unread 0 and from_id "0", the same from_id that the "end" branch of
     * handleMessage resets to.
     */
    fun initServiceConversation(uid: String) {
        ThinkClient.instance.dataSource().chatManager().getChat("10086")
        val uname = LoginInfo.userName
        val uavatar = LoginInfo.avatar
        // Saves a "10086" user record so that name and avatar lookups for that id find the
        // logged-in profile.
        ImUserStore.saveUser(ThinkIMUser("10086", uname, uavatar))
        ThinkClient.instance.dataSource().chatManager().addConversation(
            Conversation(uid,
                "10086",
                "0",
                0,
                "10086",
                LoginInfo.avatar,
                LoginInfo.userName,
                0,
                "",
                chat_channel = ChannelConfig.channelCode()
            )
        )
    }

    /**
     * Reads every row of the failed-message table written by saveOutgoingMessage, across all
     * conversations.
     */
    fun getAllMessages(): List<ChatMessage> {
        return convertFailHistories(ImUserStore.getFailedMessages())
    }

    /**
     * Example: with current user "7", toId "tc_42" and toId "42" both give "7_tc_42", because
     * every "tc_" is stripped before the prefix is rebuilt; "10086" is returned unchanged.
     */
    fun resolveConversationId(toId: String): String =
        if (toId == "10086") toId
        else "${ThinkClient.instance.dataSource().currentUserId()}_tc_${toId.replace("tc_", "")}"

    fun getConversationMessages(conversationId: String): List<ChatMessage> =
        convertFailHistories(ImUserStore.getFailedMessagesOf(conversationId))

    /**
     * A logId of 0 loads the most recent page; any other value loads rows older than that log id,
     * so callers page backward by passing the oldest log id they hold.
     */
    fun getLocalHistory(conversationId: String, logId: Long): List<ChatMessage> {
        val list = if (logId == 0L) ImUserStore.getRecentHistory(conversationId)
                   else ImUserStore.getHistoryBefore(conversationId, beforeId = logId)
        return convertHistories(list)
    }

    /**
     * Sends "10086" to the service log endpoint and every other id to the private log endpoint;
     * both paths return messages already marked SUCCESS.
     */
    suspend fun loadChatHistory(toId: String, logId: Long): List<ChatMessage> {
        Logger.d("from server to id $toId")
        if (toId == "10086") return getServiceChatHistories(toId, logId)
        return getPrivateChatHistories(toId, logId)
    }

    /**
     * Returns null when the store has no history row for the conversation, or when
     * fromMessageHistory cannot convert the row.
     */
    fun getLastMessage(conversationId: String): ChatMessage? {
        val msgWithDetails = ImUserStore.getLastHistory(conversationId)
        return if (msgWithDetails != null) ChatMessage.fromMessageHistory(msgWithDetails) else null
    }

    /**
     * Requests the server log between the current user and toId, starting from logId.
     */
    suspend fun getPrivateChatHistories(
        toId: String,
        logId: Long
    ): List<ChatMessage> {
        val from = ThinkClient.instance.dataSource().currentUserId()
        val historyResponse = ApiClient.create()
            .getPrivateChatLog(from, toId, logId)
        // Response data is cast to a list of maps; null data gives an empty list, and maps that
        // fromHistoryMap rejects are skipped.
        val messages = mutableListOf<ChatMessage>()
        (historyResponse.data as List<HashMap<*, *>>?)?.forEach { data ->
            val chatMessage = ChatMessage.fromHistoryMap(data) ?: return@forEach
            // Every returned message is tagged with the partner id passed in, not the current
            // user's id.
            chatMessage.userId = toId
            chatMessage.status = MessageStatus.SUCCESS
            chatMessage.channel = chatMessage.channel
            messages.add(chatMessage)
        }
        return messages
    }

    suspend fun getServiceChatHistories(
        conversationId: String,
        logId: Long
    ): List<ChatMessage> {
        val messages = mutableListOf<ChatMessage>()
        val from = ThinkClient.instance.dataSource().currentUserId()
        // The service log is requested by the current user and logId only, so the conversationId
        // argument does not reach the request.
        val historyResponse = ApiClient.create().getChatLog(from, logId)
        (historyResponse.data as List<HashMap<*, *>>?)?.forEach { data ->
            val chatMessage = ChatMessage.fromServiceMap(data) ?: return@forEach
            chatMessage.status = MessageStatus.SUCCESS
            chatMessage.channel = chatMessage.channel
            messages.add(chatMessage)
        }
        return messages
    }

    /**
     * Rows that fromFailHistory turns into null are dropped rather than added as nulls; a null
     * list gives an empty result.
     */
    private fun convertFailHistories(list: List<FailMessageHistory>?): List<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        list?.forEach { msg -> ChatMessage.fromFailHistory(msg)?.let { result.add(it) } }
        return result
    }

    /**
     * Reads join records stored by saveJoinMessage for the conversation.
     */
    fun getAllRecords(conversationId: String): List<ChatMessage> =
        convertServiceMessages(ImUserStore.getServiceMessages(conversationId))

    /**
     * Reads recall records stored by saveRevokedMessage; each converted message is then marked
     * SUCCESS.
     */
    fun getPartnerRecords(conversationId: String): List<ChatMessage> =
        convertRecallMessages(ImUserStore.getRecallMessages(conversationId))

    private fun convertRecallMessages(list: List<RecallMessage>?): List<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        list?.forEach { msg ->
            val chatMessage = ChatMessage.fromRecall(msg) ?: return@forEach
            chatMessage.status = MessageStatus.SUCCESS
            result.add(chatMessage)
        }
        return result
    }

    private fun convertServiceMessages(list: List<ServiceMessage>?): List<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        list?.forEach { msg ->
            ChatMessage.fromService(msg)?.let { result.add(it) }
        }
        return result
    }

    /**
     * Loads history rows newer than logId, the forward counterpart of getLocalHistory.
     */
    fun getMessagesAfter(conversationId: String, logId: Long): List<ChatMessage> =
        convertHistories(ImUserStore.getHistoryAfter(conversationId, afterId = logId))

    private fun convertHistories(list: List<MessageHistory>?): List<ChatMessage> {
        val result = mutableListOf<ChatMessage>()
        list?.forEach { msg -> ChatMessage.fromMessageHistory(msg)?.let { result.add(it) } }
        return result
    }

    /**
     * Returns a ChatMessage only for "helloMessage", "chatMessage", "chatMessagePrivate" and
     * "customMessage"; every other type acts through the store, the listeners or the open chat's
     * callback and returns null.
     */
    fun handleMessage(type: String, message: ChatMessage): ChatMessage? {
        when (type) {
            "helloMessage", "chatMessage" -> {
                // Body values go through Kotlin's nullable toString, so a missing key becomes the
                // text "null", and the later toLong on it throws NumberFormatException.
                val msgId = message.body.get("log_id").toString()
                // The sender id falls back from "id" to "user_id".
                val from_id = message.body.get("id") ?: message.body.get("user_id")
                val avatar = message.body.get("avatar").toString()
                val content = message.body.get("content").toString()
                // Server times arrive in seconds; for example "1500" becomes 1500000 milliseconds.
                val time = message.body.get("time").toString().toLong() * 1000
                val name = message.body.get("name")
                val toName = message.body.get("to_name")
                var displayName = ""
                displayName = if (name != null) {
                    name.toString()
                } else if (toName != null) {
                    toName.toString()
                } else {
                    LoginInfo.userName
                }
                // The stored "10086" conversation is updated only when it already exists;
                // otherwise this branch still builds and returns the message.
                val cacheConversation = ImUserStore.getConversation("10086")
                cacheConversation?.let { data ->
                    val service = UserCache.getService()
                    // Uses the service that "joinUp" stored in UserCache; after "end" clears the
                    // cache, dialog_id falls back to 0.
                    data.dialog_id = service?.dialog_id ?: 0
                    data.from_name = LoginInfo.userName
                    data.from_id = from_id.toString()
                    data.from_avatar = LoginInfo.avatar
                    data.last_time = formatTimeOnNet(time)
                    // Unread is the stored count plus one; for example, 2 becomes 3.
                    data.unread = ImUserStore.getUnreadCount("10086") + 1
                    data.last_message = content
                    data.last_message_type = FileBody.typeOf(content).typeCode()
                    ImUserStore.updateConversation(data)
                }
                val uname = LoginInfo.userName
                // The !! throws NullPointerException here when LoginInfo.avatar is null.
                val uavatar = LoginInfo.avatar!!
                ImUserStore.saveUser(ThinkIMUser("10086", uname, uavatar))
                val chatMessage = ChatMessage("message_type", "chatMessage")
                chatMessage.userId = "10086"
                chatMessage.partnerId = from_id.toString()
                chatMessage.extras = message.body
                chatMessage.logId = msgId.toLong()
                chatMessage.content = content
                chatMessage.senderId = "10086"
                chatMessage.sendTime = time
                chatMessage.timeText = formatTimeOnNet(chatMessage.sendTime)
                chatMessage.channel = chatMessage.channel
                return chatMessage
            }

            "readMessagePrivate" -> {
                // The uid is mapped to the same conversation key that private messages are stored
                // under, so read receipts reach the right conversation.
                val conversationId = resolveConversationId(message.body.get("uid").toString())
                ThinkListenerManager.getInstance().notifyRead(conversationId)
            }

            "chatMessagePrivate" -> {
                val logId = message.body.get("log_id")
                val fromId = message.body.get("id").toString()
                val content = message.body.get("content").toString()
                val time = message.body.get("time").toString().toLong() * 1000
                // Users are stored by the id without its "tc_" prefix, while the session below is
                // saved under the raw fromId.
                val userId = fromId.replace("tc_", "")
                val user = ImUserStore.getUser(userId)
                val data = message.body.get("data")
                // Saves a placeholder with empty name and avatar for an unknown sender, but user
                // was read before the save, so this message still shows fromId as its name.
                if (user == null) {
                    ImUserStore.saveUser(ThinkIMUser(userId, "", ""))
                }
                val conversationId = resolveConversationId(fromId)
                val name = user?.name ?: fromId
                val avatar = user?.avatar ?: ""
                // The session's unread count is the stored count for the resolved conversation id
                // plus one.
                ImUserStore.saveSession(fromId,
                    name,
                    avatar,
                    content,
                    formatTimeOnNet(time),
                    ImUserStore.getUnreadCount(conversationId) + 1)
                val chatMessage = ChatMessage("message_type", "chatMessage")
                chatMessage.bodyJson = ChatMessage.toJson(message.body)
                chatMessage.userId = ThinkClient.instance.dataSource().currentUserId()
                chatMessage.partnerId = fromId
                chatMessage.extras = message.body
                chatMessage.logId = logId.toString().toLong()
                chatMessage.content = message.body.get("content").toString()
                // The sender id is stored in conversation-key form, for example "7_tc_42", so it
                // matches the key from resolveConversationId.
                chatMessage.senderId = resolveConversationId(message.body.get("id").toString())
                chatMessage.sendTime = time
                chatMessage.timeText = formatTimeOnNet(chatMessage.sendTime)
                chatMessage.channel = chatMessage.channel
                return chatMessage
            }

            "noReadFriendList" -> {
                // Round-trips the body through Gson to map it onto UnreadConversation.
                val conversation = Gson().fromJson(Gson().toJson(message.body), UnreadConversation::class.java)
                if (conversation != null) {
                    conversation.list?.forEach { data ->
                        val from = data.from_id
                        val nickName = data.nick_name
                        val avatar = data.avarar
                        val content = data.content
                        val timeLong =
                            data.time_line.toString().toLong() * 1000

                        val time = formatTimeOnNet(timeLong)
                        val count = data.count
                        // Each unread entry replaces the session's count with the server's count,
                        // not the stored count plus one; a null from_id throws.
                        ImUserStore.saveSession(from!!,
                            nickName ?: "",
                            avatar ?: "",
                            content,
                            time,
                            count)
                    }
                }
                // Listeners are told about the conversation update before the "10086" unread count
                // is applied.
                ThinkClient.instance.dataSource().chatManager().onConversationUpdate()
                // A missing "kf_no_read_count" becomes "null" and makes toInt throw; a count of
                // zero or less leaves the stored unread untouched.
                val count = message.body.get("kf_no_read_count").toString().toInt()
                if (count > 0) {
                    val cacheConversation = ImUserStore.getConversation("10086")
                    // Without a stored "10086" conversation the count is not applied; the early
                    // return gives null, the same result as falling through.
                    cacheConversation ?: return null
                    ImUserStore.setUnreadCount("10086", count)
                }
            }

            "customMessage" -> {
                val chatMessage = ChatMessage("message_type", "customMessage")
                val toId = message.body.get("to_id").toString()
                val fromID = message.body.get("from_id").toString()
                val conversationId = resolveConversationId(fromID)
                // Uses the device clock because this event carries no time field.
                val time = System.currentTimeMillis()
                // Saves a session named after the sender id with empty avatar and content, keeping
                // the stored unread count unchanged.
                ImUserStore.saveSession(fromID,
                    fromID,
                    "",
                    "",
                    formatTimeOnNet(time),
                    ImUserStore.getUnreadCount(conversationId))
                chatMessage.extras = message.body
                chatMessage.userId = toId
                chatMessage.partnerId = fromID
                chatMessage.channel = MessageScope
                return chatMessage
            }

            "revocation" -> {
                // An incoming recall is applied in two independent steps: the open chat gets the
                // recall event and a stored record, then any local history row with that log id is
                // marked recalled.
                val logId = message.body.get("log_id").toString().toLong()
                message.logId = logId
                val conv = ThinkClient.instance.dataSource().chatManager().getChat("10086")
                message.senderId = "10086"
                message.content = message.senderId
                // Recall times use the device clock plus ThinkClient's time offset, not a server
                // timestamp.
                message.sendTime =
                    System.currentTimeMillis() + ThinkClient.instance.timeOffset()
                message.channel = MessageChannel
                message.timeText = formatTimeOnNet(message.sendTime)
                message.status = MessageStatus.SUCCESS
                // The callback, the recall record and notifyRecall happen only while the "10086"
                // chat is open.
                conv?.let { holder ->
                    holder.callback.onMessage(message)
                    saveRevokedMessage(message)
                    ThinkListenerManager.getInstance().notifyRecall(logId)
                }
                // Runs even when no chat is open, so stored history is marked recalled regardless
                // of the UI.
                val messageHistory = ImUserStore.getHistoryById(logId)
                messageHistory?.let { item ->
                    Logger.d("recall message id 10086 - " + item.msgId)
                    conv?.callback?.onRecall(item.msgId)
                    ImUserStore.markRecalled(item.msgId)
                }
                // Always sent at the end of this branch, with the "10086" conversation id.
                ThinkListenerManager.getInstance().notifyRecallReceived(logId, "10086")
            }

            "revocationSuccess" -> {
                val logId = message.body.get("log_id").toString().toLong()
                message.logId = logId
                message.senderId = "10086"
                message.content = LoginInfo.uid
                message.sendTime =
                    System.currentTimeMillis() + ThinkClient.instance.timeOffset()
                message.channel = MessageChannel
                message.timeText = formatTimeOnNet(message.sendTime)
                message.status = MessageStatus.SUCCESS
                // A recall the user made is delivered only while the "10086" chat is open;
                // otherwise nothing is stored and null is returned.
                val holder = ThinkClient.instance.dataSource().chatManager().getChat("10086") ?: return null
                holder.callback.onMessage(message)
                saveRevokedMessage(message)
                // Unlike the received-recall branches, this one calls the sender's recallListener
                // and does not mark local history.
                ThinkClient.instance.dataSource().chatManager().recallListener?.recallSuccess(logId)
                ThinkListenerManager.getInstance().notifyRecall(logId)
            }

            "revocationPrivate" -> {
                val logId = message.body.get("log_id").toString().toLong()
                // The recalling partner's id is mapped to its conversation key, which is used both
                // to find the open chat and to report the recall.
                val fromId = resolveConversationId(message.body.get("from_id").toString())
                message.logId = logId
                message.senderId = fromId
                message.content = message.body.get("from_id").toString()
                message.sendTime =
                    System.currentTimeMillis() + ThinkClient.instance.timeOffset()
                message.channel = MessageChannel
                message.timeText = formatTimeOnNet(message.sendTime)
                message.status = MessageStatus.SUCCESS
                // Same sequence as "revocation", but scoped to the private conversation of the
                // sender.
                val conv = ThinkClient.instance.dataSource().chatManager().getChat(fromId)
                conv?.let { holder ->
                    holder.callback.onMessage(message)
                    saveRevokedMessage(message)
                    ThinkListenerManager.getInstance().notifyRecall(logId)
                }
                ImUserStore.getHistoryById(logId)?.let { item ->
                    Logger.d("recall message id $fromId - ${item.msgId}")
                    conv?.callback?.onRecall(item.msgId)
                    ImUserStore.markRecalled(item.msgId)
                }
                ThinkListenerManager.getInstance().notifyRecallReceived(logId, fromId)
            }

            "revocationPrivateSuccess" -> {
                val logId = message.body.get("log_id").toString().toLong()
                // The recall target is resolved from "to_id", because here the current user did
                // the recalling.
                val toId = resolveConversationId(message.body.get("to_id").toString())
                message.logId = logId
                message.senderId = toId
                message.content = LoginInfo.uid
                message.sendTime =
                    System.currentTimeMillis() + ThinkClient.instance.timeOffset()
                message.channel = MessageChannel
                message.timeText = formatTimeOnNet(message.sendTime)
                message.status = MessageStatus.SUCCESS
                // All effects, including recallSuccess, happen only while that private chat is
                // open.
                ThinkClient.instance.dataSource().chatManager().getChat(toId)?.let { holder ->
                    holder.callback.onMessage(message)
                    saveRevokedMessage(message)
                    ThinkClient.instance.dataSource().chatManager().recallListener?.recallSuccess(logId)
                    ThinkListenerManager.getInstance().notifyRecall(logId)
                }
            }

            "error" -> {
                // Gson parses the code text; a missing code parses "null" to null and is skipped,
                // and only 401 reaches the login callback and the listeners.
                val code = Gson().fromJson(message.body.get("code").toString(), Int::class.java)
                code?.let {
                    if (it == 401) {
                        val errorMessage = message.body.get("message").toString()
                        ThinkClient.instance.dataSource().chatManager().loginCallback?.onFail(errorMessage, 401)
                        ThinkListenerManager.getInstance().notifyLoginFail(errorMessage, 401)
                    }
                }
            }

            "joinUp", "transitionJoin" -> {
                // Both "joinUp" and "transitionJoin" replace the cached service and reset the
                // "10086" conversation to that service.
                val dialog_id = message.body.get("dialog_id").toString().toInt()
                val user_id = message.body.get("user_id").toString()
                val user_name = message.body.get("user_name").toString()
                val service = ThinkIMService(dialog_id, user_id, user_name)
                UserCache.setService(service)
                val cacheConversation = ImUserStore.getConversation("10086")
                // Inserts a new conversation the first time; later joins update the stored one and
                // reset its unread count to 0.
                if (cacheConversation == null) {
                    val serviceConversation = Conversation(ThinkClient.instance.dataSource().currentUserId(),
                        "10086",
                        service.user_id!!,
                        dialog_id,
                        "10086",
                        "",
                        service.user_name,
                        0,
                        "",
                        chat_channel = ChannelConfig.channelCode())
                    ImUserStore.insertConversation(serviceConversation)
                } else {
                    cacheConversation.unread = 0
                    cacheConversation.dialog_id = dialog_id
                    cacheConversation.from_id = service.user_id
                    cacheConversation.from_name = service.user_name
                    ImUserStore.updateConversation(cacheConversation)
                }
                val uname = LoginInfo.userName
                val uavatar = LoginInfo.avatar
                ImUserStore.saveUser(ThinkIMUser("10086", uname, uavatar))
                val chatMessage = ChatMessage("message_type", "joinUp")
                chatMessage.userId = "10086"
                chatMessage.extras = message.body
                chatMessage.senderId = "10086"
                // The content joins the user name and LoginInfo.nickname with a single space.
                chatMessage.content = user_name + " " + LoginInfo.nickname
                chatMessage.sendTime =
                    System.currentTimeMillis() + ThinkClient.instance.timeOffset()
                chatMessage.channel = MessageOrigin
                chatMessage.timeText = formatTimeOnNet(chatMessage.sendTime)
                chatMessage.status = MessageStatus.SUCCESS
                // The join message is delivered, stored as a service record and broadcast only
                // while the "10086" chat is open.
                ThinkClient.instance.dataSource().chatManager().getChat("10086")
                    ?.let { holder ->
                        holder.callback.onMessage(chatMessage)
                        saveJoinMessage(chatMessage)
                        ThinkListenerManager.getInstance().notifyMessage(chatMessage)
                    }
            }

            "to_success" -> {
                // A missing log_id gives 0, so listeners still receive the seqNo paired with 0.
                val logId = message.body.get("log_id")?.toString()?.toLong() ?: 0L
                ThinkListenerManager.getInstance().notifySendSuccess(message.seqNo, logId)
            }

            "serviceReadMessage" ->
                ThinkListenerManager.getInstance().notifyRead("10086")

            "init_success" -> {
                Logger.d("登录成功")
                // Marks the session logged in before the session refresh and the login callbacks
                // run.
                ThinkClient.instance.dataSource().setLoggedIn(true)
                ThinkClient.instance.dataSource().chatManager().refreshSession()
                ThinkClient.instance.dataSource().chatManager().onTryLoginSuccess()
                ThinkClient.instance.dataSource().chatManager().loginCallback?.onSuccess()
            }

            "forcedOffline" -> {
                Logger.d("登录冲突")
                ThinkClient.instance.dataSource().chatManager().onLoginConflict()
            }

            "end" -> {
                // Clears the "10086" conversation's unread count, dialog and from_id, then drops
                // the cached service that the chat branch reads.
                val cacheConversation = ImUserStore.getConversation("10086")
                cacheConversation?.let { data ->
                    data.unread = 0
                    data.dialog_id = 0
                    data.from_id = "0"
                    data.from_name = LoginInfo.userName
                    ImUserStore.updateConversation(data)
                }
                UserCache.clear()
            }
        }
        return null
    }

    /**
     * Stores a message in the failed-message table, which getAllMessages and
     * getConversationMessages read back.
     */
    fun saveOutgoingMessage(message: ChatMessage) {
        var array: ByteArray
        try {
            // The body is stored as UTF-8 JSON bytes; if serialization throws, the fallback bytes
            // are stored so the insert still happens.
            array = Gson().toJson(message.body).toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            array = Gson().toJson("{}").toByteArray(Charsets.UTF_8)
        }
        // The row is keyed by senderId, and a message without a file body stores an empty path and
        // a duration of 0.
        ImUserStore.insertFailMessage(FailMessageHistory(message.senderId,
            message.logId,
            message.content,
            message.sendTime,
            array,
            message.localId,
            message.contentType.typeCode(),
            message.fileBody?.localPath ?: "",
            message.fileBody?.duration ?: 0))
    }

    /**
     * Saves every message under conversationId and then returns the same list, so callers can
     * store and display in one call.
     */
    fun saveAndReturnMessages(messageList: List<ChatMessage>, conversationId: String): List<ChatMessage> {
        saveMessages(messageList, conversationId)
        return messageList
    }

    /**
     * Writes one history row that getLocalHistory, getMessagesAfter and getLastMessage read back,
     * including the status code and the local file path.
     */
    fun saveMessage(conversationId: String, message: ChatMessage) {
        var array: ByteArray
        try {
            array = Gson().toJson(message.body).toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            array = Gson().toJson("{}").toByteArray(Charsets.UTF_8)
        }
        // The conversationId passed in decides which conversation the row belongs to, not any id
        // field on the message.
        ImUserStore.insertMessageHistory(MessageHistory(conversationId,
            message.logId,
            message.kind,
            message.isSelf,
            message.content,
            message.sendTime,
            message.isRead,
            array,
            message.localId,
            message.status.code,
            message.contentType.typeCode(),
            message.fileBody?.localPath ?: ""))
    }

    /**
     * Only the conversation, the recalled log id, who recalled it, the time and the local id are
     * kept, with no body payload.
     */
    fun saveRevokedMessage(message: ChatMessage) {
        // Recall rows written here are what getPartnerRecords converts back into ChatMessage
        // values.
        ImUserStore.insertRecallMessage(RecallMessage(message.senderId,
            message.logId,
            message.content,
            message.sendTime,
            message.localId))
    }

    /**
     * Stores a join message with only sender, content, time and local id; getAllRecords reads
     * these rows back.
     */
    fun saveJoinMessage(message: ChatMessage) {
        ImUserStore.insertServiceMessage(ServiceMessage(message.senderId,
            message.content,
            message.sendTime,
            message.localId))
    }

    private fun saveMessages(messageList: List<ChatMessage>, conversationId: String) {
        // An empty list writes nothing; otherwise each message is inserted separately through
        // saveMessage.
        if (messageList.isEmpty()) return
        messageList.forEach { chatMessage ->
            saveMessage(conversationId, chatMessage)
        }
    }

    // Shifts the timestamp by the offset between Asia/Shanghai and the device zone, then formats it in the device
    // zone: the Asia/Shanghai time.
    private fun formatTimeOnNet(time: Long): String {
        // The device zone is read on every call, so a zone change between calls is picked up.
        val id = TimeZone.getDefault().id
        val offset = getZoneOffsetDifference("Asia/Shanghai", id)
        // The shared DateUtils.dateFormat stays in the device zone its other users parse and format in.
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(time - offset)
    }
}
