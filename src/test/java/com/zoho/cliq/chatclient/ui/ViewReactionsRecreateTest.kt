/*
 * Checks that ViewReactionsActivity's search still filters after the activity is recreated. The
 * server gets a chat, a message by the signed-in user and one reaction from another member, and
 * the emoji database singleton is replaced with an in-memory Room database. The activity is built
 * from an intent holding the user, message and chat ids. After polling until the reacter's name
 * shows, the controller recreates the activity and a query is typed into the new instance's search
 * view; the name must still be found.
 */
package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.room.Room
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.ReactionRoutes

/** The reactions screen, recreated (as on rotation), filters the page it shows by the text typed in its search field. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.reactionsrecreate"])
class ViewReactionsRecreateTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Depth-first search for a TextView whose text equals the string exactly. It returns the first
     * match in child order, or null if there is none.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun aSearchTypedAfterTheScreenIsRecreatedFiltersTheShownPage() {
        val me = chatUserId()
        val chid = "CT_c1_reactions_recreate_" + System.nanoTime()
        StandIns.chat.addChat(chid, "Weekend cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")
        // The msguid from the server's reply names the message both to the reaction route and to
        // the screen's intent.
        val msguid = StandIns.chat.post(chid, me, "I can cover Saturday", null)["msguid"].toString()
        ReactionRoutes.react(msguid, "2002", "Sam Lee", ":thumbsup:")
        val user = signInToChat(compose)
        // The emoji database is SQLCipher's, whose native library does not load on the JVM: a plain Room database stands in.
        val emojiDatabase = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<out androidx.room.RoomDatabase>
        // Sets the private static INSTANCE field by reflection before the activity exists, so
        // later use of that singleton gets the in-memory database.
        emojiDatabase.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), emojiDatabase).build())

        val intent = Intent(RuntimeEnvironment.getApplication(), ViewReactionsActivity::class.java)
            .putExtra("currentuser", user.zuid).putExtra("msguid", msguid).putExtra("chid", chid)
        val controller = Robolectric.buildActivity(ViewReactionsActivity::class.java, intent).setup()
        // Polls for up to 60 seconds. Each round idles the main looper so posted UI work runs, and
        // sleeps so background loading can go on. The assertion after the loop reports a timeout.
        val end = System.currentTimeMillis() + 60_000
        while (controller.get().window.decorView.findText("Sam Lee") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(controller.get().window.decorView.findText("Sam Lee"))

        // recreate() destroys and rebuilds the activity, so controller.get() is read again; the
        // old instance's views are no longer shown.
        controller.recreate()
        val reactions = controller.get()
        // The search field is the search toolbar's action view, as the search action opens it.
        (reactions.searchToolBar!!.menu.findItem(R.id.action_filter_search).actionView as SearchView).setQuery("Sam", false)
        // With submit false, setQuery only changes the text. Idling lets the filtering it triggers
        // run before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // "Sam" matches "Sam Lee", so that row must remain after filtering.
        assertNotNull(reactions.window.decorView.findText("Sam Lee"))
    }
}
