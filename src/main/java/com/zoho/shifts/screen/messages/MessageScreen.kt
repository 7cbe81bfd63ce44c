package com.zoho.shifts.screen.messages

import com.zoho.shifts.component.BottomBar
import com.zoho.shifts.model.MessagesRoute
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.util.PermissionUtil
import androidx.fragment.app.FragmentActivity

@Composable
fun MessageScreen(model: MessageViewModel = viewModel()) {

    val context = LocalContext.current
    // The chat SDK signs its user in after the app's sign-in (first the org's user, then its network user)
    val signedInZuid by remember { CliqSdk.observeUserChange() }.collectAsState(ChatManager.cliqClient?.getSignedInUser()?.zuid)

    val clickListener = object : ChatHistoryFragmentKt.ItemClickListener {
        override fun onItemClicked(chatHistory : CommonChatHistory?) {
            // A null chat history is ignored, and nothing opens while cliqClient is null.
            chatHistory?.let { ChatManager.cliqClient?.openMessageScreen(context, it, MessageDetail::class.java) }
        }

        override fun onItemLongClicked(
            activity: FragmentActivity?,
            chatHistory: CommonChatHistory
        ): Boolean {
           // Long clicks have no action here and always return false.
           return false
        }

    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.message),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                },
                actions = {
                    if (PermissionUtil.sendDirectMessages()) {
                        // The new-chat button is shown only when
                        // PermissionUtil.sendDirectMessages() allows it.
                        NavigationBarAddButton {
                            model.startNewChatIntent()
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                )
            )
        },
        bottomBar = { BottomBar(currentRoute = MessagesRoute) }
    ) { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding)) {
            // Recreate the fragment when the system theme or the chat SDK's signed-in user changes
            key(isSystemInDarkTheme(), signedInZuid) {
                // No list for the org's user, signed in only to reach its network: it would start its people download,
                // and the network user's list would find that download running and its own would be dropped.
                if (signedInZuid == null || NetworkUtil.isNetworkUserId(signedInZuid)) {
                    // The keys above create a new fragment, so onUpdate sets the click listener
                    // again on each instance. The photo id is null when no client or signed-in user
                    // exists.
                    AndroidFragment<ChatHistoryFragmentKt>(
                        modifier = Modifier.fillMaxSize(),
                        arguments = bundleOf(
                            "hideMutedChats" to false,
                            "hidePins" to true,
                            "bot_photo_id" to ChatManager.cliqClient?.getSignedInUser()?.zuid
                        ),
                        onUpdate = {
                            it.setItemClickListener(clickListener)
                        }
                    )
                }
            }
        }
    }
}
