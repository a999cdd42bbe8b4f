/*
 * Shows the file of one file message and makes sure a copy is on this device. onCreate finds the
 * stored history of the message by the conversation id and message id extras, and builds its file
 * body. It then shows the kept copy, or downloads the file to path with progress, or says the file
 * is missing. start fills the extras onCreate reads, and it stores the sender id as the
 * conversation id.
 */
package com.evtavo.thinkim.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.download.FileDownloadHelper
import app.download.ImUserStore
import com.evratix.thinksnsplus.utils.IMFileUtils
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.listener.DownListener
import java.io.File

/**
 * The file of a file message: its name and size, and where it is kept on this device. A file not on
 * this device yet is downloaded (to path) with the download helper, its progress shown.
 */
class FileActivity : AppCompatActivity() {
    private lateinit var stateView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file)
        val localUrl = intent.getStringExtra("local_url") ?: ""
        val path = intent.getStringExtra("path") ?: ""
        val history = ImUserStore.getHistoryByLocalId(intent.getStringExtra("conversation_id") ?: "", intent.getLongExtra("msg_id", 0))
        // With no stored history, or with content FileBody.of cannot read, body is null, and the
        // name falls back to the last part of path.
        val body = history?.content?.let { FileBody.of(it, localUrl) }
        findViewById<TextView>(R.id.tv_file_name).text = body?.name ?: File(path).name
        stateView = findViewById(R.id.tv_state)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        // The local url is tried before path, and empty strings are skipped.
        val kept = listOf(localUrl, path).firstOrNull { it.isNotEmpty() && File(it).exists() }
        when {
            kept != null -> saved(kept)
            body == null || body.remoteUrl.isEmpty() -> stateView.setText(R.string.im_file_missing)
            else -> download(body.remoteUrl, path)
        }
    }

    private fun download(url: String, path: String) {
        stateView.text = getString(R.string.im_file_progress, 0)
        FileDownloadHelper.download(url, path, object : DownListener {
            override fun onProgress(soFarBytes: Int, totalBytes: Int) {
                // A total of zero or less leaves the last percentage shown and keeps the division
                // from dividing by zero; 512 of 2048 bytes shows 25.
                if (totalBytes > 0) stateView.text = getString(R.string.im_file_progress, soFarBytes * 100 / totalBytes)
            }

            // The size is read only from the finished file at path.
            override fun onComplete() = saved(path)

            override fun onError(e: Throwable?) = stateView.setText(R.string.im_file_failed)
        })
    }

    private fun saved(path: String) {
        findViewById<TextView>(R.id.tv_file_size).text = IMFileUtils.getSize(path)
        stateView.text = getString(R.string.im_file_saved, path)
    }

    companion object {
        fun start(context: Context, localUrl: String, senderId: String, msgId: Long, path: String) {
            context.startActivity(Intent(context, FileActivity::class.java)
                .putExtra("local_url", localUrl)
                .putExtra("conversation_id", senderId)
                .putExtra("msg_id", msgId)
                .putExtra("path", path))
        }
    }
}
