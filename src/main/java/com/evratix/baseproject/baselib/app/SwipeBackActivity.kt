/*
 * Subscribes to a view model's loadingChange events for as long as this activity lives. Show and
 * dismiss events drive one loading dialog, and the three message events become short toasts. The
 * dialog is built on its first show, then reused, and is dismissed when the activity is destroyed.
 */
package com.evratix.baseproject.baselib.app

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.evratix.baseproject.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

/**
 * The base of every screen: shows what its view models and those of its fragments report
 * (the loading dialog, tips and request errors).
 */
open class SwipeBackActivity : RxAppCompatActivity() {

    private var loadingDialog: Dialog? = null

    /**
     * Each call adds a new set of observers, so registering one view model twice shows every toast
     * and dialog event twice.
     */
    fun registerUiChange(viewModel: BaseViewModel) {
        val change = viewModel.loadingChange
        change.showDialog.observeInActivity(this, Observer { showLoadingDialog() })
        change.dismissDialog.observeInActivity(this, Observer { dismissLoadingDialog() })
        change.snackErrorMessageLiveData.observeInActivity(this, Observer { showToast(it) })
        change.snackSuccessMessageLiveData.observeInActivity(this, Observer { showToast(it) })
        change.requestErrorLiveData.observeInActivity(this, Observer { showToast(it) })
    }

    /**
     * Null or empty messages are dropped, so an event with no text shows nothing.
     */
    open fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showLoadingDialog() {
        // An activity that is going away can no longer host a new window, so the request is
        // ignored.
        if (isFinishing) return
        val dialog = loadingDialog ?: Dialog(this, R.style.LoadingDialog).apply {
            setContentView(ProgressBar(context))
            // Back and outside taps cannot hide it; only dismissLoadingDialog does.
            setCancelable(false)
            loadingDialog = this
        }
        dialog.show()
    }

    open fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissLoadingDialog()
        super.onDestroy()
    }
}
