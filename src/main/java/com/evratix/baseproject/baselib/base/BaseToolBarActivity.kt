/*
 * Builds a screen inside a shared toolbar layout. The subclass layout is inflated into
 * base_content, and the toolbar is set up from the set* hooks. Next the view model is looked up by
 * the subclass's type argument and wired to the base activity's loading and toast handling. Only
 * after that are clicks attached and the subclass hooks run. Every step happens in onCreate, so
 * hooks must not rely on state created later.
 */
package com.evratix.baseproject.baselib.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evratix.baseproject.R
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.getVmClazz

/**
 * A screen with a title bar above the layout [layoutResId], its view model [VM], and clicks on
 * the views [ids] sent to [onClick]. Order: [inflateId], [init], [setObserver].
 */
abstract class BaseToolBarActivity<VM : BaseViewModel>(
    private val layoutResId: Int,
    private val ids: IntArray = intArrayOf(0)
) : SwipeBackActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before inflateId; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM
    private lateinit var emptyView: View

    abstract fun init()

    open fun setTitle(): String = ""

    open fun setShowToolbar(): Boolean = true

    /** The left icon; 0 keeps the back arrow. */
    open fun setLeftRes(): Int = 0

    /** The right icon; 0 shows none. */
    open fun setRightRes(): Int = 0

    open fun setRightClick(): View.OnClickListener? = null

    /**
     * Loading dialogs show only when this returns true; by default a screen shows none.
     */
    open fun needCenterLoadingDialog(): Boolean = false

    open fun inflateId() {}

    open fun setObserver() {}

    override fun onClick(v: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        layoutInflater.inflate(layoutResId, findViewById<FrameLayout>(R.id.base_content), true)
        emptyView = findViewById(R.id.base_empty)
        initToolbar()
        // getVmClazz returns the first type argument of the nearest parameterized superclass,
        // which for a direct subclass is VM. ViewModelProvider(this) scopes the instance to this
        // activity.
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        registerUiChange(mViewModel)
        inflateId()
        // Ids equal to 0, which the default array holds, are skipped, and ids missing from the
        // layout are passed over by the safe call.
        for (id in ids) {
            if (id != 0) findViewById<View>(id)?.setOnClickListener(this)
        }
        init()
        setObserver()
    }

    private fun initToolbar() {
        // The hooks run before init, so they must not depend on state that init sets up.
        findViewById<View>(R.id.base_toolbar).visibility = if (setShowToolbar()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.base_title).text = setTitle()
        val left = findViewById<ImageView>(R.id.base_left)
        // setLeftRes is called twice here, so it must return the same value each time.
        if (setLeftRes() != 0) left.setImageResource(setLeftRes())
        // The left icon always goes back, whatever image it shows.
        left.setOnClickListener { onBackPressed() }
        val right = findViewById<ImageView>(R.id.base_right)
        // With 0 the right icon is left as the layout has it and gets no listener.
        if (setRightRes() != 0) {
            right.setImageResource(setRightRes())
            right.visibility = View.VISIBLE
            right.setOnClickListener(setRightClick())
        }
    }

    /**
     * Nothing shows unless needCenterLoadingDialog is true, while dismissal still goes through the
     * base.
     */
    override fun showLoadingDialog() {
        if (needCenterLoadingDialog()) super.showLoadingDialog()
    }

    /**
     * Only base_empty is toggled; the content frame keeps its own visibility.
     */
    fun setEmptyViewVisiable(visible: Boolean) {
        emptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
