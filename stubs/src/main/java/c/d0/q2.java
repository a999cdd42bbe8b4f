// The obfuscated name ChatDaoImpl (Room's generated code) uses for Room's RoomSQLiteQuery: a pooled query
// with its arguments bound by position. d(sql, count) is acquire, z() is release. Hands on to the real one.
package c.d0;

import androidx.room.RoomSQLiteQuery;

public final class q2 {
    public final RoomSQLiteQuery query;

    private q2(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** acquire */
    public static q2 d(String sql, int argumentCount) {
        return new q2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /** bindNull */
    public void c1(int index) {
        query.bindNull(index);
    }

    /** bindString */
    public void C0(int index, String value) {
        query.bindString(index, value);
    }

    /** bindLong */
    public void N0(int index, long value) {
        query.bindLong(index, value);
    }

    /** release */
    public void z() {
        query.release();
    }
}
