package storage

import app.cache2.FenveZaDatabaseProvider
import app.cache2.RequestDao

/** The cache database's DAO, opened by [database] on first use. */
internal class DatabaseHandle(private val database: FenveZaDatabaseProvider) {
    suspend fun dao(): RequestDao = database.getDatabase()
}
