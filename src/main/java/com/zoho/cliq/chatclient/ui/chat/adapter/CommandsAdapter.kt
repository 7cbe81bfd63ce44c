/*
 * Shows one row per cursor row of slash commands in a RecyclerView. Each bind moves the shared
 * cursor to the row's position and reads its PHOTOID, NAME, HINT, ID, optional STORED_APP_ID and
 * EXTENSION columns. The name is shown with a leading slash and the hint is unescaped. An
 * extension label appears only when EXTENSION holds a non-blank name, and the icon comes from a
 * system-command URL, a photo URL or a placeholder. changeCursor swaps the cursor and redraws
 * every row, and a tap reports the row's ID to the listener given to setClickListener.
 */
package com.zoho.cliq.chatclient.ui.chat.adapter

import android.annotation.SuppressLint
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable
import java.util.LinkedHashMap

class CommandsAdapter(private val cliqUser: CliqUser, var cursor: Cursor?) : RecyclerView.Adapter<CommandsAdapter.MyViewHolder>() {
    private var clickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_commands, parent, false)
        return MyViewHolder(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The cursor is shared by all rows, so it must be moved here before any column is read;
        // binds only happen when getItemCount is nonzero, which needs a non-null cursor.
        cursor?.moveToPosition(position)
        val photoId = cursor!!.getString(cursor!!.getColumnIndex("PHOTOID"))
        val name = cursor!!.getString(cursor!!.getColumnIndex("NAME"))
        val hint = cursor!!.getString(cursor!!.getColumnIndex("HINT"))
        val id = cursor!!.getLong(cursor!!.getColumnIndex("ID"))
        // STORED_APP_ID may be missing from the cursor's columns; getColumnIndex then gives -1 and
        // storeAppId stays null instead of the read throwing.
        val storeAppIdColumnIndex = cursor?.getColumnIndex("STORED_APP_ID") ?: -1
        val storeAppId = if (cursor != null && storeAppIdColumnIndex >= 0) cursor!!.getString(storeAppIdColumnIndex) else null
        val extension = cursor!!.getString(cursor!!.getColumnIndex("EXTENSION"))
        // Holders are recycled, so the extension views are hidden first and shown again only when
        // this row has a named extension.
        holder.commandExtensionName.visibility = View.GONE
        holder.commandExtensionIcon.visibility = View.GONE
        if (extension != null && extension.trim { it <= ' ' }.isNotEmpty()) {
            val meta = HttpDataWraper.getObject(extension) as Hashtable<String,String>?
            if (meta != null && meta.size > 0) {
                val extensionName = meta["name"]
                if (extensionName != null && extensionName.trim { it <= ' ' }.isNotEmpty()) {
                    holder.commandExtensionName.text = extensionName
                    holder.commandExtensionName.visibility = View.VISIBLE
                    // The label and the tinted extension icon both use the user's app color
                    // string, parsed by Color.parseColor.
                    holder.commandExtensionName.setTextColor(Color.parseColor(getAppColor(cliqUser)))
                    val extensionDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_extension, Color.parseColor(getAppColor(cliqUser)))
                    holder.commandExtensionIcon.setImageDrawable(extensionDrawable)
                    holder.commandExtensionIcon.visibility = View.VISIBLE
                }
            }
        }
        var url: String? = null
        // Negative ids mark system commands, whose icon URL comes from CommandsUtil. Positive ids
        // use the photo id only when it is non-blank. Id 0 or a blank photo id leaves url null, so
        // the placeholder is shown.
        val defaultImg = id < 0
        var fetchUrl = false
        if (defaultImg) {
            url = CommandsUtil.getSystemCommandUrl(cliqUser, id.toString())
        } else if (id > 0 && photoId != null && photoId.trim { it <= ' ' }.isNotEmpty()) {
            fetchUrl = true
            val body: MutableMap<String, String> = LinkedHashMap()
            if (storeAppId != null) {
                body["STORE_APP_ID"] = storeAppId
            }
            url = CliqImageUrls.get(9, photoId)
        }
        val placehold = ContextCompat.getDrawable(holder.itemView.context, R.drawable.cliq_ic_slash_round)
        // Clearing the Glide request stops a load started for this holder's previous row from
        // later replacing the placeholder.
        if (url == null || url.trim { it <= ' ' }.isEmpty()) {
            Glide.with(holder.itemView.context).clear(holder.commandIcon)
            holder.commandIcon.setImageDrawable(placehold)
        } else {
            // A null photoId falls back to the id as text, so system command -3 passes "-3";
            // fetchUrl is true only on the photo branch.
            CliqImageLoader.loadImage(holder.itemView.context, cliqUser, holder.commandIcon, url, placehold, photoId ?: id.toString(), fetchUrl)
        }
        holder.commandName.text = "/$name"
        holder.commandHint.text = ZCUtil.unescapeHtml(hint)
        // The listener is read when the tap happens, so a listener set after binding still gets
        // taps.
        holder.itemView.setOnClickListener { clickListener?.onClick(id) }
    }

    override fun getItemCount(): Int {
        // A null cursor gives an empty list.
        return cursor?.count ?: 0
    }

    fun changeCursor(cursor: Cursor?) {
        this.cursor = cursor
        // Every row is invalidated because positions in the old cursor need not match the new one.
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Inner so that init can read cliqUser for the fonts; this runs once per created holder, not
     * on every bind.
     */
    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var commandIcon: ImageView = v.findViewById(R.id.command_icon)
        var commandExtensionIcon: ImageView = v.findViewById(R.id.command_extn_icon)
        var commandName: TextView = v.findViewById(R.id.command_name)
        var commandHint: TextView = v.findViewById(R.id.command_hint)
        var commandExtensionName: TextView = v.findViewById(R.id.command_extn_name)

        init {
            ViewUtil.setFont(cliqUser, commandName, FontUtil.getTypeface("Roboto-Medium"))
            ViewUtil.setFont(cliqUser, commandExtensionName, FontUtil.getTypeface("Roboto-Regular"))
        }
    }

    interface OnItemClickListener {
        fun onClick(commandId: Long)
    }

}
