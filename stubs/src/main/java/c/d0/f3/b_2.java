// The obfuscated name ChatDaoImpl (Room's generated code) uses for Room's util.CursorUtil: e(cursor, name)
// is getColumnIndexOrThrow.
package c.d0.f3;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class b_2 {
    private b_2() {
    }

    public static int e(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}
