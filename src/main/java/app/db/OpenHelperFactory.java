/*
 * Factory that gives androidx SQLite a DatabaseOpenHelper built from the configuration's fields a,
 * b, c, d and e, passed positionally.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class OpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new DatabaseOpenHelper(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e);
    }
}
