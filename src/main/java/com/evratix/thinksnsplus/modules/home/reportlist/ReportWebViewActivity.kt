/*
 * Shows one diagnostic report in a WebView, with like, collect, comment and share actions and a
 * list of teaching cases for the report's device. The report bean comes from the "listDTO" extra
 * and must be present, while the page URL comes from the "url" extra or falls back to the bean's
 * url. Clicks call ElnoRelVM, and setObserver applies its LiveData results to the counters and the
 * comment dialog. As the dialogs' CallBack, the activity keeps the send dialog, opens a
 * single-image picker with request code 188 and passes a picked image of valid size back to that
 * dialog.
 */
package com.evratix.thinksnsplus.modules.home.reportlist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.utils.picturelib.GlideEngine
import com.evratix.common.base.TeachingCasesBean
import com.evratix.common.bean.ElnoRelListBean
import com.evratix.common.utils.DeviceUtils
import com.evratix.thinksnsplus.modules.home.comment.CallBack
import com.evratix.thinksnsplus.modules.home.comment.CommentSendDialog
import com.evratix.thinksnsplus.modules.home.comment.VideoCommentListDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup
import com.us.evtavo.R

/**
 * One diagnostic report (extras "url" and "listDTO"): the report page, like, collect, its
 * comments, the teaching cases of its device, and sharing it to the community.
 */
class ReportWebViewActivity : BaseToolBarActivity<ElnoRelVM>(
    R.layout.activity_report_web_view,
    intArrayOf(R.id.tv_report_like, R.id.tv_report_collect, R.id.tv_report_comments, R.id.tv_report_share)
), CallBack {

    /**
     * Set in init from the intent; reading it before then throws, because it is lateinit.
     */
    private lateinit var listDTO: ElnoRelListBean.ListDTO
    /**
     * Created by the first comment result and reused only while it is showing.
     */
    private var commentDialog: VideoCommentListDialog? = null
    /**
     * Null until callbackValue hands it over, and the calls made on it do nothing until then.
     */
    private var sendDialog: CommentSendDialog? = null
    private val casesAdapter = object : BaseQuickAdapter<TeachingCasesBean.ListDTO, BaseViewHolder>(R.layout.item_fault_code) {
        override fun convert(holder: BaseViewHolder, item: TeachingCasesBean.ListDTO) {
            holder.setText(R.id.tv_fault_code, item.title)
        }
    }

    override fun setTitle(): String = getString(com.launch.core.R.string.diagnose_report)

    override fun init() {
        // The !! throws when the extra is missing, so the screen cannot start without a report.
        listDTO = intent.getParcelableExtra("listDTO")!!
        findViewById<WebView>(R.id.wv_report).loadUrl(intent.getStringExtra("url") ?: listDTO.url)
        findViewById<RecyclerView>(R.id.rv_teaching_cases).apply {
            layoutManager = LinearLayoutManager(this@ReportWebViewActivity)
            adapter = casesAdapter
        }
        // Teaching cases are requested only when the report has a device serial number.
        listDTO.deviceSn?.let { mViewModel.getTeachingCases(it) }
    }

    /**
     * The report id as a string, the form that the like and collection calls take.
     */
    private val reportId get() = listDTO.id.toString()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_report_like -> mViewModel.like(reportId, 0)
            R.id.tv_report_collect -> mViewModel.collection(reportId, 0)
            R.id.tv_report_comments -> mViewModel.getCommentList(0, listDTO.id, 5)
            R.id.tv_report_share -> startActivity(Intent(this, ShareReportActivity::class.java).putExtra("listDTO", listDTO))
        }
    }

    override fun setObserver() {
        mViewModel.addLikeSuc.observeInActivity(this) {
            findViewById<TextView>(R.id.tv_report_like).apply {
                // Each result is a map: "count" fills the label, and a "state" of 1 selects the
                // button while any other value clears it.
                text = getString(R.string.report_like_count, it["count"])
                isSelected = it["state"] == 1
            }
        }
        mViewModel.addCollectionSuc.observeInActivity(this) {
            findViewById<TextView>(R.id.tv_report_collect).apply {
                text = getString(R.string.report_collect_count, it["count"])
                isSelected = it["state"] == 1
            }
        }
        mViewModel.teachingCasesList.observeInActivity(this) { casesAdapter.setList(it) }
        // The first page opens the comments; later pages go to the open dialog.
        mViewModel.commentsListLiveData.observeInActivity(this) {
            val dialog = commentDialog
            // A dismissed dialog is not reused: a new one is built from this result, shown and
            // stored in place of the old one.
            if (dialog != null && dialog.isShow) {
                dialog.onCommentsLoaded(it)
            } else {
                commentDialog = VideoCommentListDialog(this, listDTO.id, it, mViewModel, this).also { d ->
                    XPopup.Builder(this).moveUpToKeyboard(false).asCustom(d).show()
                }
            }
        }
        mViewModel.likeLiveData.observeInActivity(this) { commentDialog?.updateLike(it) }
        mViewModel.sendCommentLiveData.observeInActivity(this) {
            // After a comment is sent, the input is cleared and the comment dialog's own dialogs
            // are closed.
            sendDialog?.clearInput()
            commentDialog?.dismissDialogs()
        }
        mViewModel.deleteLiveData.observeInActivity(this) { commentDialog?.removeCommentById(it) }
    }

    override fun callbackValue(dialog: CommentSendDialog) {
        sendDialog = dialog
    }

    override fun callback() {
        // The result comes back in onActivityResult under request code 188.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .forResult(188)
    }

    override fun showSoftKeyboard(v: View) {
        DeviceUtils.showSoftKeyboard(this, v)
    }

    override fun hideSoftKeyboard(v: View) {
        DeviceUtils.hideSoftKeyboard(this, v)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // Only the first picked item is used.
            val select = PictureSelector.obtainMultipleResult(data)[0]
            // An image that fails the size check is refused with an error tip and never reaches
            // the send dialog.
            if (!mViewModel.isMediaSizeValid(select)) {
                mViewModel.showErrorTips(getString(R.string.send_file_limit))
                return
            }
            sendDialog?.setImg(select)
        }
    }
}
