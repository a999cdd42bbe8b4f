package com.evtavo.thinkim

import android.content.Context
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/**
 * 名    称： MaterialHeaderCreator
 */

object MaterialHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        layout.setEnableHeaderTranslationContent(true)
        val color = ContextCompat.getColor(context, R.color.main_color)
        return MaterialHeader(context).setColorSchemeColors(
                color,
                color,
                color
        )
    }
}
