/*
 * Supplies Room's open callbacks for two databases, selected by kind: 0 holds cache_entries and
 * sync_cursors, and any other value holds outbox_operations. Each method switches on kind to
 * create or drop that database's tables and to forward onOpen to the matching database
 * implementation. On validation it checks that the live tables match the expected columns and
 * indices. Each table is defined twice, as DDL in createAllTables and as expected metadata in
 * onValidateSchema, so the two must be edited together or validation fails.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import androidx.work.impl.y_2
import app.annotation2.ApiHolder
import app.annotation2.OpenDelegate
import app.bottombar.BottomBar
import app.input.IconCache
import app.validation.ValidationResult
import com.fenveza.core.database.FenveZaDatabase_Impl
import com.fenveza.core.database.OutboxDatabase_Impl
import evvivia.Column
import evvivia.ForeignKey
import evvivia.Index
import evvivia.TableInfo

/**
 * database is held as ApiHolder and cast back to a concrete implementation in onOpen, so its type
 * must agree with kind.
 */
class SchemaOpenDelegate(kind: Int, private val database: ApiHolder, version: Int, identityHash: String, legacyHash: String) : OpenDelegate(version, identityHash, legacyHash) {
    private val kind: Int
    init {
        this.kind = kind
    }
    /**
     * Outbox database: kind 1, schema version 1. Its identity hash also appears in the
     * room_master_table insert for this kind.
     */
    constructor(impl: OutboxDatabase_Impl):this(1, impl, 1, "8e01a62aa44b89f9ccb2dd4afe295394", "0105a130cd27dfce51e05b5212278c60")
    /**
     * Cache database: kind 0, schema version 3, with the same identity hash that the kind 0
     * createAllTables branch writes.
     */
    internal constructor(impl: FenveZaDatabase_Impl):this(0, impl, 3, "f726461bd6bafe92504d4a485f147fa4", "d43e37e1b3d8c06551c3efdc316cf986")
    override fun createAllTables(connection: SQLiteConnection) {
        when (this.kind) {
            0 -> {
                // IF NOT EXISTS lets these statements run against a database that already has some
                // of the tables without failing.
                IconCache.execute(connection, "CREATE TABLE IF NOT EXISTS `cache_entries` (`cacheKey` TEXT NOT NULL, `payload` TEXT NOT NULL, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))")
                IconCache.execute(connection, "CREATE TABLE IF NOT EXISTS `sync_cursors` (`domain` TEXT NOT NULL, `cursor` TEXT, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`domain`))")
                IconCache.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores the identity hash that Room compares on open. This literal must
                // equal the identityHash passed in the constructor for kind 0.
                IconCache.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f726461bd6bafe92504d4a485f147fa4')")
            }
            else -> {
                IconCache.execute(connection, "CREATE TABLE IF NOT EXISTS `outbox_operations` (`id` TEXT NOT NULL, `accountId` TEXT NOT NULL, `type` TEXT NOT NULL, `payload` TEXT NOT NULL, `idempotencyKey` TEXT NOT NULL, `clientUuid` TEXT NOT NULL, `status` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `createdAtEpochMillis` INTEGER NOT NULL, `nextAttemptAtEpochMillis` INTEGER NOT NULL, `lastError` TEXT, `updatedAtEpochMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // This index leads on accountId, status and nextAttemptAtEpochMillis, matching the
                // filters of the due and pending queries.
                IconCache.execute(connection, "CREATE INDEX IF NOT EXISTS `index_outbox_operations_accountId_status_nextAttemptAtEpochMillis` ON `outbox_operations` (`accountId`, `status`, `nextAttemptAtEpochMillis`)")
                // Serves per-account ordering by createdAtEpochMillis.
                IconCache.execute(connection, "CREATE INDEX IF NOT EXISTS `index_outbox_operations_accountId_createdAtEpochMillis` ON `outbox_operations` (`accountId`, `createdAtEpochMillis`)")
                IconCache.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                IconCache.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e01a62aa44b89f9ccb2dd4afe295394')")
            }
        }
    }
    /**
     * Only data tables are dropped; room_master_table remains.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        when (this.kind) {
            0 -> {
                IconCache.execute(connection, "DROP TABLE IF EXISTS `cache_entries`")
                IconCache.execute(connection, "DROP TABLE IF EXISTS `sync_cursors`")
            }
            else -> IconCache.execute(connection, "DROP TABLE IF EXISTS `outbox_operations`")
        }
    }
    /**
     * Nothing extra runs after first creation.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }
    /**
     * The cast picks the implementation that matches kind. Building the delegate through the
     * primary constructor with a mismatched database throws ClassCastException here.
     */
    override fun onOpen(connection: SQLiteConnection) {
        when (this.kind) {
            0 -> (this.database as FenveZaDatabase_Impl).onOpenInternal(connection)
            else -> (this.database as OutboxDatabase_Impl).onOpenInternal(connection)
        }
    }
    /**
     * No work runs before migrations.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }
    /**
     * Both kinds make the same call.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        when (this.kind) {
            0 -> BottomBar.initialize(connection)
            else -> BottomBar.initialize(connection)
        }
    }
    /**
     * Builds an expected TableInfo for each table and compares it with y_2.l0 for that table name.
     * At the first mismatch it returns a failed ValidationResult with expected and found text;
     * when all tables match it returns success.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        when (this.kind) {
            0 -> {
                val _columnsCacheEntries = LinkedHashMap<String, Column>()
                // The third argument is true for each NOT NULL column in the DDL and false for
                // cursor and lastError, which are nullable. The fourth is 1 only on the primary
                // key column.
                _columnsCacheEntries.put("cacheKey", Column("cacheKey", "TEXT", true, 1, null, 1))
                _columnsCacheEntries.put("payload", Column("payload", "TEXT", true, 0, null, 1))
                _columnsCacheEntries.put("updatedAtEpochMillis", Column("updatedAtEpochMillis", "INTEGER", true, 0, null, 1))
                val _foreignKeysCacheEntries = LinkedHashSet<ForeignKey>()
                val _indicesCacheEntries = LinkedHashSet<Index>()
                val _infoCacheEntries = TableInfo("cache_entries", _columnsCacheEntries, _foreignKeysCacheEntries, _indicesCacheEntries)
                val _existingCacheEntries = y_2.l0(connection, "cache_entries")
                // cache_entries is checked first, so a mismatch there returns before sync_cursors
                // is examined.
                if (!_infoCacheEntries.equals(_existingCacheEntries)) {
                    return ValidationResult(false, "cache_entries(com.fenveza.core.database.CacheEntryEntity).\n Expected:\n" + _infoCacheEntries + "\n Found:\n" + _existingCacheEntries)
                }
                val _columnsSyncCursors = LinkedHashMap<String, Column>()
                _columnsSyncCursors.put("domain", Column("domain", "TEXT", true, 1, null, 1))
                _columnsSyncCursors.put("cursor", Column("cursor", "TEXT", false, 0, null, 1))
                _columnsSyncCursors.put("updatedAtEpochMillis", Column("updatedAtEpochMillis", "INTEGER", true, 0, null, 1))
                val _foreignKeysSyncCursors = LinkedHashSet<ForeignKey>()
                val _indicesSyncCursors = LinkedHashSet<Index>()
                val _infoSyncCursors = TableInfo("sync_cursors", _columnsSyncCursors, _foreignKeysSyncCursors, _indicesSyncCursors)
                val _existingSyncCursors = y_2.l0(connection, "sync_cursors")
                if (!_infoSyncCursors.equals(_existingSyncCursors)) {
                    return ValidationResult(false, "sync_cursors(com.fenveza.core.database.SyncCursorEntity).\n Expected:\n" + _infoSyncCursors + "\n Found:\n" + _existingSyncCursors)
                }
                return ValidationResult(true, null)
            }
            else -> {
                // These column entries mirror the outbox_operations DDL, including lastError as
                // the one nullable column.
                val _columnsOutboxOperations = LinkedHashMap<String, Column>()
                _columnsOutboxOperations.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsOutboxOperations.put("accountId", Column("accountId", "TEXT", true, 0, null, 1))
                _columnsOutboxOperations.put("type", Column("type", "TEXT", true, 0, null, 1))
                _columnsOutboxOperations.put("payload", Column("payload", "TEXT", true, 0, null, 1))
                _columnsOutboxOperations.put("idempotencyKey", Column("idempotencyKey", "TEXT", true, 0, null, 1))
                _columnsOutboxOperations.put("clientUuid", Column("clientUuid", "TEXT", true, 0, null, 1))
                _columnsOutboxOperations.put("status", Column("status", "TEXT", true, 0, null, 1))
                _columnsOutboxOperations.put("attempts", Column("attempts", "INTEGER", true, 0, null, 1))
                _columnsOutboxOperations.put("createdAtEpochMillis", Column("createdAtEpochMillis", "INTEGER", true, 0, null, 1))
                _columnsOutboxOperations.put("nextAttemptAtEpochMillis", Column("nextAttemptAtEpochMillis", "INTEGER", true, 0, null, 1))
                _columnsOutboxOperations.put("lastError", Column("lastError", "TEXT", false, 0, null, 1))
                _columnsOutboxOperations.put("updatedAtEpochMillis", Column("updatedAtEpochMillis", "INTEGER", true, 0, null, 1))
                val _foreignKeysOutboxOperations = LinkedHashSet<ForeignKey>()
                val _indicesOutboxOperations = LinkedHashSet<Index>()
                // Index names, columns and ASC orders must match the CREATE INDEX statements, or a
                // database built by createAllTables would fail validation.
                _indicesOutboxOperations.add(Index("index_outbox_operations_accountId_status_nextAttemptAtEpochMillis", false, y_2.g0(arrayOf("accountId", "status", "nextAttemptAtEpochMillis")), y_2.g0(arrayOf("ASC", "ASC", "ASC"))))
                _indicesOutboxOperations.add(Index("index_outbox_operations_accountId_createdAtEpochMillis", false, y_2.g0(arrayOf("accountId", "createdAtEpochMillis")), y_2.g0(arrayOf("ASC", "ASC"))))
                val _infoOutboxOperations = TableInfo("outbox_operations", _columnsOutboxOperations, _foreignKeysOutboxOperations, _indicesOutboxOperations)
                val _existingOutboxOperations = y_2.l0(connection, "outbox_operations")
                // The message names the table and entity class so the expected and found layouts
                // can be compared side by side.
                if (!_infoOutboxOperations.equals(_existingOutboxOperations)) {
                    return ValidationResult(false, "outbox_operations(com.fenveza.core.database.OutboxOperationEntity).\n Expected:\n" + _infoOutboxOperations + "\n Found:\n" + _existingOutboxOperations)
                }
                return ValidationResult(true, null)
            }
        }
    }
}
