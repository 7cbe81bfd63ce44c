package com.zoho.cliq.chatclient.ui.handlers

import android.database.Cursor
import android.text.Spannable
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.loader.content.CursorLoader
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.adapter.command.CommandOptionsAdapter
import com.zoho.cliq.chatclient.ui.adapter.command.CommandSuggestionAdapter
import com.zoho.cliq.chatclient.ui.anim.ViewHeightAnimation
import com.zoho.cliq.chatclient.ui.chat.adapter.CommandsAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.spans.FileBackgroundSpan
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

class ChatSuggestionHandler {

    internal lateinit var suggestionsUiDelegate: SuggestionsUiDelegate

    internal lateinit var chid: String

    private var previoussuggestionparent = 0

    private var isSmileyPopupShowing = false

    private var forcehide = false

    internal fun showPopup(type : Int) {

        // Cleared on every show so handleAnimation is not skipped by an earlier forced hide.
        forcehide = false
        suggestionsUiDelegate.messageDropDownParentView.show()

        var viewHeight = suggestionsUiDelegate.messageDropDownParentView.height

        // A collapsed or nearly collapsed parent is hidden and pinned to at least 10px so the
        // height animation starts from a known size; onAnimationStart makes it visible again.
        if (viewHeight <= 50) {
            suggestionsUiDelegate.messageDropDownParentView.visibility = View.INVISIBLE
            if (viewHeight < 10) {
                viewHeight = 10
            }
            previoussuggestionparent = viewHeight
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight)
            suggestionsUiDelegate.messageDropDownParentView.layoutParams = params

        }

        when (type) {
            // These types only toggle visibility and never start a height animation here.
            1, 2, 3, 5 -> {
                suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.VISIBLE
                suggestionsUiDelegate.messageDropDownBottomLine.visibility = View.VISIBLE
                suggestionsUiDelegate.messageDropDownLoading.visibility = View.GONE
                suggestionsUiDelegate.urlUnfurlPopUp.visibility = View.GONE

                if (type == 5) {
                    isSmileyPopupShowing = true
                }
            }
            4 -> {
                suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.GONE
                suggestionsUiDelegate.messageDropDownBottomLine.visibility = View.VISIBLE
                suggestionsUiDelegate.urlUnfurlPopUp.visibility = View.GONE
                suggestionsUiDelegate.messageDropDownLoading.visibility = View.VISIBLE

                // Reset because this type animates to its own fixed height of 50dp.
                previoussuggestionparent = 0

                handleAnimation(ViewUtil.dpToPx(50))
                return
            }
            6 -> {

                // Keeps the smiley list visible beside the unfurl preview when a type 5 popup is
                // still open.
                if (isSmileyPopupShowing) {
                    suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.VISIBLE
                }else {
                    suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.GONE
                }

                suggestionsUiDelegate.messageDropDownBottomLine.visibility = View.VISIBLE
                suggestionsUiDelegate.messageDropDownLoading.visibility = View.GONE
                suggestionsUiDelegate.urlUnfurlPopUp.visibility = View.VISIBLE

                previoussuggestionparent = 0

                // The unfurl view is measured at the device width less 10dp to get the target
                // animation height.
                val minusMoreWidth = (DeviceConfig.getDeviceWidth() - ViewUtil.dpToPx(10))
                handleAnimation(ViewUtil.getViewHeight(suggestionsUiDelegate.urlUnfurlPopUp, minusMoreWidth))
                return
            }
        }
    }

    /**
     * hide previously visible popups, only one popup will be visible in once
     */
    private fun hideVisible(type : Int) {

        // A popup is hidden only when the current adapter belongs to the requested type, so a
        // popup of another type stays open.
        val adapter = suggestionsUiDelegate.suggestionsRecyclerView.adapter

        when (type) {
            1 -> {
                if (adapter is UserSuggestionAdapter) {
                    hidePopup()
                }
            }
            3 -> {
                if (adapter is CommandsAdapter || adapter is CommandOptionsAdapter || adapter is CommandSuggestionAdapter) {
                    hidePopup()
                }
            }
            5 -> {
                if (adapter is SmileySuggestionAdapter) {
                    isSmileyPopupShowing = false
                    hidePopup()
                }
            }
        }
    }

    private fun handleAnimation(height : Int) {
        if (!forcehide) {
            // Cancels any running height animation so two animations never resize the view at
            // once.
            suggestionsUiDelegate.messageDropDownParentView.clearAnimation()
            val heightAnimation = ViewHeightAnimation(suggestionsUiDelegate.messageDropDownParentView, height)
            heightAnimation.duration = 200
            heightAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    suggestionsUiDelegate.messageDropDownParentView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            suggestionsUiDelegate.messageDropDownParentView.startAnimation(heightAnimation)
        }
    }

    private fun getCommandCursor(currentuser : CliqUser, query : String, newCType : Int) : Cursor? {

        val cursorLoader: CursorLoader
        // A newCType of -1 means the chat type is looked up from chid instead of taken from the
        // caller.
        val ctype = if (newCType == -1) {
            ChatServiceUtil.getType(currentuser, chid)
        } else {
            newCType
        }

        val excludedSystemCommands: Array<String?> =
            ChatServiceUtil.getExcludeSystemCommands(currentuser, chid, ctype)

        // With no exclusions the selection is only the name match, so there is no trailing "AND"
        // to build.
        if (excludedSystemCommands.isEmpty()) {
            cursorLoader = CursorLoader(
                CliqSdk.appContext, ZohoChatContract.Command.CONTENT_URI.buildUpon().appendPath(currentuser.zuid).build(),
                null,
                "NAME like ?",
                arrayOf("%$query%"),
                "NAME ASC"
            )
        } else {
            // Excluded IDs fill the leading slots and the query pattern goes last, matching the
            // order of the "?" placeholders; e.g. two exclusions give "ID !=? AND ID !=? AND NAME
            // like ?" with args [id1, id2, "%q%"].
            val args = arrayOfNulls<String>(excludedSystemCommands.size + 1)

            var condition = ""

            for (i in excludedSystemCommands.indices) {
                args[i] = excludedSystemCommands[i]
                condition += "ID !=? AND "
            }

            args[excludedSystemCommands.size] = "%$query%"

            cursorLoader = CursorLoader(
                CliqSdk.appContext,
                ZohoChatContract.Command.CONTENT_URI.buildUpon().appendPath(currentuser.zuid).build(),
                null,
                condition + "NAME like ?",
                args,
                "NAME ASC"
            )
        }

        // Runs the query synchronously on the calling thread and may return null.
        return cursorLoader.loadInBackground()
    }

    fun getFileSpanList(): ArrayList<*> {
        val spannableList = ArrayList<Any>()
        // Requires messageEditText to be non-null, otherwise the !! throws.
        val spannable = suggestionsUiDelegate.messageEditText!!.text as Spannable
        val spans = spannable.getSpans(0, spannable.length, FileBackgroundSpan::class.java)
        for (span in spans) {
            spannableList.add(span.url)
        }

        return spannableList
    }

    fun getremovedFileSpan(): String {
        val spannable = suggestionsUiDelegate.messageEditText!!.text as Spannable
        var sent = spannable.toString()
        val spans = spannable.getSpans(0, spannable.length, FileBackgroundSpan::class.java)
        for (span in spans) {
            // Removes every occurrence of the span text, not only the spanned range.
            sent = sent.replace(span.text, "")
        }
        // Trims all characters up to and including space, so control characters at both ends are
        // dropped too.
        sent = sent.trim { it <= ' ' }
        return sent
    }

}
