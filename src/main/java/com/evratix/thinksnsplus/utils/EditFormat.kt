/*
 * Checks password and username text against fixed lists of allowed characters. Each function
 * returns false when the first rule fails, and true only if every check passes.
 */
package com.evratix.thinksnsplus.utils

import android.text.TextUtils

// 密码至少8个字符，只能包含英文、数字和部分符号
inline fun psdFormat(psd: String) = when {
    // Any password shorter than 8 characters fails before its characters are scanned.
    psd.length < 8 -> false

    else -> {
        var result = true
        for (i in psd.indices) { //for循环依次差错
            if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!@#\$%^&*.()_-"
                    .contains(psd[i])
            ) { //如果不存在
                result = false //不是则不通过
                break
            }
        }
        result
    }
}

// 用户名首字母必须为英文
inline fun userFirstFormat(psd: String) = when {
    TextUtils.isEmpty(psd) -> false
    // first() can't throw here because the empty case is caught above.
    !"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(psd.first()) -> false

    else -> {
        true
    }
}

// 第一个字符必须是英文，只能包含英文数字和下划线破折号
inline fun userFormat(psd: String) = when {
    // For example, "user_1" passes every check, "1user_" fails the first-letter rule and "usr"
    // fails here.
    psd.length < 6 -> false
    TextUtils.isEmpty(psd) -> false
    // first() is safe here because the length is already at least 6.
    !"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(psd.first()) -> false

    else -> {
        var result = true
        for (i in psd.indices) { //for循环依次差错
            if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_-"
                    .contains(psd[i])
            ) { //如果不存在
                result = false //不是则不通过
                break
            }
        }
        result
    }
}
