/*
 * Runs one chat screen on top of ThinkChatMessageListLayout. onViewCreated picks the conversation
 * from the arguments, titles the screen, loads the first page, marks the conversation read and
 * wires the buttons. Each input path ends in one of the list layout's send methods. Pictures and
 * videos come from PictureSelector, files come from the system picker and are copied into the
 * cache first, and voice comes from RecordManager while the voice button is held. Picker results
 * return through onActivityResult, told apart by the request codes.
 */
package com.evtavo.thinkim.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evratix.baseproject.utils.picturelib.GlideEngine
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.activity.SearchMessageActivity
import com.evtavo.thinkim.ui.view.ThinkChatMessageListLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.zlw.main.recorderlib.RecordManager
import lib.chat.app.core.sdk.conversation.ServiceConversation
import java.io.File

/**
 * A chat: the conversation of the "conversation_id" argument (a conversation id or a peer id) with
 * its messages, and the input: text, a held voice button, pictures, videos and files.
 */
class ChatFragment : Fragment() {
    private lateinit var messageList: ThinkChatMessageListLayout
    private lateinit var input: EditText
    private var recordStart = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageList = view.findViewById(R.id.message_list)
        input = view.findViewById(R.id.et_input)
        val id = requireArguments().getString("conversation_id") ?: ""
        // initConversation must run first: the title, the read mark and the search button all use
        // the conversation it sets, which is null for an unknown id.
        messageList.initConversation(id)
        val conversation = messageList.conversation
        // A service conversation takes the service title; any other uses the peer's name, else the
        // conversation title, else the raw id, skipping empty values.
        view.findViewById<TextView>(R.id.tv_title).text =
            if (conversation?.isService == true) ServiceConversation.instance.title()
            else listOf(conversation?.user?.name, conversation?.title).firstOrNull { !it.isNullOrEmpty() } ?: id
        messageList.loadMessagesFrom(0)
        conversation?.markAllRead()

        view.findViewById<View>(R.id.iv_back).setOnClickListener { requireActivity().finish() }
        // With no conversation the search button does nothing.
        view.findViewById<View>(R.id.iv_search).setOnClickListener {
            conversation?.let { SearchMessageActivity.start(requireContext(), it.id) }
        }
        view.findViewById<View>(R.id.btn_send).setOnClickListener { sendText() }
        view.findViewById<View>(R.id.btn_image).setOnClickListener { pick(PictureMimeType.ofImage(), REQUEST_IMAGE) }
        view.findViewById<View>(R.id.btn_video).setOnClickListener { pick(PictureMimeType.ofVideo(), REQUEST_VIDEO) }
        view.findViewById<View>(R.id.btn_file).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE)
        }
        setUpVoice(view.findViewById(R.id.btn_voice))
    }

    /** Sends the typed text; nothing is sent for an empty or blank input. */
    private fun sendText() {
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        messageList.sendText(text)
        input.setText("")
    }

    /** Held down, the voice button records; let go, the recording is sent with its length in seconds. */
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpVoice(button: View) {
        val recorder = RecordManager.getInstance()
        // The length runs from the touch down to when the result arrives, in whole seconds rounded
        // down and at least 1: held 400 ms gives 1, held 2700 ms gives 2.
        recorder.setRecordResultListener { file ->
            val seconds = ((System.currentTimeMillis() - recordStart) / 1000).toInt().coerceAtLeast(1)
            messageList.sendVoice(file, seconds)
        }
        button.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    recordStart = System.currentTimeMillis()
                    recorder.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> recorder.stop()
            }
            // Returning true keeps every touch for the button, so it still gets the up or cancel
            // that stops recording.
            true
        }
    }

    private fun pick(mimeType: Int, requestCode: Int) {
        // The picker allows one item at most, though the result handler loops over whatever list
        // comes back.
        PictureSelector.create(this)
            .openGallery(mimeType)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .forResult(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and empty results are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The real path is preferred over the selector's path when it has one.
            REQUEST_IMAGE -> PictureSelector.obtainMultipleResult(data).forEach { messageList.sendImage(File(it.realPath ?: it.path)) }
            REQUEST_VIDEO -> PictureSelector.obtainMultipleResult(data).forEach { messageList.sendVideo(File(it.realPath ?: it.path)) }
            // A file that cannot be copied is not sent.
            REQUEST_FILE -> data.data?.let { copy(it) }?.let { messageList.sendFile(it) }
        }
    }

    /** The picked document, copied into the cache under its own name. */
    private fun copy(uri: Uri): File? {
        val resolver = requireContext().contentResolver
        // The name is the document's display name, else the last part of its uri, else file.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"
        val file = File(File(requireContext().cacheDir, "chat_files").apply { mkdirs() }, name)
        // A file already in chat_files under the same name is overwritten, and a stream the
        // resolver cannot open returns null.
        resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
        return file
    }

    companion object {
        private const val REQUEST_IMAGE = 301
        private const val REQUEST_VIDEO = 302
        private const val REQUEST_FILE = 303

        fun newInstance(bundle: Bundle): ChatFragment = ChatFragment().apply { arguments = bundle }
    }
}
