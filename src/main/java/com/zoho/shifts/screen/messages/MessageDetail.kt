package com.zoho.shifts.screen.messages

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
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

    private fun showChat(containerId: Int, extras: Bundle?) {
        val fragment = ChatMessageFragment().apply { arguments = extras }
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, ChatMessageFragment.chat_message_fragment_tag)
            .commit()
    }
}
