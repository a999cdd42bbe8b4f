package com.evratix.thinksnsplus.modules.home.comment

import android.view.View

/**
 * What a comment screen does for its send dialogs: [callbackValue] is told which send dialog is
 * open (a picked image goes to it), [callback] opens the image picker, and the soft keyboard is
 * shown and hidden for the dialog's input.
 */
interface CallBack {
    fun callbackValue(dialog: CommentSendDialog)

    fun callback()

    fun showSoftKeyboard(v: View)

    fun hideSoftKeyboard(v: View)
}
