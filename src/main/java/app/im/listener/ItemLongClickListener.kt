/*
 * Callback for a long press, given an item id and its view.
 */
package app.im.listener

import android.view.View

interface ItemLongClickListener {

    fun onItemLongClick(itemId:Int,view:View?)
}
