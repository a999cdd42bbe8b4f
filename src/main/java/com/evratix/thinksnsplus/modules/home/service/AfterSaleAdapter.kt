/*
 * Binds each AfterSaleBean.Bean to the adapter_after_sale row, setting only its title into the
 * tv_title view taken from the core library's R.
 */
package com.evratix.thinksnsplus.modules.home.service

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.thinksnsplus.data.beans.AfterSaleBean

class AfterSaleAdapter :
    BaseQuickAdapter<AfterSaleBean.Bean, BaseViewHolder>(R.layout.adapter_after_sale) {
    override fun convert(holder: BaseViewHolder, item: AfterSaleBean.Bean) {
        holder.setText(com.launch.core.R.id.tv_title, item.title)
    }
}
