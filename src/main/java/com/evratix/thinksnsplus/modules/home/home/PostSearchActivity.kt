/*
 * Puts a PostListFragment into the search layout. The search button writes the word into the
 * shared HomePageViewModel's keyword and reloads the posts from the first page.
 */
package com.evratix.thinksnsplus.modules.home.home

import android.view.View
import android.widget.EditText
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.us.evtavo.R

/** Searches the posts by a word in their text or their author's name, in the post list. */
class PostSearchActivity : BaseToolBarActivity<HomePageViewModel>(R.layout.activity_post_search, intArrayOf(R.id.tv_search)) {

    override fun setTitle(): String = getString(R.string.search)

    override fun init() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_search_container, PostListFragment(findViewById<SmartRefreshLayout>(R.id.srl_search), false))
            .commitNow()
    }

    override fun onClick(v: View) {
        val word = findViewById<EditText>(R.id.et_search).text.toString().trim()
        // Empty or blank input does nothing, and the results already shown stay.
        if (word.isEmpty()) return
        mViewModel.keyword.value = word
        mViewModel.loadHomeData()
    }
}
