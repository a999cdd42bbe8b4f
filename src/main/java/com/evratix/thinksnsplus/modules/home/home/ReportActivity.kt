/*
 * Gets type, id and reason as extras (put there by start), shows the reason, and sends all three
 * with the trimmed description through ReportViewModel. The view model posts submitted only when
 * the result code is 0; the activity then shows a toast, sets RESULT_OK and closes. Request errors
 * and other codes show as tips, and the screen stays open.
 */
package com.evratix.thinksnsplus.modules.home.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.elnorel.repository.HelpRepository
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.us.evtavo.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** Reports a post (type 1) or comment (type 2) for the reason chosen, with a description. */
class ReportActivity : BaseToolBarActivity<ReportViewModel>(R.layout.activity_report, intArrayOf(R.id.tv_report_submit)) {

    override fun setTitle(): String = getString(R.string.report_title)

    override fun init() {
        findViewById<TextView>(R.id.tv_report_reason).text = intent.getStringExtra("reason")
    }

    override fun onClick(v: View) {
        // When an extra is missing, type becomes 1, id 0 and reason an empty string.
        mViewModel.submit(
            intent.getIntExtra("type", 1),
            intent.getIntExtra("id", 0),
            intent.getStringExtra("reason") ?: "",
            findViewById<EditText>(R.id.et_report_desc).text.toString().trim()
        )
    }

    override fun setObserver() {
        mViewModel.submitted.observeInActivity(this) {
            showToast(getString(R.string.report_submitted))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Uses startActivity, so the RESULT_OK set on success reaches only callers that start this
         * screen for a result themselves.
         */
        fun start(context: Context, type: Int, id: Int, reason: String?) {
            context.startActivity(
                Intent(context, ReportActivity::class.java)
                    .putExtra("type", type).putExtra("id", id).putExtra("reason", reason)
            )
        }
    }
}

class ReportViewModel : BaseViewModel() {
    val submitted = EventLiveData<Boolean>()
    private val helpRepository by lazy { HelpRepository() }

    fun submit(type: Int, id: Int, reason: String, desc: String) {
        viewModelScope.launch {
            // The list of attachments is always empty here. A failed request shows its errorMsg
            // through the error lambda.
            requestFlow({ helpRepository.submitReport(type, id, reason, desc, emptyList()) },
                { showErrorTips(it.errorMsg) }, true
            ).collect {
                // The msg of a reply with a nonzero code is shown as a tip, and nothing is posted
                // to submitted.
                if (it.code == 0) submitted.value = true else showErrorTips(it.msg)
            }
        }
    }
}
