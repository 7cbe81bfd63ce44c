/*
 * Holds every view of a link-preview message: favicon and domain, title, description, thumbnail
 * with overlay and broken-image fallback, extension details, a dynamic action area with more text
 * and image, separators, and two RecyclerViews for buttons and common fields. The init block runs
 * after MsgViewHolder's constructor and looks each view up by id. It gives each list its own
 * fixed-size vertical layout manager and applies Roboto-Medium to the more-action text and the
 * title. Nothing is bound or hidden here; the fields are public so binding code can fill them.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class UrlMsgViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : MsgViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var msgUrlCommon: View
    lateinit var msgurlparent: View
    lateinit var favicon: ImageView
    lateinit var domainname: FontTextView
    lateinit var urltitle: FontTextView
    lateinit var thumbnail: ImageView
    lateinit var thumbnailParentOuter: CardView

    lateinit var urlSeparatorLine: View
    lateinit var urlCommonDynamicAction: FrameLayout
    lateinit var moreActionText: FontTextView
    lateinit var moreActionImage: ImageView
    lateinit var lineSeparator: View
    lateinit var thumbnailImageOverlay: FrameLayout
    lateinit var thumbnailBrokenImage: ImageView

    lateinit var favIconFrame: LinearLayout
    lateinit var description: FontTextView
    lateinit var extensionDetailsText: TextView
    lateinit var extensionDetailsImage: ImageView

    lateinit var curvedCardView: CardView
    lateinit var msgTextView: RelativeLayout
    lateinit var buttonsView: RecyclerView

    lateinit var urlCommonFields: RecyclerView

    init {
        msgUrlCommon = view.findViewById(R.id.msg_url_common)
        msgurlparent = view.findViewById(R.id.urlcommonparent)
        favicon = view.findViewById(R.id.url_favicon)
        domainname = view.findViewById(R.id.domainname)
        urltitle = view.findViewById(R.id.url_title)
        thumbnail = view.findViewById(R.id.url_thumbnail)
        thumbnailParentOuter = view.findViewById(R.id.unfurl_image_holder_outer)
        urlSeparatorLine = view.findViewById(R.id.url_separator_line)
        urlCommonDynamicAction = view.findViewById(R.id.url_common_dynamic_action)
        moreActionText = view.findViewById(R.id.url_more_text)
        moreActionImage = view.findViewById(R.id.url_more_action_image)
        lineSeparator = view.findViewById(R.id.url_dynamic_action_line_separator)

        thumbnailImageOverlay = view.findViewById(R.id.url_thumbnail_overlay)
        thumbnailBrokenImage = view.findViewById(R.id.thumbnail_broken_image)

        favIconFrame = view.findViewById(R.id.url_favicon_frame)
        description = view.findViewById(R.id.url_desc)

        extensionDetailsText = view.findViewById(R.id.extension_details)
        extensionDetailsImage = view.findViewById(R.id.image_preview)

        curvedCardView = view.findViewById(R.id.curved_card_view)
        msgTextView = view.findViewById(R.id.msg_text_view)

        buttonsView = view.findViewById(R.id.buttons_view)
        urlCommonFields = view.findViewById(R.id.url_common_fields)
        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView. Handing one to both lists would throw IllegalArgumentException on the
        // second setLayoutManager.
        val layoutBtn = LinearLayoutManager(view.context)
        val layoutFields = LinearLayoutManager(view.context)
        buttonsView.layoutManager = layoutBtn
        // Fixed size lets each list handle inserts, removals and changes without asking its parent
        // to relayout. This holds only while the list's bounds don't depend on its rows.
        buttonsView.setHasFixedSize(true)
        urlCommonFields.layoutManager = layoutFields
        urlCommonFields.setHasFixedSize(true)
        // This setFont call takes the typeface before the views and styles moreActionText and
        // urltitle together; domainname and description keep their layout font.
        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), moreActionText, urltitle)
    }

}
