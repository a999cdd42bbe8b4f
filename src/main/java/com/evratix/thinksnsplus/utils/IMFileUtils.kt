/*
 * Turns byte counts into readable size strings and checks a file's length against a limit. Each
 * step between units is a factor of 1024. Formatted values show one decimal place, using the
 * default locale's decimal separator. getSize reads the length with utilcode FileUtils, then
 * formats it the same way getSizeStr does.
 */
package com.evratix.thinksnsplus.utils

object IMFileUtils {

    fun getSize(filePath: String): String {
        val length = com.blankj.utilcode.util.FileUtils.getLength(filePath)
        // A length of zero or less is shown as the unknown-size label, not as "0B".
        return if (length <= 0) {
            "未知大小"
        } else if (length < 1024) {
            length.toString() + "B"
        } else if (length < 1024 * 1024) {
            // For example, 1536 bytes becomes "1.5KB".
            String.format("%.1f", length / 1024f) + "KB"
        } else if (length < 1024 * 1024 * 1024) {
            // length / 1024 is whole-number division, so the leftover bytes are dropped before the
            // float step. 1572864 bytes gives "1.5MB".
            String.format("%.1f", length / 1024 / 1024f) + "MB"
        } else {
            String.format("%.1f", length / 1024 / 1024 / 1024f) + "G"
        }
    }

    fun getSizeStr(length: Long): String {
        return if (length <= 0) {
            "未知大小"
        } else if (length < 1024) {
            length.toString() + "B"
        } else if (length < 1024 * 1024) {
            String.format("%.1f", length / 1024f) + "KB"
        } else if (length < 1024 * 1024 * 1024) {
            String.format("%.1f", length / 1024 / 1024f) + "MB"
        } else {
            String.format("%.1f", length / 1024 / 1024 / 1024f) + "G"
        }
    }

    /**
     * Returns true only if the file is strictly larger than size in the given unit. An unknown
     * unit returns false.
     */
    fun limit(filePath: String, unit: String, size: Int): Boolean {
        val length = com.blankj.utilcode.util.FileUtils.getLength(filePath)
        return when (unit) {
            "KB" -> {
                // For example, 2048 bytes with size 2 gives 2.0 > 2, which is false, so a file of
                // exactly the limit passes.
                length / 1024f > size
            }
            "MB" -> {
                length / 1024 / 1024f > size
            }
            "G" -> {
                length / 1024 / 1024 / 1024f > size
            }
            else -> {
                false
            }
        }
    }
}
