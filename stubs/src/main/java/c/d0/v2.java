// The obfuscated name ChatDaoImpl (Room's generated code) uses for Room's SharedSQLiteStatement: one
// compiled statement reused between calls (acquire, bind, run, release). Hands on to the real one.
package c.d0;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import c.f0.a.g_2;

public abstract class v2 {
    private final SharedSQLiteStatement shared;

    public v2(RoomDatabase database) {
        shared = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return v2.this.createQuery();
            }
        };
    }

    public abstract String createQuery();

    public g_2 acquire() {
        return new g_2(shared.acquire());
    }

    public void release(g_2 statement) {
        shared.release(statement.statement);
    }
}
