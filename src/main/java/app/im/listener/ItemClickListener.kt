/*
 * Callback for a tap on a list item, given its view and position.
 */
package app.im.listener

import android.view.View

interface ItemClickListener {

    fun onItemClick(view:View?,position:Int)
}
