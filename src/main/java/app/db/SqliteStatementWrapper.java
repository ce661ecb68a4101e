/*
 * Adapts an Android SQLiteStatement to the androidx SupportSQLiteStatement interface; each execute
 * call forwards straight to the wrapped statement, which StatementBase also receives.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqliteStatementWrapper extends StatementBase implements SupportSQLiteStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    @Override // androidx.sqlite.db.SupportSQLiteStatement
    public final void execute() {
        this.statement.execute();
    }

    @Override // androidx.sqlite.db.SupportSQLiteStatement
    public final long executeInsert() {
        // Android returns the new row's ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }

    @Override // androidx.sqlite.db.SupportSQLiteStatement
    public final int executeUpdateDelete() {
        // Android returns how many rows the UPDATE or DELETE changed.
        return this.statement.executeUpdateDelete();
    }
}
