/*
 * Holds the state for a conversation-list screen: chat conversations read from the chat manager
 * and a list of function entries shown with them. initFuncs fills mFuncList. getNotifications then
 * fetches notification data, turns the first item into a short subtitle by its type, writes it
 * into the notification entry and fires getNotificationSmallTitleSuc. getSortConversation builds a
 * new sorted snapshot on the IO dispatcher each time it is collected. notificationSmallTitle and
 * mFuncList are the state shared between these methods.
 */
package com.evtavo.thinkim.model.viewmodel

import android.text.TextUtils
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.chat.FuncListAdapter
import com.evtavo.thinkim.bean.FuncBean
import com.evtavo.thinkim.core.im.ThinkClient
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.network.otherClient
import com.evratix.common.config.ApplicationConfig
import androidx.lifecycle.viewModelScope
import app.core.im.model.ThinkConversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ChatConversationListViewModel : BaseViewModel() {
    // 每次读取都从会话管理器重新获取
    private var conversationList: List<ThinkConversation>? =
        ThinkClient.getInstance().chatManager().getAllConversations(false)
        get() = ThinkClient.getInstance().chatManager().getAllConversations(false)

    /**
     * 对话列表
     */
    private val listFlow: MutableStateFlow<List<ThinkConversation>> = MutableStateFlow(ArrayList())

    /**
     * 功能
     */
    val mFuncList = mutableListOf<FuncBean>()

    /**
     * 通知的小标题
     */
    var notificationSmallTitle = ""

    /**
     * 通知状态变更
     */
    var getNotificationSmallTitleSuc = EventLiveData<Boolean>()

    /**
     * Launched in viewModelScope, so the request is cancelled along with the ViewModel. A response
     * with a nonzero code or empty data leaves the title, the entry and the event untouched.
     */
    fun getNotifications() = viewModelScope.launch {
        requestFlow({
            otherClient.getNotifyList(1, 1)
        }, {}, showLoading = true).collect {
            if (it.code == 0 && it.data.data.isNotEmpty()) {
                val notificationMsgBean = it.data.data[0]
                // Types 1 and 4 use the content text, type 2 uses a localized image string and
                // type 3 uses the message title. Any other type keeps the previous title, but it
                // is still written into the entry and the event still fires.
                if (notificationMsgBean.type == 1 || notificationMsgBean.type == 4) {
                    notificationSmallTitle = notificationMsgBean.content
                } else if (notificationMsgBean.type == 2) {
                    notificationSmallTitle = ApplicationConfig.context.getString(R.string.img)
                } else if (notificationMsgBean.type == 3) {
                    // TextUtils.isEmpty treats both null and "" as empty, so a missing title
                    // becomes "".
                    notificationSmallTitle = if (TextUtils.isEmpty(notificationMsgBean.msg_title)) {
                        ""
                    } else {
                        notificationMsgBean.msg_title
                    }
                }
                // Requires initFuncs to have run first so the "444" entry (index 1) exists; otherwise
                // this throws IndexOutOfBoundsException.
                mFuncList[1].content = notificationSmallTitle
                getNotificationSmallTitleSuc.value = true
            }
        }
    }

    /**
     * The flow is cold, so every collect re-reads conversations through the conversationList
     * getter. It sorts them newest timestamp first and then moves "10086" to the front. Example:
     * A=5, B=9, 10086=1 sorts to B, A, 10086 and is emitted as 10086, B, A. A null list emits an
     * empty list.
     */
    fun getSortConversation(): Flow<List<ThinkConversation>> =
        flow {
            // sortedWith returns a read-only List, so the result is wrapped in an ArrayList to
            // allow the remove and add below.
            val sortedList = ArrayList(
                conversationList
                    ?.sortedWith { first, second -> second.getTimeStamp().compareTo(first.getTimeStamp()) }
                    ?: ArrayList()
            )
            // 会话 "10086" 固定置顶
            val serviceConversation = sortedList.firstOrNull { it.id == "10086" }
            // Only the first conversation with that id is moved. If there is none, the time order
            // is kept as it is.
            if (serviceConversation != null) {
                sortedList.remove(serviceConversation)
                sortedList.add(0, serviceConversation)
            }
            emit(sortedList)
        }.flowOn(Dispatchers.IO)

    /**
     * conv is stored only on the "10086" service entry. The null default leaves that entry without
     * a conversation.
     */
    fun initFuncs(conv: ThinkConversation? = null) {
        val funcHelp = FuncBean(
            id = "111",
            funcType = FuncListAdapter.FuncType.Normal,
            funcName = ApplicationConfig.context.getString(R.string.func_help),
            content = ApplicationConfig.context.getString(R.string.func_help_tip),
            icon = R.mipmap.ic_func_help,
            lastMsgTime = 0
        )

        val funcFollow = FuncBean(
            id = "222",
            funcType = FuncListAdapter.FuncType.Normal,
            funcName = ApplicationConfig.context.getString(R.string.func_follow),
            content = ApplicationConfig.context.getString(R.string.func_follow_tip),
            icon = R.mipmap.ic_func_follow,
            lastMsgTime = 0
        )

        val funcComment = FuncBean(
            id = "333",
            funcType = FuncListAdapter.FuncType.Normal,
            funcName = ApplicationConfig.context.getString(R.string.func_comment),
            content = ApplicationConfig.context.getString(R.string.func_comment_tip),
            icon = R.mipmap.ic_func_comment,
            lastMsgTime = 0
        )

        // content copies notificationSmallTitle as it stands at call time. Later titles reach this
        // entry only through the index write in getNotifications.
        val funcNotification = FuncBean(
            id = "444",
            funcType = FuncListAdapter.FuncType.Official,
            funcName = ApplicationConfig.context.getString(R.string.notification),
            content = notificationSmallTitle,
            icon = R.mipmap.ic_func_notification,
            lastMsgTime = 0
        )

        // The service entry starts with empty content and icon 0, and its id matches the
        // conversation pinned in getSortConversation.
        val funcService = FuncBean(
            id = "10086",
            funcType = FuncListAdapter.FuncType.Official,
            funcName = ApplicationConfig.context.getString(R.string.im_service_title),
            content = "",
            icon = 0,
            lastMsgTime = 0,
            conversation = conv
        )

        // Appends rather than replaces, so each call adds three more entries; this order fixes
        // positions 0 to 2, of which getNotifications indexes into 1 ("444").
        mFuncList.add(funcComment)
        mFuncList.add(funcNotification)
        mFuncList.add(funcService)
    }

}
