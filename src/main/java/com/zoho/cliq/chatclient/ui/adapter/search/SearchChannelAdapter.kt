/*
 * Binds a channel search cursor into a RecyclerView, drawing every row either as a channel row or,
 * while a quantifier string is set, as a quantifier row. A quantifier row shows the quantifier and
 * the cursor's NAME column. A channel row reads its columns from the cursor and hides itself for
 * state -2 or a channel type the user's module config turns off. In add mode it shows a checkbox
 * checked from a selection map, then loads a photo or a generated placeholder. Both row kinds get
 * the click and long-click listeners passed in, and each row's tag holds its cursor position.
 */
package com.zoho.cliq.chatclient.ui.adapter.search

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.CursorRecyclerViewAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.utils.MultiSelectionObject

class SearchChannelAdapter(
    private var cliqUser: CliqUser?, private val context: Context?,
    c: Cursor?, private val longClickListener: View.OnLongClickListener?,
    private val clickListener: View.OnClickListener?
) :
    CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(context, c, 0) {

    /**
     * When true, channel rows show their checkbox, checked from the selection map.
     */
    private var isAdd = false
    private var isFromForm = false

    // When set, every row is shown with the quantifier layout
    var quantifier: String? = null
        set(value) {
            // Row type depends only on this value, so every row must rebind with the other layout
            // when it changes.
            field = value
            notifyDataSetChanged()
        }
    private var selectionFormsObjectHashMap: HashMap<String, MultiSelectionObject>? = null
    /**
     * Keyed by chat id; a row's checkbox is checked when its CHATID is a key here.
     */
    private var selectionObjectHashMap = HashMap<String, MultiSelectionObject>()
    private var isClickable = true

    /**
     * Doesn't refresh; rows pick up the new mode on their next bind. The map is held by reference,
     * so the caller's later changes to it show on rebind.
     */
    fun setIsAdd(
        isAdd: Boolean,
        selectionObjectHashMap: HashMap<String, MultiSelectionObject>
    ) {
        this.isAdd = isAdd
        this.selectionObjectHashMap = selectionObjectHashMap
    }

    /**
     * Applied at the next bind to both row kinds: disabled rows are dimmed to half alpha and stop
     * taking touches.
     */
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }


    /**
     * Type 0 inflates the channel layout; any other type inflates the quantifier layout, from the
     * adapter's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.channelsrchitem, parent, false)
            v.setOnClickListener(clickListener)
            v.setOnLongClickListener(longClickListener)
            ChannelViewHolder(v)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_srchquantifier, parent, false)
            view.setOnClickListener(clickListener)
            view.setOnLongClickListener(longClickListener)
            QuantifierViewHolder(view)

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row has the same type at one time, so the list never mixes the two layouts.
        return if (quantifier == null) 0 else 1
    }

    override fun onContentChanged() {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, cursor: Cursor?) {
        if (holder != null && cursor != null) {
            // The tag holds the cursor position at bind time, so the shared click listeners can
            // read it from the view.
            holder.itemView.tag = cursor.position

            if (holder is ChannelViewHolder) {
                val chatId =
                    cursor.getString(cursor.getColumnIndexOrThrow("CHATID"))
                val ocId =
                    cursor.getString(cursor.getColumnIndexOrThrow("OCID"))
                val photoId =
                    cursor.getString(cursor.getColumnIndexOrThrow("PHOTOID"))
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow("NAME"))
                val description =
                    cursor.getString(cursor.getColumnIndexOrThrow("DESC"))
                val sharedChannelName =
                    cursor.getString(cursor.getColumnIndexOrThrow("SCNAME"))
                val sharedChannelIdCount =
                    cursor.getInt(cursor.getColumnIndexOrThrow("SCIDCOUNT"))
                val channelType =
                    cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"))
                val state =
                    cursor.getInt(cursor.getColumnIndexOrThrow("ST"))
                var channelName = name

                // Throws if the adapter was built without a user.
                val moduleConfig = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig

                // Hide rows in state -2 and channel types disabled in the module config
                if (state == -2) {
                    // State -2 hides the row before the type is checked, so a type 1 row in state
                    // -2 stays hidden even with org channels on; unknown types such as 0 or 5 stay
                    // visible.
                    holder.setVisibility(false)
                } else if (channelType == 1) {
                    holder.setVisibility(moduleConfig.isOrgChannelEnabled())
                } else if (channelType == 2) {
                    holder.setVisibility(moduleConfig.isTeamChannelEnabled())
                } else if (channelType == 3) {
                    holder.setVisibility(moduleConfig.isPrivateChannelEnabled())
                } else if (channelType == 4) {
                    holder.setVisibility(moduleConfig.isExternalChannelEnabled())
                } else {
                    holder.setVisibility(true)
                }

                // The checkbox parent is shown or hidden on every bind, because holders are
                // recycled between modes.
                if (isAdd) {
                    holder.channelCheckBoxParent.visibility = View.VISIBLE

                    if (isFromForm) {
                        if (selectionFormsObjectHashMap!!.containsKey(ocId)) {
                            holder.channelCheckBox.isChecked = true
                            holder.channelCheckBox.invalidate()
                        } else {
                            holder.channelCheckBox.isChecked = false
                            holder.channelCheckBox.invalidate()
                        }
                    } else if (selectionObjectHashMap.containsKey(chatId)) {
                        holder.channelCheckBox.isChecked = true
                        holder.channelCheckBox.invalidate()
                    } else {
                        holder.channelCheckBox.isChecked = false
                        holder.channelCheckBox.invalidate()
                    }


                } else {
                    holder.channelCheckBoxParent.visibility = View.GONE
                }

                if (channelName != null) {
                    var removeOCId = channelName

                    // Decode HTML entities in the channel name
                    removeOCId = removeOCId.replace("&lt;".toRegex(), "<")
                    removeOCId = removeOCId.replace("&gt;".toRegex(), ">")
                    removeOCId = removeOCId.replace("&quot;".toRegex(), "\"")
                    removeOCId = removeOCId.replace("&apos;".toRegex(), "'")
                    // "&amp;" is decoded after the other named entities, so "&amp;lt;" ends as the
                    // literal text "&lt;" instead of "<".
                    removeOCId = removeOCId.replace("&amp;".toRegex(), "&")
                    removeOCId = removeOCId.replace("&#39;".toRegex(), "'")

                    channelName = removeOCId

                    holder.channelName.text = channelName

                    // One leading "#" is stripped because a "#" is always added below: "#general"
                    // shows as "#general", not "##general".
                    if (channelName.startsWith("#"))
                        channelName = channelName.substring(1)

                    // The shared channel name is appended only for type 2 with SCIDCOUNT at most 1
                    // and a non-null SCNAME: name "dev", SCNAME "ops", count 1 gives "#dev :
                    // @ops"; count 2 gives "#dev".
                    if (sharedChannelIdCount <= 1 && channelType == 2 && sharedChannelName != null) {
                        holder.channelName.text = "#$channelName : @$sharedChannelName"
                    } else {
                        holder.channelName.text = "#$channelName"
                    }

                    // The trim drops every char at or below a space, so a description of only
                    // spaces or newlines falls back to the no-description string.
                    if (description != null && description.trim() { it <= ' ' }.isNotEmpty()) {
                        holder.channelDesc.text = description
                    } else holder.channelDesc.text =
                        context?.resources?.getString(R.string.chat_search_channel_nodesc)
                } else {
                    // With no name the title is cleared, but the description still follows the
                    // same blank fallback.
                    holder.channelName.text = null
                    holder.channelDesc.text =
                        if (description != null && description.trim { it <= ' ' }.isNotEmpty()) description
                        else context?.resources?.getString(R.string.chat_search_channel_nodesc)
                }
                var channelPhotoUrl: String? = photoId
                // A blank photo id counts as no photo, so the placeholder path is used.
                if (channelPhotoUrl != null && channelPhotoUrl.trim { it <= ' ' }.isEmpty())
                    channelPhotoUrl = null

                // This second strip only matters for names that began with "##": "##x" is shown as
                // "##x", but the placeholder is built from "x".
                if (channelName != null && channelName.startsWith("#"))
                    channelName = channelName.substring(1)

                // The placeholder comes from the stripped name and the user's app colour; it is
                // used both as the fallback image and while the photo loads.
                val placeholder = CliqImageUtil.getPlaceHolder(
                    channelName,
                    46,
                    getAppColor(cliqUser)
                )

                if (channelPhotoUrl != null) {
                    // The photo id is passed both in the built URL and on its own.
                    val url = CliqImageUrls.get(5, channelPhotoUrl)
                    CliqImageLoader.loadImage(
                        context!!,
                        cliqUser!!,
                        holder.channelPhoto,
                        url,
                        placeholder,
                        channelPhotoUrl,
                        true
                    )
                } else {
                    // Clearing cancels any Glide load still pending on this recycled view, so an
                    // earlier row's photo can't replace the placeholder later.
                    Glide.with(context!!).clear(holder.channelPhoto)
                    holder.channelPhoto.setImageDrawable(placeholder)
                }
                // Both text colours are re-read from theme attributes on every bind.
                holder.channelName.setTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_chat_titletextview
                    )
                )
                holder.channelDesc.setTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_chat_subtitletextview
                    )
                )

            } else if (holder is QuantifierViewHolder) {
                // The quantifier is the title, and the cursor's NAME column is the subtitle.
                holder.title.text = quantifier
                holder.desc.text =
                    cursor.getString(cursor.getColumnIndexOrThrow("NAME"))
            }

            // Both row kinds get this, so turning clickability off dims quantifier rows as well.
            if (isClickable) {
                holder.itemView.alpha = 1f
                holder.itemView.isEnabled = true
            } else {
                holder.itemView.alpha = 0.5f
                holder.itemView.isEnabled = false
            }
        }

    }

    inner class ChannelViewHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        var channelName: TextView = v.findViewById(R.id.channelsrchname)
        var channelDesc: TextView = v.findViewById(R.id.channelsrchdescription)
        var channelPhoto: ImageView = v.findViewById(R.id.channelsrchphoto)
        var channelCheckBoxParent: RelativeLayout = v.findViewById(R.id.channelcheckboxparent)
        var channelCheckBox: CustomCheckBox =
            channelCheckBoxParent.findViewById(R.id.channelcheckbox)

        /**
         * GONE alone still leaves the row's layout params in place, so the size is also set to 0 x
         * 0 to give it no space; a recycled holder that is shown again gets wrap-content height
         * and full width back.
         */
        fun setVisibility(isVisible: Boolean) {
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            if (isVisible) {
                itemView.visibility = View.VISIBLE
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT
            } else {
                itemView.visibility = View.GONE
                lp.height = 0
                lp.width = 0
            }

            // Reassigning the params makes the view request a new layout with the changed size.
            itemView.layoutParams = lp
        }
    }


    inner class QuantifierViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var title: TextView = v.findViewById(R.id.srchquantitle)
        var desc: TextView = v.findViewById(R.id.srchquandesc)

        /**
         * The title colour is set once per holder from the app colour string; parseColor throws if
         * that string is not a valid colour.
         */
        init {
            title.setTextColor(
                Color.parseColor(getAppColor(cliqUser))
            )
        }
    }
}
