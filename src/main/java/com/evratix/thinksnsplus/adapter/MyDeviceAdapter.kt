/*
 * Binds device rows: Glide loads each item's picture over a placeholder, and the serial number and
 * product name fill two text views. The layout id comes from the constructor, so that layout must
 * contain these view ids.
 */
package com.evratix.thinksnsplus.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.common.bean.MyDeviceBean

class MyDeviceAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyDeviceBean.ListDTO, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: MyDeviceBean.ListDTO) {
        Glide.with(holder.itemView.context)
            .load(item.pic)
            .placeholder(R.mipmap.diag)
            .into(holder.getView(R.id.iv))
        holder.setText(com.us.thinkcarbay.R.id.tv_sn, item.deviceSn)
            .setText(com.us.thinkcarbay.R.id.tv_name, item.productName)

    }
}
