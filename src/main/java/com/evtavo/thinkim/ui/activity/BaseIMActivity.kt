package com.evtavo.thinkim.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evratix.baseproject.baselib.getVmClazz

/**
 * The base of the IM screens: the layout of getLayoutId, a view model of the screen's type, and the
 * chat fragment the screen shows (showChatFragment), shown once when the screen is first made.
 */
abstract class BaseIMActivity<VM : ViewModel> : AppCompatActivity() {

    val viewModel: VM by lazy { ViewModelProvider(this).get(getVmClazz<Class<VM>>(this)) }

    abstract fun getLayoutId(): Int

    abstract fun showChatFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (savedInstanceState == null) {
            showChatFragment()
        }
    }
}
