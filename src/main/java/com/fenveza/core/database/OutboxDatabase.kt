/*
 * Declares a separate Room database holding only outbox operation entities, at schema version 1,
 * with one DAO accessor.
 */
package com.fenveza.core.database

import app.cache2.OutboxDao
import app.cache2.OutboxOperationEntity
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [OutboxOperationEntity::class], version = 1, exportSchema = false)
abstract class OutboxDatabase : RoomDatabase() {
    abstract fun outboxDao(): OutboxDao
}
