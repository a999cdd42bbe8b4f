/*
 * Exercises the chat store's queries: history paging, text search, failed-send storage and
 * per-user conversations. Each test starts from empty tables and adds rows in a second
 * conversation, so every query is also checked for keeping to the one it is given.
 */
package app.im.store.room

import com.evtavo.thinkim.core.im.db.Conversation
import com.evtavo.thinkim.core.im.db.IMDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The IM store's queries (ChatDaoImpl through the hand-written IMDatabase_Impl) on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class ChatDaoTest {
    private val dao get() = IMDatabase.instance.getDao()

    @Before
    fun clear() = IMDatabase.instance.clearAllTables()

    /**
     * Builds a row whose other fields derive from logId, e.g. logId 3 gives 3000 and 103;
     * conversation, content and type are the only free parts.
     */
    private fun history(conversation: String, logId: Long, content: String, type: Int = 0) =
        MessageHistory(conversation, logId, 0, logId % 2 == 0L, content, logId * 1000, false, null, logId + 100, 2, type, null)

    @Test
    fun pagesFollowEachOtherWithoutOverlap() {
        (1L..25L).forEach { dao.insertHistory(history("1_tc_2", it, "message $it")) }
        // Row 26 is in another conversation; were conversations mixed, the first page would start
        // at 26 and the max would be 26.
        dao.insertHistory(history("1_tc_3", 26, "other chat"))

        // Pages of 10, newest logId first, by page index: index 0 is 25..16, index 1 is 15..6, and
        // index 2 holds only the 5 left.
        assertEquals((25L downTo 16L).toList(), dao.getHistoryPage("1_tc_2", 0, 10, 0).map { it.logId })
        assertEquals((15L downTo 6L).toList(), dao.getHistoryPage("1_tc_2", 0, 10, 1).map { it.logId })
        assertEquals((5L downTo 1L).toList(), dao.getHistoryPage("1_tc_2", 0, 10, 2).map { it.logId })
        // The five newest rows with logId below 11, newest first: 10 down to 6.
        assertEquals((10L downTo 6L).toList(), dao.getHistoryBeforeLogId("1_tc_2", 5, 11).map { it.logId })
        assertEquals(listOf(25L, 24L), dao.getLatestHistory("1_tc_2", 2).map { it.logId })
        assertEquals(25L, dao.getMaxLogId("1_tc_2"))
    }

    @Test
    fun searchFindsTextInOneConversationPageByPage() {
        listOf("brake pads", "oil change", "rear brake disc", "Brake fluid").forEachIndexed { i, text ->
            dao.insertHistory(history("1_tc_2", i + 1L, text))
        }
        dao.insertHistory(history("1_tc_3", 9, "brake elsewhere"))

        // Matching ignores case (Brake fluid counts) and runs newest first by logId: rows 4 and 3
        // fill page 0 of size 2, and row 1 lands on page 1; oil change and the other conversation
        // never appear.
        assertEquals(listOf("Brake fluid", "rear brake disc"), dao.searchHistory("1_tc_2", "brake", 2, 0).map { it.content })
        assertEquals(listOf("brake pads"), dao.searchHistory("1_tc_2", "brake", 2, 1).map { it.content })
    }

    @Test
    fun failedSendsAreKeptByLocalIdUntilDeleted() {
        dao.insertFail(FailMessageHistory("1_tc_2", 0, "first", 1000, null, 501, 0, "", 0))
        dao.insertFail(FailMessageHistory("1_tc_2", 0, "[a.jpg]img()", 2000, null, 502, 1, "/tmp/a.jpg", 0))
        dao.insertFail(FailMessageHistory("10086", 0, "to service", 3000, null, 503, 0, "", 0))

        assertEquals(listOf(501L, 502L), dao.getFailMessages("1_tc_2").map { it.localId })
        assertEquals("/tmp/a.jpg", dao.getFailByLocalId(502)!!.localPath)
        dao.deleteFailByLocalId(501)
        assertEquals(listOf(502L, 503L), dao.getAllFailMessages().map { it.localId })
        assertNull(dao.getFailByLocalId(501))
    }

    @Test
    fun conversationsOfOneUserWithUnreadCountsAndLastMessage() {
        dao.insertConversation(Conversation("1", "tc_2", "", 0, "1_tc_2", "", "bob", 3, "2024-06-01 10:00:00"))
        dao.insertConversation(Conversation("2", "tc_1", "", 0, "2_tc_1", "", "alice", 0, ""))

        dao.updateUnreadCount("1", "1_tc_2", 0)
        dao.updateLastMessage("1", "1_tc_2", "see you", "2024-06-01 11:00:00")
        val bob = dao.findConversationByUid("1", "1_tc_2")!!
        assertEquals(0, bob.unread)
        assertEquals("see you", bob.last_message)
        assertEquals(listOf("1_tc_2"), dao.getConversations("1").map { it.conversationId })
        // Conversation 2_tc_1 was stored for user 2, so a lookup under user 1 finds nothing.
        assertNull(dao.findConversationByUid("1", "2_tc_1"))
    }
}
