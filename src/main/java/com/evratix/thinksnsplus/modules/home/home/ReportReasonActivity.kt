package com.evratix.thinksnsplus.modules.home.home

/** The screen that lists the reasons to report a post or a comment. */
typealias ReportReasonActivity = com.evratix.thinksnsplus.modules.home.mine.ReportPostActivity
