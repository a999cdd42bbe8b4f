/*
 * Holds one shared set of login, send, receive, recall and read listeners, and passes each
 * notification to whatever is registered at that moment, doing nothing when nothing is. Send
 * callbacks are kept by local id in callbackMap: addCallback registers one, and notifySendSuccess
 * clears the matching sendManager entry, runs success and then drops the callback. Fail and cancel
 * leave the callback registered. Receiver and read listeners are keyed by string, one per key, and
 * reset empties every slot and map at once. None of the maps is locked.
 */
package com.evtavo.thinkim.core.im.manager

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkMessageReadListener
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.evtavo.thinkim.core.im.listener.ThinkReceiverListener
import common.util.log.Logger
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.MessageStatus
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.LazyThreadSafetyMode

class ThinkListenerManager private constructor() {
    companion object {
        /**
         * Renames the Java getter to instanceOf(), because a generated getInstance() getter would
         * clash with the explicit getInstance() declared below.
         */
        @get:JvmName("instanceOf")
        val instance: ThinkListenerManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ThinkListenerManager()
        }

        /**
         * Both accessors return the same lazily built instance as the property.
         */
        fun getInstance(): ThinkListenerManager = instance

        fun instance(): ThinkListenerManager = instance
    }

    //login
    var loginCallback: LoginCallback? = null
    var lastMessageStatusListener: LastMessageStatusListener? = null

    //send
    // callbacks are held until removed, so one that nothing else references still hears of its send
    var callbackMap: TreeMap<Long, ChatMessage.Callback> = TreeMap()
    /**
     * Holds one listener per key, so a second add under the same key replaces the first.
     */
    private var receiverListener: HashMap<String, ThinkReceiverListener> = HashMap()
    var thinkRecallListener: ThinkRecallListener? = null

    //read
    private val messageStatusListenerMap: MutableMap<String, ThinkMessageReadListener> =
        LinkedHashMap()

    /**
     * Single slot: a later call replaces the earlier callback rather than adding a second one.
     */
    internal fun addLoginCallback(loginCallback: LoginCallback) {
        this.loginCallback = loginCallback
    }

    fun addRecallListener(thinkRecallListener: ThinkRecallListener) {
        this.thinkRecallListener = thinkRecallListener
    }

    fun addReceiverListener(conversationId: String, listener: ThinkReceiverListener) {
        receiverListener[conversationId] = listener
    }


    /**
     * Registering again under the same localId overwrites the earlier callback, which then never
     * hears of the send.
     */
    fun addCallback(localId: Long, callback: ChatMessage.Callback) {
        callbackMap[localId] = callback
    }

    /**
     * Pending send callbacks are dropped without fail or cancel, so they never learn how their
     * send ended.
     */
    internal fun reset() {
        loginCallback = null
        lastMessageStatusListener = null
        callbackMap.clear()
        receiverListener.clear()
        thinkRecallListener = null
        messageStatusListenerMap.clear()
    }

    /**
     * Fails callbacks in ascending localId order, because the map is a TreeMap. Entries stay
     * in the map afterwards.
     */
    fun failAll() {
        for (callback in callbackMap.values) {
            callback.fail()

        }
    }

    fun failCallback(localId: Long, conversationId: String) {
        // The entry stays mapped, so a later notifySendSuccess for the same localId can still run
        // success on this callback.
        val callback = callbackMap[localId] ?: return
        callback.fail()


    }

    internal fun notifyLastMessageStatus(status: MessageStatus, conversationId: String) {
        lastMessageStatusListener?.onStatusChanged(status.code, conversationId)
    }

    internal fun notifyLoginFail(msg: String, errorCode: Int) {
        Logger.d("JChan", "loginCallback $loginCallback")

        loginCallback?.onFail(msg, errorCode)
    }

    internal fun notifyLoginSuccess() {
        Logger.d("JChan", "loginCallback $loginCallback")
        loginCallback?.onSuccess()

    }

    fun cancelCallback(localId: Long) {
        val callback = callbackMap[localId] ?: return
        // As with failCallback, the callback stays registered after cancel.
        callback.cancel()
    }

    fun notifyRecallFail() {
        thinkRecallListener?.recallFail()
    }

    fun notifyRecallReceived(logId: Long, conversationId: String) {
        thinkRecallListener?.recallReceived(logId, conversationId)
    }

    fun notifyRecall(logId: Long) {
        // The recall manager is cleared before the listener hears of success, so the listener sees
        // it already emptied.
        ThinkClient.instance.messageManager.recallManager.clear()
        thinkRecallListener?.recallSuccess(logId)
    }

    fun notifyMessage(message: ChatMessage) {
        receiverListener[message.senderId]?.onMessageReceived(message)
    }

    /** Whether a chat shows the conversation (it registered a receiver listener). */
    fun hasReceiverListener(conversationId: String): Boolean = receiverListener.containsKey(conversationId)


    /**
     * Only a registered callback clears the send entry in sendManager, and that happens before success
     * runs. If no callback is registered, the send entry stays.
     */
    fun notifySendSuccess(localId: Long, logId: Long) {
        val callback = callbackMap[localId]

        if (callback == null) {
            Logger.i("发送成功 但是回调为空 $localId $callback")
        }
        if (callback != null) {
            Logger.i("发送成功 $callback")
            // Order matters: sendManager is cleared before success runs, and the callback leaves
            // the map only after success returns. During success, a lookup of this localId still
            // finds the callback.
            ThinkClient.instance.messageManager.sendManager.remove(localId)
            callback.success(logId)
            removeCallback(localId)
        }
    }

    fun notifyRead(conversationId: String) {
        messageStatusListenerMap[conversationId]?.messageRead(conversationId)
    }

    fun addMessageReadListener(conversationId: String, listener: ThinkMessageReadListener) {
        // Removing first, rather than overwriting, moves the key to the end of the LinkedHashMap's
        // insertion order.
        removeMessageReadListener(conversationId)
        messageStatusListenerMap[conversationId] = listener
    }

    fun removeMessageReadListener(conversationId: String) {
        if (messageStatusListenerMap.containsKey(conversationId)) {
            messageStatusListenerMap.remove(conversationId)
        }
    }


    fun removeRecallListener() {
        thinkRecallListener = null
    }

    fun removeReceiverListener(conversationId: String) {
        if (receiverListener.containsKey(conversationId)) {
            receiverListener.remove(conversationId)
        }
    }

    fun removeCallback(localId: Long) {
        // Removes only when the key maps to a callback; a missing localId leaves the map
        // unchanged.
        if(callbackMap.get(localId)!=null)
            callbackMap.remove(localId)
    }


}
