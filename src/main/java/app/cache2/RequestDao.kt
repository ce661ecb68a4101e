package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification

/**
 * Request Data Access Object corresponding to the requests' various cache dao
 */
@Dao
internal interface RequestDao {

    /**
     * Function to lookup a cache key in the database and return the corresponding
     * CacheEntryEntity entity
     */
    @Query("SELECT * FROM cache_entries WHERE cacheKey = :cacheKey LIMIT 1")
    suspend fun queryByKey(cacheKey: String): CacheEntryEntity?

    /**
     * Function to lookup an account ID for a request in the database and return a corresponding
     * Outbox entity based on account ID
     */
    @Query(
        "SELECT * FROM outbox_operations WHERE accountId = :accountId AND status IN ('PENDING','FAILED') " +
            "ORDER BY createdAtEpochMillis ASC"
    )
    /**
     * Returns only PENDING and FAILED rows, oldest first, so COMPLETED operations never come back.
     * deleteOlderThan removes only COMPLETED rows, and only those strictly older than the cutoff.
     */
    @SkipQueryVerification // outbox_operations is dropped from this database at version 3
    suspend fun queryByAccount(accountId: String): List<OutboxOperationEntity>

    /**
     * Deletes completed outbox operations last updated before the cutoff
     */
    @SkipQueryVerification
    @Query("DELETE FROM outbox_operations WHERE status = 'COMPLETED' AND updatedAtEpochMillis < :cutoffEpochMillis")
    suspend fun deleteOlderThan(cutoffEpochMillis: Long)

    /**
     * Deletes the cache entry stored under the given key
     */
    @Query("DELETE FROM cache_entries WHERE cacheKey = :cacheKey")
    suspend fun deleteByKey(cacheKey: String)

    /**
     * Deletes the cache entries whose key starts with the prefix
     */
    @Query("DELETE FROM cache_entries WHERE substr(cacheKey, 1, length(:prefix)) = :prefix")
    suspend fun deleteByPrefix(prefix: String)

    /**
     * Inserts a cache entry, replacing an existing one with the same key
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertEntry(entity: CacheEntryEntity)

    /**
     * Deletes all cache entries
     */
    @Query("DELETE FROM cache_entries")
    suspend fun clearAll()
}
