package com.evratix.thinksnsplus.modules.password.findpassword

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel

/**
 * The view model of the forgotten-password screens.
 */
class ForgetPasswordViewModel : BaseViewModel()
