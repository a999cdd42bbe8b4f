/*
 * Binds each ServiceOrderBean.Bean to a service order row. The row shows the work number after a
 * localized label and a full-width colon, the device name, the issue description, and a status
 * text, color and icon chosen from the status code. The status meanings here differ from
 * BugListAdapter: 2 is "optimizing" and 3 is "solved".
 */
package com.evratix.thinksnsplus.modules.home.service.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.thinksnsplus.data.beans.ServiceOrderBean

class ServiceOrderAdapter : BaseQuickAdapter<ServiceOrderBean.Bean, BaseViewHolder>(R.layout.adapter_service__order) {

    override fun convert(holder: BaseViewHolder, item: ServiceOrderBean.Bean ) {
        holder.setText(R.id.tv_work_no, "${context.getString(R.string.number)}\uff1a${item.work_no}")
        // An empty device name hides the product name view. The text is still set on the next
        // line, so a hidden view holds the empty string.
        if(item.device_name.isNotEmpty()){
            holder.setVisible(R.id.tv_product_name,true)
        }else{
            holder.setVisible(R.id.tv_product_name,false)
        }
        holder.setText(R.id.tv_product_name, item.device_name)
        holder.setText(R.id.tv_content,item.issue_description)

        // Only codes 1 to 3 are matched and there is no else branch. For any other status, the
        // state text, color and icon are left as they were, which on a recycled row means the
        // values bound for a previous item.
        when(item.status){
            1->{
                holder.setText(R.id.tv_state,context.getString(R.string.not_processed))
                holder.setTextColor(R.id.tv_state, context.resources.getColor(R.color.color_bug_not_processed))
                holder.setImageResource(R.id.iv_state,R.mipmap.ic_not_processed)
            }
            2->{
                holder.setText(R.id.tv_state,context.getString(R.string.optimizing))
                holder.setTextColor(R.id.tv_state, context.resources.getColor(R.color.color_bug_optimizing))
                holder.setImageResource(R.id.iv_state,R.mipmap.ic_optimizing)
            }
            3->{
                holder.setText(R.id.tv_state,context.getString(R.string.solved))
                holder.setTextColor(R.id.tv_state, context.resources.getColor(R.color.color_bug_solved))
                holder.setImageResource(R.id.iv_state,R.mipmap.ic_solved)
            }
        }
    }
}
