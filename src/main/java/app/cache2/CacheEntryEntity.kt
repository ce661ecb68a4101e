package app.cache2

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache entry, its data is a container for a stored key for storing cached information
 *
 * @property cacheKey The key for the stored payload
 * @property payload The payload stored in the database
 * @property updatedAtEpochMillis Long value for adding a time to the specific cache key and payload
 */
@Entity(tableName = "cache_entries")
internal data class CacheEntryEntity(
    @PrimaryKey
    val cacheKey: String,
    val payload: String,
    val updatedAtEpochMillis: Long,
)
