/*
 * Searches one conversation's stored history as the user types. Each change of the search field
 * trims the text, asks ImUserStore for matching histories and turns them into chat messages. It
 * hands both the words and the results to SearchMessageAdapter, which marks the words. An empty or
 * blank query clears the list without touching the store.
 */
package com.evtavo.thinkim.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.ImUserStore
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.chat.SearchMessageAdapter
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.message.ChatMessage

/**
 * Finds the typed text in the stored messages of one conversation (the "conversation_id" extra),
 * newest first, the found text marked in each.
 */
class SearchMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_message)
        val conversationId = intent.getStringExtra("conversation_id") ?: ""
        val conversation = ThinkClient.instance.chatManager().getConversation(conversationId)
        // An unknown conversation gives the adapter an empty user id.
        val adapter = SearchMessageAdapter(conversation?.userId ?: "")
        findViewById<RecyclerView>(R.id.rv_result).apply {
            layoutManager = LinearLayoutManager(this@SearchMessageActivity)
            this.adapter = adapter
        }
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                val words = text?.toString()?.trim() ?: ""
                // The search uses the conversation's own id when one was found, else the raw
                // extra; histories that fromMessageHistory cannot read are dropped.
                val found = if (words.isEmpty()) emptyList()
                else ImUserStore.searchHistory(conversation?.id ?: conversationId, words, 0).mapNotNull { ChatMessage.fromMessageHistory(it) }
                // The words go in before the list, so the rows that setList binds mark the new
                // words and not the old ones.
                adapter.updateSearchText(words)
                adapter.setList(found)
            }
        })
    }

    companion object {
        fun start(context: Context, conversationId: String) {
            context.startActivity(Intent(context, SearchMessageActivity::class.java).putExtra("conversation_id", conversationId))
        }
    }
}
