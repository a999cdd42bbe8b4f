package com.evratix.thinksnsplus.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView

/**
 * Asks to confirm a deletion with the given title and text: Delete runs the listener and closes,
 * Cancel only closes.
 */
class DeleteDevicePopupView(
    context: Context,
    private val title: String,
    private val content: String,
    val deleteListener: (() -> Unit)? = null
) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(com.us.evtavo.R.id.tv_title).text = title
        findViewById<TextView>(com.us.evtavo.R.id.tv_text).text = content
        findViewById<View>(com.us.evtavo.R.id.tv_delete).setOnClickListener {
            deleteListener?.invoke()
            dismiss()
        }
        findViewById<View>(com.us.evtavo.R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return com.us.evtavo.R.layout.popup_delete_post_confirm
    }
}
