package com.evratix.thinksnsplus.modules.settings

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

/**
 * The view model of the notice settings screen.
 */
class NoticeSettingViewModel : BaseViewModel()
