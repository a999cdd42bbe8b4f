/*
 * Adapter with a single layout: each item is a plain string written into tv_fault_code, with no
 * click handling here.
 */
package com.evratix.thinksnsplus.modules.home.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R

/** The fault codes searched before, newest first. */
class FaultCodeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fault_code) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_fault_code, item)
    }
}
