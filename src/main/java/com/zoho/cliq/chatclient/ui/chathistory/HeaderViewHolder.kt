/*
 * Binds one header row of the chat-history list. It hides the row when the folders list is empty,
 * picks surface and text colours for a light or dark theme from the user's settings, then sets the
 * header text from a string resource and applies a medium font.
 */
package com.zoho.cliq.chatclient.ui.chathistory

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class HeaderViewHolder(val bindingView: View) :
    RecyclerView.ViewHolder(bindingView) {

    fun onBind(cliqUser: CliqUser, header: Int, isMyFoldersEmpty: Boolean) {
        // The root view is shown or hidden on every bind, so a recycled holder does not keep the
        // visibility from its previous position.
        if (isMyFoldersEmpty == true) bindingView.rootView.hide() else bindingView.rootView.show()
        val isDark = ColorConstants.isDarkTheme(cliqUser)

        bindingView.rootView.setBackgroundColor(
            if (isDark) ContextCompat.getColor(bindingView.context, R.color.cliq_surface_White1_Dark) else
                ContextCompat.getColor(bindingView.context, R.color.cliq_surface_White1)
        )
        val headerText = bindingView.findViewById<FontTextView>(R.id.pin_listing_header_text)
        headerText.setTextColor(
            if (isDark) ContextCompat.getColor(bindingView.context, R.color.cliq_text_Primary1_Dark) else
                ContextCompat.getColor(bindingView.context, R.color.cliq_text_Primary1)
        )
        // header is a string resource id, so the Int overload of setText resolves the text.
        headerText.setText(header)
        ViewUtil.setFont(cliqUser, headerText, FontUtil.getTypeface("Roboto-Medium"))
    }
}
