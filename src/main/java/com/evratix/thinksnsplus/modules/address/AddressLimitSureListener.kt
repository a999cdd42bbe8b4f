/*
 * Confirm handler for the address-limit dialog that only closes it, through the
 * state-loss-tolerant dismiss.
 */
package com.evratix.thinksnsplus.modules.address

import com.evratix.baseproject.widget.dialog.NormalFixedBottomDialog

class AddressLimitSureListener:NormalFixedBottomDialog.OnSureListener{
    override fun onSure(dialog: NormalFixedBottomDialog?) {
        dialog?.dismissAllowingStateLoss()
    }
}
