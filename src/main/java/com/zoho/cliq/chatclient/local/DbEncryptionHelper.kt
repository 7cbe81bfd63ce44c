package com.zoho.cliq.chatclient.local

import android.util.Base64
import com.zoho.cliq.chatclient.constants.PrefHelper
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import kotlin.jvm.JvmStatic
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook

object DbEncryptionHelper {
    private const val PASS_PHRASE = "PASS_PHRASE"

    /**
     * Synchronized so that concurrent first callers of this getter cannot each generate and store
     * a different passphrase. After the write, the value is reread from preferences rather than
     * returned directly.
     */
    @get:Synchronized
    @get:JvmStatic
    val databasePassword: String
        get() {
            val defaultEncryptedPrefs = PrefHelper.getCommonDefaultEncryptedPrefs()
            var pass = defaultEncryptedPrefs.getString(PASS_PHRASE, null)
            if(pass == null) {
                val editor = defaultEncryptedPrefs.edit()
                editor.putString(PASS_PHRASE, generateDBPassword())
                editor.apply()
                pass = defaultEncryptedPrefs.getString(PASS_PHRASE, "")
            }
            return pass!!
        }

    /**
     * A 256-bit AES key is 32 bytes, which Base64 encodes to 44 characters on a single line, since
     * NO_WRAP adds no line breaks.
     */
    @JvmStatic
    fun generateDBPassword(): String {
        val random = SecureRandom.getInstanceStrong()
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256, random)
        val key = keyGenerator.generateKey()
        return Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }

    /**
     * preKey runs before the connection is keyed and postKey runs after it. A null connection
     * skips every statement.
     */
    fun getDatabaseHook() = object : SQLiteDatabaseHook {
        override fun preKey(connection: SQLiteConnection?) {
            connection?.executeRaw("PRAGMA cipher_memory_security = OFF;", null, null)
            connection?.executeRaw("PRAGMA foreign_keys = ON;", null, null)
        }

        override fun postKey(connection: SQLiteConnection?) {
            connection?.executeRaw("PRAGMA kdf_iter = 25600;", null, null)
        }
    }


}
