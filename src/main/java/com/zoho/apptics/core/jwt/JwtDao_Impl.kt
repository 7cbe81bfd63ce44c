/*
 * Reads and writes AppticsJwtInfo rows keyed by mappedDeviceId. values and the getJwtInfo reader
 * are the two column mappings. isAnonymous is stored as 1 or 0. update matches on mappedDeviceId,
 * so that field identifies which row is overwritten.
 */
package com.zoho.apptics.core.jwt

import android.content.ContentValues
import androidx.room.RoomDatabase
import com.zoho.apptics.core.exec
import com.zoho.apptics.core.insertRow
import com.zoho.apptics.core.int
import com.zoho.apptics.core.long
import com.zoho.apptics.core.placeholders
import com.zoho.apptics.core.queryList
import com.zoho.apptics.core.string
import org.json.JSONArray

/** Room data access for the AppticsJwtInfo table; mapped user ids are stored as a JSON array. */
internal class JwtDao_Impl(private val __db: RoomDatabase) : JwtDao {
    /**
     * Returns the first matching row, or null when there is none.
     */
    override suspend fun getJwtInfo(deviceId: String): AppticsJwtInfo? =
        __db.queryList("SELECT * FROM AppticsJwtInfo WHERE mappedDeviceId = ?", listOf(deviceId)) { c ->
            AppticsJwtInfo(c.string("mappedDeviceId"), c.string("authToken"), c.long("fetchedTimeInMillis"), c.int("isAnonymous") != 0).apply {
                anonymousIdTime = c.long("anonymousIdTime")
                sessionTokenFetchedTime = c.long("sessionTokenFetchedTime")
                mappedIdForRefresh = c.string("mappedIdForRefresh")
                // An empty column reads as an empty list. For example, a stored ["u1","u2"]
                // becomes an ArrayList of those two strings.
                val ids = JSONArray(c.string("mappedUserIds").ifEmpty { "[]" })
                mappedUserIds = ArrayList((0 until ids.length()).map { ids.getString(it) })
            }
        }.firstOrNull()

    override suspend fun insert(jwtInfo: AppticsJwtInfo) {
        __db.insertRow("AppticsJwtInfo", values(jwtInfo))
    }

    override suspend fun update(jwtInfo: AppticsJwtInfo) {
        // Goes straight to the writable SQLite database. CONFLICT_ABORT makes a constraint clash
        // fail this update rather than replace a row.
        __db.openHelper.writableDatabase.update("AppticsJwtInfo", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT,
            values(jwtInfo), "mappedDeviceId = ?", arrayOf(jwtInfo.mappedDeviceId))
    }

    override suspend fun clear() {
        __db.exec("DELETE FROM AppticsJwtInfo")
    }

    override suspend fun deleteByDeviceIds(deviceIds: List<String>) {
        __db.exec("DELETE FROM AppticsJwtInfo WHERE mappedDeviceId IN (${placeholders(deviceIds)})", deviceIds)
    }

    private fun values(jwtInfo: AppticsJwtInfo) = ContentValues().apply {
        put("mappedDeviceId", jwtInfo.mappedDeviceId)
        put("authToken", jwtInfo.authToken)
        put("fetchedTimeInMillis", jwtInfo.fetchedTimeInMillis)
        put("isAnonymous", if (jwtInfo.isAnonymous) 1 else 0)
        put("anonymousIdTime", jwtInfo.anonymousIdTime)
        put("sessionTokenFetchedTime", jwtInfo.sessionTokenFetchedTime)
        put("mappedIdForRefresh", jwtInfo.mappedIdForRefresh)
        // Written as a JSON array string, the form getJwtInfo parses back.
        put("mappedUserIds", JSONArray(jwtInfo.mappedUserIds).toString())
    }
}
