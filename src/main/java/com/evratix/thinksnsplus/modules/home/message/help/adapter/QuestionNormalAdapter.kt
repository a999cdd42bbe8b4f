package com.evratix.thinksnsplus.modules.home.message.help.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import com.us.evtavo.R

/** A plain list of questions (the service tab's FAQ, a device's FAQ tab): one title per row. */
class QuestionNormalAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_question_normal) {

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.setText(R.id.tv_title, item.title)
    }
}
