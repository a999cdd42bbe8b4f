/*
 * Binds each AddressBean to the item_address layout, as two lines of text.
 */
package com.evratix.thinksnsplus.modules.address

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cnlaunch.data.beans.AddressBean
import com.us.evtavo.R

/**
 * One row per address: the receiver and phone, then the address.
 */
class AddressAdapter : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_address) {

    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        // Name and phone are joined by two spaces, so name "Ann" and phone "555" show as "Ann
        // 555".
        holder.setText(R.id.tv_name, "${item.name}  ${item.phone}")
        holder.setText(R.id.tv_address, "${item.address}, ${item.city}, ${item.country}")
    }
}
