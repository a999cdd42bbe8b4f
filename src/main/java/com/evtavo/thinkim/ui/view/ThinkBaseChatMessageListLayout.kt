package com.evtavo.thinkim.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.im.model.ThinkConversation
import app.imageviewer.video.ImageViewerHelper
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.ChatMessageAdapter
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The message list of a chat: a refresh layout around the messages (oldest first, the newest at the
 * bottom) and a loading mark. initConversation picks the conversation it shows.
 */
open class ThinkBaseChatMessageListLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), OnRefreshListener, OnLoadMoreListener {

    /** Hears touches on a message bubble (to close the input's panels, say). */
    interface MessageTouchListener {
        fun onBubbleClick(view: View?)
    }

    val chatAdapter = ChatMessageAdapter()
    val smartRefreshLayout: SmartRefreshLayout
    var conversation: ThinkConversation? = null
        private set
    var msgTouchListener: MessageTouchListener? = null
    private val recyclerView: RecyclerView
    private val loadingView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_message_list, this, true)
        smartRefreshLayout = findViewById(R.id.srl_messages)
        recyclerView = findViewById(R.id.rv_messages)
        loadingView = findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recyclerView.adapter = chatAdapter
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setOnLoadMoreListener(this)
        initRefresh()
        initListener()
    }

    open fun initConversation(conversationId: String) {
        conversation = ThinkClient.instance.chatManager().getConversation(conversationId)
    }

    open fun initListener() {
    }

    open fun initRefresh() {
    }

    /** Scrolls to the message position places before the newest (0: the newest). */
    fun scrollToPosition(position: Int) {
        val index = chatAdapter.itemCount - 1 - position
        if (index >= 0) recyclerView.scrollToPosition(index)
    }

    /** Loads the page before the message at position (0: the oldest shown). */
    fun loadPosition(position: Int) {
        if (position == 0) onLoadMore(smartRefreshLayout)
    }

    /** Opens the chat media viewer on the chat's pictures and videos, at the message's. */
    fun openImage(view: ImageView, message: ChatMessage?) {
        message?.fileBody ?: return
        ImageViewerHelper.show(view, chatAdapter.messages, message)
    }

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

}
