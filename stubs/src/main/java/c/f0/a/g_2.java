// The obfuscated name ChatDaoImpl (Room's generated code) uses for androidx.sqlite's SupportSQLiteStatement:
// a statement with its values bound by position. Hands every call on to the real statement it wraps.
package c.f0.a;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class g_2 {
    public final SupportSQLiteStatement statement;

    public g_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindNull */
    public void c1(int index) {
        statement.bindNull(index);
    }

    /** bindString */
    public void C0(int index, String value) {
        statement.bindString(index, value);
    }

    /** bindLong */
    public void N0(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindBlob */
    public void R0(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    /** executeUpdateDelete */
    public int t() {
        return statement.executeUpdateDelete();
    }
}
