package com.evratix.thinksnsplus.modules.home.message.notifacationlist

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.us.evtavo.R

/**
 * A FAQ's answer, opened from a notification or the help list (extra "id"), with "helpful" and
 * "not helpful" (likeFaqAction type 1 and 2).
 */
class NotificationDetailActivityNew : BaseToolBarActivity<NotificationViewModel>(
    R.layout.activity_faq_detail, intArrayOf(R.id.tv_faq_like, R.id.tv_faq_unlike)
) {

    private val faqId get() = intent.getIntExtra("id", 0)

    override fun setTitle(): String = getString(R.string.help_faq)

    override fun init() {
        mViewModel.getFaqDetail(faqId)
    }

    override fun onClick(v: View) {
        val like = v.id == R.id.tv_faq_like
        mViewModel.like = like
        mViewModel.unlike = !like
        mViewModel.likeFaqAction(if (like) 1 else 2, faqId)
        findViewById<View>(R.id.tv_faq_like).isSelected = like
        findViewById<View>(R.id.tv_faq_unlike).isSelected = !like
    }

    override fun setObserver() {
        mViewModel.faqDetailLiveData.observe(this) {
            findViewById<TextView>(R.id.tv_faq_title).text = it.title
            findViewById<TextView>(R.id.tv_faq_content).text = it.content
        }
    }

    companion object {
        /** Where a FAQ is read from, sent with it to the help server. */
        @JvmStatic
        fun getFromType(): String = "app"

        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, NotificationDetailActivityNew::class.java).putExtra("id", id))
        }
    }
}
