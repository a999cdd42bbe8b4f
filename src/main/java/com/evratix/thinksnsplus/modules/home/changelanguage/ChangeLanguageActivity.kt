/*
 * Lists languages in a vertical RecyclerView below a custom status bar area. init() reads two
 * string arrays, language_list for the labels and lan_type as mIds, and passes both to
 * ChangLanguageAdapter. The activity itself does not handle picking a language.
 */
package com.evratix.thinksnsplus.modules.home.changelanguage

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.common.utils.StatusBarUtils
import kotlinx.android.synthetic.main.fragment_change_language.*

class ChangeLanguageActivity : BaseToolBarActivity<BaseViewModel>(R.layout.fragment_change_language) {
    private var mAdapter: ChangLanguageAdapter? = null
    private lateinit var data: List<String>
    override fun init() {
        // Applies the translucent status bar setting to the layout's status_bar view before the
        // list is built.
        StatusBarUtils.setTranslucentForView(this@ChangeLanguageActivity,0,findViewById<View>(com.launch.core.R.id.status_bar))
        data = resources.getStringArray(R.array.language_list).toList()

        // These values go to the adapter along with the labels.
        val mIds = resources.getStringArray(R.array.lan_type).toList()

        mAdapter = ChangLanguageAdapter(data,this,mIds)

        recyclerview.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerview.adapter = mAdapter
    }

    override fun setTitle(): String {
        return getString(com.launch.core.R.string.language)
    }

    // Sets the image resource shown for the toolbar's left button.
    override fun setLeftRes(): Int {
        return com.launch.core.R.mipmap.topbar_white
    }

}
