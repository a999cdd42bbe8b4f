/*
 * Drives a two-level expandable question list: title nodes are drawn by a full-span provider and
 * question nodes by an ordinary one, and getItemType tells BaseNodeAdapter which provider handles
 * each position.
 */
package com.evratix.thinksnsplus.modules.home.message.help.adapter

import question.title.provider.QuestionNodeProvider
import question.title.provider.QuestionTitleProvider
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evratix.thinksnsplus.data.beans.question.QuestionNode
import com.evratix.thinksnsplus.data.beans.question.QuestionTitleNode

class QuestionExpandAdapter : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(QuestionTitleProvider())
        addNodeProvider(QuestionNodeProvider())
    }

    /**
     * Returns 0 for title nodes and 1 for question nodes; these must equal the registered
     * providers' item types, and any other node gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when (node) {
            is QuestionTitleNode -> {
                0
            }
            is QuestionNode -> {
                1
            }
            else -> -1
        }
    }
}
