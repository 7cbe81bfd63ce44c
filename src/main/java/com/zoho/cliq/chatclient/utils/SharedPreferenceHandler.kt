/*
 * Caches one SharedPreferences instance per file name and builds it either as a plain file or,
 * when forced, as an EncryptedSharedPreferences backed by a keystore master key. Each file name
 * has its own lock, so the cache is checked twice, once without the lock and once with it. For an
 * encrypted build, a latch is published and the lock is released, so the slow keystore work runs
 * unlocked while other callers for that name wait on the latch. A failed encrypted build is
 * reported, retried once after wiping the key and file if the cause is an invalid key, and
 * otherwise falls back to a plain file under the same name. The clear methods drop cached
 * instances so that the next call builds them again.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.wms.common.HttpDataWraper
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object SharedPreferenceHandler {
    /**
     * The map read on the fast path without any lock. It holds at most one instance per file name,
     * and once an instance is cached it is returned unchanged until cleared.
     */
    private val preferences: ConcurrentHashMap<String, SharedPreferences> by lazy {
        ConcurrentHashMap()
    }
    /**
     * Built on first use by an encrypted build or by warmUpMasterKey. If the build throws, the
     * lazy value stays uninitialized and the next access tries again.
     */
    private val masterKey: MasterKey by lazy {
        MasterKey.Builder(CliqSdk.appContext, MASTER_KEY_NAME_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    private val fileLocks: ConcurrentHashMap<String, ReentrantLock> by lazy { ConcurrentHashMap() }
    /**
     * An entry exists only while one thread is building the encrypted preference for that name,
     * from the moment the latch is published until the creator relocks and removes it.
     */
    private val inProgressLatches: ConcurrentHashMap<String, CountDownLatch> by lazy { ConcurrentHashMap() }

    private fun getLockForFile(fileName: String): ReentrantLock {
        return fileLocks.getOrPut(fileName) { ReentrantLock() }
    }

    fun getSharedPreference(
        context: Context,
        fileName: String,
        catchInvalidKeyException: Boolean,
        forceEncrypted: Boolean
    ): SharedPreferences {
        // Lock-free fast path for names already cached.
        preferences[fileName]?.let { return it }

        val lock = getLockForFile(fileName)
        lock.lock()
        try {
            // Checked again under the lock, because another thread may have cached the instance
            // between the first check and acquiring the lock.
            preferences[fileName]?.let { return it }

            if (!forceEncrypted)
            {
                val sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

                // putIfAbsent returns an instance cached earlier if there is one, so all callers
                // share the same object.
                val result = preferences.putIfAbsent(fileName, sharedPreferences) ?: sharedPreferences
                Log.d("SharedPref", "Pref | create called | fileName: $fileName")
                return result
            }

            // Another thread is already creating this preference; wait for it to finish
            val existingLatch = inProgressLatches[fileName]
            // A waiter releases the lock while it waits, so the creator can relock in its finally
            // block. Relocking afterwards then blocks until the creator has cached its result and
            // unlocked.
            if (existingLatch != null)
            {
                lock.unlock()
                try {
                    existingLatch.await()
                }
                finally {
                    lock.lock()
                }
                // This normally finds the creator's cached result. The plain fallback is returned
                // without being cached.
                return preferences[fileName] ?: context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            }

            val latch = CountDownLatch(1)
            inProgressLatches[fileName] = latch
            lock.unlock()

            var sharedPreferences: SharedPreferences? = null
            try
            {
                sharedPreferences = createEncryptedSharedPreference(context, fileName)
            } catch (e: Exception) {
                CliqSdk.apptisCallBack?.setNonFatalException(e)
                sendPreferenceExceptionViaAck(fileName, e)

                // Recovery is tried only when the caller asks for it and the failure is an
                // InvalidKeyException, either directly or as the cause. The keystore entry and the
                // preference file are deleted, and the build is tried once more. Any data in that
                // file is lost.
                if (catchInvalidKeyException) {
                    try {
                        if (e is InvalidKeyException || e.cause is InvalidKeyException) {
                            val masterKeyAlias = MASTER_KEY_NAME_ALIAS
                            deleteMasterKey(masterKeyAlias)

                            context.deleteSharedPreferences(fileName)

                            sharedPreferences = createEncryptedSharedPreference(context, fileName)
                        }
                    } catch (e: Exception) {
                        CliqSdk.apptisCallBack?.setNonFatalException(e)
                        // If recovery fails, sharedPreferences stays null and the code below falls
                        // back to a plain file.
                        Log.w("SharedPref", "Encrypted pref recovery failed for fileName: $fileName, falling back to plain pref", e)
                    }
                }
            } finally {
                // The latch is counted down after relocking, so waiters wake even when creation
                // failed, and only take the lock once the result is cached.
                lock.lock()
                latch.countDown()
                inProgressLatches.remove(fileName)
            }

            // Reached with the lock held again. The lock is released by the outer finally block.
            if (sharedPreferences != null)
            {
                val result = preferences.putIfAbsent(fileName, sharedPreferences) ?: sharedPreferences
                Log.d("SharedPref", "EncryptedPref | create called | fileName: $fileName")

                return result
            }

            // The plain fallback is cached, so later calls for this name get the unencrypted file
            // until clearPrefFromCache or clearAllCache is called.
            sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            val result = preferences.putIfAbsent(fileName, sharedPreferences) ?: sharedPreferences
            Log.w("SharedPref", "EncryptedPref creation failed, using plain pref | fileName: $fileName")

            return result
        }
        finally
        {
            lock.unlock()
        }
    }

    /**
     * Reports only the operation, the file name and the exception's class name, serialized with
     * HttpDataWraper and sent by starting a new AcknowledgementUtil.
     */
    private fun sendPreferenceExceptionViaAck(fileName: String, e: Exception) {
        val map = mutableMapOf<String, String>()
        map["operation"] = "preferenceException"
        map["file_name"] = fileName
        map["exception"] = e::class.java.name

        val ackData = HttpDataWraper.getString(map)

        AcknowledgementUtil(null, ackData).start()
    }

    /**
     * Removes the alias from the Android keystore. A failure is only logged, and the rebuild that
     * follows is still tried.
     */
    private fun deleteMasterKey(masterKeyAlias: String) {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry(masterKeyAlias)
            Log.i("SecurePrefs", "Successfully deleted invalid master key: $masterKeyAlias")
        } catch (e: Exception) {
            Log.e("SecurePrefs", "Failed to delete master key.", e)
        }
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    private fun createEncryptedSharedPreference(context: Context, fileName: String): SharedPreferences {
        // Keys are encrypted with AES256-SIV and values with AES256-GCM, both under the shared
        // master key. This throws on keystore or I/O errors.
        return EncryptedSharedPreferences.create(
            context,
            fileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * The cached instance is removed under the file's lock. The lock and any latch entry are then
     * dropped, so the next call creates a fresh lock for this name.
     */
    fun clearPrefFromCache(fileName: String) {
        val lock = getLockForFile(fileName)
        lock.withLock {
            preferences.remove(fileName)
        }
        fileLocks.remove(fileName)
        inProgressLatches.remove(fileName)
    }

    /**
     * Clears all three maps without taking any lock.
     */
    fun clearAllCache() {
        preferences.clear()
        fileLocks.clear()
        inProgressLatches.clear()
    }

    private const val MASTER_KEY_NAME_ALIAS = "_cliq_master_key"

    /**
     * Accessing masterKey builds it now rather than during the first encrypted build. A failure is
     * logged, and the next access tries again.
     */
    fun warmUpMasterKey() {
        try {
            masterKey
        } catch (e: Exception) {
            Log.w("SharedPref", "masterKey warmup failed: ${e.javaClass.simpleName}")
        }
    }

    /**
     * Opens the given name as a plain preference file and returns true if it holds at least one
     * entry. Any exception gives false.
     */
    fun isAnyUserEncryptionEnabled(context: Context, encryptedPrefFileName: String): Boolean {
        return try {
            val encryptedPreferences = context.getSharedPreferences(encryptedPrefFileName, Context.MODE_PRIVATE)
            encryptedPreferences.all.isNotEmpty()
        } catch (e: Exception) {
            Log.w("SharedPref", "isAnyUserEncryptionEnabled check failed: ${e.javaClass.simpleName}")
            false
        }
    }
}
