package com.evratix.thinksnsplus.data.beans

/**
 * The author block of posts, comments and reports is one class, com.evratix.common.bean.UserBean.
 */
typealias UserBean = com.evratix.common.bean.UserBean
