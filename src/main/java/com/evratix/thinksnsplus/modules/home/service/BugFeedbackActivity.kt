/*
 * Hosts BugFeedbackFragment below a search box, and the toolbar add button opens
 * SubmitBugActivity.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.us.evtavo.R

/**
 * Bug reports: the search box above BugFeedbackFragment, which shares this screen's view model;
 * the add button opens SubmitBugActivity.
 */
class BugFeedbackActivity : BaseToolBarActivity<BugFeedbackListViewModel>(R.layout.activity_bug_feedback) {

    override fun setTitle(): String = getString(R.string.bug_feedback)

    override fun setRightRes(): Int = R.mipmap.add

    override fun setRightClick(): View.OnClickListener =
        View.OnClickListener { startActivity(Intent(this, SubmitBugActivity::class.java)) }

    override fun init() {
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Sets the shared search text; a blank entry becomes null, which means no search.
                mViewModel.searchText().value = v.text.toString().trim().ifEmpty { null }
            }
            // Returns true only for the search action, so other actions keep their default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Adds the fragment only when none is there, so a recreated activity keeps the restored
        // fragment instead of adding a second one.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, BugFeedbackFragment()).commitNow()
        }
    }
}
