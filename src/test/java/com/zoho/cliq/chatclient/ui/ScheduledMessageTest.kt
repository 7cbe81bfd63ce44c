package com.zoho.cliq.chatclient.ui

import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import com.zoho.cliq.chatclient.ui.fileutil.ScheduleTextAsToFile
import com.zoho.cliq.chatclient.utils.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.ScheduledRoutes
import java.io.File

/**
 * A long press on the chat window's Send schedules the composer's text at the time picked: kept on the server, not sent
 * yet, and the composer shows its scheduled-message button. An empty composer offers nothing to schedule.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.scheduled"])
class ScheduledMessageTest : ChatWindowMessageTest() {
    @Test
    fun sendsLongPressSchedulesTheComposersText() {
        val chid = "CT_sched_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Is the rota out?", null) }
        val window = openChat("Is the rota out?")
        val holder = window.getChatViewHolder()
        holder.sendbutton.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).latestPopupWindow)

        holder.msgEditText.setText("Rota for next week is out")
        holder.sendbutton.performLongClick()
        var options: PopupWindow? = null
        waitFor("the scheduling options") { options = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }; options != null }
        // The day's option: 9 o'clock of the next working morning.
        options!!.contentView.findViewById<View>(R.id.schedulingOptionsByDay).performClick()
        waitFor("the scheduled message on the server") { ScheduledRoutes.texts(chid) == listOf("Rota for next week is out") }
        assertEquals(listOf("Is the rota out?"), server.messages(chid).map { it["msg"] })
        waitFor("the composer's scheduled-message button") { holder.scheduledMessageParent.isShown }
    }
}

/** Two long texts scheduled as files whose first fifteen characters agree each keep their own file, named by them. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.scheduledfile"])
class ScheduledLongTextFileTest : ChatWindowMessageTest() {
    @Test
    fun longTextsSharingTheirStartKeepTheirOwnFiles() {
        val chid = "CT_schedfile_" + System.nanoTime()
        signInWithChat(chid)
        val user = CommonUtil.getCurrentUser()
        val first = ScheduleTextAsToFile(chid, "Rota for next week: Anna takes the mornings", user, app, 1L, null, null)
        val second = ScheduleTextAsToFile(chid, "Rota for next week: Ben takes the mornings", user, app, 1L, null, null)
        assertEquals("Rota for next week: Anna takes the mornings", File(first.uri!!.path!!).readText())
        assertEquals(listOf("Rota for next w.txt", "Rota for next w.txt"), listOf(first, second).map { File(it.uri!!.path!!).name })
    }
}
