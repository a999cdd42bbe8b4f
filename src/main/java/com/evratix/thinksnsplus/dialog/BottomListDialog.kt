/*
 * Shows a bottom popup with a title, a cancel button and a RecyclerView with one row per (key,
 * name) pair. A row displays only its name, and tapping it reports the whole pair and its position
 * to onSelect before the popup is dismissed.
 */
package com.evratix.thinksnsplus.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView

/**
 * A titled list of (key, name) choices at the bottom of the screen. Choosing one tells onSelect its
 * key, name and position, then closes.
 */
class BottomListDialog(
    context: Context,
    private val title: String,
    private val list: List<Pair<Int?, String?>>,
    private val onSelect: (Int?, String?, Int) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return com.us.evtavo.R.layout.dialog_bottom_list
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(com.us.evtavo.R.id.tv_title).text = title
        findViewById<View>(com.us.evtavo.R.id.tv_cancel).setOnClickListener { dismiss() }
        val recyclerView = findViewById<RecyclerView>(com.us.evtavo.R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // An anonymous adapter over the list passed to the constructor. Nothing in this class
        // changes that list, so the item count and positions stay fixed.
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = LayoutInflater.from(parent.context)
                    .inflate(com.us.evtavo.R.layout.item_bottom_list, parent, false)
                // The holder only keeps the row. Its TextView is looked up again on every bind.
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // A null name leaves the row's text empty.
                holder.itemView.findViewById<TextView>(com.us.evtavo.R.id.tv_name).text = list[position].second
                holder.itemView.setOnClickListener {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // the reported index is the row's current position.
                    val index = holder.adapterPosition
                    // onSelect runs before dismiss. For example, tapping the second row of [(1,
                    // "A"), (null, "B")] reports (null, "B", 1).
                    onSelect(list[index].first, list[index].second, index)
                    dismiss()
                }
            }

            override fun getItemCount(): Int = list.size
        }
    }
}
