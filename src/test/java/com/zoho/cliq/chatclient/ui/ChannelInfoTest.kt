package com.zoho.cliq.chatclient.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.ui.channel.ChannelInfoActivity
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.chat.OrgRoutes

/**
 * A channel the user has not joined, tapped in the search, opens its info screen: its name over the details, the Join bar under them.
 * Native graphics: text is measured with real fonts, so the views have a device's bounds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.channelinfo"])
class ChannelInfoTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    /**
     * Launches MainActivity for each test; signInToChat and the click handler both use this
     * activity.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anUnjoinedChannelsInfoShowsItsNameAndAJoinBar() {
        val user = signInToChat(compose)
        val chid = OrgRoutes.addChannel(StandIns.chat, "Night shift", "2002")
        AdvanceSearchItemClickUtil.channelClick(user, chid, null, "Night shift", compose.activity)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        // The click handler may start other screens before the info screen, so started intents are
        // taken in order until one names ChannelInfoActivity.
        while (intent.component?.className != ChannelInfoActivity::class.java.name) intent = app.nextStartedActivity
        // Making the activity visible attaches its window, so views are measured and laid out and
        // their screen bounds can be compared.
        val info = Robolectric.buildActivity(ChannelInfoActivity::class.java, intent).setup().visible().get()
        // Runs work the activity posted during setup, so the channel's details are on screen
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val name = info.findViewById<TextView>(R.id.detailstitlevalue)!!
        assertEquals("Night shift", name.text.toString())
        val details = info.findViewById<View>(R.id.channelinfolayoutcontainer)!!.screenRect()
        val join = info.findViewById<View>(R.id.channeljoinbtn)!!
        // The join bar must start at or below the details' bottom edge: with details ending at
        // y=600, a join top of 600 passes and 599 fails.
        assertTrue("name ${name.screenRect()}, details $details, join ${join.screenRect()}",
            name.isShown && details.contains(name.screenRect()) && join.isShown && join.screenRect().top >= details.bottom &&
                info.findViewById<TextView>(R.id.channeljointxt)!!.let { it.isShown && it.text.toString() == info.getString(R.string.chat_infomsg_join) })
    }

    @Test
    fun anUnjoinedChannelsInfoShowsItsNameInTheToolbar() {
        val user = signInToChat(compose)
        val chid = OrgRoutes.addChannel(StandIns.chat, "Day shift", "2002")
        AdvanceSearchItemClickUtil.channelClick(user, chid, null, "Day shift", compose.activity)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        while (intent.component?.className != ChannelInfoActivity::class.java.name) intent = app.nextStartedActivity
        val info = Robolectric.buildActivity(ChannelInfoActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Here the same kind of channel is checked through the toolbar title rather than the
        // details layout.
        assertEquals("Day shift", info.findViewById<Toolbar>(R.id.tool_bar)!!.title?.toString())
    }
}
