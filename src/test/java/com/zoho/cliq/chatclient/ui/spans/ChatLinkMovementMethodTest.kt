package com.zoho.cliq.chatclient.ui.spans

import android.app.Activity
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatLinkMovementMethodTest {
    /** A message row of a later screen gets a method of its own, not the one bound to an earlier, destroyed screen (and its row's listeners). */
    @Test
    fun aLaterScreenGetsItsOwnLinkMethod() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val firstMethod = ChatLinkMovementMethod.getInstance(first.get(), null)
        first.destroy()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNotSame(firstMethod, ChatLinkMovementMethod.getInstance(second, null))
    }
}
