/*
 * Shows a toolbar screen with a numbered list of delete-account tips, which currently holds one
 * tip. init first fills the adapter from two string resources, then gives the RecyclerView a
 * vertical layout and the adapter. mRvTips is lateinit, so inflateId must have run before init
 * uses it. The adapter numbers each row from its position in the list.
 */
package com.evratix.thinksnsplus.modules.settings.account

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.data.beans.DeleteAccountTipBean

class DeleteAccountResultActivity :
    BaseToolBarActivity<DeleteAccountViewModel>(R.layout.activity_delete_account_result) {
    override fun setTitle(): String {
        return getString(com.launch.core.R.string.delete_account)
    }

    private lateinit var mRvTips: RecyclerView
    /**
     * Created on first use, so initData and init share the same adapter instance.
     */
    private val mAdapter by lazy { DeleteAccountTipAdapter() }

    override fun inflateId() {
        super.inflateId()
        // The !! throws at once if the layout has no view with this id.
        mRvTips = findViewById<RecyclerView>(R.id.rv_tips)!!
    }

    override fun init() {
        // Filling the data before attaching the adapter means the first layout pass already sees
        // the tip.
        initData()
        mRvTips.layoutManager = LinearLayoutManager(this)
        mRvTips.adapter = mAdapter
    }

    // BRVAH 中 data 的 setter 为 internal
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    private fun initData() {
        val list = mutableListOf<DeleteAccountTipBean>()
        list.add(
            DeleteAccountTipBean(
                getString(com.launch.core.R.string.delete_account_tip_title),
                getString(com.launch.core.R.string.delete_account_tip_content)
            )
        )
        mAdapter.data = list
    }

    class DeleteAccountTipAdapter :
        BaseQuickAdapter<DeleteAccountTipBean, DeleteAccountTipAdapter.DeleteAccountTipViewHolder>(
            R.layout.item_delete_account_tip
        ) {

        override fun convert(
            holder: DeleteAccountTipViewHolder,
            item: DeleteAccountTipBean
        ) {
            // Positions start at 0, so the first tip's title is shown as "1、" followed by its
            // text.
            holder.setText(com.launch.core.R.id.tv_title, "${getItemPosition(item) + 1}、${item.title}")
            holder.setText(com.launch.core.R.id.tv_content, item.content.toString())
        }

        class DeleteAccountTipViewHolder(itemView: View) : BaseViewHolder(itemView)
    }
}
