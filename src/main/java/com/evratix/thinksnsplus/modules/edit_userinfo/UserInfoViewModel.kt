package com.evratix.thinksnsplus.modules.edit_userinfo

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

/**
 * The view model of the profile screen.
 */
class UserInfoViewModel : BaseViewModel()
