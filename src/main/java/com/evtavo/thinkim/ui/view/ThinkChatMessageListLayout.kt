/*
 * Shows one conversation's messages, feeds them from a chat presenter into the adapter, and turns
 * row taps and long presses into presenter or client calls. initConversation must run first: it
 * registers this view as the receiver and recall listener and creates and attaches the presenter,
 * and onDetachedFromWindow undoes all three. Message lists flow from presenter callbacks into
 * chatAdapter. Sends, incoming messages and recall results all end by asking the presenter to
 * refresh. A long press stores its message in currentLongClickMessage so the recall callbacks can
 * stop that message's voice playback.
 */
package com.evtavo.thinkim.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evtavo.thinkim.R
import com.evtavo.thinkim.bean.IMUserEvent
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener
import com.evtavo.thinkim.core.im.listener.ThinkReceiverListener
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.presenter.ThinkChatPresenterImpl
import com.evtavo.thinkim.ui.dialog.MessageActionPopup
import android.content.ClipData
import android.content.ClipboardManager
import com.evratix.common.base.BaseApplication
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.model.message.entity.ContentTypeText
import app.im.kit.model.message.entity.ContentTypeVoice
import com.evtavo.thinkim.core.im.message.MessageStatus
import app.im.core.sdk.chat.callback.ChatMessageCallback
import app.im.core.sdk.chat.presenter.ThinkChatPresenter
import app.im.kit.widget.player.ChatRowVoicePlayer
import app.im.listener.ChatRowItemClickListener
import common.util.log.Logger
import org.simple.eventbus.EventBus
import java.io.File

/**
 * 消息列表
 */
class ThinkChatMessageListLayout : ThinkBaseChatMessageListLayout, ChatMessageCallback,
    ThinkReceiverListener, ThinkRecallListener {
    /**
     * Stays null until initConversation, and every use goes through ?., so calls made before then
     * do nothing.
     */
    private var chatPresenter: ThinkChatPresenter? = null
    /**
     * Set by each bubble long press; recallSuccess reads it to stop voice playback, and it is
     * cleared after that stop or on recall failure.
     */
    private var currentLongClickMessage: ChatMessage? = null

    /**
     * Both shorter constructors chain to the three-argument one, ending with defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Text messages get a copy action (code 0), every message a delete action (code 1), and the
     * user's recent sent messages a recall action (code 2).
     */
    private fun buildMessageActions(message: ChatMessage): List<MessageActionPopup.Action> {
        val actions = mutableListOf<MessageActionPopup.Action>()
        if (message.contentType == ContentTypeText) {
            actions.add(
                MessageActionPopup.Action(
                    R.mipmap.ic_copy,
                    context.getString(R.string.im_copy),
                    0
                )
            )
        }
        actions.add(MessageActionPopup.Action(R.mipmap.ic_delete, context.getString(R.string.im_delete), 1))
        // recall is only offered for the user's sent messages within two minutes
        if (message.isSelf && Math.abs(message.sendTime - System.currentTimeMillis()) <= 2 * 60 * 1000L && message.status == MessageStatus.SUCCESS) {
            // Because the difference is absolute, the window is 120000 ms on either side of now: a
            // message sent 90000 ms ago gets recall, one sent 130000 ms ago does not. A message
            // whose status is not SUCCESS never gets it.
            actions.add(
                MessageActionPopup.Action(
                    R.mipmap.ic_recall,
                    context.getString(R.string.im_recall),
                    2
                )
            )
        }
        // The list always holds at least the delete entry.
        return actions
    }

    /**
     * The payload is an empty string, so subscribers learn only that a message went out, not which
     * one.
     */
    private fun postMessageReceived() {
        LiveEventBus.get(
            "message_received",
            String::class.java
        ).post("")
    }

    /**
     * The loaded list is not used here; rows change only when the presenter calls
     * onMessagesRefreshed.
     */
    override fun onLoadMessagesSuccess(data: MutableList<ChatMessage>?) {
        smartRefreshLayout.finishRefresh()
        chatPresenter?.finishLoad()
    }

    /**
     * On failure only the refresh spinner stops; nothing is shown and finishLoad is not called.
     */
    override fun onLoadMessagesFailed(code: Int, msg: String?) {
        smartRefreshLayout.finishRefresh()
    }

    override fun onMessagesEmpty(data: MutableList<ChatMessage>?) {
    }

    override fun onLoadLatestSuccess(data: MutableList<ChatMessage>?) {
        smartRefreshLayout.finishRefresh()
        chatPresenter?.finishLoad()
    }


    /**
     * Replaces all adapter data. Scrolling "to bottom" means jumping to position 0.
     */
    override fun onMessagesRefreshed(messages: MutableList<ChatMessage>, scrollToBottom: Boolean) {
        Logger.d("refreshCurrentMsgCon " + messages.size)
        chatAdapter.setData(messages)
        if (scrollToBottom) {
            scrollToPosition(0)
        }
    }


    /**
     * onMessageSent and onSendSuccess do the same three steps: stop the spinner, have the
     * presenter refresh, then post the event.
     */
    override fun onMessageSent(data: MutableList<ChatMessage>?) {
        smartRefreshLayout.finishRefresh()
        chatPresenter?.refreshMessages()
        postMessageReceived()
    }

    /**
     * Even one changed message refreshes the whole list rather than a single row.
     */
    override fun onMessageUpdated(data: ChatMessage) {
        chatPresenter?.refreshMessages()
    }

    override fun onSendSuccess(data: MutableList<ChatMessage>?) {
        smartRefreshLayout.finishRefresh()
        chatPresenter?.refreshMessages()
        postMessageReceived()
    }

    fun handleExtraBody(body: Map<String, Any>) {
    }


    /**
     * Read receipts for other conversations are ignored; for this one every row is redrawn so read
     * marks update.
     */
    override fun messageRead(conversationId: String) {
        if (conversationId == conversation?.id) {
            Logger.d("消息已读" + conversationId)
            chatAdapter.notifyDataSetChanged()
        }
    }

    /**
     * super must set conversation first; the !! then throws if it is still null. Listeners are
     * keyed by the conversation id, and the presenter is attached only after that.
     */
    override fun initConversation(conversationId: String) {
        super.initConversation(conversationId)
        ThinkListenerManager.instance().addReceiverListener(conversation?.id!!, this)
        ThinkListenerManager.instance().addRecallListener(this)
        chatPresenter = ThinkChatPresenterImpl(conversation!!)
        chatPresenter?.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The id is forced non-null, so initConversation must have run before the view detaches.
        ThinkListenerManager.instance().removeReceiverListener(conversation?.id!!)
        ThinkListenerManager.instance().removeRecallListener()
        chatPresenter?.detach()
    }

    /**
     * With no argument the id is 0.
     */
    fun loadMessagesFrom(id: Long = 0) {
        chatPresenter?.loadMessagesFrom(id)
    }

    fun loadMessagesBefore(id: Long) {
        chatPresenter?.loadMessagesBefore(id)
    }

    fun loadMessagesAfter(id: Long) {
        chatPresenter?.loadMessagesAfter(id)
    }

    fun notifyMessagesChanged() {
        chatAdapter?.notifyDataSetChanged()
    }

    fun refreshMessages() {
        chatPresenter?.refreshMessages()
    }

    /**
     * Only text sends post the event straight away. Image, file, voice and video sends rely on
     * presenter callbacks.
     */
    fun sendText(message: String) {
        chatPresenter?.sendText(message)
        postMessageReceived()
    }

    fun sendImage(file: File) {
        chatPresenter?.sendImage(file)
    }

    fun sendFile(file: File) {
        chatPresenter?.sendFile(file)
    }

    fun sendVoice(file: File, length: Int) {
        chatPresenter?.sendVoice(file, length)
    }

    fun sendVideo(file: File) {
        chatPresenter?.sendVideo(file)
    }

    override fun onMessageReceived(message: ChatMessage) {
        // Only a message whose sender id equals the conversation id triggers a refresh and marks
        // everything read; other messages are ignored here.
        if (message.senderId == conversation?.id) {
            refreshMessages()
            if (conversation != null) {
                conversation?.markAllRead()
            }
        }
    }

    override fun initListener() {
        super.initListener()

        chatAdapter.setItemClickListener(object : ChatRowItemClickListener {
            override fun onErrorClick(message: ChatMessage) {
                chatPresenter?.resendMessage(message)
            }

            // Only reaching page 0 loads position 0; every other page change does nothing.
            override fun onPageChanged(position: Int) {
                if (position == 0) {
                    loadPosition(0)
                }
            }

            override fun onImageClick(view: ImageView, message: ChatMessage?) {
                openImage(view, message)
            }

            override fun onAvatarLongClick(viewId: String?) {
                Logger.d("onUserAvatarLongClick $viewId")

            }

            override fun onAvatarClick(message: ChatMessage?) {
                Logger.d("onUserAvatarClick ${conversation?.userId} - ${message?.isSelf}")
                // Picks the user's own id for self messages, otherwise the peer's, and strips
                // "tc_" so "tc_123" becomes "123". A null message posts nothing.
                val cardId = message?.let {
                    if (it.isSelf) {
                        ThinkClient.get().currentUserId().replace("tc_", "")
                    } else {
                        conversation?.userId?.replace("tc_", "")
                    }
                }
                cardId?.let {
                    EventBus.getDefault().post(IMUserEvent(0, it), "im_user_click")
                }
            }

            // Returns true, so the long press is always consumed even when the message is null and
            // no popup appears.
            override fun onBubbleLongClick(view: View?, message: ChatMessage?): Boolean {
                Logger.d("onBubbleLongClick")
                message?.let {
                    currentLongClickMessage = it
                    val actions = buildMessageActions(it)
                    if (actions.isNotEmpty()) {
                        com.lxj.xpopup.XPopup.Builder(context)
                            .isDestroyOnDismiss(true)
                            .atView(view)
                            .hasShadowBg(false)
                            .isCenterHorizontal(true)
                            .isRequestFocus(false)
                            .asCustom(
                                MessageActionPopup(
                                    context,
                                    it,
                                    actions,
                                    onActionSelected = { code ->
                                        when (code) {
                                            // Code 0 copies the message content as plain text
                                            // under the clip label "message".
                                            0 -> (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                                .setPrimaryClip(ClipData.newPlainText("message", it.content))
                                            1 -> chatPresenter?.deleteMessage(it)
                                            // Recall shows a loading state, which recallSuccess or
                                            // recallFail hides. Without a conversation nothing
                                            // happens.
                                            2 -> conversation?.let { con ->
                                                showLoading()
                                                ThinkClient.get().chatManager()
                                                    .recallMessage(it.logId, con.userId, "")
                                            }
                                        }
                                    }
                                ).setRadius(com.lxj.xpopup.util.XPopupUtils.dp2px(context, 4f)).setOffset(com.lxj.xpopup.util.XPopupUtils.dp2px(context, 2f))
                            )
                            .show()
                    }
                }
                return true
            }

            override fun onBubbleClick(view: View?, message: ChatMessage?): Boolean {
                Logger.d("onBubbleClick")
                // Returns false, so the click is not consumed after forwarding to
                // msgTouchListener.
                msgTouchListener?.onBubbleClick(view)
                return false
            }

        })
    }

    override fun initRefresh() {
        super.initRefresh()
        // With load-more disabled, pull-down refresh is the only gesture that fetches messages,
        // through onRefresh.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setEnableRefresh(true)
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        val message = chatAdapter.firstMessage()
        if (message != null) {
            loadMessagesBefore(message.logId)
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // The pull fetches messages after the adapter's last message's logId. On an empty list it
        // only stops the spinner.
        val message = chatAdapter.lastMessage()
        if (message != null) {
            loadMessagesAfter(message.logId)
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun recallSuccess(logId: Long) {
        hideLoading()
        refreshMessages()
        currentLongClickMessage?.let {
            val voicePlayer = ChatRowVoicePlayer.getInstance(context)
            // Playback is stopped only when the long-pressed message is a voice message currently
            // playing. The player's playingId is matched against its localId as a string.
            if (it.contentType == ContentTypeVoice && voicePlayer.playingId == it.localId.toString() && voicePlayer.isPlaying) {
                voicePlayer.stop()
                currentLongClickMessage = null
            }
        }
    }

    override fun recallFail() {
        hideLoading()
        // The toast text comes from the application context. The stored message is dropped, so a
        // later recallSuccess has nothing to stop.
        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.recall_failed))
        currentLongClickMessage = null
    }

    override fun recallReceived(logId: Long, conversationId: String) {
        // A recall made elsewhere only refreshes the list; conversationId is not checked.
        refreshMessages()
    }
}
