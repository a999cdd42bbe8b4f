/*
 * Exposes a setter so an emoji selection callback can be attached.
 */
package app.im.listener

interface EmojiListenerProvider {
    fun setEmojiListener(listener: EmojiListener)
}
