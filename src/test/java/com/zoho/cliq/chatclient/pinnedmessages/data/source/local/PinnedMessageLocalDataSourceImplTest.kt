/*
 * Checks that PinnedMessageLocalDataSourceImpl, on an in-memory Room database, keeps two stored
 * pins at positions 1 and 2 after a delete for a uid that was never stored.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local

import android.app.Application
import androidx.room.Room
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedMessageLocalDataSourceImplTest {

    /**
     * The uid fills both the first and third fields. The flag is true only for position 1, and the
     * position is the last argument.
     */
    private fun pin(uid: String, position: Int) =
        PinnedMessageEntity(uid, "chat", uid, null, null, null, null, null, position == 1, "text", position)

    /** Unpinning a message that is not stored leaves the chat's pins where they are. */
    @Test
    fun deletingAPinNotStoredKeepsThePositions() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SqlToRoomDatabase::class.java)
            .allowMainThreadQueries().build()
        val source = PinnedMessageLocalDataSourceImpl(db.pinnedMessageDao())
        source.insertAllPinnedMessage("chat", listOf(pin("a", 1), pin("b", 2)))

        // "gone" matches no stored uid in "chat".
        source.deletePinnedMessage("gone", "chat")

        // first() takes the flow's first emission, that is, the rows stored right now.
        assertEquals(listOf(1, 2), source.fetchMultiplePinnedMessage("chat").first().map { it.position })
        db.close()
    }
}
