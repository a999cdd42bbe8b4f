/*
 * Checks the suggestion search history: newest first, no repeats, at most ten entries, blanks
 * ignored.
 */
package com.evratix.baseproject.utils

import com.evratix.baseproject.utils.SearchRecordHelper.RecordType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchRecordHelperTest {

    @Test
    fun searchesAreKeptNewestFirstOnceEachAtMostTen() {
        for (i in 1..12) SearchRecordHelper.addRecord(RecordType.SUGGEST, "q$i")
        SearchRecordHelper.addRecord(RecordType.SUGGEST, "q5")
        SearchRecordHelper.addRecord(RecordType.SUGGEST, " ")
        SearchRecordHelper.deleteRecord(RecordType.SUGGEST, "q12")

        // Twelve adds keep q12 down to q3; q5 again moves to the front; the blank adds nothing;
        // deleting q12 leaves these nine.
        assertEquals(listOf("q5", "q11", "q10", "q9", "q8", "q7", "q6", "q4", "q3"),
            SearchRecordHelper.getRecord(RecordType.SUGGEST))
    }
}
