package com.evratix.thinksnsplus.modules.home.mine

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

/**
 * The view model of the "mine" tab.
 */
class PersonalPageViewModel : BaseViewModel()
