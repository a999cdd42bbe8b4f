package com.evratix.thinksnsplus.modules.home.comment

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.core.BottomPopupView
import com.us.evtavo.R

/**
 * The input for a new comment on [pId] (a thing of kind [type]: 1 post, 3 bug, 4 suggestion, 5
 * report), or, with [commentsBean], a reply to that comment. One picture can be added through
 * [callBack]'s picker and comes back in [setImg].
 */
class CommentSendDialog(
    context: Context,
    val pId: Int,
    val commentsBean: CommentsBean?,
    val viewModel: BaseCommentViewModel,
    val callBack: CallBack,
    val type: Int
) : BottomPopupView(context) {

    private lateinit var input: EditText
    private lateinit var picture: ImageView
    private lateinit var removePicture: View
    private var imgPath = ""

    override fun getImplLayoutId(): Int = R.layout.dialog_comment_send

    override fun onCreate() {
        super.onCreate()
        input = findViewById(R.id.et_comment)
        picture = findViewById(R.id.iv_send_img)
        removePicture = findViewById(R.id.iv_send_img_del)
        commentsBean?.let { input.hint = context.getString(R.string.reply_to, it.user?.name) }
        findViewById<View>(R.id.iv_pick_img).setOnClickListener {
            callBack.callbackValue(this)
            callBack.callback()
        }
        removePicture.setOnClickListener { showImg("") }
        findViewById<View>(R.id.tv_send).setOnClickListener { send() }
        showImg(imgPath)
        callBack.showSoftKeyboard(input)
    }

    private fun send() {
        val content = input.text.toString().trim()
        if (content.isEmpty() && imgPath.isEmpty()) return
        // A reply goes under its top-level comment (type 2) and names the comment it answers.
        val top = commentsBean?.parentBean ?: commentsBean
        viewModel.sendComment(
            pId,
            commentsBean?.id,
            if (top == null) type else 2,
            top?.id ?: pId,
            content,
            imgPath,
            type
        )
    }

    fun setImg(media: LocalMedia) {
        showImg(viewModel.getMediaPath(media))
    }

    private fun showImg(path: String) {
        imgPath = path
        if (!this::picture.isInitialized) return
        picture.visibility = if (path.isEmpty()) View.GONE else View.VISIBLE
        removePicture.visibility = picture.visibility
        if (path.isNotEmpty()) Glide.with(context).load(path).into(picture)
    }

    /** After a comment is sent: empties the input and the picture and closes. */
    fun clearInput() {
        input.setText("")
        showImg("")
        callBack.hideSoftKeyboard(input)
        dismiss()
    }
}
