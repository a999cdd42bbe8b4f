/*
 * Renders a FAQ question row and, on tap, opens its detail screen by the question's id.
 */
package question.title.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.thinksnsplus.data.beans.question.QuestionNode
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationDetailActivityNew
import com.us.evtavo.R

/** A question row of the FAQ list; tapping it opens its answer. */
class QuestionNodeProvider : BaseNodeProvider() {
    /**
     * Rows of view type 1 go to this provider.
     */
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_question_node

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Casts without a check: any other node type here throws ClassCastException.
        helper.setText(R.id.tv_question, (item as QuestionNode).bean.title)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Passes the question bean's id, not the row position, to the detail screen.
        NotificationDetailActivityNew.start(context, (data as QuestionNode).bean.id)
    }
}
