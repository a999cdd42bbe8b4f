/*
 * Loads the configs in init and shows them on three switches. On any toggle it sends all three
 * flags, after which the view model reloads the configs and the observer sets the switches again.
 */
package com.evratix.thinksnsplus.modules.settings

import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.thinksnsplus.data.beans.notify.NoticeConfigsBean

/**
 * Notice settings: one switch per kind of notice, each change sent at once.
 */
class NoticeSettingActivity : BaseToolBarActivity<NoticeSettingViewModel>(R.layout.activity_notice_setting) {

    private lateinit var mSwComment: CompoundButton
    private lateinit var mSwLike: CompoundButton
    private lateinit var mSwSystem: CompoundButton

    private val onChange = CompoundButton.OnCheckedChangeListener { _, _ ->
        val bean = NoticeConfigsBean()
        bean.comment_notice = mSwComment.isChecked
        bean.like_notice = mSwLike.isChecked
        bean.system_notice = mSwSystem.isChecked
        mViewModel.setNoticeConfig(bean)
    }

    override fun setTitle(): String = getString(com.launch.core.R.string.notice_setting)

    override fun needCenterLoadingDialog(): Boolean = true

    override fun inflateId() {
        mSwComment = findViewById(R.id.sw_comment_notice)
        mSwLike = findViewById(R.id.sw_like_notice)
        mSwSystem = findViewById(R.id.sw_system_notice)
    }

    override fun init() {
        mViewModel.loadNoticeConfigs()
    }

    override fun setObserver() {
        mViewModel.noticeConfigsLiveData.observeInActivity(this, Observer {
            // Shown without sending anything back.
            for ((switch, on) in listOf(mSwComment to it.comment_notice, mSwLike to it.like_notice, mSwSystem to it.system_notice)) {
                // Without detaching the listener, setting isChecked would fire onChange, which
                // would send the configs and reload them again in an endless round.
                switch.setOnCheckedChangeListener(null)
                // A missing flag shows as off.
                switch.isChecked = on == true
                switch.setOnCheckedChangeListener(onChange)
            }
        })
    }
}
