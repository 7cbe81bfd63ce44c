/*
 * Shows the assignees of a message reminder as rows with an avatar and a name, and opens the
 * matching chat when a row is tapped. Each row is a Hashtable: one with a "chat_id" key is a chat
 * (channel, bot or other chat), and any other row is a user read from "name" and "id".
 * onBindViewHolder picks the display name and the image source for each case. When there is no
 * image it falls back to a placeholder drawable built from the name and appColor, then attaches a
 * click listener that builds an Intent for CliqSdk.getChatActivity(). The adapter keeps the
 * caller's list as dataSet, so any change to that list must be followed by the usual RecyclerView
 * notify calls.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.Hashtable

/**
 * appColor is passed as a string to getPlaceHolder in most branches, but the bot branch runs it
 * through Color.parseColor, so it must be a color string that parseColor accepts, such as
 * "#RRGGBB".
 */
class MsgRemindersAssigneeAdapter(
    private val cliqUser: CliqUser,
    private val appColor: String,
    private val dataSet: ArrayList<Hashtable<Any, Any>>
) : RecyclerView.Adapter<MsgRemindersAssigneeAdapter.ViewHolder>() {

    /**
     * The name view is set up once here, with text size 12 and made visible; onBindViewHolder
     * finds it again through findViewById, so nameView itself is only used in this init.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView
        private val nameView: TitleTextView

        init {
            imageView = view.findViewById(R.id.imageview)
            nameView = view.findViewById(R.id.nameview)
            nameView.setTextSize(12f)
            nameView.visibility = View.VISIBLE
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val messageView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_reminder_participants, viewGroup, false)
        val vh = ViewHolder(messageView)
        // Long press is turned off for every row; only the click listener set in onBindViewHolder
        // reacts to touch.
        vh.itemView.setLongClickable(false)
        return vh
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The position indexes dataSet directly, so it stays valid only while getItemCount reports
        // the same list size.
        val hashtable = dataSet[position]
        if (hashtable.containsKey("chat_id")) {
            val chid = ZCUtil.getString(hashtable["chat_id"])

            val title = ZCUtil.getString(hashtable["title"])
            var roomName: String? = null
            // A non-empty "title" from the row wins; a null or empty one falls back to the stored
            // title for chid, and roomName can still end up null.
            if (title.isNullOrEmpty()) roomName = ChatHistoryQueries.getTitle(cliqUser, chid) else roomName =
                title
            viewHolder.itemView.findViewById<TitleTextView>(R.id.nameview).setText(roomName)
            var photoId: String?
            if (ChatServiceUtil.isChatChannel(cliqUser, chid)) {
                photoId = ChannelServiceUtil.getChannelPhotoid(cliqUser, chid)
                // A blank photo id counts as no photo
                if (photoId != null && photoId.trim { it <= ' ' }.isEmpty()) {
                    photoId = null
                }
                val backgroundColor: Int = 34

                // Only the placeholder loses the leading "#", so "#design" gives a placeholder
                // from "design", while the name view set above still shows "#design".
                if (roomName != null && roomName.startsWith("#")) {
                    roomName = roomName.substring(1)
                }
                val defaultDrawable: Drawable = CliqImageUtil.getPlaceHolder(
                    roomName,
                    backgroundColor,
                    appColor
                )

                if (photoId != null) {
                    val url = CliqImageUrls.get(5, photoId)
                    CliqImageLoader.loadImage(
                        viewHolder.imageView.context,
                        cliqUser,
                        viewHolder.imageView,
                        url,
                        defaultDrawable,
                        photoId,
                        true
                    )
                } else {
                    // Clearing Glide first cancels any load still pending for this recycled
                    // ImageView, so it cannot later overwrite the placeholder set next.
                    Glide.with(viewHolder.imageView.context).clear(viewHolder.imageView)
                    viewHolder.imageView.setImageDrawable(defaultDrawable)
                }
            } else if (ChatServiceUtil.isChatBot(cliqUser, chid)) {
                photoId = BotServiceUtil.getChatBotPhotoId(cliqUser, chid)
                // A blank photo id counts as no photo
                if (photoId != null && photoId.trim { it <= ' ' }.isEmpty()) {
                    photoId = null
                }
                // defaultUrl starts as the generic bot URL and is replaced by bot type. Type 0
                // with a photo id uses CliqImageUrls.get(4, photoId) and marks isOldUrl. Types 1
                // and 2 use their own bot URLs, and any other type keeps the generic one.
                var defaultUrl = BotServiceUtil.getBotUrl(cliqUser)
                var isOldUrl = false

                if (chid != null) {
                    val type = BotServiceUtil.getBotType(cliqUser, chid)
                    if (type == 0 && photoId != null) {
                        defaultUrl = CliqImageUrls.get(4, photoId)
                        isOldUrl = true
                    } else if (type == 1) {
                        defaultUrl = BotServiceUtil.getTazUrl(cliqUser)
                    } else if (type == 2) {
                        defaultUrl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                    }
                }

                // With no photo id, the resolved URL also serves as the image key; both !! below
                // throw if that URL is null.
                if (photoId == null) {
                    photoId = defaultUrl
                }

                // This placeholder uses the Int overload, built from Color.parseColor(appColor),
                // unlike the String overload in the other branches.
                CliqImageLoader.loadImage(
                    viewHolder.imageView.context,
                    cliqUser,
                    viewHolder.imageView,
                    defaultUrl!!,
                    CliqImageUtil.getPlaceHolder(
                        roomName,
                        34,
                        Color.parseColor(appColor)
                    ),
                    photoId!!,
                    isOldUrl
                )
            } else {
                // For a non-channel, non-bot chat, the chat's zuid stands in as the photo id.
                photoId = ChatServiceUtil.getZuidForChat(cliqUser, chid)
                val defaultDrawable: Drawable = CliqImageUtil.getPlaceHolder(roomName, 34, appColor)

                // An avatar is loaded only when a zuid exists and the chat has exactly two
                // participants. A chat with three participants, for example, always shows the
                // placeholder.
                if (photoId != null && ChatServiceUtil.getChatParticipantsCount(
                        cliqUser, chid
                    ) == 2
                ) {
                    val url = CliqImageUrls.get(1, photoId)
                    CliqImageLoader.loadImage(
                        viewHolder.imageView.context,
                        cliqUser,
                        viewHolder.imageView,
                        url,
                        defaultDrawable,
                        photoId,
                        true
                    )
                } else {
                    Glide.with(viewHolder.imageView.context).clear(viewHolder.imageView)
                    viewHolder.imageView.setImageDrawable(defaultDrawable)
                }
            }
        } else {
            // For a user row, "id" serves both as the image URL input and as the image key; id!!
            // requires it to be non-null.
            val name = ZCUtil.getString(hashtable["name"])
            viewHolder.itemView.findViewById<TitleTextView>(R.id.nameview).setText(name)
            val id = ZCUtil.getString(hashtable["id"])
            val url = CliqImageUrls.get(1, id)
            CliqImageLoader.loadImage(
                viewHolder.imageView.context,
                cliqUser,
                viewHolder.imageView,
                url,
                CliqImageUtil.getPlaceHolder(
                    name,
                    34,
                    appColor
                ),
                id!!,
                true
            )
        }

        // Chat rows open by chat_id. User rows open by zuid.
        // A failing launch is logged instead of thrown.
        viewHolder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            try {
                // For chat rows, the "title" extra is the raw row value, not the roomName
                // fallback, so it can be empty even when the row shows a name.
                val intent =
                    Intent(viewHolder.itemView.context, CliqSdk.getChatActivity())
                val extras = Bundle()
                if (hashtable.containsKey("chat_id")) {
                    val name = ZCUtil.getString(hashtable["title"])
                    extras.putString("chid", ZCUtil.getString(hashtable["chat_id"]))
                    extras.putString("title", name)
                } else {
                    val name = ZCUtil.getString(hashtable["name"])
                    extras.putString("zuid", ZCUtil.getString(hashtable["id"]))
                    extras.putString("title", name)
                }
                intent.putExtras(extras)
                viewHolder.itemView.context.startActivity(intent)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        })
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }
}
