/*
 * Drives the suggestion search. A submitted query is saved to the history and posted to
 * searchContentLiveData for SuggestListFragment, and then the history rows are rebuilt. The
 * history is redrawn from getSearchRecords after each change. The fragment is added only when the
 * container is empty.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.us.evtavo.R

/**
 * Suggestions: a search box with the search history above SuggestListFragment, which shares this
 * screen's view model. A history entry searches again; a long press forgets it. The add button
 * opens SubmitSuggestActivity.
 */
class SuggestActivity : BaseToolBarActivity<SuggestViewModel>(R.layout.activity_suggest) {

    override fun setTitle(): String = getString(R.string.suggestion)

    override fun setRightRes(): Int = R.mipmap.add

    override fun setRightClick(): View.OnClickListener =
        View.OnClickListener { startActivity(Intent(this, SubmitSuggestActivity::class.java)) }

    override fun init() {
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString().trim())
            // Returning true only for the search action consumes it; other editor actions keep
            // their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        showHistory()
        // After recreation the fragment manager restores the old fragment, so adding again would
        // stack a second list.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, SuggestListFragment()).commitNow()
        }
    }

    private fun search(text: String) {
        // Writing the text back fills the box when a history row is tapped.
        findViewById<EditText>(R.id.et_search).setText(text)
        // An empty query is still posted to the list but is not kept in the history.
        if (text.isNotEmpty()) mViewModel.addSearchRecord(text)
        mViewModel.searchContentLiveData.value = text
        showHistory()
    }

    private fun showHistory() {
        val history = findViewById<LinearLayout>(R.id.ll_history)
        history.removeAllViews()
        mViewModel.getSearchRecords()?.forEach { record ->
            val row = LayoutInflater.from(this).inflate(R.layout.item_search_record, history, false) as TextView
            row.text = record
            row.setOnClickListener { search(record) }
            row.setOnLongClickListener {
                mViewModel.deleteSearchRecord(record)
                showHistory()
                // Consuming the long press keeps the row's click from also searching.
                true
            }
            history.addView(row)
        }
    }
}
