/*
 * Shows reminder assignees as rows with a name and an avatar. Each row comes from one Hashtable in
 * dataSet, and that entry is either a chat (it has a "chat_id" key) or a user. onBindViewHolder
 * reads the entry by position and picks the label from that key. It then loads the avatar from a
 * ReminderAssigneeImage through CliqImageLoader, or falls back to a name-based placeholder. The
 * row click reports either the chat id or the user id to the optional OnMessageItemClickListener.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ReminderAssigneeImage
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.ArrayList
import java.util.Hashtable

class MsgRemindersAssigneeAdapter2(
    private val cliqUser: CliqUser,
    private var appColor: String,
    private var onMessageItemClickListener: OnMessageItemClickListener? = null,
    private val dataSet: ArrayList<Hashtable<Any, Any>>
) : RecyclerView.Adapter<MsgRemindersAssigneeAdapter2.ViewHolder>() {

	/**
	 * Provide a reference to the type of views that you are using
	 * (custom ViewHolder).
	 */
	inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val imageView: ImageView
		private val nameView: TitleTextView
		init {
			// The text size and visibility are set once here, when the holder is created, so
			// binding only has to change the text.
			imageView = view.findViewById(R.id.imageview) as ImageView
			nameView = view.findViewById(R.id.nameview) as TitleTextView
			nameView.setTextSize(12f)
			nameView.visibility = View.VISIBLE
		}
	}

	// Create new views (invoked by the layout manager)
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): ViewHolder {
		// Create a new view, which defines the UI of the list item
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.cliq_item_reminder_participants, parent, false)
		val viewHolder = ViewHolder(view)
		// Long presses are turned off on every row, so only the plain click set in
		// onBindViewHolder reacts.
		viewHolder.itemView.isLongClickable = false
		return viewHolder
	}

	// Replace the contents of a view (invoked by the layout manager)
	override fun onBindViewHolder(
		holder: MsgRemindersAssigneeAdapter2.ViewHolder,
		position: Int
	) {
		val member = dataSet[position]
		val memmap = member as Hashtable<*, *>
		// Entries with a "chat_id" key show their "title", and all other entries show "name". The
		// view is found again by id because nameView is private to the holder.
		holder.itemView.findViewById<TitleTextView>(R.id.nameview).setText(ZCUtil.getString(memmap[if (memmap.containsKey("chat_id")) "title" else "name"]))
        // A recycled row may still hold the previous assignee's picture, a pending Glide request
        // and a click action. All three are cleared here. The early return means rows without
        // image data stay unclickable, although their name was already set.
        val reminderAssigneeImage = memmap["reminder_assignee_image"] as ReminderAssigneeImage? ?: run {
            Glide.with(holder.imageView.context).clear(holder.imageView)
            holder.imageView.setImageDrawable(null)
            holder.itemView.setOnClickListener(null)
            return
        }
        // The placeholder is built from the assignee's name at size 34, tinted with appColor. It
        // is used while the image loads and also when there is no URL.
        val placeHolder = CliqImageUtil.getPlaceHolder(reminderAssigneeImage.name, 34,appColor) as Drawable

        if (reminderAssigneeImage.url != null) {
            // The image id is used as the cache key when present. Otherwise the URL itself serves
            // as the key.
            val imguid = reminderAssigneeImage.imageId ?: reminderAssigneeImage.url
            CliqImageLoader.loadImage(
                holder.imageView.context,
                cliqUser,
                holder.imageView,
                reminderAssigneeImage.url!!,
                placeHolder,
                imguid!!,
                reminderAssigneeImage.isAuth
            )
        } else  {
            // Any earlier Glide request on this recycled view is cancelled, so it cannot later
            // overwrite the placeholder.
            Glide.with(holder.imageView.context).clear(holder.imageView)
            holder.imageView.setImageDrawable(placeHolder)

        }

		holder.itemView.setOnClickListener {
			 try {
                // With no listener attached, a click does nothing.
                if (onMessageItemClickListener != null) {
                    if (memmap.containsKey("chat_id")) {
                        val chatName = ZCUtil.getString(memmap.get("title"))
                        val chatId = ZCUtil.getString(memmap.get("chat_id"))
                        // For a chat, the chat id goes in the first argument and the user id slot
                        // is null.
                        onMessageItemClickListener?.onReminderAssigneeClicked(chatId,null, chatName)
                    } else {
                        val userName = ZCUtil.getString(memmap.get("name"))
                        val userId = ZCUtil.getString(memmap.get("id"))

                        // For a user, the chat id slot is null and the user id goes in the second
                        // argument.
                        onMessageItemClickListener?.onReminderAssigneeClicked(null,userId, userName)
                    }
                }
            } catch (ex: Exception) {
                // Any exception thrown while handling the click is logged and not passed on to the
                // caller.
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
		}
	}

	// Return the size of your dataset (invoked by the layout manager)
	override fun getItemCount(): Int {
		return dataSet.size
	}

}
