/*
 * Opens the chat screen for one conversation: launch starts this activity with the conversation id
 * as an extra, and showChatFragment passes that id and an isNotify flag to a ChatFragment added to
 * the container.
 */
package com.evtavo.thinkim.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.fragment.ChatFragment
import lib.im.kit.ui.chat.ChatViewModel

class ChatActivity : BaseIMActivity<ChatViewModel>() {

    override fun getLayoutId() = R.layout.activity_chat

    override fun showChatFragment() {
        val bundle = Bundle().apply {
            putString(
                "conversation_id",
                intent?.getStringExtra("conversation_id")
            )
            // isNotify falls back to false, which is what launch yields, as it never sets that
            // extra.
            putBoolean("isNotify", intent!!.getBooleanExtra("isNotify", false))
        }
        val fragment = ChatFragment.newInstance(bundle)
        supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
    }

    companion object {

        fun launch(context: Context, toId: String) {
            val intent = Intent(context, ChatActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("conversation_id", toId)
            }
            context.startActivity(intent)
        }

    }

}
