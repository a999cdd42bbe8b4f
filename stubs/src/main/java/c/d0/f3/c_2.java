// The obfuscated name ChatDaoImpl (Room's generated code) uses for Room's util.DBUtil: d(...) is query(...),
// which runs a query on the database and returns its cursor.
package c.d0.f3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import c.d0.q2;

public final class c_2 {
    private c_2() {
    }

    public static Cursor d(RoomDatabase database, q2 query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query.query, maybeCopy, signal);
    }
}
