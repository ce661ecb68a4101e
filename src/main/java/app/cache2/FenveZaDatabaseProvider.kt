/*
 * Opens the SQLCipher-encrypted Room database "fenveza.db" once and hands out its RequestDao.
 * getDatabase returns at once when the volatile field is set, and otherwise opens the database
 * under the mutex on the dispatcher. buildDatabase forces an open with the stored key and reports
 * the outcome as a BookingFormatter code. On WRONG_KEY, openDatabase discards the key and the
 * file, retries once and caches the second result.
 */
package app.cache2

import android.content.Context
import android.util.Log
import androidx.room.Room
import app.security.tokens.TokenStore
import com.fenveza.core.database.FenveZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

internal class FenveZaDatabaseProvider(
    private val context: Context,
    private val store: TokenStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val keyManagerFactory: (TokenStore) -> PassphraseProvider = ::PassphraseProvider
) {
    /**
     * Read outside the mutex, so a write from openDatabase must be seen by other threads.
     */
    @Volatile
    private var database: FenveZaDatabase? = null
    private val mutex = Mutex()

    suspend fun getDatabase(): RequestDao {
        database?.let { return it.fenveZaDao() }
        return withContext(dispatcher) {
            // A caller that waited on the lock finds the field already set and skips a second
            // open.
            mutex.withLock { openDatabase() }.fenveZaDao()
        }
    }

    private fun buildDatabase(passphrases: PassphraseProvider): Pair<FenveZaDatabase, BookingFormatter> {
        val builder = Room.databaseBuilder(context.applicationContext, FenveZaDatabase::class.java, "fenveza.db")
            .openHelperFactory(SupportOpenHelperFactory(passphrases.getOrCreatePassphrase()))
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
        builder.fallbackToDestructiveMigrationOnDowngrade(true)
        val fileheader = builder.build()
        // The native library is loaded after build(). On failure the built database is returned
        // with LIBRARY and no open is tried.
        val loadResult = runCatching { System.loadLibrary("sqlcipher") }
        val description = loadResult.exceptionOrNull()
        if (description != null) {
            Log.e("FenvezaDatabase", "SQLCipher native library failed to load, caching stays disabled", description)
        }
        if (loadResult.isFailure) return Pair(fileheader, BookingFormatter.LIBRARY)
        return try {
            // Room opens lazily, so touching writableDatabase forces the key to be checked now
            // rather than on the first query.
            fileheader.openHelper.writableDatabase
            Pair(fileheader, BookingFormatter.NONE)
        } catch (readOnlyProvider: Exception) {
            // SQLCipher reports a wrong key as "not a database".
            val wrongKey = readOnlyProvider.message?.contains("not a database", ignoreCase = true) == true
            Log.w(
                "FenvezaDatabase",
                if (wrongKey) "Cache database key mismatch" else "Cache database open failed",
                readOnlyProvider,
            )
            if (wrongKey) fileheader.close()
            Pair(fileheader, if (wrongKey) BookingFormatter.WRONG_KEY else BookingFormatter.TRANSIENT)
        }
    }

    private companion object {
        val MIGRATION_1_2 = OutboxMigration(1, 2)
        val MIGRATION_2_3 = DropOutboxMigration(2, 3)
    }

    private fun openDatabase(): FenveZaDatabase {
        database?.let { return it }

        val provider = keyManagerFactory(store)
        var diags = buildDatabase(provider)
        if (diags.second == BookingFormatter.WRONG_KEY) {
            Log.w("FenvezaDatabase", "Cache database does not match the stored key, rebuilding")
            // Removing the stored passphrase makes the second buildDatabase generate and store a
            // fresh 32-byte key for the new, empty file.
            provider.store.remove(PassphraseProvider.DATABASE_PASSPHRASE)
            context.deleteDatabase("fenveza.db")
            diags = buildDatabase(provider)
        }
        if (diags.second == BookingFormatter.WRONG_KEY) {
            Log.w("FenvezaDatabase", "Cache database is still unreadable, caching stays disabled")
        }
        return diags.first.also { database = it }
    }
}
