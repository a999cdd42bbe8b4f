/*
 * Shows the chat conversation list under a list of function entries, and keeps both in step with
 * the chat client. initView binds the views and adapters, initListeners wires pull-to-refresh and
 * row taps, initEvents listens on the "message_received" bus and routes entry taps, and initData
 * registers this fragment with the client. Nothing loads until setLogin(true); reloads from
 * resume, pull-to-refresh, bus events, deletion and a non-zero unread count all go through
 * loadData. onDestroy removes the listeners and the EventBus registration.
 */
package com.evtavo.thinkim.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.chat.ConversationListAdapter
import com.evtavo.thinkim.adapter.chat.FuncListAdapter
import com.evtavo.thinkim.base.fragment.BaseFragment
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.util.UiThread
import com.evtavo.thinkim.message.MessageCounter
import com.evtavo.thinkim.model.viewmodel.ChatConversationListViewModel
import com.evtavo.thinkim.ui.activity.ChatActivity
import com.evratix.baseproject.statistics.StatisticsUtils
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow
import com.evratix.common.utils.StatusBarUtils
import common.util.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Implements both client listener interfaces, so the client can report connection changes and
 * per-conversation status changes straight to this screen.
 */
class ConversationListFragment : BaseFragment<ChatConversationListViewModel>(),
    LastMessageStatusListener, ThinkMessageListener {

    /**
     * These views are bound in initView, so any method that touches them must run after it.
     */
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var conversationRv: RecyclerView
    private lateinit var rvFunc: RecyclerView
    private lateinit var mainLayout: LinearLayout
    private lateinit var llConnecting: LinearLayout
    private lateinit var statusBarView: View
    private val conversationAdapter = ConversationListAdapter()
    /**
     * Created on first access, unlike conversationAdapter, which is built with the fragment.
     */
    private val funcListAdapter: FuncListAdapter by lazy { FuncListAdapter() }

    /**
     * Kept in a field so the popup's own click callbacks can hide it; each showDeleteConfirm call
     * replaces it.
     */
    private var deleteConfirmPopup: ActionPopupWindow? = null

    /**
     * Builds a confirm popup whose second item deletes the conversation and whose bottom item only
     * dismisses it.
     */
    private fun showDeleteConfirm(conversationId: String) {
        deleteConfirmPopup = ActionPopupWindow.builder()
            .item1Str(getString(R.string.chat_delete_sure))
            .item2Str(getString(R.string.ts_delete))
            .item2Color(ContextCompat.getColor(requireContext(), R.color.important_for_note))
            .bottomStr(getString(R.string.cancel))
            .isOutsideTouch(true)
            .isFocus(true)
            .backgroundAlpha(0.8f)
            .with(requireActivity())
            .item2ClickListener(object : ActionPopupWindow.ActionPopupWindowItem2ClickListener {
                override fun onItemClicked() {
                    // Deletes through the client, then reloads so the removed row leaves the list.
                    ThinkClient.instance.client.conversations
                        .deleteConversation(conversationId)
                    deleteConfirmPopup?.hide()
                    loadData()
                }

            })
            .bottomClickListener(object : ActionPopupWindow.ActionPopupWindowBottomClickListener {
                override fun onItemClicked() {
                    deleteConfirmPopup?.hide()
                }
            })
            .build()
        deleteConfirmPopup?.show()
    }

    /**
     * Stays false until setLogin(true); while false, loadData loads nothing.
     */
    private var isLogin: Boolean = false

    private fun loadData() {
        // Ends the refresh indicator even when skipping, so a pull-to-refresh doesn't keep
        // spinning.
        if (!isLogin) {
            smartRefreshLayout?.finishRefresh()
            return
        }
        ThinkClient.instance.accountService().signIn() // a user who logged in after the app started
        // Starts a new collector on each call; each sorted list it emits either fills the adapter
        // or, when empty, only hides the list and leaves the adapter's items as they were.
        lifecycleScope.launchWhenStarted {
            viewModel.getSortConversation().collect {
                if (it.isEmpty()) {
                    conversationRv.visibility = View.GONE
                } else {
                    conversationAdapter.setList(it)
                    conversationRv.visibility = View.VISIBLE
                }
                // The official entry and the refresh indicator are updated after every emission,
                // empty or not.
                updateOfficialMessage()
                smartRefreshLayout?.finishRefresh()
            }
        }
        // Requested apart from the conversation flow; its result comes back through
        // getNotificationSmallTitleSuc, observed in initData.
        viewModel.getNotifications()
    }

    private fun updateOfficialMessage() {
        Logger.d("currentUser ${ThinkClient.instance.client.currentUser.toString()}")
        // When no conversation has id "10086", the function adapter keeps whatever it already had.
        val conversation = ThinkClient.instance.client.conversations.getConversation("10086")
        if (conversation != null)
            funcListAdapter.setConversation(conversation)
    }

    private fun updateConnectingVisibility() {
        // Posted through UiThread so the view change runs there, whatever thread the client
        // callback came from.
        UiThread.instance.post {
            if (llConnecting != null) {
                if (ThinkClient.instance.client.isConnected) {
                    llConnecting.visibility = View.GONE
                } else
                    llConnecting.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Subscribed by tag through the EventBus registration made in initView; the string payload is
     * not used.
     */
    @Subscriber(tag = "message_center")
    private fun updateMessageCenter(message: String) {
        // For example, 2 unread chats plus 0 counted messages gives 2: true is posted and the list
        // reloads; 0 plus 0 posts false with no reload.
        val unreadTotal = ThinkClient.instance.client.unreadCount + MessageCounter.instance.total
        EventBus.getDefault().post(unreadTotal != 0, "setMessageTipVisable")
        if (unreadTotal != 0) {
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_conversation_list_layout
    }

    override fun initListeners() {
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }
        })
        // Opens the chat by the conversation's userId, not its id.
        conversationAdapter.setOnItemClickListener { _, _, position ->
            val conv = conversationAdapter.getItem(position)
            ChatActivity.launch(requireContext(), conv.userId)
        }
        conversationAdapter.setOnItemLongClickListener { _, _, position ->
            val conv = conversationAdapter.getItem(position)
            // Conversation "10086" cannot be deleted from here; the long press is consumed either
            // way.
            if (conv.id != "10086")
                showDeleteConfirm(conv.id)
            return@setOnItemLongClickListener true
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        StatusBarUtils.fontColor(activity?.window, true)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        rvFunc = view.findViewById(R.id.rv_official_message)
        statusBarView = view.findViewById(R.id.status_bar)
        smartRefreshLayout = view.findViewById(R.id.rl_layout)
        smartRefreshLayout.setEnableLoadMore(false)
        conversationRv = view.findViewById(R.id.rv_list)
        mainLayout = view.findViewById(R.id.ll_main)
        llConnecting = view.findViewById(R.id.ll_connect)
        conversationRv.layoutManager = LinearLayoutManager(context)
        conversationRv.adapter = conversationAdapter
        rvFunc.layoutManager = LinearLayoutManager(context)
        rvFunc.adapter = funcListAdapter
        // Sizes the spacer to the status bar height so the content starts below it.
        statusBarView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            StatusBarUtils.getStatusBarHeight(activity)
        )
        statusBarView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun initEvents() {
        // Tied to this fragment's lifecycle, so the observer goes away with the fragment.
        LiveEventBus.get("message_received", String::class.java).observe(this) {
            loadData()
        }

        funcListAdapter.setOnItemClickListener { _, _, position ->

            val func = funcListAdapter.getItem(position)
            // Entries are routed by id; an id that matches no branch does nothing.
            when (func.id) {
                "111" -> {
                    StatisticsUtils.click("key_message_help")
                    ARouter.getInstance().build("/message/help").greenChannel().navigation()
                }

                "222" -> {
                    ARouter.getInstance().build("/message/follow").greenChannel().navigation()
                    StatisticsUtils.click("key_message_likes")
                    // Only the likes and comments entries mark their counts read, each passing its
                    // current count to markRead.
                    MessageCounter.instance.markRead(MessageCounter.instance.likeCount)
                }

                "333" -> {
                    ARouter.getInstance().build("/message/comment").greenChannel().navigation()
                    StatisticsUtils.click("key_message_comments")
                    MessageCounter.instance.markRead(MessageCounter.instance.commentCount)
                }

                "444" -> {
                    ARouter.getInstance().build("/message/notification").greenChannel().navigation()
                    StatisticsUtils.click("key_message_message")
                }

                "10086" -> {
                    // With no conversation yet, the lookup is retried; the chat below opens only
                    // if func.conversation is non-null by then.
                    if (func.conversation == null) {
                        updateOfficialMessage()
                    }
                    func.conversation?.let { conv ->
                        ChatActivity.launch(requireContext(), conv.userId)
                    }
                }
            }
        }
    }

    override fun initData() {
        viewModel.getNotificationSmallTitleSuc.observeInFragment(this) {
            if (it) {
                funcListAdapter.notifyDataSetChanged()
            }
        }
        // Paired with the removals in onDestroy.
        ThinkClient.instance.client.addListener(this)
        ThinkListenerManager.instance.lastMessageStatusListener = this
        val conversation = ThinkClient.instance.client.conversations.getConversation("10086")
        // The conversation may be null here; initFuncs receives it as is, and the adapter is then
        // handed viewModel.mFuncList.
        viewModel.initFuncs(conversation)
        funcListAdapter.setNewInstance(viewModel.mFuncList)
    }

    /**
     * Only records the flag; the next loadData call is what uses it.
     */
    fun setLogin(login: Boolean) {
        isLogin = login
    }

    /**
     * Connecting and failing both recheck isConnected rather than assuming a state.
     */
    override fun onConnected(webSocket: WebSocket, response: Response) {
        updateConnectingVisibility()
    }

    /**
     * Clears this fragment from the client, the listener manager and EventBus so none of them call
     * back into a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ThinkListenerManager.instance.lastMessageStatusListener = null
        ThinkClient.instance.client.removeListener(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onError(t: Throwable, response: Response?) {
        updateConnectingVisibility()
    }

    /**
     * Reloads, then recomputes the unread total, which can trigger a second loadData.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        updateMessageCenter("")
    }

    override fun onStatusChanged(status: Int, conversationId: String) {
        lifecycleScope.launch {
            // look up the changed conversation's position off the main thread, in a copy of the list taken on it
            val items = conversationAdapter.data.toList()
            flow {
                if (items.isNotEmpty()) {
                    // Stays -1 when nothing matches, and then nothing is emitted. With ids [a, b,
                    // c] and conversationId "b" it becomes 1, and row 1 is redrawn.
                    var currentIndex = -1
                    items.forEachIndexed { index, conversation ->
                        if (conversation.id == conversationId) {
                            currentIndex = index
                        }
                    }
                    if (currentIndex >= 0) emit(currentIndex)
                }
            }.flowOn(Dispatchers.IO)
                .collect {
                    Logger.d("change $status,$conversationId")
                    conversationAdapter.notifyItemChanged(it)
                }
        }
    }

    /**
     * Hides the banner directly, without checking isConnected.
     */
    override fun onTryLoginSuccess() {
        UiThread.instance.post {
            if (llConnecting != null) {
                llConnecting.visibility = View.GONE
            }
        }
    }

    /**
     * Public entry for other screens to force a reload; it still does nothing until
     * setLogin(true).
     */
    fun refreshData() {
        loadData()
        Logger.d("refreshData")
    }

    /**
     * These callbacks have empty bodies, so those client events do not change this screen.
     */
    override fun onCmdReceived(message: ChatMessage) {}

    override fun onClosing(code: Int, reason: String) {}

    override fun onConversationUpdate() {

    }

    override fun onDisconnected(code: Int, reason: String) {}

    override fun onLoginConflict() {

    }

    override fun onMessageReceived(message: ChatMessage) {}

}
