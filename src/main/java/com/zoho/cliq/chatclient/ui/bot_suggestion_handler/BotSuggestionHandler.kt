/*
 * Shows bot suggestions in a PopupWindow placed at the bottom of the screen over the keyboard
 * area, and keeps a placeholder view the same height so the chat layout leaves room for it. init
 * must run first to build the themed view, the list adapter and the popup. After that,
 * requestBotSuggestionUI opens the popup when asked to force it open. A tap on a suggestion sends
 * that text through the lambda given to init, hides the popup and brings the keyboard back.
 * hideSuggestion collapses the placeholder, dismisses the popup and notifies the delegate.
 */
package com.zoho.cliq.chatclient.ui.bot_suggestion_handler

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.ChatViewHolder
import com.zoho.cliq.chatclient.utils.ZCUtil

class BotSuggestionHandler {

    var suggestionWindow: PopupWindow? = null
    var botSuggestionView: View? = null
    var recyclerView: RecyclerView? = null
    var botTempLayout: View? = null
    var activity: Activity? = null
    var suggestionAdapter: BotSuggestionAdapter? = null
    var isKeyboardOpen = false
    var cliqUser: CliqUser? = null
    private var botSuggestionDelegate: BotSuggestionDelegate? = null

    /**
     * cliqUser must be non-null in practice, because the adapter is built with `cliqUser!!`.
     */
    fun init(cliqUser: CliqUser?,
                      activity: Activity,
                      botTempLayout: View?,
                      botSuggestionDelegate: BotSuggestionDelegate? = null,
                      sendMessageLambda : ( msg: SpannableStringBuilder?, isMentioned: Boolean,
                                            messageUid: String?, refrenceMessageNeed: Boolean)->Unit) {
        this.cliqUser = cliqUser
        this.activity = activity
        this.botTempLayout = botTempLayout
        this.botSuggestionDelegate = botSuggestionDelegate
        // The view is inflated through a context themed for the signed-in user, so the list picks
        // up that user's theme.
        botSuggestionView = LayoutInflater.from(activity)
            .cloneInContext(UiSdk.wrapContextTheme(activity, ThemeUtil.getTheme(CliqSdk.getSignedInUser())))
            .inflate(R.layout.botsuggestionview, null)
        recyclerView = botSuggestionView?.findViewById(R.id.bot_sugg_view)
        recyclerView?.layoutManager = LinearLayoutManager(
                activity
        )

        suggestionAdapter = BotSuggestionAdapter(cliqUser!!, activity, null).apply {
            setOnSuggestionClickListener(object  : BotSuggestionAdapter.OnSuggestionClickListener{
                override fun onSuggestionClick(msg: String) {
                    // Clicks act only while the popup is visible, so a click that arrives after
                    // dismissal sends nothing.
                    if(isShowing()) {
                        sendMessageLambda.invoke(
                            SpannableStringBuilder(msg),
                            false,
                            null,
                            false
                        )
                        // The message is sent first, then the popup is closed and the delegate
                        // notified, and only after that is the keyboard shown again.
                        hideSuggestion()
                        ZCUtil.showKeyboard()
                    }
                }
            })
        }
        recyclerView?.adapter = suggestionAdapter
        recyclerView?.setHasFixedSize(true)

        suggestionWindow = PopupWindow(activity).apply {
            contentView = botSuggestionView
        }

        // A PopupWindow with a null background draws nothing behind its content, so this sets a
        // transparent one.
        suggestionWindow?.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)))
    }

    fun requestBotSuggestionUI(
            suggestionsList: ArrayList<Any>?,
            isForceOpen: Boolean,
            viewHolder: ChatViewHolder,
            onSuccess: () -> Unit
    ) {
        // A null or empty list returns before any layout or popup change.
        if (suggestionsList.isNullOrEmpty())
            return
        if(suggestionWindow != null) {
                // Only a forced open does anything; otherwise the call makes no change and
                // onSuccess is not called.
                if(isForceOpen) {
                    (botTempLayout!!.layoutParams as ConstraintLayout.LayoutParams).height =
                        ViewUtil.getkeyBoardHeight(cliqUser,activity)
                    viewHolder.hideBotActions()


                    // When hiding the keyboard reports false, focus is cleared from the message
                    // field instead.
                    if(!ViewUtil.hideSoftKeyboard(activity)){
                        viewHolder.msgEditText.clearFocus()
                    }

                    suggestionWindow?.width  = ViewGroup.LayoutParams.MATCH_PARENT
                    suggestionWindow?.height = ViewUtil.getkeyBoardHeight(cliqUser,activity)
                    try {
                        activity?.let {
                            // The show is queued on the parent view's message queue, so it runs
                            // after this method returns. The try covers only the scheduling, not
                            // the later show.
                            it.findViewById<View>(R.id.parentview)?.post {
                                suggestionWindow?.showAtLocation(activity!!.findViewById<View>(R.id.parentview), Gravity.BOTTOM, 0, 0)
                            }
                        }
                    }catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }

                    // The data is set before the queued show runs, so the popup opens with the new
                    // list already in place.
                    suggestionAdapter?.changeData(suggestionsList)


                    // This is called whether or not the show later succeeds.
                    onSuccess()
                }
        }

    }

    /**
     * Only records the state; nothing in this class reads it.
     */
    fun onKeyBoardChange(isShow: Boolean) {
        isKeyboardOpen = isShow
    }

    fun setPopupHeight(height: Int) {
        suggestionWindow?.height = height
    }

    fun isShowing() : Boolean {
        return suggestionWindow?.isShowing == true
    }

    fun hideSuggestion() {
        // The params are assigned back so the view runs layout again with height 0.
        botTempLayout?.layoutParams?.also {
            it.height = 0
            botTempLayout?.layoutParams = it
        }
        if (suggestionWindow != null) {
            if (suggestionWindow!!.isShowing) {
                suggestionWindow?.dismiss()
            }
        }
        // The delegate is notified on every call, even when the popup was not showing.
        botSuggestionDelegate?.onBotSuggestionHidden()

    }


    interface BotSuggestionDelegate {
        fun onBotSuggestionHidden()
    }
}
