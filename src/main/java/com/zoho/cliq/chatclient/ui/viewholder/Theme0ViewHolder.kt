/*
 * Holds the views of a theme-0 formatted message: a nested RecyclerView for the body inside a
 * curved card, and a navigate-back row with an icon and a label. Unlike the other theme holders,
 * it extends BaseViewHolder directly. Every lookup and the label font are applied once in the
 * constructor, and binding code fills in content later.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class Theme0ViewHolder(cliqUser: CliqUser, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    lateinit var formattedmsgrecyclerview: RecyclerView
    lateinit var curvedCardView: CardView
    lateinit var themeParent: LinearLayout
    lateinit var navigateBackParent: LinearLayout
    lateinit var navigateBackIcon: ImageView
    lateinit var navigateBackText: FontTextView
    /**
     * This is a plain Java field with no accessors. It stays null until binding code assigns a
     * layout manager for the nested list.
     */
    @JvmField var layoutManager: RecyclerView.LayoutManager? = null

    init {
        formattedmsgrecyclerview = view.findViewById(R.id.formattedmsgrecyclerview)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        themeParent = view.findViewById(R.id.theme_parent)
        navigateBackParent = view.findViewById(R.id.navigate_back_parent)
        navigateBackIcon = view.findViewById(R.id.navigate_back_icon)
        navigateBackText = view.findViewById(R.id.navigate_back_text)
        // Only the navigate-back label gets the Roboto-Medium typeface here, and it is applied
        // through ViewUtil using this user.
        ViewUtil.setFont(cliqUser, navigateBackText, FontUtil.getTypeface("Roboto-Medium"))

    }
}
