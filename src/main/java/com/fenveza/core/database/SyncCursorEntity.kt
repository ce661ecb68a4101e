package com.fenveza.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Last sync cursor per data domain (table sync_cursors of the cache database, version 3). */
@Entity(tableName = "sync_cursors")
internal data class SyncCursorEntity(
    @PrimaryKey val domain: String,
    val cursor: String?,
    val updatedAtEpochMillis: Long,
)
