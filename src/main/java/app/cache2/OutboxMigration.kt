/*
 * Defines two Room schema steps: the first creates the outbox_operations table with two composite
 * indexes, and the second drops it.
 */
package app.cache2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates the outbox table and its indexes.
 */
internal class OutboxMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this run without error on a database that already has the table or
        // indexes. Only lastError may hold NULL.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `outbox_operations` (
                    `id` TEXT NOT NULL,
                    `accountId` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `payload` TEXT NOT NULL,
                    `idempotencyKey` TEXT NOT NULL,
                    `clientUuid` TEXT NOT NULL,
                    `status` TEXT NOT NULL,
                    `attempts` INTEGER NOT NULL,
                    `createdAtEpochMillis` INTEGER NOT NULL,
                    `nextAttemptAtEpochMillis` INTEGER NOT NULL,
                    `lastError` TEXT,
                    `updatedAtEpochMillis` INTEGER NOT NULL,
                    PRIMARY KEY(`id`)
                )
                """.trimIndent(),
        )
        // This column order lets SQLite use the index for queries filtering on accountId alone, on
        // accountId and status, or on all three columns.
        db.execSQL(
            """
                CREATE INDEX IF NOT EXISTS `index_outbox_operations_accountId_status_nextAttemptAtEpochMillis`
                ON `outbox_operations` (`accountId`, `status`, `nextAttemptAtEpochMillis`)
                """.trimIndent(),
        )
        db.execSQL(
            """
                CREATE INDEX IF NOT EXISTS `index_outbox_operations_accountId_createdAtEpochMillis`
                ON `outbox_operations` (`accountId`, `createdAtEpochMillis`)
                """.trimIndent(),
        )
    }
}

/**
 * Drops the outbox table.
 */
internal class DropOutboxMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Dropping the table also drops its indexes. IF EXISTS keeps the step from failing when
        // the table was never created.
        db.execSQL("DROP TABLE IF EXISTS `outbox_operations`")
    }
}
