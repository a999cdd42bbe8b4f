/*
 * Renders a file message by pulling tagged fields out of item.content: the text inside the first
 * [...] becomes the file name, and the size row is filled only when a file(...) tag exists. For
 * content like "[a.pdf]file(x)size(2 MB)", the size is read from a.pdf in
 * FileStorage.downloadDir() if that file exists, and otherwise "2 MB" is shown. With no size tag
 * it falls back to "unknown size".
 */
package app.im.holder

import app.core.im.FileStorage
import app.core.im.model.ThinkConversation
import app.im.listener.ChatRowItemClickListener
import com.evratix.thinksnsplus.utils.IMFileUtils
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.ChatMessageAdapter
import com.blankj.utilcode.util.FileUtils
import java.io.File

@Deprecated("do not use")
class FileMessageHolder(
    private val item: ChatMessage,
    private val conversation: ThinkConversation,
    listener: ChatRowItemClickListener
) : BaseMessageHolder(item, conversation, listener) {

    override fun bind(
        adapter: ChatMessageAdapter,
        holder: BaseViewHolder,
        data: MutableList<ChatMessage>,
        isSender: Boolean
    ) {
        super.bind(adapter, holder, data, isSender)
        // The non-greedy match takes the first bracketed span, so "[a][b]" yields "a"; without
        // brackets the name label is left unchanged.
        val nameResult = "\\[(.*?)\\]".toRegex().find(item.content)
        var name = ""
        if (nameResult != null) {
            name = nameResult.groups[1]?.value ?: ""
            holder.setText(
                R.id.tv_file_name,
                name
            )
        }
        // The size row is updated only when a file(...) tag is present.
        val fileResult = "file\\((.*?)\\)".toRegex().find(item.content)
        if (fileResult != null) {
            fileResult.groups[1]?.value
            val file = FileStorage.downloadDir() + File.separator + name
            // When the file exists at the path, the size is read from the local file. Otherwise it
            // comes from the size(...) tag.
            if (FileUtils.isFileExists(file)) {
                holder.setText(R.id.tv_file_size, IMFileUtils.getSize(file))
            } else {
                val sizeResult = "size\\((.*?)\\)".toRegex().find(item.content)
                if (sizeResult != null) {
                    val size = sizeResult.groups[1]?.value ?: ""
                    holder.setText(R.id.tv_file_size, size)
                } else {
                    holder.setText(R.id.tv_file_size, "unknown size")
                }
            }
        }

    }

    /**
     * File rows have no placeholder content.
     */
    override fun onBindPlaceholder(holder: BaseViewHolder) {

    }
}
