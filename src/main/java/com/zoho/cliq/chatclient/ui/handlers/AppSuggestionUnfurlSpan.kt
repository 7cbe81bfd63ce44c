/*
 * A tappable text span that gives haptic feedback and opens the applet configure-URL popup for
 * this unfurl URL in the handler's current chat. If the popup's callback reports true, it clears
 * the cached unfurl status and replaces any running unfurl job with a new
 * RenderUnfurlSuggestionTask on the IO dispatcher. The suggestion popup is hidden whether or not
 * the callback reports true.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSuggestionUnfurlSpan(
    private val appSuggestionsList: ArrayList<Hashtable<Any, Any>>,
    private val context: Context,
    private val cliqUser: CliqUser,
    private val unfurlUrl: String,
    private val chatSuggestionHandler: ChatSuggestionHandler,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: Activity
) : CustomClickableSpan(false) {
    override fun onClick(widget: View) {
        widget.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        AppletHandler.getConfigureUrlPopup(
            appSuggestionsList,
            context,
            cliqUser,
            unfurlUrl,
            chatSuggestionHandler.chid,
            null
        ) {
            if (it) {
                // The cached status is cleared before the new task starts, so the relaunched
                // render begins from a reset state.
                chatSuggestionHandler.chatSuggestionInterface.getChatCacheData()?.clearUnfurlStatus()
                // Cancelling before reassigning keeps at most one unfurl render job on the
                // handler; the lifecycleScope also cancels it when the owner is destroyed.
                chatSuggestionHandler.unfurlRunnableJob?.cancel()
                chatSuggestionHandler.unfurlRunnableJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    RenderUnfurlSuggestionTask(chatSuggestionHandler, activity, lifecycleOwner).run(this)
                }
            }
            chatSuggestionHandler.hidePopup()
        }
    }
}
