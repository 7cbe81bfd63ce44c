/*
 * Extends the text message holder with a flex layout for message text and an optional
 * back-navigation button held in a ViewStub. The stub is found when the holder is built, but the
 * button exists only after inflateNavigationBack runs. Until then parentNavigationBtn stays null
 * and canShowNavigation does nothing. The getters expose the stub and button, and the setter
 * replaces the stored button reference.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.CustomMessagesHandler
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout

import java.util.HashMap

class MsgFlexViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : MsgViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var msgTextFlexParent: LinearLayout
    private val navigationButtonStub: ViewStub? = view.findViewById(R.id.stub_navigate_button)
    private var parentNavigationBtn: View? = null
    lateinit var msgFlexLayout: MyFlexBoxLayout

    init {
        msgTextFlexParent = view.findViewById(R.id.msg_text_flex_parent)

        // The lambda reads obtainMessageDetails when it is called, not now, so it reports whatever
        // message is bound at that moment. It yields null when no details are available.
        val holder = this
        msgFlexLayout = view.findViewById(R.id.msg_flex_layout)
        // Supplies chat id and server time of the bound message for debugging
        msgFlexLayout.obtainDebugDetails = {
            holder.obtainMessageDetails?.invoke()?.let {
                "chatId:${it.first}, serverTime:${it.second}"
            }
        }
    }

    fun getNavigationButtonStub(): ViewStub? {
        return navigationButtonStub
    }

    fun getParentNavigationBtn(): View? {
        return parentNavigationBtn
    }

    fun setParentNavigationBtn(parentNavigationBtn: View?) {
        this.parentNavigationBtn = parentNavigationBtn
    }

    /**
     * ViewStub.inflate swaps the stub out of its parent, so this is meant to run once per holder,
     * and later calls should reuse the stored button.
     */
    fun inflateNavigationBack(messageMap: HashMap<*, *>, context: Context) {
        val inflatedView = navigationButtonStub?.inflate()
        parentNavigationBtn = inflatedView
        if(inflatedView != null) {
            CustomMessagesHandler.handleNavigation(
                    cliqUser, context, inflatedView.findViewById(R.id.navigate_back_parent), messageMap as HashMap<String, String>
            )

        }
    }

    fun canShowNavigation(show: Boolean) {
        parentNavigationBtn?.visibility = if(show) View.VISIBLE else View.GONE
    }
}
