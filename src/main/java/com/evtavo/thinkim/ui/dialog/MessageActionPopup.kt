/*
 * Builds the long-press action bar of a message as an XPopup view. The caller supplies the actions
 * and a callback, and may set a corner radius and spacing through the chained setters before
 * showing. onCreate then builds one item, with an icon above its text, for each action in the
 * given order.
 */
package com.evtavo.thinkim.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.lxj.xpopup.core.BasePopupView

/**
 * The actions of a long-pressed message (copy, delete, recall ...), in a row beside its bubble. A touch
 * closes the popup and hands the action's code to onActionSelected.
 */
class MessageActionPopup(
    context: Context,
    val message: ChatMessage,
    private val actions: List<Action>,
    private val onActionSelected: (Int) -> Unit
) : BasePopupView(context) {

    /** One action: its icon, its words and the code onActionSelected gets. */
    class Action(val iconRes: Int, val text: String, val code: Int)

    private var radius = 0f
    private var offset = 0

    /**
     * Both setters only store values that onCreate reads, so they take effect only when called
     * before the popup is created.
     */
    fun setRadius(radius: Int): MessageActionPopup {
        this.radius = radius.toFloat()
        return this
    }

    fun setOffset(offset: Int): MessageActionPopup {
        this.offset = offset
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.popup_message_action

    override fun onCreate() {
        val row = findViewById<LinearLayout>(R.id.ll_actions)
        row.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.im_popup_background))
            cornerRadius = radius
        }
        row.setPadding(offset, offset, offset, offset)
        actions.forEach { action ->
            val item = TextView(context)
            item.text = action.text
            item.gravity = Gravity.CENTER
            item.setTextColor(ContextCompat.getColor(context, R.color.white))
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.iconRes, 0, 0)
            // Items get four times the spacing at their sides: an offset of 8 gives 32 left and
            // right and 8 above and below.
            item.setPadding(offset * 4, offset, offset * 4, offset)
            item.setOnClickListener {
                // The popup is dismissed before the code is handed on, on every touch.
                dismiss()
                onActionSelected(action.code)
            }
            row.addView(item)
        }
    }
}
