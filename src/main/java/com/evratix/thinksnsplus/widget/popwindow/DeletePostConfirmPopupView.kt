/*
 * A bottom sheet whose layout comes from getImplLayoutId and whose two buttons are wired once in
 * onCreate, after the popup's own set-up. With a null listener, Delete acts just like Cancel.
 */
package com.evratix.thinksnsplus.widget.popwindow

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView

/**
 * Asks whether to delete: Delete runs the listener and closes, Cancel only closes.
 */
class DeletePostConfirmPopupView(
    context: Context,
    val deleteListener: (() -> Unit)? = null
) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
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
