package com.evtavo.thinkim

import android.content.Context
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/**
 * 名    称： MaterialHeaderCreator
 */

object MaterialHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context?, layout: RefreshLayout): RefreshHeader {
        layout.setEnableHeaderTranslationContent(true)
        return MaterialHeader(context).setColorSchemeColors(
                R.color.main_color,
                R.color.main_color,
                R.color.main_color
        )
    }
}
