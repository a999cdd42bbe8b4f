/*
 * Reuses the parent's tip dialog setup, then turns cancelling off once its views exist.
 */
package com.evratix.baseproject.widget.dialog

class UserExpiredDialog : NormalFixedBottomDialog {
    constructor(tips: String, mOnSureListener: OnSureListener) : super(tips, mOnSureListener) {}

    override fun initView() {
        super.initView()
        isCancelable = false
    }

}
