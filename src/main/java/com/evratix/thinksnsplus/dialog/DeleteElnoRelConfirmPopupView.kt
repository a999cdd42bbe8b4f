/*
 * Shows a bottom confirmation popup warning that a deleted report can no longer be viewed online.
 * The delete button runs the optional callback and then closes the popup, while cancel only closes
 * it.
 */
package com.evratix.thinksnsplus.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.launch.core.R
import com.lxj.xpopup.core.BottomPopupView

class DeleteElnoRelConfirmPopupView(
    context: Context,

    val deleteListener: (() -> Unit)? = null
)
    : BottomPopupView(context) {

    lateinit var tv_title: TextView
    lateinit var tv_text: TextView

    override fun onCreate() {
        super.onCreate()

        tv_title = findViewById(R.id.tv_title)
        tv_text = findViewById(R.id.tv_text)
        tv_text.text = context.getString(R.string.this_report_cannot_be_viewed_online_after_deletion)

        findViewById<View>(com.us.evtavo.R.id.tv_delete).setOnClickListener {
            // The callback runs before dismiss, so a null listener still closes the popup with no
            // other effect.
            deleteListener?.invoke()
            dismiss()
        }

        findViewById<View>(com.us.thinkcarbay.R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return com.us.evtavo.R.layout.popup_delete_post_confirm
    }
}
