package com.evratix.thinksnsplus.data.beans

/**
 * A post of the home feed is one class, PostsBean.
 */
typealias Posts = PostsBean
