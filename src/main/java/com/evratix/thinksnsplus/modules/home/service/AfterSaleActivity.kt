/*
 * Lists the after-sale notes, and tapping a note opens its redirect_url in CustomWEBActivity under
 * its title. The empty view follows each loaded list, and after a request error it appears only if
 * no rows are shown.
 */
package com.evratix.thinksnsplus.modules.home.service

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R

/** The after-sale notes; a note opens its page. */
class AfterSaleActivity : BaseToolBarActivity<AfterSaleViewModel>(R.layout.activity_after_sale) {

    private val adapter = AfterSaleAdapter()

    override fun setTitle(): String = getString(R.string.after_sale)

    override fun init() {
        val list = findViewById<RecyclerView>(R.id.recyclerview)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            CustomWEBActivity.openUrl(this, item.redirect_url, item.title)
        }
        mViewModel.loadAfterSaleList()
    }

    override fun setObserver() {
        mViewModel.afterSaleList.observe(this, Observer {
            adapter.setList(it)
            setEmptyViewVisiable(it.isEmpty())
        })
        mViewModel.loadingChange.requestErrorLiveData.observeInActivity(this, Observer {
            // An error keeps any rows already shown and shows the empty view only when there are
            // none.
            setEmptyViewVisiable(adapter.data.isEmpty())
        })
    }
}
