/*
 * Shows each entry's title and, on a tap, starts the entry's Activity class with a plain Intent
 * built from the adapter's context.
 */
package com.evratix.thinksnsplus.modules.home.service.adapter

import android.app.Activity
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R

/**
 * The service tab's entries; a tap opens the entry's screen.
 */
class ServiceAdapter : BaseQuickAdapter<ServiceAdapter.ServiceEntry, BaseViewHolder>(R.layout.item_service) {

    /**
     * Pairs a ready title string with the Activity to open; ServiceViewModel.getServiceList builds
     * these.
     */
    class ServiceEntry(val title: String, val screen: Class<out Activity>)

    init {
        setOnItemClickListener { _, _, position ->
            context.startActivity(Intent(context, getItem(position).screen))
        }
    }

    override fun convert(holder: BaseViewHolder, item: ServiceEntry) {
        holder.setText(R.id.tv_name, item.title)
    }
}
