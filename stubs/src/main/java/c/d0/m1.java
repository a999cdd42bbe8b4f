// The obfuscated name ChatDaoImpl (Room's generated code) uses for Room's EntityDeletionOrUpdateAdapter:
// the UPDATE (or DELETE) of createQuery() for one entity; a(value) is handle(value). Hands on to the real
// adapter.
package c.d0;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import c.f0.a.g_2;

public abstract class m1<T> {
    private final EntityDeletionOrUpdateAdapter<T> adapter;

    public m1(RoomDatabase database) {
        adapter = new EntityDeletionOrUpdateAdapter<T>(database) {
            @Override
            protected String createQuery() {
                return m1.this.createQuery();
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T value) {
                m1.this.bind(new g_2(statement), value);
            }
        };
    }

    public abstract String createQuery();

    public abstract void bind(g_2 statement, T value);

    /** handle: runs the statement for the value, returns the number of rows changed. */
    public final int a(T value) {
        return adapter.handle(value);
    }
}
