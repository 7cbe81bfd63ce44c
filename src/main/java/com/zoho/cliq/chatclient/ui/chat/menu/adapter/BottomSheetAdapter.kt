/*
 * Backs a RecyclerView bottom sheet that lists either chat-list actions or message actions, plus
 * an optional row of quick reaction buttons for one message action type. Items arrive as an
 * untyped list; getItemViewType picks the plain row or the reaction row, and onBindViewHolder
 * fills titles, icons, app details, section headers and separator lines from each item and its
 * neighbours. The reaction row is drawn from quickReactionsList, which the ReactionsViewModel
 * observer refills only while supportAddReactions is true. Taps on plain rows go to
 * BottomSheetClickListener. Reaction taps dismiss the sheet and, 200 ms later, call a
 * MoreOptionCallBack on the fragment or activity using the map set by setMessageMap. The mute
 * time, message map and multi-select flag are read at bind time, so they must be set before rows
 * are bound.
 */
package com.zoho.cliq.chatclient.ui.chat.menu.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getSkinToneAppliedResourceId
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.menu.MoreOptionCallBack
import com.zoho.cliq.chatclient.ui.constants.ChatListActions
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.AddreactionlayoutBinding
import com.zoho.cliq.chatclient.ui.databinding.BottomsheetitemBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.AndroidFullScreenAdjust
import com.zoho.cliq.chatclient.ui.util.BitmapUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils
import com.zoho.cliq.chatclient.utils.TimeUtil
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every item must be a ChatListActions or a ChatWindowActions, because binding casts to one or the
 * other. The activity is also the lifecycle owner of the quick reaction observer and the scope of
 * the shared ReactionsViewModel.
 */
class BottomSheetAdapter(
    private val cliqUser: CliqUser,
    var context: AppCompatActivity,
    var fragment: Fragment?,
    private var bottomSheetsList: ArrayList<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the tapped item object, and onDismiss before a reaction is handled; while it is
     * null, row taps do nothing.
     */
    var listener: BottomSheetClickListener? = null
    /**
     * The message the sheet acts on; reaction taps read its CHATID and pass it to the callbacks,
     * and while it is null a reaction tap only dismisses the sheet.
     */
    private var messageMap: HashMap<*, *>? = null
    /**
     * Bound to the main looper so the delayed reaction handling can show toasts and reach the
     * activity's views.
     */
    private val handler = Handler(context.mainLooper)
    /**
     * When true, canShowSeparator returns false, so no section headers are drawn; no redraw is
     * triggered by the setter.
     */
    private var isMultiSelect = false
    /**
     * End of the mute period in epoch milliseconds; 0 or a past time means no countdown is
     * appended to the title.
     */
    private var muteInterval: Long = 0
    /**
     * Half the width left after 76dp. For example, a 1080px screen at density 3 gives (1080 - 228)
     * / 2 = 426px, the base title width for app rows.
     */
    private val maxWidth =
        (DeviceConfig.deviceWidth - 76.dp.intPx) / 2
    /**
     * Set once the reaction row holder exists; it only decides whether an empty-before-update log
     * entry is written.
     */
    private var createViewHolderCalled = false
    /**
     * Holds the most recent animated zomoji load; every job is also kept in liveZomojiJobs so
     * recycling can cancel them together.
     */
    private var liveZomojiJob: Job? = null
    private val liveZomojiJobs = mutableListOf<Job>()

    /**
     * Filled only by quickReactionsObserver; addEmojiViews draws one button per entry, in list
     * order.
     */
    private val quickReactionsList by lazy { mutableListOf<BaseExpression>() }

    /**
     * Scoped to the activity, so every adapter on the same activity shares one ReactionsViewModel
     * and its quick reaction data.
     */
    private val reactionsViewModel by (context as ComponentActivity).viewModels<ReactionsViewModel>()

    /**
     * Turning this on starts observing quick reactions and turning it off stops it; the reaction
     * row is only drawn when an item maps to view type 1.
     */
    var supportAddReactions: Boolean = false
        set(value) {
            field = value
            if (value) observeQuickReactions() else unObserveQuickReactions()
        }

    /**
     * Takes an epoch-millisecond end time; it is read when a type 5 chat-list row is bound, so set
     * it before that row is bound.
     */
    fun setMuteInternalTime(internalTime: Long) {
        muteInterval = internalTime
    }

    /**
     * Must be set before a reaction tap for the tap to reach MoreOptionCallBack.
     */
    fun setMessageMap(messageMap: HashMap<*, *>?) {
        this.messageMap = messageMap
    }

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    fun updateDataSet(bottomSheetsList: ArrayList<*>) {
        this.bottomSheetsList = bottomSheetsList
        notifyDataSetChanged()
    }

    /**
     * Takes effect on the next bind only; call a notify method for visible rows to change.
     */
    fun updateIsMultiSelect(isMultiSelect: Boolean) {
        this.isMultiSelect = isMultiSelect
    }

    fun setBottomSheetClickListener(listener: BottomSheetClickListener?) {
        this.listener = listener
    }

    /**
     * Does the same as updateDataSet: swaps in the list and redraws every row.
     */
    fun changeDataSet(dataSet: ArrayList<*>) {
        bottomSheetsList = dataSet
        notifyDataSetChanged()
    }

    /**
     * Created once, so the same instance can be removed and re-added by the setter. Each emission
     * replaces the whole list.
     */
    private val quickReactionsObserver by lazy {
        Observer<List<BaseExpression>> { quickReactions ->
            PNSEvent.log(cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.QUICK_REACTION,
                    LogPurposes.BOTTOM_SHEET_ADAPTER,
                    LogPurposes.OBSERVE,
                    LogPurposes.SIZE,
                )){
               it.addLength(quickReactions.size)
            }

            // Logs when the reaction row was already created while no quick reactions had arrived
            // yet.
            if (quickReactionsList.isEmpty() && createViewHolderCalled) {
                PNSEvent.log(
                    cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                        LogPurposes.QUICK_REACTION,
                        LogPurposes.BOTTOM_SHEET_ADAPTER,
                        LogPurposes.OBSERVE,
                        LogPurposes.LIST_EMPTY_VIEW_HOLDER_CREATED
                    )
                )
            }
            quickReactionsList.clear()
            quickReactionsList.addAll(quickReactions)
            // Only position 0 is refreshed, so the reaction row is expected to be the first item
            // in the list.
            notifyItemChanged(0)
        }
    }

    /**
     * Observes with the activity as lifecycle owner, so updates stop when the activity is
     * destroyed.
     */
    private fun observeQuickReactions(){
        PNSEvent.log(
            cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.QUICK_REACTION,
                LogPurposes.BOTTOM_SHEET_ADAPTER,
                LogPurposes.OBSERVE
            )
        )
        // Removing first keeps the observer registered once, however many times
        // supportAddReactions is set to true.
        reactionsViewModel.quickReactionsData.removeObserver(quickReactionsObserver)
        reactionsViewModel.quickReactionsData.observe(context, quickReactionsObserver)
    }

    private fun unObserveQuickReactions(){
        reactionsViewModel.quickReactionsData.removeObserver(quickReactionsObserver)
    }


    /**
     * View type 0 inflates the plain action row; any other type inflates the reaction row layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        if(viewType == 0){
            val binding = BottomsheetitemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }else{
            // Marks that the reaction row now exists, for the empty-list log in the observer.
            createViewHolderCalled = true
            val binding = AddreactionlayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ReactionViewHolder(binding)
        }
    }

    /**
     * A ChatWindowActions of type 13 gives 1, the reaction row; a ChatListActions, or a
     * ChatWindowActions of any other type, gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = bottomSheetsList[position]
        if (obj is ChatListActions) {
            return 0
        }else if(obj is ChatWindowActions){
            if(obj.type == 13) return 1
        }
        return 0
    }

    /**
     * Plain rows are built through a SpannableStringBuilder that is set as the title at the end.
     * Reaction rows are rebuilt from scratch on each bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        if (holder is ViewHolder) {
            var obj = bottomSheetsList[position]
            val spannableStringBuilder = SpannableStringBuilder()
            // Holders are reused, so the badge, extension label and title colour are reset before
            // the item's own values are applied.
            holder.binding.btmSheetNewActionParent.visibility = View.GONE
            holder.binding.btmSheetExtension.visibility = View.GONE

            holder.binding.btmSheetText.setTextColor(
                context.attributeColor(R.attr.cliq_chat_subtitletextview)
            )


            if (obj is ChatListActions) {
                // An empty listener makes the root clickable, so taps on it are consumed with no
                // action; only bottomSheetItemView forwards to the listener.
                holder.binding.root.setOnClickListener {}
                obj = bottomSheetsList[position]
                val chatListActions = obj as ChatListActions
                spannableStringBuilder.append(chatListActions.title)
                // ChatListActions rows need a non-null icon; a null one throws here.
                val imageDrawable = chatListActions.icon!!
                holder.binding.bottomSheetItemView.setOnClickListener { v: View? ->
                    listener?.onClick(chatListActions)
                }
                holder.binding.btmSheetText.setTextColor(
                    context.attributeColor(R.attr.cliq_chat_titletextview)
                )

                // Types 8, 13 and 14 get the red title colour, and all other chat-list types the
                // normal title colour.
                if (chatListActions.type == 8 || chatListActions.type == 13 || chatListActions.type == 14) {
                    holder.binding.btmSheetText.setTextColor(
                        context.attributeColor(R.attr.cliq_system_android_red)
                    )
                } else {
                    holder.binding.btmSheetText.setTextColor(
                        context.attributeColor(R.attr.cliq_chat_titletextview)
                    )
                }

                // For type 5 with a future mute end, the remaining time is appended after a space
                // in the secondary colour. For example, with muteInterval one hour ahead,
                // formatTimeLeft gets 3600000 and only that suffix is coloured.
                if (chatListActions.type == 5) {
                    if (muteInterval > 0 && muteInterval > System.currentTimeMillis()) {
                        val startIndex = spannableStringBuilder.length
                        spannableStringBuilder.append(
                            " " + TimeUtil.formatTimeLeft(
                                muteInterval - System.currentTimeMillis()
                            )
                        )
                        val endIndex = spannableStringBuilder.length
                        val color = ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(color), startIndex, endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                holder.binding.btmSheetIcon.setImageDrawable(imageDrawable)
            } else {
                obj = bottomSheetsList[position]
                val msgAction = obj as ChatWindowActions
                val label = msgAction.title
                spannableStringBuilder.append(label)

                val appDetails = msgAction.appDetails
                val imageDrawable = msgAction.icon
                holder.binding.btmSheetIcon.setImageDrawable(imageDrawable)

                // Cleared first so a width limit from an earlier app row does not stay on this
                // row.
                holder.binding.btmSheetText.maxWidth = Int.MAX_VALUE
                var desc: Any? = null
                // An empty appDetails map skips the app name, the photo and the description; each
                // of the two blocks below logs its own exception, so a failure in one does not
                // stop the other.
                if (!appDetails.isEmpty()) {
                    var ex: Exception? = null

                    try {
                        if (appDetails.containsKey("name")) {
                            // The sandbox suffix is added in parentheses only when issandbox reads
                            // as true.
                            val appName = (appDetails["name"] as String)  + (if(ZCUtil.getBoolean(appDetails["issandbox"])) "(" + context.resources.getString(
                                R.string.chat_bot_sandbox
                            ) + ")" else "")
                            // A throwaway FontTextView at size 14 supplies the paint used to
                            // measure the app name in pixels.
                            val fontTextView = FontTextView(context)
                            fontTextView.setTextSize(14f)
                            val rect = Rect()
                            val textPaint = fontTextView.paint
                            textPaint.getTextBounds(appName, 0, appName.length, rect)
                            val appWidth = rect.width()

                            // The title gets twice the base width minus the app name width when
                            // the name fits in the base width, otherwise just the base width. With
                            // a base of 426: a 150px name gives 276 + 426 = 702, and a 500px name
                            // gives 426.
                            var maxWidth = this.maxWidth
                            maxWidth -= appWidth
                            if (maxWidth > 0) {
                                maxWidth += this.maxWidth
                            } else {
                                maxWidth = this.maxWidth
                            }
                            holder.binding.btmSheetExtension.visibility = View.VISIBLE
                            holder.binding.btmSheetText.maxWidth = maxWidth
                            holder.binding.btmSheetExtension.text = appName
                        }
                    } catch (exception: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(exception))
                    }

                    try {
                        // The photo id is stored as the icon's tag, and the store app id, when
                        // present, is passed as STORE_APP_ID.
                        if (appDetails.containsKey("photo_id")) {
                            val photoId = ZCUtil.getString(appDetails["photo_id"])
                            val msgAction = obj.msgAction
                            val storeAppId = msgAction?.storeAppId
                            holder.binding.btmSheetIcon.setTag(photoId)
                            val placeholder = CliqImageUtil.getPlaceHolder(
                                label, 46, getAppColor(cliqUser)
                            )
                            // A blank or whitespace-only id shows the generated placeholder
                            // instead of loading an image.
                            if (photoId!!.trim { it <= ' ' }.length > 0) {
                                val extraParams: MutableMap<String, String> = LinkedHashMap()
                                if (storeAppId != null) {
                                    extraParams["STORE_APP_ID"] = storeAppId
                                }
                                val imageUrl = CliqImageUrls.get(7, photoId, extraParams)
                                CliqImageLoader.loadImage(
                                    context,
                                    cliqUser,
                                    holder.binding.btmSheetIcon,
                                    imageUrl,
                                    placeholder,
                                    photoId,
                                    true
                                )
                            } else holder.binding.btmSheetIcon.setImageDrawable(placeholder)
                        }
                        // The description is read after the photo step, so an exception while
                        // loading the photo leaves desc null and hides the description.
                        desc = appDetails["description"]
                    } catch (exception: Exception) {
                        ex = exception
                    }

                    if (ex != null) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex))
                    }
                }

                holder.binding.bottomSheetItemView.setOnClickListener { v: View? ->
                    listener?.onClick(msgAction)
                }
                // Message actions of types 8 and 19 get the red title colour, and all others the
                // normal title colour.
                if (msgAction.type == 8 || msgAction.type == 19) {
                    holder.binding.btmSheetText.setTextColor(
                        context.attributeColor(R.attr.cliq_system_android_red)
                    )
                } else {
                    holder.binding.btmSheetText.setTextColor(
                        context.attributeColor(R.attr.cliq_chat_titletextview)
                    )
                }

                // The new-action badge is shown for types 13, 17 and 10, each only when its
                // AnimationPreferencesUtils check allows it.
                if (msgAction.type == 13 && AnimationPreferencesUtils.canShowReactionAction(
                        cliqUser
                    )
                ) {
                    holder.binding.btmSheetNewActionParent.visibility = View.VISIBLE
                } else if (msgAction.type == 17 && AnimationPreferencesUtils.canShowMarkAsReadAnimation()) {
                    holder.binding.btmSheetNewActionParent.visibility = View.VISIBLE
                } else if (msgAction.type == 10 && AnimationPreferencesUtils.canShowReminderAction()) {
                    holder.binding.btmSheetNewActionParent.visibility = View.VISIBLE
                }


                // Only a non-empty String description is shown; any other value hides the line.
                if (desc is String && desc.length > 0) {
                    holder.binding.btmSheetItemDec.visibility = View.VISIBLE
                    holder.binding.btmSheetItemDec.text = desc
                } else {
                    holder.binding.btmSheetItemDec.visibility = View.GONE
                }
            }

            when {
                // A header appears above the first row of a run of type 12 or type 31 items. For
                // types [31, 31, 5, 12], index 0 gets the message actions header and index 3 gets
                // the extensions header.
                canShowSeparator(position, 12) -> {
                    holder.binding.btmSheetExtensionsText.visibility = View.VISIBLE
                    holder.binding.btmSheetExtensionsText.text =
                        holder.itemView.context.getString(R.string.chat_action_bottomsheet_extensions)
                }

                canShowSeparator(position, 31) -> {
                    holder.binding.btmSheetExtensionsText.visibility = View.VISIBLE
                    holder.binding.btmSheetExtensionsText.text =
                        holder.itemView.context.getString(R.string.chatlet_message_actions)
                }
                else -> holder.binding.btmSheetExtensionsText.visibility = View.GONE
            }

            // Drawn below this row when the next row starts a different group; see
            // canShowSeparatorLine.
            if (canShowSeparatorLine(position))
                holder.binding.bottomSheetItemSeparator.visibility = View.VISIBLE
            else holder.binding.bottomSheetItemSeparator.visibility = View.GONE

            // Set last so the mute countdown span added above is included.
            holder.binding.btmSheetText.text = spannableStringBuilder
        } else if (holder is ReactionViewHolder){
            val obj = bottomSheetsList[position]
            val chatWindowActions = obj as ChatWindowActions
            // All children are removed so a rebind does not stack a second add button or second
            // set of reactions.
            holder.binding.addReactionParent.removeAllViews()
            val addImageDrawable = ContextCompat.getDrawable(context, R.drawable.cliq_ic_reaction_add)
            val reactionButtonRelativeLayout = RelativeLayout(context)
            // Budgets six 40dp icons with twelve side gaps, with at least 8dp per gap. At a
            // density where 1dp is 1px, a 400px screen with no navigation bar gives (400 - 240) /
            // 12 = 13 on each side.
            var padding: Int = ((DeviceConfig.deviceWidth - AndroidFullScreenAdjust.navigationBarSize.x - 40.dp.intPx * 6)/12)
            val iconSize = 40
            if(padding < 8.dp.intPx) padding = 8.dp.intPx

            var rightPadding = padding
            // On wide screens each inner gap is held at 24dp and the rest goes to the two outer
            // edges. For 720px: the gap is 40, and the add button's left gap becomes (480 - 240) /
            // 2 = 120 with a 24 right gap.
            if(padding > 24.dp.intPx){
                padding = ((12 * padding) - (10 * 24.dp.intPx))/2
                rightPadding = 24.dp.intPx
                if(padding < 24.dp.intPx){
                    padding = 24.dp.intPx
                }
            }
            val parentLayoutParams = LinearLayout.LayoutParams(iconSize.dp.intPx, iconSize.dp.intPx)
            parentLayoutParams.setMargins(padding, 16.dp.intPx, rightPadding, 12.dp.intPx)
            reactionButtonRelativeLayout.layoutParams = parentLayoutParams
            reactionButtonRelativeLayout.setPadding(
                8.dp.intPx, 8.dp.intPx, 8.dp.intPx, 8.dp.intPx
            )
            reactionButtonRelativeLayout.setBackgroundResource(R.drawable.cliq_rippleviewaddcircle)
            val addImageView = AppCompatImageView(context)
            addImageView.setImageDrawable(addImageDrawable)
            reactionButtonRelativeLayout.addView(addImageView)
            reactionButtonRelativeLayout.setOnClickListener { v: View? -> listener?.onClick(chatWindowActions) }
            holder.binding.addReactionParent.addView(reactionButtonRelativeLayout)
            try {
                val message = ArrayList<HashMap<String, String>>()
                if (message.size == 0) {
                    // The rebuild runs on the UI thread; it keeps only child 0, the add button,
                    // before adding the reactions.
                    val thread = Thread {
                        try {
                            context.runOnUiThread {
                                val reactionParent = holder.binding.addReactionParent
                                if (reactionParent.childCount > 1) {
                                    reactionParent.removeViews(1, reactionParent.childCount - 1)
                                }
                                addEmojiViews(reactionParent)
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                    thread.start()
                } else {
                    addEmojiViews(holder.binding.addReactionParent)
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Recycling the reaction row cancels all pending animated zomoji loads. For plain rows the
     * Glide load on the icon is cleared, but only while the activity is not destroyed.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ReactionViewHolder) {
            liveZomojiJobs.forEach { it.cancel() }
            liveZomojiJobs.clear()
        }
        if(holder is ViewHolder){
            if(!context.isDestroyed){
                Glide.with(context).clear(holder.binding.btmSheetIcon)
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * Appends one circular button per quick reaction after the add button, using the same spacing
     * as the add button; any exception is reported as non-fatal and leaves the row as built so
     * far.
     */
    private fun addEmojiViews(viewParent: LinearLayout){
        try {
            // Same base gap as the add button in onBindViewHolder. On the 720px example every
            // reaction gets 24 on each side and the last one gets 120 on its right, matching the
            // add button's left edge.
            var padding: Int = ((DeviceConfig.deviceWidth - AndroidFullScreenAdjust.navigationBarSize.x - 40.dp.intPx * 6)/12)
            val iconSize = 40
            if(padding < 8.dp.intPx) padding = 8.dp.intPx
            var rightPadding = padding
            // The last reaction takes the wide right gap, matching the add button's left gap
            if(padding > 24.dp.intPx){
                rightPadding = ((12 * padding) - (10 * 24.dp.intPx))/2
                padding = 24.dp.intPx
                if(rightPadding < 24.dp.intPx){
                    rightPadding = 24.dp.intPx
                }
            }
            // Only the last reaction uses rightPadding; with a single reaction, that one reaction
            // takes it.
            for((index, map) in quickReactionsList.withIndex()) {

                val reactionButtonRelativeLayout = RelativeLayout(context)
                val parentLayoutParams = LinearLayout.LayoutParams(iconSize.dp.intPx, iconSize.dp.intPx)
                if(index == quickReactionsList.lastIndex){
                    parentLayoutParams.setMargins(padding, 16.dp.intPx, rightPadding, 12.dp.intPx)
                }else{
                    parentLayoutParams.setMargins(padding, 16.dp.intPx, padding, 12.dp.intPx)
                }
                reactionButtonRelativeLayout.layoutParams = parentLayoutParams
                reactionButtonRelativeLayout.setPadding(
                    8.dp.intPx, 8.dp.intPx, 8.dp.intPx, 8.dp.intPx
                )

                reactionButtonRelativeLayout.setBackgroundResource(R.drawable.cliq_rippleviewcircle)

                val emojiView = AppCompatImageView(context)
                val emojiParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                emojiView.layoutParams = emojiParams

                val unicodeTextView = TextView(context)
                unicodeTextView.setTextColor(Color.BLACK)
                unicodeTextView.gravity = Gravity.CENTER
                unicodeTextView.layoutParams = emojiParams

                // Each expression type yields the code sent with a tap and fills either emojiView
                // or unicodeTextView.
                val code =
                    when (map) {
                        is AnimatedZomoji -> {
                            // Animated zomoji load off the main thread into emojiView. Every job
                            // is kept, so recycling the reactions row cancels them all.
                            liveZomojiJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
                                AnimojiHandler.getInstance()?.loadLiveZomoji(
                                    emojiView,
                                    map.code
                                )
                            }
                            liveZomojiJobs.add(liveZomojiJob!!)
                            map.code
                        }

                        is Zomoji -> {
                            // The skin tone saved for the user picks both the drawable and the
                            // code sent on tap.
                            emojiView.setImageResource(map.getSkinToneAppliedResourceId(context, ExpressionsUtil.getEmojiSkinToneId(cliqUser)))
                            map.getSkinToneAppliedZomojiCode(ExpressionsUtil.getEmojiSkinToneId(cliqUser))
                        }
                        is UnicodeEmoji -> {
                            // Unicode emoji are drawn as centred black text; emojiView stays empty
                            // for them.
                            unicodeTextView.text = map.code
                            reactionButtonRelativeLayout.addView(unicodeTextView)
                            map.code
                        }
                        else -> {
                            // Any other expression type gives a button with no image and a null
                            // code.
                            null
                        }
                    }


                // Added last, so emojiView sits above the text view inside the RelativeLayout.
                reactionButtonRelativeLayout.addView(emojiView)

                // Each tap captures this reaction's code; messageMap and the callback are read
                // later, when the delayed task runs.
                reactionButtonRelativeLayout.setOnClickListener { v: View ->
                    try {
                        listener?.onDismiss()
                        // The delay runs after onDismiss; with no network, only a toast is shown
                        // and no callback is made.
                        handler.postDelayed({

                            if (!ChatServiceUtil.isNetworkAvailable()) {
                                context.toastMessage(
                                    context.getString(
                                        R.string.chat_network_nointernet
                                    )
                                )
                                return@postDelayed
                            }
                            // The fragment is tried first and the activity second; if neither
                            // implements MoreOptionCallBack the tap does nothing.
                            val moreOptionCallBack =
                                fragment as? MoreOptionCallBack
                                    ?: context as? MoreOptionCallBack
                            messageMap?.let {
                                if (moreOptionCallBack != null) {
                                    val cid = ZCUtil.getString(it["CHATID"])
                                    moreOptionCallBack.onViewAllReactionsOptionSelected(
                                        cliqUser,
                                        messageMap!!
                                    )
                                    // A local broadcast with message "update" and the chat id is
                                    // sent between the two callbacks.
                                    val chatMessageIntent = Intent("chatmessage")
                                    val bundle = Bundle()
                                    bundle.putString("message", "update")
                                    bundle.putString("chid", cid)
                                    chatMessageIntent.putExtras(bundle)
                                    LocalBroadcastManager.getInstance(context)
                                        .sendBroadcast(chatMessageIntent)
                                    // Passes the reaction code, which is null for unknown
                                    // expression types, along with two false flags.
                                    moreOptionCallBack.onReactionOptionClicked(
                                        cliqUser,
                                        messageMap!!,
                                        code,
                                        false,
                                        false
                                    )
                                }
                            }
                        }, 200)
                    } catch (ex: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex))
                    }
                }
                viewParent.addView(reactionButtonRelativeLayout)
            }
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
        }
    }

    /**
     * True only outside multi-select, for a ChatWindowActions of the given type that is the first
     * item or follows an item of a different type.
     */
    private fun canShowSeparator(position: Int, messageActionType: Int): Boolean {
        if (isMultiSelect) {
            return false
        }
        if (bottomSheetsList[position] is ChatWindowActions) {
            val messageType = (bottomSheetsList[position] as ChatWindowActions).type
            if (messageType == messageActionType) {
                if (position == 0) {
                    return true
                }
                // The previous item is cast to ChatWindowActions, so it must be one whenever this
                // row matches the type.
                if ((bottomSheetsList[position - 1] as ChatWindowActions).type != messageType) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when this row ends a run of type 31 or the next row starts a run of type 12. For types
     * [31, 31, 5, 12], lines appear below index 1 and index 2; the last row never gets one.
     */
    private fun canShowSeparatorLine(position: Int): Boolean {
        try {
            if ((position + 1) < bottomSheetsList.size) {
                val firstObj = bottomSheetsList[position]
                val secondObj = bottomSheetsList[position + 1]
                if (firstObj is ChatWindowActions && secondObj is ChatWindowActions) {
                    if (firstObj.type == 31 && secondObj.type != 31) {
                        return true
                    }
                    if (secondObj.type == 12 && firstObj.type != 12) {
                        return true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Counts every item, including the reaction row.
     */
    override fun getItemCount(): Int {
        return bottomSheetsList.size
    }

    /**
     * onClick gets the tapped ChatListActions or ChatWindowActions; onDismiss is called before a
     * quick reaction is processed.
     */
    interface BottomSheetClickListener {
        fun onClick(listActions: Any?)

        fun onDismiss()
    }

    /**
     * Inner, so it can read cliqUser for the app colour.
     */
    inner class ViewHolder(val binding: BottomsheetitemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Draws the 10dp new-action badge once per holder in the user's app colour; bind only
         * toggles its parent's visibility.
         */
        init {
            binding.btmSheetNewAction.setImageBitmap(
                BitmapUtil.getNewLongTapActionBitmap(
                    10.dp.intPx,
                    10.dp.intPx,
                    Color.parseColor(getAppColor(cliqUser))
                )
            )
        }
    }

    /**
     * Holds the reaction row layout, whose children are rebuilt on every bind.
     */
    class ReactionViewHolder(val binding: AddreactionlayoutBinding): RecyclerView.ViewHolder(binding.root)
}
