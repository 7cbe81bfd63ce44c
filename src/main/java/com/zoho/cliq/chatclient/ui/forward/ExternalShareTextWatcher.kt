/*
 * Watches the share composer's text and keeps three things in step with it: the suggestion popups,
 * the link preview and the character limit. Each change goes to the suggestion handler. When the
 * handler reports a suggestion type, the popup closes only if the dropdown is showing that same
 * kind of list. After each edit, the text is checked for a previewable link and measured against
 * 5000 characters, which switches the counter and send button between an app-coloured state and a
 * grey-and-red state.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.chat.SuggestionHandler
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt

class ExternalShareTextWatcher(
    private val handler: SuggestionHandler,
    private val activity: ForwardActivity,
    private val smileyDataObserver: Observer<Result<CustomExpressionsData?>>,
    private val mentionsObserver: Observer<Result<ChatSuggestionData<List<MentionSuggestion>?>?>>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            // The handler gets both the editor's full text and the changed span (start, count).
            // The lambda is called back with a suggestion type code.
            handler.handleChatSuggestions(
                activity.viewModel.cliqUser,
                activity.linkEditText.text!!, s,
                start,
                count,
                activity as AppCompatActivity,
                null,
                smileyDataObserver, mentionsObserver,
            ) { rv_Type ->
                // 200: smiley suggestions, 100: user mention suggestions
                if (200 == rv_Type) {
                    // The popup is hidden only if it is currently listing smileys, so an open
                    // mention list is left alone; the preview reappears only when the activity
                    // allows previews.
                    if (activity.messageDropDownRecyclerview.adapter is SmileySuggestionAdapter) {
                        activity.hidePopup()
                        if (activity.showUnfurl) activity.unfurlParent?.show()
                    }
                }
                if (100 == rv_Type) {
                    // Same rule for mentions: a smiley list already on screen is not closed by a
                    // mention callback.
                    if (activity.messageDropDownRecyclerview.adapter is UserSuggestionAdapter) {
                        activity.hidePopup()
                        if (activity.showUnfurl) activity.unfurlParent?.show()
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {

            var text: String = activity.linkEditText.text.toString()


            // A preview is considered only when previews are allowed and the text passes the
            // message URL check; if no URL can then be extracted, the preview is hidden.
            if (activity.showUnfurl && ChatServiceUtil.isValidMSGURL(activity.viewModel.cliqUser, text)) {
                val weburl = ChatServiceUtil.getValidURL(text)
                if (weburl == null) {
                    activity.unfurlParent?.hide()
                } else {
                    // A consent value of -1 skips the fetch, and the preview area is not touched
                    // in that case.
                    if (CommonPrefUtilsKt.getAuthenticationConsent(activity.viewModel.cliqUser) != -1) {
                        activity.unfurlViewModel.fetchUnFurlData(activity.viewModel.cliqUser, weburl)
                    }
                }
            }

            // Empty text always hides the preview, whatever the checks above decided.
            if (text.isEmpty()) activity.unfurlParent?.hide()

            // Remaining characters out of 5000. For example, 4990 characters gives 10, and 5003
            // gives -3, which selects the over-limit branch below.
            val length = 5000 - s.length

            activity.composerTextCount.text = length.toString()

            val textCountColor: Int
            // Zero remaining still counts as within the limit, so exactly 5000 characters keeps
            // the app colour.
            if (length >= 0) {
                activity.forwardActionLayout.background.colorFilter =
                    PorterDuffColorFilter(activity.appColour, PorterDuff.Mode.SRC_ATOP)
                activity.forwardButton.setImageResource(R.drawable.cliq_ic_create)
                textCountColor =
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Quaternary)
            } else {
                // Over the limit, the action background is tinted grey instead of the app colour,
                // and the counter turns red.
                activity.forwardActionLayout.background.colorFilter =
                    PorterDuffColorFilter(
                        ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_Grey),
                        PorterDuff.Mode.SRC_ATOP
                    )

                // mutate() gives this drawable its own state, so tinting it does not change other
                // drawables loaded from the same resource.
                val sendDrawable =
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.cliq_ic_create
                    )!!.mutate()
                DrawableCompat.setTint(
                    sendDrawable,
                    activity.attributeColor(R.attr.cliq_text_Quaternary)
                )
                activity.forwardButton.setImageDrawable(sendDrawable)

                // The long-press action is removed while over the limit; the within-limit branch
                // does not set it again here.
                activity.forwardButton.setOnLongClickListener(null)

                textCountColor =
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_system_android_red)
            }

            activity.composerTextCount.setTextColor(textCountColor)

        }
    }

}
