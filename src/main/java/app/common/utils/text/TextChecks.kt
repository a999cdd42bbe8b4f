/*
 * True only for text with at least one character; null and empty both give false.
 */
package app.common.utils.text

object TextChecks {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
