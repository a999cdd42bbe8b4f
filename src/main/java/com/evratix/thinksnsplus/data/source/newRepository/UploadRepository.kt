package com.evratix.thinksnsplus.data.source.newRepository

import com.cnlaunch.data.beans.FileUpload
import com.evratix.common.bean.BaseResult
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 公用上传：文件作为 multipart 的 file 部分发送，type 3 为图片。
 */
class UploadRepository : BaseRepository() {

    suspend fun uploadFile(file: File, type: Int): BaseResult<FileUpload> {
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        return getCommonClient().uploadFile(MultipartBody.Part.createFormData("file", file.name, body), type)
    }

    /** The uploaded image's record, or null when the server sends none. */
    suspend fun uploadSingleFile(file: File): FileUpload? = uploadFile(file, 3).data
}
