/*
 * Declares a Room database over cache-entry and sync-cursor entities at schema version 3, with one
 * RequestDao accessor.
 */
package com.fenveza.core.database

import app.cache2.CacheEntryEntity
import app.cache2.RequestDao
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CacheEntryEntity::class, SyncCursorEntity::class], version = 3, exportSchema = false)
internal abstract class FenveZaDatabase : RoomDatabase() {
    abstract fun fenveZaDao(): RequestDao
}
