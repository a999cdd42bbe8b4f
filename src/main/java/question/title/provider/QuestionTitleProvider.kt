/*
 * Renders question title nodes in a node adapter under view type 0, writing the node's title into
 * tv_value. A click toggles that node's expansion through the owning adapter.
 */
package question.title.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.thinksnsplus.data.beans.question.QuestionTitleNode
import android.view.View

class QuestionTitleProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int
        get() = R.layout.item_question_title

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // This cast throws a ClassCastException if a node of any other type reaches this provider.
        val node = item as QuestionTitleNode

        helper.setText(R.id.tv_value, node.title)


    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // The safe call makes a click do nothing when no adapter is attached.
        getAdapter()?.expandOrCollapse(position)


    }
}
