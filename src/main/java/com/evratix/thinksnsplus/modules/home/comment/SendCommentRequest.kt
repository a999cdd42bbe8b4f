/*
 * Sends a comment, first uploading the attached image if the block has one and passing its URL
 * along.
 */
package com.evratix.thinksnsplus.modules.home.comment

import com.evratix.common.bean.BaseResult

import java.io.File

class SendCommentRequest(private val block: SendCommentBlock) {
    suspend operator fun invoke(): BaseResult<Any> {
        var photoUrl = ""
        // An empty img skips the upload, and a failed upload still sends the comment with an empty
        // photo URL.
        if (block.img!!.isNotEmpty()) {
            val result = block.viewModel.uploadRepository.uploadFile(File(block.img), 3)
            if (result.code == 0 && result.data != null) {
                photoUrl = result.data!!.url!!
            }
        }
        return block.viewModel.verifyCodeRepository.sendComment(
            block.pid, block.replyId, block.dataId, block.type, block.content, photoUrl, block.category
        )
    }

}
