// The obfuscated name ChatDaoImpl (Room's generated code) uses for Room's EntityInsertionAdapter: the
// INSERT of createQuery() with one entity's values bound by bind(). Hands on to the real adapter.
package c.d0;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import c.f0.a.g_2;

public abstract class n1<T> {
    private final EntityInsertionAdapter<T> adapter;

    public n1(RoomDatabase database) {
        adapter = new EntityInsertionAdapter<T>(database) {
            @Override
            protected String createQuery() {
                return n1.this.createQuery();
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, T value) {
                n1.this.bind(new g_2(statement), value);
            }
        };
    }

    public abstract String createQuery();

    public abstract void bind(g_2 statement, T value);

    public final void insert(T value) {
        adapter.insert(value);
    }
}
