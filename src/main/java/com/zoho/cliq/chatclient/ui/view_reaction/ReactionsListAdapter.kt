/*
 * Shows one row per person who reacted to a message, with their name, avatar, reaction time and a
 * short strip of their reactions. Rows come as hashtables that the adapter copies into its own
 * list; changeDataSet replaces that list. Binding reads the keys name, zuid, time, isSameUser and
 * reactions_list, and decodes the reactions_list string with HttpDataWraper.getObject. Clicks
 * reach the activity only if it implements ViewReactionsCommunicator: tapping a row opens user
 * info, and tapping the reactions strip opens that person's full reaction list.
 */
package com.zoho.cliq.chatclient.ui.view_reaction

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.BaseTextView
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable

/**
 * activity serves both as a Context and as the possible ViewReactionsCommunicator that receives
 * click callbacks.
 */
class ReactionsListAdapter(
    private val cliqUser: CliqUser,
    dataSet: List<Hashtable<String, Any>>?,
    val activity: Context
) : RecyclerView.Adapter<ReactionsListAdapter.ViewHolder>() {

    /**
     * A private copy, so later changes to the caller's list do not affect the adapter until
     * changeDataSet is called.
     */
    private val dataSet = ArrayList<Hashtable<String,Any>>()

    init {
        // A null dataSet throws a NullPointerException here.
        this.dataSet.addAll(dataSet!!)
    }

    /**
     * Declared inner so the init block can read the adapter's cliqUser when it sets fonts.
     */
    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var reactionName : TitleTextView = view.findViewById(R.id.reaction_name)
        var reactionTime : SubTitleTextView = view.findViewById(R.id.reaction_time)
        var contactPhoto : ImageView = view.findViewById(R.id.contact_photo)
        var clickableItemParent : RelativeLayout = view.findViewById(R.id.clickable_item_parent)
        var moreReactions : LinearLayout = view.findViewById(R.id.more_reactions)
        var moreReactionsClickable : LinearLayout = view.findViewById(R.id.more_reactions_clickable)
        var textParent: LinearLayout = view.findViewById(R.id.text_parent)
        var moreReactionsText : BaseTextView = view.findViewById(R.id.more_reactions_text)

        /**
         * Fonts are set once, when a holder is created, rather than on every bind.
         */
        init {
            ViewUtil.setFont(cliqUser,reactionName, FontUtil.getTypeface("Roboto-Medium"))
            ViewUtil.setFont(cliqUser,reactionTime, FontUtil.getTypeface("Roboto-Medium"))
            ViewUtil.setFont(cliqUser,moreReactionsText, FontUtil.getTypeface("Roboto-Medium"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_all_reactions, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hashTable = dataSet[position]
        val context = holder.itemView.context
        var senderName: String? = ZCUtil.getString(hashTable["name"])
        val senderZuid = ZCUtil.getString(hashTable["zuid"])
        // The result of getDname replaces the stored name and is also used for the placeholder
        // avatar and both click callbacks.
        senderName = ZCUtil.getDname(cliqUser,senderZuid,senderName)
        val r_list = ZCUtil.getString(hashTable["reactions_list"])
        val dateTimeMilli = ZCUtil.getLong(hashTable["time"])
        val isSameUser = ZCUtil.getBoolean(hashTable["isSameUser"])
        // For the current user, the localized "you" string replaces the name, but the avatar is
        // still loaded by senderZuid.
        if (isSameUser) {
            holder.reactionName.text = context.getString(R.string.chat_sender_you)
        } else {
            holder.reactionName.text = senderName
        }
        // The placeholder is drawn from senderName at size 46 in the app colour and is shown until
        // the image loads.
        val url: String = CliqImageUrls.get(1, senderZuid)
        CliqImageLoader.loadImage(
            context,
            cliqUser,
            holder.contactPhoto,
            url,
            CliqImageUtil.getPlaceHolder(
                senderName,
                46,
                getAppColor(cliqUser)
            ) as Drawable?,
            senderZuid,
            true
        )
        holder.reactionTime.text = ChatMessageAdapterUtil.getDateText(holder.reactionTime.context,dateTimeMilli,1, cliqUser)

        // The reactions strip is hidden in three cases: reactions_list is null or empty, it
        // decodes to null, or it decodes to an empty list. Each case resets the padding and the
        // listeners in the same way.
        if (r_list != null && r_list.isNotEmpty()) {
            holder.moreReactions.visibility = View.VISIBLE
            val row = HttpDataWraper.getObject(r_list) as ArrayList<Hashtable<String, Any>>?
            if (row != null) {
                val rowCount = row.size
                var imoString: String? = null
                // At most two codes are shown, and any extra ones are counted. For example, 5
                // reactions give "A B +3", 3 give "A B +1", 2 give "A B" and 1 gives "A".
                if(rowCount > 2){
                    val firstReaction = row[0]
                    val secondReaction = row[1]
                    imoString = ZCUtil.getString(firstReaction["ZOMOJI_CODE"])
                    imoString += " "+ZCUtil.getString(secondReaction["ZOMOJI_CODE"])
                    imoString += " +"+(rowCount - 2)
                }else if(rowCount > 0){
                    val firstReaction = row[0]
                    imoString = ZCUtil.getString(firstReaction["ZOMOJI_CODE"])
                    if(rowCount > 1){
                        val secondReaction = row[1]
                        imoString += " "+ZCUtil.getString(secondReaction["ZOMOJI_CODE"])
                    }
                }

                // imoString is null only when the decoded list has no entries.
                if(imoString != null) {
                    // The codes are turned into smiley spans sized at 22dp.
                    holder.moreReactionsText.text = SmileyParser.addCustomSizeSmileySpans(
                            holder.moreReactionsText as TextView,
                            imoString,
                            22.dp.intPx
                    )
                    // When the strip is visible, the text has no end padding; each hidden branch
                    // uses 16dp instead.
                    holder.textParent.setPaddingRelative(0,
                            16.dp.intPx,
                            0,
                            16.dp.intPx)
                    // The strip and its clickable wrapper both call handleClick with the same
                    // decoded row, so a tap on either one opens the same list.
                    holder.moreReactions.setOnClickListener(View.OnClickListener {
                        handleClick(cliqUser,row,senderZuid,senderName,isSameUser)
                    })
                    holder.moreReactionsClickable.setOnClickListener(View.OnClickListener {
                        handleClick(cliqUser,row,senderZuid,senderName,isSameUser)
                    })
                } else {
                    holder.moreReactions.visibility = View.GONE
                    holder.textParent.setPaddingRelative(0,
                            16.dp.intPx,
                            16.dp.intPx,
                            16.dp.intPx)
                    // Holders are recycled, so listeners from an earlier binding must be cleared.
                    // Otherwise a hidden strip could still open another person's reactions.
                    holder.moreReactions.setOnClickListener(null)
                    holder.moreReactionsClickable.setOnClickListener(null)
                }
            } else {
                holder.moreReactions.visibility = View.GONE
                holder.textParent.setPaddingRelative(0,
                        16.dp.intPx,
                        16.dp.intPx,
                        16.dp.intPx)
                holder.moreReactions.setOnClickListener(null)
                holder.moreReactionsClickable.setOnClickListener(null)
            }
        }else {
            holder.moreReactions.visibility = View.GONE
            holder.textParent.setPaddingRelative(0,
                    16.dp.intPx,
                    16.dp.intPx,
                    16.dp.intPx)
            holder.moreReactions.setOnClickListener(null)
            holder.moreReactionsClickable.setOnClickListener(null)
        }

        // A row tap does nothing unless profile actions are enabled for cliqUser and the activity
        // implements the communicator. A null name is sent as an empty string.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
                val communicator = if (activity is ViewReactionsCommunicator) activity else null
                communicator?.showUserInfoBottomSheet(cliqUser.zuid, senderZuid, senderName ?: "")
            }
        })

    }
    /**
     * Does nothing if the activity does not implement ViewReactionsCommunicator. Otherwise it
     * forwards the decoded reaction list along with the sender's details.
     */
    private fun handleClick(cliqUser: CliqUser,row:ArrayList<Hashtable<String, Any>>?, senderZuid: String, senderName: String? , isSameUser:Boolean){
        val communicator = if (activity is ViewReactionsCommunicator) activity else null
        communicator?.showReactionList(row,senderZuid, senderName, isSameUser)

    }

    override fun getItemCount(): Int {
        return dataSet.size

    }

    /**
     * Replaces every row, then calls notifyDataSetChanged so all visible rows rebind. A null
     * argument throws after the old contents have already been cleared.
     */
    fun changeDataSet(dataSet: List<Hashtable<String, Any>>?){
        this.dataSet.clear()
        this.dataSet.addAll(dataSet!!)
        notifyDataSetChanged()

    }
}
