/*
 * Renders report reasons as a sectioned list. Header entries show the category in their own
 * layout, other entries show the reason text, and each header after the first is pushed down by 16
 * dp.
 */
package com.evratix.thinksnsplus.modules.home.mine

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.thinksnsplus.data.beans.ReportReason
import com.blankj.utilcode.util.SizeUtils

class ReportReasonAdapter : BaseSectionQuickAdapter<ReportReason, BaseViewHolder>(R.layout.item_report_reason_header, R.layout.item_report_reason) {
    override fun convert(holder: BaseViewHolder, item: ReportReason) {
        holder.setText(R.id.tv_reason, item.reason)
    }

    override fun convertHeader(helper: BaseViewHolder, item: ReportReason) {
        helper.setText(R.id.tv_type_name, item.type)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Building fresh params replaces any margins
        // set in the layout XML.
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        // Every header except the first gets a top margin
        layoutParams.setMargins(0, if (helper.layoutPosition == 0) 0 else SizeUtils.dp2px(16.0f), 0, 0)
        helper.getView<TextView>(R.id.tv_type_name).layoutParams = layoutParams
    }
}
