package com.zoho.cliq.chatclient.ui.activity

import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ChatHistoryFragmentKt.observeOldestChats() {

    // 1. Grab the observer from the fragment's own chatHistoryViewModel
    val oldestChatsObserver = chatHistoryViewModel.oldestChatsObserver

    // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
    oldestChatsObserver.observe(viewLifecycleOwner) { data ->
        when {
            // States that are neither success nor failure fall through, leaving the loading
            // indicator as it is.
            data.isSuccessFul -> {
                // 2. Hide the loading indicator
                setIsLoading(false)

                // 3. Run the DB write on the IO thread tied to the view lifecycle
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    ChatServiceUtil.updateContactApiStatus(
                        cliqUser,
                        0
                    )
                }
            }

            // Failure only clears the loading indicator; the contact API status stays untouched.
            data.isFailure -> {
                setIsLoading(false)
            }
        }
    }
}
