package com.zoho.shifts.screen.messages

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.zoho.cliq.chatclient.ui.attachment.ChatBottomPagerAdapter
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The chat screen the chat SDK opens (ChatManager's getChatActivity): it shows the chat named by the
 * intent's extras ("chid", "title", "email", "cType") in the SDK's ChatMessageFragment.
 */
@AndroidEntryPoint
class MessageDetail : Hilt_MessageDetail() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            showChat(container.id, intent.extras)
        }
    }

    /**
     * A chat opened while this screen is shown (a notification, a forwarded chat) replaces the one
     * on screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val container = supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)?.id ?: return
        showChat(container, intent.extras)
    }

    override fun refreshTheme(isrecreate: Boolean) {
        if (isrecreate) recreate()
    }

    /**
     * The attachment sheet's pages start the upload preview (request 101) and the contact preview (request 102) on this
     * activity: once one has sent, the sheet's selection is cleared and the sheet closes, as its Close does.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 101 || requestCode == 102) && resultCode == RESULT_OK) {
            val chat = chatWindow() ?: return
            (chat.getChatViewHolder().attachmentuploadpager.adapter as? ChatBottomPagerAdapter)?.bottomViewHandler?.resetMedia()
            chat.hideBottomSheet()
        }
    }

    /** The sheet's Files, Contacts and Location pages ask on this activity: after the answer, the page shown checks anew. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val pager = chatWindow()?.getChatViewHolder()?.attachmentuploadpager ?: return
        (pager.adapter as? ChatBottomPagerAdapter)?.bottomViewHandler?.refreshAttachmentUploadView(pager)
    }

    /** The chat window, while its view is shown. */
    private fun chatWindow() =
        (supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as? ChatMessageFragment)?.takeIf { it.view != null }

    private fun showChat(containerId: Int, extras: Bundle?) {
        val fragment = ChatMessageFragment().apply { arguments = extras }
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, ChatMessageFragment.chat_message_fragment_tag)
            .commit()
    }
}
