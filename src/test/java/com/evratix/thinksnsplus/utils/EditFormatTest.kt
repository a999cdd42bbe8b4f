/*
 * Checks three input validators on sample strings. psdFormat accepts eight or more characters of
 * letters, digits and symbols, and rejects seven characters, a space or non-Latin letters.
 * userFormat needs a leading letter, at least six word characters and no dot. userFirstFormat
 * needs a leading letter.
 */
package com.evratix.thinksnsplus.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditFormatTest {

    @Test
    fun passwordNeedsEightAllowedCharacters() {
        assertTrue(psdFormat("abc12345"))
        // The backslash keeps $ literal in the Kotlin string, so this password is eleven
        // characters and mostly symbols.
        assertTrue(psdFormat("Ab1!@#\$%^&*"))
        assertFalse(psdFormat("abc1234"))
        assertFalse(psdFormat("abc 12345"))
        assertFalse(psdFormat("пароль123"))
    }

    @Test
    fun userNameStartsWithALetterAndHoldsSixWordCharacters() {
        assertTrue(userFormat("driver_01"))
        assertFalse(userFormat("1driver"))
        assertFalse(userFormat("drive"))
        assertFalse(userFormat("driver.01"))
        assertTrue(userFirstFormat("d"))
        assertFalse(userFirstFormat(""))
        assertFalse(userFirstFormat("_d"))
    }
}
