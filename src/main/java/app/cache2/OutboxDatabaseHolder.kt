/*
 * Opens and caches one SQLCipher-encrypted Room outbox database. awaitDatabase returns its DAO,
 * opening the database on the dispatcher under a mutex the first time. openDatabase opens through
 * openEncrypted, and when the stored key does not fit the file, it deletes the file and opens once
 * more. The result is kept in a volatile field for later calls.
 */
package app.cache2

import android.content.Context
import android.util.Log
import androidx.room.Room
import app.security.tokens.TokenStore
import kotlinx.coroutines.Dispatchers.IO as CacheDispatcher
import com.fenveza.core.database.OutboxDatabase
import kotlinx.coroutines.sync.Mutex as AsyncLock
import kotlinx.coroutines.sync.withLock
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher
import kotlinx.coroutines.withContext as withTaskBlock

internal class OutboxDatabaseHolder(
    private val context: Context,
    private val tokenStore: TokenStore,
    private val dispatcher: TaskDispatcher = CacheDispatcher,
    private val keyManagerFactory: (TokenStore) -> PassphraseProvider = ::PassphraseProvider,
) {
    @Volatile private var database: OutboxDatabase? = null
    private val mutex = AsyncLock()

    fun openDatabase(): OutboxDatabase {
        database?.let { return it }
        val keyManager = keyManagerFactory(tokenStore)
        var result = openEncrypted(keyManager)
        // A file encrypted with another key cannot be read, so it is dropped and created again.
        if (result.isKeyMismatch) {
            Log.w(
                "ExampleOutboxDatabase",
                "Outbox database does not match the stored key, recreating",
            )
            context.deleteDatabase("outbox.db")
            result = openEncrypted(keyManager)
        }
        return result.database.also { database = it }
    }

    private fun openEncrypted(keyManager: PassphraseProvider): OutboxOpenResult {
        val appContext = context.applicationContext
        // Building does not open the file; the passphrase is fetched here, before the native
        // library loads.
        val database = Room.databaseBuilder(
            appContext,
            OutboxDatabase::class.java,
            "outbox.db",
        ).apply {
            openHelperFactory(SupportOpenHelperFactory(keyManager.getOrCreatePassphrase()))
        }.build()
        val nativeLoadResult = runCatching { System.loadLibrary("sqlcipher") }
        nativeLoadResult.exceptionOrNull()?.let { error ->
            Log.e(
                "ExampleOutboxDatabase",
                "SQLCipher native library failed to load, outbox stays disabled",
                error,
            )
        }
        // Without the native library, the database comes back unopened and flagged as no mismatch,
        // so openDatabase caches it.
        if (nativeLoadResult.isFailure) {
            return OutboxOpenResult(database = database, isKeyMismatch = false)
        }
        return try {
            // Reading writableDatabase forces the file open now, so a wrong key surfaces here
            // instead of at the first query.
            database.openHelper.writableDatabase
            OutboxOpenResult(database = database, isKeyMismatch = false)
        } catch (error: Exception) {
            // Only a message containing "not a database", in any letter case, counts as a key
            // mismatch.
            val isKeyMismatch = error.message?.contains(
                "not a database",
                ignoreCase = true,
            ) == true
            Log.w(
                "ExampleOutboxDatabase",
                if (isKeyMismatch) {
                    "Outbox database key mismatch"
                } else {
                    "Outbox database open failed"
                },
                error,
            )
            // Closing on mismatch lets openDatabase delete the file and reopen it.
            if (isKeyMismatch) {
                database.close()
            }
            OutboxOpenResult(database = database, isKeyMismatch = isKeyMismatch)
        }
    }

    /**
     * The field is read again in openDatabase under the lock, so concurrent first callers share
     * one instance.
     */
    suspend fun awaitDatabase(): OutboxDao = database?.outboxDao()
        ?: withTaskBlock(dispatcher) { mutex.withLock { openDatabase().outboxDao() } }
}
