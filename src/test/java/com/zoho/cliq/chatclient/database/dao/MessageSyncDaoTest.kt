/*
 * Checks getAllChatMembers on an in-memory Room database holding 101 raw-SQL rows. It expects
 * exactly ids 1 to 100 in ascending order.
 */
package com.zoho.cliq.chatclient.database.dao

import android.app.Application
import androidx.room.Room
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageSyncDaoTest {

    /** With 101 rows stored, only the 100 lowest ids come back, in id order. */
    @Test
    fun getAllChatMembersReturnsTheFirstHundredById() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SqlToRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val writable = db.openHelper.writableDatabase
        // Rows go in from 101 down to 1, so a result in insertion order would begin with 101. The
        // 101st row shows that the result stops at 100.
        for (id in 101 downTo 1) writable.execSQL("INSERT INTO messagesync (_id, CHID) VALUES (?, ?)", arrayOf<Any>(id, "chat$id"))

        assertEquals((1..100).toList(), db.roomMessageSyncDao().getAllChatMembers().map { it.pkId })
        db.close()
    }
}
