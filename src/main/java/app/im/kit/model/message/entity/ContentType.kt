package app.im.kit.model.message.entity

/**
 * What a chat message carries. Its code is what the store keeps in the message tables' type
 * column; FileBody.typeOf tells it from the message text.
 */
sealed class ContentType(private val code: Int) {
    fun typeCode(): Int = code

    companion object {
        fun of(code: Int): ContentType = when (code) {
            ContentTypeImage.typeCode() -> ContentTypeImage
            ContentTypeVoice.typeCode() -> ContentTypeVoice
            ContentTypeVideo.typeCode() -> ContentTypeVideo
            ContentTypeFile.typeCode() -> ContentTypeFile
            ContentTypeCustom.typeCode() -> ContentTypeCustom
            else -> ContentTypeText
        }
    }
}

object ContentTypeText : ContentType(0)

object ContentTypeImage : ContentType(1)

object ContentTypeVoice : ContentType(2)

object ContentTypeVideo : ContentType(3)

object ContentTypeFile : ContentType(4)

object ContentTypeCustom : ContentType(5)
