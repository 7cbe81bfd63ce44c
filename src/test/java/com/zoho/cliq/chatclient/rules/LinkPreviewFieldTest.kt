/*
 * Binds one label and value field through UrlCommonFieldsAdapter's real view holder. It reads the
 * value from the row's second child view.
 */
package com.zoho.cliq.chatclient.rules

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.adapter.UrlCommonFieldsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Hashtable

/** A field of a link preview: its value with mention links shown as names. */
@RunWith(RobolectricTestRunner::class)
class LinkPreviewFieldTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aMentionLinkKeepsTheTextBeforeALaterCopyOfTheName() {
        // The mention link comes first, followed by a plain later copy of the name.
        val field = Hashtable<Any, Any>().apply { put("label", "Owner"); put("value", "[Ann](zohoid:3003) please ask Ann's lead") }
        val adapter = UrlCommonFieldsAdapter(CliqUser("1001"), context, arrayListOf(field))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // Child 1 is the value view, after the label.
        val value = (holder.itemView as ViewGroup).getChildAt(1) as TextView
        // Here the mention shows as the bare name, without the @ that the chat list preview adds.
        assertEquals("Ann please ask Ann's lead", value.text.toString().trim())
    }
}
