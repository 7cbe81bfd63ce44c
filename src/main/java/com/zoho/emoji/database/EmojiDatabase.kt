/*
 * Provides one shared Room database encrypted with SQLCipher, keyed by a random passphrase kept in
 * shared preferences. getInstance builds the database under a mutex and opens it at once, so a
 * wrong key fails inside its try block. If the cause chain of that failure says "not a database",
 * the file and the stored passphrase are both deleted and the build runs again with a new
 * passphrase. getDatabasePassword creates the passphrase on first use under a second mutex.
 */
package com.zoho.emoji.database

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zoho.emoji.EmojiManager
import com.zoho.emoji.data.datasource.SharedPreferencesManager
import com.zoho.emoji.data.datasource.local.dao.EmojiKeywordInfoDao
import com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoEntity
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.KeyGenerator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Database(
    entities = [EmojiKeywordInfoEntity::class],
    version = 2,
    exportSchema = true
)
internal abstract class EmojiDatabase : RoomDatabase() {

    abstract fun emojiKeyWordInfoDao(): EmojiKeywordInfoDao

    companion object {
        private const val TAG = "EmojiDatabase"
        private const val DB_NAME = "unicode_emoji_db"
        /**
         * Preference key holding the Base64 passphrase; removing it makes the next build generate
         * a new one.
         */
        private const val PASS_PHRASE = "PASS_PHRASE"

        /**
         * Volatile so the unlocked first read in getInstance sees an instance stored by another
         * thread.
         */
        @Volatile
        private var INSTANCE: EmojiDatabase? = null

        // Serializes reading and creating the stored passphrase
        private val mutex : Mutex by lazy { Mutex() }

        // Serializes building and storing the single database instance
        private val instanceMutex = Mutex()

        /**
         * Double-checked locking: the outer read skips the lock once the database is built, and
         * the re-check inside the lock keeps two callers that both saw null from building twice.
         * Any other build error propagates and leaves INSTANCE null, so a later call tries again.
         */
        suspend fun getInstance(
            appContext : Context,
            preferencesManager: SharedPreferencesManager,
            logger : EmojiManager.Logger? = null
        ): EmojiDatabase = coroutineScope {
            INSTANCE ?: instanceMutex.withLock {
                INSTANCE?.let { return@withLock it }
                // The native SQLCipher library must be loaded before any encrypted connection is
                // opened.
                System.loadLibrary("sqlcipher")
                val database = try {
                    buildDatabase(appContext, preferencesManager)
                } catch (error: Exception) {
                    if (!isRecoverableSqlCipherOpenError(error)) {
                        throw error
                    }
                    // The stored passphrase no longer opens the file: drop both and start over
                    val message = "Database passphrase mismatch. Deleting stale database and regenerating passphrase. : Deleted: ${
                        appContext.deleteDatabase(DB_NAME)
                    }"
                    logger?.logError(message,error)
                    Log.e(TAG, message,error)
                    // With the key removed, the second build generates and stores a fresh
                    // passphrase; if that build also fails, its error propagates.
                    preferencesManager.getPreferences().edit { remove(PASS_PHRASE) }
                    buildDatabase(appContext, preferencesManager)
                }
                INSTANCE = database
                INSTANCE!!
            }
        }

        private fun getDatabaseHook(): SQLiteDatabaseHook {
            return object : SQLiteDatabaseHook {
                override fun preKey(connection: SQLiteConnection?) {
                    // Runs on each connection before the key is applied.
                    connection?.executeRaw("PRAGMA cipher_memory_security = OFF;", null, null)
                }

                override fun postKey(connection: SQLiteConnection?) {

                }
            }
        }

        private suspend fun buildDatabase(
            appContext: Context,
            preferencesManager: SharedPreferencesManager
        ): EmojiDatabase {
            val phrase = getDatabasePassword(preferencesManager)
            val passphrase = phrase.toByteArray()
            // The key is the UTF-8 bytes of the stored Base64 text, not the decoded bytes, so the
            // same stored string always gives the same key.
            val factory = SupportOpenHelperFactory(passphrase, getDatabaseHook(), true)
            val database = Room.databaseBuilder(
                context = appContext,
                klass = EmojiDatabase::class.java,
                name = DB_NAME
            ).addCallback(
                object : Callback() {
                    // Turns on foreign key enforcement each time a connection is opened.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        db.execSQL("PRAGMA foreign_keys=ON;")
                    }
                }
            ).openHelperFactory(factory).build()
            // Reading writableDatabase forces the open now, so a passphrase mismatch surfaces here
            // instead of at the first query.
            database.openHelper.writableDatabase
            return database
        }

        @JvmStatic
        suspend fun getDatabasePassword(preferencesManager: SharedPreferencesManager): String {
            // Holding the lock across read and write stops two first-time callers from each
            // storing a different passphrase.
            mutex.withLock{
                val sharedPreferences = preferencesManager.getPreferences()
                var password = sharedPreferences.getString(PASS_PHRASE, null)
                if (password == null) {
                    // The androidx edit helper applies by default, and apply updates the in-memory
                    // map at once, so the read below sees the new value.
                    sharedPreferences.edit {
                        putString(PASS_PHRASE, generateDBPassword())
                    }
                    password = sharedPreferences.getString(PASS_PHRASE,"")
                }
                return password!!
            }
        }

        /**
         * Walks the exception and all its causes, comparing lowercased messages; a wrapper whose
         * cause reads "file is not a database" matches, while a null error or a chain without that
         * text returns false.
         */
        private fun isRecoverableSqlCipherOpenError(error: Throwable?): Boolean {
            var current = error
            while (current != null) {
                val message = current.message.orEmpty().lowercase(Locale.US)
                if (message.contains("not a database")) {
                    return true
                }
                current = current.cause
            }
            return false
        }

        /**
         * Draws a 256-bit AES key from a strong SecureRandom, which may block while it gathers
         * entropy.
         */
        @JvmStatic
        private fun generateDBPassword(): String {
            val secureRandom = SecureRandom.getInstanceStrong()
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256, secureRandom)
            val key = keyGenerator.generateKey()
            // The 32 key bytes become a 44-character Base64 string with no line breaks.
            return Base64.encodeToString(key.encoded, Base64.NO_WRAP)
        }
    }
}
