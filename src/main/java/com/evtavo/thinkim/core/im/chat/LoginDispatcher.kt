/*
 * Sends login messages on one background thread and reports a login failure unless an ack cancels
 * the timer in time (5 s by default). postWhenConnected always records the task but posts it only
 * while the socket is connected. checkTask, on a later call, re-submits a task still pending, or
 * else passes the stored uid and username to its callback. cancelTimeout stops the failure notice
 * once an ack arrives. pendingLoginTask is shared between the caller and the worker, guarded by
 * synchronized(this).
 */
package com.evtavo.thinkim.core.im.chat

import android.os.Handler
import android.os.HandlerThread

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager

import common.util.log.Logger
import sdk.im.base.core.chat.state.ConnectState
import com.evtavo.thinkim.core.im.util.UserCache

/**
 * 登录消息调度器,在工作线程发送登录消息并处理 ack 超时
 */
class LoginDispatcher {

    private val threadName = "dispatcher-worker"

    /**
     * 5 * 1000 = 5000 ms, the default wait for a login ack.
     */
    private val ackTimeOut = (5 * 1000).toLong()

    //临时任务
    private var pendingLoginTask: (() -> Unit)? = null

    //ack 超时任务
    private var timeoutTask: Runnable? = null

    private val handlerThread: HandlerThread = HandlerThread(threadName)
            .apply {
                start()
            }

    /**
     * Bound to the worker looper, so sends and timeouts run one at a time on that thread.
     */
    private val handler = Handler(handlerThread.looper)

    /**
     * 当前用户的uid(未登录为null)
     */
    private var userId: String? = null

    /**
     * 当前用户的username(未登录为null)
     */
    private var userName: String? = null

    /**
     * Keeps uid and username for checkTask; the avatar defaults to "" when omitted.
     */
    fun login(userId: String, userName: String, avatar: String? = "") {
        this.userId = userId
        this.userName = userName
        UserCache.putUser(ThinkIMUser(userId, userName, avatar))
    }

    fun clearUser() {
        this.userId = null
        this.userName = null
    }

    /**
     * 取消 ack 超时任务
     */
    fun cancelTimeout() {
        timeoutTask?.apply {
            handler.removeCallbacks(this)
        }
        timeoutTask = null
    }

    /**
     * 记录登录任务,websocket 已连接时在工作线程发送,并开始 ack 超时计时
     * @param post 消息发送任务
     */
    fun postWhenConnected(ackTime: Long = ackTimeOut, post: () -> Unit) {
        // Recorded even when disconnected, so checkTask can submit it later.
        synchronized(this) { pendingLoginTask = post }
        if (ThinkClient.instance.connectState() == ConnectState.connectedState) {
            handler.post {
                // Cleared on the worker thread just before sending, so checkTask will not resend
                // it; a newer task recorded meanwhile stays pending.
                synchronized(this) { if (pendingLoginTask === post) pendingLoginTask = null }
                Logger.d("开始发送登录消息 ${ThinkClient.instance.connectState()}")
                post()
                // The timer starts after post() returns, so the timeout is counted from the send.
                timeoutTask = createTimeoutTask().apply {
                    handler.postDelayed(this, ackTime)
                }
            }
        }
    }

    /**
     * 有未发送的登录任务(pendingLoginTask)时重新提交该任务,
     * 否则在有已登录用户时把 uid 和 username 交给 block
     */
    fun checkTask(block: (uid: String, username: String) -> Unit) {
        // While a task is pending, it is re-submitted and block is not called.
        pendingLoginTask?.apply {
            postWhenConnected(post = {
                this.invoke()
                Logger.d("防止未链接就登录")
            })
            return
        }
        Logger.d("checkTask2 userId:$userId")
        userId?.apply {
            Logger.d("连接上websocket但是由于网络原因登录不成功 uid: $userId  username: $userName")
            // Runs only for a logged-in user; a null username is passed as "".
            block.invoke(this, userName ?: "")
        }
    }

    /**
     * Each call makes a new Runnable, so cancelTimeout needs the stored reference to remove it.
     */
    fun createTimeoutTask(): Runnable {
        // 登录消息发送后在超时时间内没有得到ACK就提示超时
        return Runnable {
            onAckTimeout()
        }
    }

    /**
     * Runs on the worker thread and reports failure code -10000.
     */
    private fun onAckTimeout() {
        Logger.d("发送登录消息超时 ")
        ThinkListenerManager.instance
                .notifyLoginFail("登录超时", -10000)
    }

}
