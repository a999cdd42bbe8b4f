/*
 * Connects a chat view to one conversation: it loads message pages, creates outgoing messages and
 * relays read receipts. attachView registers this presenter as the read listener for the
 * conversation id and signs in, and detachView saves the draft's read position and removes that
 * listener. A local load reads the conversation's cache and falls back to a server fetch when the
 * page is empty or the id is unknown. Results from the server are saved on Dispatchers.IO, then
 * handed back to the view through post. Each send method creates a message, adds it to the
 * conversation draft and reports it to the view, and the short overrides at the end map
 * ThinkChatPresenter names onto these methods.
 */
package com.evtavo.thinkim.core.im.presenter

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.helper.IMHelper
import com.evtavo.thinkim.core.im.listener.ThinkMessageReadListener
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import app.core.im.model.ThinkConversation
import app.download.ImUserStore
import app.im.core.sdk.chat.callback.ChatMessageCallback
import app.im.core.sdk.chat.presenter.ThinkChatPresenter
import com.evtavo.thinkim.core.im.message.ChatMessage
import common.util.log.Logger
import im.sdk.chat.core.base.presenter.BasePresenter
import im.sdk.chat.core.base.store.MessageIdStore
import im.sdk.chat.core.base.view.ChatView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThinkChatPresenterImpl(conversation: ThinkConversation) : BasePresenter(conversation), ThinkMessageReadListener, ThinkChatPresenter {
    /**
     * The listener is keyed by conversation id, so messageRead is called for this conversation; it
     * is registered before signIn runs.
     */
    override fun attachView(view: ChatView) {
        setView(view)
        ThinkListenerManager.getInstance().addMessageReadListener(conversation().id, this)
        ThinkClient.getInstance().accountService().signIn()
    }

    /**
     * Clearing the view makes later getView()? callbacks do nothing; the read listener is removed
     * with the same conversation id that attachView used.
     */
    override fun detachView() {
        super.detachView()
        setView(null)
        val message = conversation().getDraft().readMessage
        if (message != null) {
            conversation().setLastReadMessage(message)
        }
        ThinkListenerManager.getInstance().removeMessageReadListener(conversation().id)
    }

    /**
     * 加载本地消息，如果没有查询到消息，则请求网络
     *
     * @param logId 最后一条消息ID，可为0
     * @param block 请求完成，并有数据的回调
     */
    private fun loadMessageFromLocal(logId: Long, block: (list: List<ChatMessage>) -> Unit) {
        // A logId of 0 means no anchor message; a non-zero id is read locally only when
        // MessageIdStore knows it, otherwise the else branch fetches it from the server.
        if (logId == 0L || MessageIdStore.hasLogId(logId)) {
            val list: List<ChatMessage> = conversation().getMsg(logId)
            // An empty local page goes to the server path, whose results arrive through
            // onMoreMessagesLoaded rather than through the caller's block.
            if (list.isEmpty()) {
                loadMoreServerMessages(logId)
            } else {
                // The local page reaches the view at once, and a sync for the same logId follows,
                // so the view may receive a second batch later.
                block(list)
                ThinkClient.getInstance().messageService().syncMessages(
                    conversation().getConversationType(),
                    logId,
                    { msgs ->
                        msgs.isEmpty()
                        // Saving runs on the IO dispatcher, and the view is updated only inside
                        // post.
                        launch(Dispatchers.IO) {
                            IMHelper.saveAndReturnMessages(
                                msgs,
                                conversation().id
                            )
                            conversation().getMsg(logId)
                            post {
                                // With logId 0 the synced batch is reported as server messages;
                                // with any other id it is reported as new messages.
                                if (logId == 0L) {
                                    getView()?.onServerMessagesLoaded(msgs)
                                } else
                                    getView()?.onNewMessagesLoaded(msgs)
                            }
                        }
                    })
            }
        } else {
            loadMoreServerMessages(logId)
            Logger.d("logId 不存在 请求服务器")
        }
    }

    /**
     * 从服务器加载消息
     */
    private fun loadMessageFromServer(logId: Long, block: (list: List<ChatMessage>) -> Unit) {

        // fetchMessages takes a success lambda and a failure lambda; on success the list is saved
        // on IO, and block then receives the list exactly as the service returned it.
        ThinkClient.getInstance().messageService()
            .fetchMessages(
                conversation().getConversationType(),
                logId,
                {
                    launch(Dispatchers.IO) {
                        IMHelper.saveAndReturnMessages(
                            it,
                            conversation().id
                        )
                        conversation().getMsg(logId)
                        post { block.invoke(it) }
                    }
                },
                {
                    // Every fetch failure reaches the view with the fixed code -1 and the
                    // exception's message.
                    getView()?.onError(
                        -1,
                        it.message
                    )
                })
    }

    /**
     * Used by loadMessageFromLocal as the fallback, so the server results always end in
     * onMoreMessagesLoaded.
     */
    override fun loadMoreServerMessages(logId: Long) {
        loadMessageFromServer(logId) {
            getView()?.onMoreMessagesLoaded(it)
        }
    }

    /**
     * Unlike loadLocalMessages, this leaves the conversation cache in place before reading.
     */
    override fun loadMoreLocalMessages(logId: Long) {
        loadMessageFromLocal(logId) {
            getView()?.onMoreMessagesLoaded(it)
        }
    }

    /**
     * Throws IllegalArgumentException when no conversation is bound, before any request is made.
     */
    override fun loadServerMessages(logId: Long) {
        if (conversation()==null)
            throw IllegalArgumentException("请先绑定会话")
        loadMessageFromServer(logId) {
            getView()?.onServerMessagesLoaded(it)
        }
    }

    /**
     * For logId 0 the view gets an empty list and no lookup is made; otherwise getNewestMsg runs
     * on the calling thread.
     */
    override fun loadNewestLocalMessage(logId: Long) {
        Logger.d("loadNewestLocalMessage $logId")
        if (logId == 0L) {
            getView()?.onNewestMessagesLoaded(arrayListOf())
            return
        }
        val msg = conversation().getNewestMsg(logId)
        getView()?.onNewestMessagesLoaded(msg)
    }

    override fun loadLocalMessages(logId: Long) {
        if (conversation()==null)
            throw IllegalArgumentException("请先绑定会话")
        // The cache is cleared before the local read, and the page is reported through
        // onLocalMessagesLoaded.
        conversation().clearCache()
        loadMessageFromLocal(logId) {
            getView()?.onLocalMessagesLoaded(it)
        }
    }

    override fun resetConversation() {
        if (conversation()==null)
            throw IllegalArgumentException("请先绑定会话")
        // The list is read at once but delivered later inside post, with false as the second
        // argument; deleteMessage relies on this to refresh the view.
        val msg=conversation().getMessages()
        post {
            getView()?.onMessagesRefreshed(msg, false)
        }
    }

    override fun revokeMessage(message: ChatMessage) {
        ThinkClient.getInstance().messageService().revokeMessage(message)
    }

    /**
     * This matches resetConversation except that it passes true; finishLoad maps here.
     */
    override fun residueMessage() {
        if (conversation()==null)
            throw IllegalArgumentException("请先绑定会话")
        val msgList=conversation().getMessages()
        post {
            getView()?.onMessagesRefreshed(msgList, true)
        }

    }

    /**
     * The coroutine starts on Main, and messages are marked read on IO only when the id matches
     * this conversation; the view is told about any id, after the IO block ends.
     */
    override fun messageRead(conversationId: String) {
        launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                if (conversationId == conversation().id) {
                    conversation().markAllMessagesAsRead()
                }
            }
            getView()?.messageRead(conversationId)
        }
    }

    /**
     * Each send method follows the same three steps: create the message from the conversation
     * type, add it to the draft, and report it to the view right away.
     */
    override fun sendTextMessage(
        content: String, body: Map<String, Any>
    ) {
        val message = ThinkClient.getInstance().messageService()
            .createTextMessage(body, content, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    override fun sendImageMessage(file: File) {
        val message = ThinkClient.getInstance().messageService().createImageMessage(file, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    override fun sendAudioMessage(file: File, length: Int) {
        val message = ThinkClient.getInstance().messageService()
            .createAudioMessage(file, conversation().getConversationType(), length)
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    override fun sendFileMessage(file: File) {
        val message = ThinkClient.getInstance().messageService().createFileMessage(file, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    override fun sendVideoMessage(file: File) {
        val message = ThinkClient.getInstance().messageService().createVideoMessage(file, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    override fun sendCustomMessage(
        content: String,
        body: Map<String, Any>
    ) {
        val message = ThinkClient.getInstance().messageService()
            .createCustomMessage(body, content, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    override fun sendPlainTextMessage(text: String) {
        val message = ThinkClient.getInstance().messageService()
            .createPlainTextMessage(text, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

    /**
     * attach hands the callback to attachView, which expects a ChatView. The other short overrides
     * rename calls: loadMessagesBefore goes to loadMoreLocalMessages and loadMessagesAfter goes to
     * loadNewestLocalMessage.
     */
    override fun attach(callback: ChatMessageCallback) = attachView(callback)

    override fun detach() = detachView()

    override fun finishLoad() = residueMessage()

    override fun refreshMessages() = resetConversation()

    override fun loadMessagesFrom(id: Long) = loadLocalMessages(id)

    override fun loadMessagesBefore(id: Long) = loadMoreLocalMessages(id)

    override fun loadMessagesAfter(id: Long) = loadNewestLocalMessage(id)

    /**
     * sendText builds a plain text message and passes no body map, unlike sendTextMessage.
     */
    override fun sendText(text: String) = sendPlainTextMessage(text)

    override fun sendImage(file: File) = sendImageMessage(file)

    override fun sendFile(file: File) = sendFileMessage(file)

    override fun sendVoice(file: File, length: Int) = sendAudioMessage(file, length)

    override fun sendVideo(file: File) = sendVideoMessage(file)

    /**
     * The draft gains the message only if it does not hold it yet, so repeated resends add no
     * duplicates; the view is notified on every call.
     */
    override fun resendMessage(message: ChatMessage) {
        ThinkClient.getInstance().messageService().resend(message)
        if (!conversation().getDraft().messages.contains(message)) {
            conversation().getDraft().addMessage(message)
        }
        getView()?.onMessageSent(message)
    }

    /**
     * The message is removed from ImUserStore by its localId, then from the conversation, and the
     * view is then refreshed with the remaining list.
     */
    override fun deleteMessage(message: ChatMessage) {
        ImUserStore.deleteMessage(message.localId)
        conversation().remove(message)
        resetConversation()
    }

    override fun sendLocationMessage(
        content: String,
        body: Map<String, Any>
    ) {
        // A location is built with createCustomMessage, just as sendCustomMessage does.
        val message = ThinkClient.getInstance().messageService()
            .createCustomMessage(body, content, conversation().getConversationType())
        conversation().getDraft().addMessage(message)
        getView()?.onMessageSent(message)
    }

}
