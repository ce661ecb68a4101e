/*
 * Base class for one schema migration step. A subclass fixes the version it upgrades from and the
 * version it upgrades to, and performs the change in migrate against the open database.
 */
package app.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class DatabaseMigration {
    public final int endVersion;
    public final int startVersion;

    public DatabaseMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SupportSQLiteDatabase database);
}
