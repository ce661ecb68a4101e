/*
 * Reads, upserts and deletes cache rows through the handle's DAO, stamping each write with the
 * injected clock so reads can reject stale rows.
 */
package com.fenveza.app

import app.cache2.CacheEntryEntity
import app.remote.CacheSource
import storage.DatabaseHandle

/** [CacheSource] on the cache database's cache_entries table; entries carry their write time. */
internal class DatabaseCacheSource(
    private val handle: DatabaseHandle,
    private val clock: () -> Long = System::currentTimeMillis,
) : CacheSource {
    override suspend fun read(key: String, maxAgeMillis: Long?): String? {
        val entry = handle.dao().queryByKey(key) ?: return null
        // A null limit accepts any age; an age equal to the limit still passes, e.g. written at
        // 1000, read at 5000 with limit 4000 returns the payload.
        if (maxAgeMillis != null && clock() - entry.updatedAtEpochMillis > maxAgeMillis) return null
        return entry.payload
    }

    override suspend fun write(key: String, payload: String) {
        handle.dao().upsertEntry(CacheEntryEntity(key, payload, clock()))
    }

    override suspend fun remove(prefix: String) {
        handle.dao().deleteByPrefix(prefix)
    }

    override suspend fun refresh() {
        handle.dao().clearAll()
    }
}
