/*
 * Sets up the content provider over an in-memory Room database and drives PinChats and Calls URIs
 * through insert, query, delete and getType. First, the SDK's static context is set by reflection
 * and a multi-account handler reporting no users is installed. Then the database's open helper is
 * registered in the provider's static dbHelperList under the key "p1", which each URI ends with.
 */
package com.zoho.cliq.chatclient.local.provider

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.room.Room
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.callbacks.MultiAccountHandler
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZohoChatContentProviderTest {

    /** The pin chats and calls paths each reach their own table, not pin_category or search_relevance. */
    @Test
    fun pinChatsAndCallsPathsUseTheirOwnTables() {
        val app = RuntimeEnvironment.getApplication()
        // The null target works because the field is static.
        CliqSdk::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, app)
        // No signed-in user: onCreate opens no database, and p1 below is the in-memory one.
        CliqSdk.setMultiAccountHandler(object : MultiAccountHandler {
            override fun getAllUsers(context: Context) = emptyList<HashMap<*, *>>()
            override fun isUserExist(zUid: String?) = false
            override fun getCurrentUserId(): String? = null
            override fun getSignedUserCount() = 0
        })
        val db = Room.inMemoryDatabaseBuilder(app, SqlToRoomDatabase::class.java).allowMainThreadQueries().build()
        // The helper is registered before the provider is created, and the last path segment "p1"
        // selects it.
        ZohoChatContentProvider.dbHelperList["p1"] = db.openHelper
        val provider = Robolectric.setupContentProvider(ZohoChatContentProvider::class.java)
        // The authority is the app's package name.
        val base = "content://${app.packageName}"

        // The key carries backticks because INDEX is an SQL keyword.
        val pinChat = ContentValues().apply { put("chatID", "c1"); put("pinCategoryID", "f1"); put("`index`", 1.0) }
        // The returned URI swaps the "p1" segment for the inserted row's chatID.
        assertEquals("$base/PinChats/c1", provider.insert(Uri.parse("$base/PinChats/p1"), pinChat).toString())
        provider.query(Uri.parse("$base/PinChats/p1"), null, null, null, null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("c1", it.getString(it.getColumnIndexOrThrow("chatID")))
        }
        // The pin chats path reports its own directory MIME type.
        assertEquals("vnd.android.cursor.dir/vnd.zohochat.pin_chats", provider.getType(Uri.parse("$base/PinChats/p1")))

        val call = ContentValues().apply {
            put("id", "k1"); put("synchronized", 1); put("end_time", 2L); put("session_id", "s1"); put("start_time", 1L); put("notes", 0)
        }
        assertEquals("$base/Calls/k1", provider.insert(Uri.parse("$base/Calls/p1"), call).toString())
        // A count of 1 shows that delete reached the same calls table the insert wrote to.
        assertEquals(1, provider.delete(Uri.parse("$base/Calls/p1"), "id = ?", arrayOf("k1")))
        assertEquals("vnd.android.cursor.dir/vnd.zohochat.calls", provider.getType(Uri.parse("$base/Calls/p1")))
        db.close()
    }
}
