/*
 * Shows one device's details, passed in as intent extras, with a toolbar delete action and four
 * tabbed fragments in a ViewPager2. init reads the extras, builds the tab titles and a matching
 * fragment list, then wires the pager; the pager takes its page count from tabs and its pages from
 * fragments, so both lists must stay the same length and order. Delete runs from the toolbar icon
 * through a confirm popup to mViewModel.delDevice, and a true delSuc posts a refresh event and
 * closes the screen. Back, pause, resume and destroy are forwarded to the teaching-case fragment's
 * video view, which is only set once init has run.
 */
package com.evratix.thinksnsplus.modules.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.gallery.mode.ModelCoverageFragment
import app.gallery.mode.TeachingCasesFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.dialog.DeleteDevicePopupView
import org.simple.eventbus.EventBus

class DeviceDetailActivity : BaseToolBarActivity<DeviceManageVM>(R.layout.activity_device_detail) {
    /**
     * mCurrentIndex lives on the companion, so it is shared across instances and survives this
     * activity; only onPageSelected writes it.
     */
    companion object {
        /**
         * The four extra keys written here must match the ones init reads back; a missing id is
         * read as 0.
         */
        fun start(context: Context, id: Int, iconUrl: String, productName: String, sn: String) {
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("iconUrl", iconUrl)
            intent.putExtra("productName", productName)
            intent.putExtra("sn", sn)
            context.startActivity(intent)
        }

        // 静态变量，保存当前的 Tab 下标
        var mCurrentIndex: Int = 0
    }

    lateinit var tabs: List<String>
    lateinit var teachingCasesFragment: TeachingCasesFragment
    var id = 0
    val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Bolds the selected tab's title and resets the others; it depends on each tab's custom view
     * being the TextView the mediator installs, and the safe calls skip tabs without one.
     */
    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            val tabCount = tabLayout.tabCount

            // 记录当前选中的 Tab
            mCurrentIndex = position

            // 遍历所有的 Tab，设置字体样式
            for (i in 0 until tabCount) {
                // The index stays within 0 until tabCount, so getTabAt returns a tab here.
                val tab = tabLayout.getTabAt(i)!!
                val customView = tab.customView as TextView?

                if (tab.position == position) {
                    // 选中的 Tab 设置为粗体
                    customView?.typeface = android.graphics.Typeface.DEFAULT_BOLD
                } else {
                    // 未选中的 Tab 使用普通字体
                    customView?.typeface = android.graphics.Typeface.DEFAULT        // 保持默认字体
                }
            }
        }
    }
    override fun setTitle(): String {
        return getString(com.launch.core.R.string.device_deatail)
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }

    override fun setRightRes(): Int {
        return R.mipmap.ic_toolbar_del
    }

    override fun setRightClick(): View.OnClickListener {
        return View.OnClickListener {
            showDeleteConfirmDialog()
        }
    }

    /**
     * The popup's confirm lambda is the only place delDevice is called, so nothing is deleted
     * without confirmation.
     */
    private fun showDeleteConfirmDialog() {
        // 使用 XPopup 的 Builder 构建器来创建自定义弹窗
        val popupView = XPopup.Builder(this)
            .asCustom(
                DeleteDevicePopupView(
                    this, // 当前上下文
                    getString(com.launch.core.R.string.note), // 标题
                    getString(com.launch.core.R.string.after_deleting_you_can_add_it_again), // 内容
                     {
                        // Deletion only starts after the user confirms; the outcome arrives
                        // through delSuc.
                        mViewModel.delDevice(id)

                    }
                )
            )
        popupView.show()
    }

    private fun initViewPager() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)

        // 设置离屏缓存
        viewPager.offscreenPageLimit = -1

        // 创建 ViewPager2 的适配器
        viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            // The count comes from tabs while pages come from fragments, so a fifth title without
            // a fifth fragment would make fragments[4] throw.
            override fun getItemCount(): Int = tabs.size  // 这里的 size 是 Tab 的数量

            override fun createFragment(position: Int): Fragment {
                // Returns the instance built in init, so each position maps to one fixed fragment
                // object.
                return fragments[position]
            }
        }

        // Registered before the mediator attaches, so the first selection already gets the bold
        // styling.
        viewPager.registerOnPageChangeCallback(changeCallback)

        // 将 TabLayout 和 ViewPager2 关联起来
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            // 每个 Tab 设置不同的标题
            val customView = TextView(this).apply {
                gravity = Gravity.CENTER
                text = tabs[position]
            }
            tab.customView = customView
        }).attach()

    }

    override fun init() {
        tabs = listOf(
            getString(com.launch.core.R.string.report),
            getString(com.launch.core.R.string.teaching_case),
            getString(com.launch.core.R.string.faq),
            getString(com.launch.core.R.string.model_coverage)
        )

        // id is kept in a field because the delete confirmation later passes it to delDevice.
        id = intent.getIntExtra("id",0)
        val iconUrl = intent.getStringExtra("iconUrl")
        val productName = intent.getStringExtra("productName")
        val sn = intent.getStringExtra("sn")
        findViewById<TextView>(R.id.tv_product_name).text = productName
        findViewById<TextView>(R.id.tv_product_sn).text = sn

        // The same bundle instance, carrying sn and the product name, goes to all four fragments.
        var bundle = Bundle()
        bundle.putString("sn", sn)
        bundle.putString("report_device_name",productName)

        fragments.add(ReportForDeviceDetailFragment.newInstance(bundle))
        // Kept in a field as well as the list so the lifecycle overrides can reach its video view.
        teachingCasesFragment = TeachingCasesFragment.newInstance(bundle)
        fragments.add(teachingCasesFragment)
        fragments.add(FaqForDeviceDetailFragment.newInstance(bundle))
        fragments.add(ModelCoverageFragment.newInstance(bundle))

        Glide.with(this)
            .load(iconUrl)
            .placeholder(R.drawable.bg_label_product)
            .into(findViewById<ImageView>(R.id.iv_product_icon))

        initViewPager()

        // Only a true value acts; false leaves the screen open.
        mViewModel.delSuc.observeInActivity(this, Observer {
            if (it){
                // Sends an empty payload under the refresh tag so subscribers reload the device
                // list before this screen closes.
                EventBus.getDefault().post("", "EVENT_REFRESH_DEVICE_LIST")
                finish()
            }
        })

    }

    override fun onBackPressed() {
        // The video view gets the back press first; only if it reports not handling it does the
        // activity close.
        if (teachingCasesFragment.videoView != null && teachingCasesFragment.videoView!!.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The player is released after super.onDestroy, and videoViewManager is then asserted
        // non-null, so it throws if the fragment never set it.
        if (teachingCasesFragment.videoView != null) {
            teachingCasesFragment.videoView!!.release()
        }
        teachingCasesFragment.videoViewManager!!.removeAll()
    }

    public override fun onPause() {
        super.onPause()
        // Pause and resume mirror the activity lifecycle onto the player when one exists.
        if (teachingCasesFragment.videoView != null) {
            teachingCasesFragment.videoView?.pause()
        }
    }

    public override fun onResume() {
        super.onResume()
        if (teachingCasesFragment.videoView != null) {
            teachingCasesFragment.videoView?.resume()
        }
    }


}
