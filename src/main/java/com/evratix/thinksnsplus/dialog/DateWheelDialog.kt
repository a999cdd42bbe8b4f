/*
 * Builds a bottom popup with a year NumberPicker and a month NumberPicker, both preset from the
 * current date when the popup is created. Confirm reports the chosen values as strings to the
 * listener set with setOnConfirmListener, then dismisses; Cancel only dismisses. If no listener
 * has been set, confirming just closes the popup.
 */
package com.evratix.thinksnsplus.dialog

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar
import java.util.Locale

/**
 * A year wheel (the last ten years) and a month wheel at the bottom of the screen, set to the current
 * month. Confirm tells the listener the year ("2024") and the month ("05"), then closes.
 */
class DateWheelDialog(context: Context) : BottomPopupView(context) {

    interface OnConfirmListener {
        fun onConfirmClickListener(yearSelect: String?, monthSelect: String?)
    }

    private var onConfirmListener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    override fun getImplLayoutId(): Int {
        return com.us.evtavo.R.layout.dialog_date_wheel
    }

    override fun onCreate() {
        super.onCreate()
        val now = Calendar.getInstance()
        val year = findViewById<NumberPicker>(com.us.evtavo.R.id.np_year)
        // With YEARS = 10 the range is the current year and the nine years before it.
        year.minValue = now.get(Calendar.YEAR) - YEARS + 1
        year.maxValue = now.get(Calendar.YEAR)
        year.value = now.get(Calendar.YEAR)
        // Stops the wheel from scrolling past the newest year round to the oldest.
        year.wrapSelectorWheel = false
        val month = findViewById<NumberPicker>(com.us.evtavo.R.id.np_month)
        month.minValue = 1
        month.maxValue = 12
        // Calendar.MONTH counts from 0, so 1 is added to fit the 1..12 wheel.
        month.value = now.get(Calendar.MONTH) + 1
        // The formatter only changes what is drawn, so 5 shows as 05 while value stays 5.
        month.setFormatter { String.format(Locale.US, "%02d", it) }
        findViewById<View>(com.us.evtavo.R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(com.us.evtavo.R.id.tv_confirm).setOnClickListener {
            // The month is padded again because the formatter affects only the display, so month 3
            // is sent as "03". The year is sent unpadded. Locale.US keeps the digits ASCII
            // whatever the device locale.
            onConfirmListener?.onConfirmClickListener(year.value.toString(), String.format(Locale.US, "%02d", month.value))
            dismiss()
        }
    }

    companion object {
        private const val YEARS = 10
    }
}
