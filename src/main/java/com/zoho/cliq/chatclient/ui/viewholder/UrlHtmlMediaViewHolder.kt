/*
 * Holds the views of a link preview with a media thumbnail: the thumbnail holder and image, play
 * overlay, domain name, title and a button list. The init block runs after MsgViewHolder's
 * constructor and finds each view by id. It attaches a vertical LinearLayoutManager to the button
 * RecyclerView and sets the domain and title in Roboto-Medium.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class UrlHtmlMediaViewHolder(
    cliqUser: CliqUser?,
    view: View, appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : MsgViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    lateinit var thumbnailHolder: RelativeLayout
    lateinit var playView: RelativeLayout
    lateinit var thumbnail: ImageView
    lateinit var domainNameText: FontTextView
    lateinit var urlTitleView: FontTextView
    lateinit var urlmediaparent: LinearLayout
    lateinit var buttonsView: RecyclerView
    private val layoutManager: LinearLayoutManager

    init {
        thumbnailHolder = view.findViewById(R.id.url_html_media_thumbholder)
        playView = view.findViewById(R.id.url_playview)
        thumbnail = view.findViewById(R.id.url_html_media_thumb)
        domainNameText = view.findViewById(R.id.domainname)
        urlTitleView = view.findViewById(R.id.url_title)
        urlmediaparent = view.findViewById(R.id.url_html_media_parent)
        buttonsView = view.findViewById(R.id.buttons_view)
        // Vertical by default, so buttons stack one per row. setHasFixedSize(true) then lets
        // adapter changes update rows without re-measuring the RecyclerView itself.
        layoutManager = LinearLayoutManager(view.context)
        buttonsView.layoutManager = layoutManager
        buttonsView.setHasFixedSize(true)
        val fontTypeface = FontUtil.getTypeface("Roboto-Medium")
        ViewUtil.setFont(cliqUser, domainNameText, fontTypeface)
        ViewUtil.setFont(cliqUser, urlTitleView, fontTypeface)
    }

}
