package com.evtavo.thinkim.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evratix.baseproject.baselib.getVmClazz

/**
 * The base of the IM fragments: the layout of getLayoutId, a view model of the fragment's type, and
 * the set-up steps in order once the view is made: initView, initListeners, initEvents, initData.
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {

    val viewModel: VM by lazy { ViewModelProvider(this).get(getVmClazz<Class<VM>>(this)) }

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    open fun initListeners() {}

    open fun initEvents() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initListeners()
        initEvents()
        initData()
    }
}
