/*
 * Backs ContactActivity's contact picker as a RecyclerView adapter. Each row is built from a map
 * in contactsList, read by keys such as CHATTYPE, ZUID, DNAME, SCODE and STYPE, and drawn as a
 * user, bot, channel or group row. Around those rows it may insert a leading invite row or action
 * row and a trailing footer, so getItemViewType, getItemCount and getContactListItemPosition must
 * agree on the same offsets. The selection lives in addMembers, and changing it refreshes
 * checkboxes, the footer, the pinned title header through updateData, and the activity through
 * handleBehaviour. Cached presence in presenceMap overrides stored status codes and is refreshed
 * through payload-only rebinds, and the action row can start an audio or video meeting after
 * network, call-state and permission checks.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.GroupChatActions
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelCreateEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupActionEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.chathistory.TitleParser
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.databinding.LayoutInviteExternalUserBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.ui.views.CustomCheckBoxAdd
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlin.math.max
import kotlin.math.min

/**
 * The click callbacks receive the row's map and its adapter position. maxLimit caps how many rows
 * may be selected, and a maxLimit of 1 hides every checkbox so the list works as a single picker.
 * restrictEmailId drops EMAIL from user rows and organization channel rows. On the
 * channel-add-participant screen, the first position stays a contact row instead of the action
 * row.
 */
class ContactsAdapter(
    private val cliqUser: CliqUser,
    private val context: Context,
    private val onLongClick: (map: Map<String, Any?>, position: Int) -> Unit,
    private val onClick: (map: Map<String, Any?>, position: Int) -> Unit,
    private val onEmailInviteClicked: (email: String, dName: String?) -> Unit,
    private val canAddBot: Boolean,
    private val restrictEmailId: Boolean,
    private val isChannelAddParticipantScreen: Boolean,
    private val inviteExternalUserEnabled: Boolean,
    private val onInviteExternalUserClicked: () -> Unit,
    private val maxLimit: Int,
    private val onCreateChannelClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Decides whether an action kind may appear by combining module config flags with
         * UserPermissionUtils checks. A group needs direct messages, the group-create action and
         * group-chat permission. A call needs meeting actions plus group audio or video calls. A
         * channel needs channel creation allowed in both places. A null type returns true when any
         * one of the three would, because && binds tighter than || in the else branch.
         */
        fun isActionEnabled(
            type: AdhocActionType?,
            moduleConfig: Hashtable<Any, Any>
        ): Boolean {
            return when (type) {
                AdhocActionType.GROUP -> {
                    moduleConfig.isDmEnabled()
                            && moduleConfig.isGroupActionEnabled(GroupChatActions.Create)
                            && UserPermissionUtils.isGroupChatEnabled()
                }

                AdhocActionType.CALL -> {
                    UserPermissionUtils.isMeetingActionsEnabled()
                            && (moduleConfig.isGroupAudioCallEnabled()
                            || moduleConfig.isGroupVideoCallEnabled())
                }

                AdhocActionType.CHANNEL -> {
                    moduleConfig.isChannelCreateEnabled()
                            && UserPermissionUtils.isAllowChannelCreation()
                }

                else -> {
                    // Precedence example: with meeting actions off and channel creation allowed by
                    // both the config and the permission, this expression is true whatever the
                    // group-chat flags are.
                    UserPermissionUtils.isMeetingActionsEnabled()
                            && (moduleConfig.isGroupAudioCallEnabled()
                            || moduleConfig.isGroupVideoCallEnabled())
                            || moduleConfig.isChannelCreateEnabled()
                            && UserPermissionUtils.isAllowChannelCreation()
                            || moduleConfig.isDmEnabled()
                            && moduleConfig.isGroupActionEnabled(GroupChatActions.Create)
                            && UserPermissionUtils.isGroupChatEnabled()
                }
            }
        }

        /**
         * The kinds of action offered in the action row; bind checks each one separately to show
         * or hide its button.
         */
        enum class AdhocActionType {
            CALL, CHANNEL, GROUP
        }
    }

    /**
     * Set when the user chooses to create a group from the action row; cleared again whenever the
     * selection becomes empty.
     */
    private var adhocMode = false
    /**
     * When set, updateData keeps the title header visible whatever the selection, and never fills
     * it with a generated title.
     */
    private var isFork: Boolean = false
    /**
     * Derived only by updateSettings: true when the action row was requested and the config allows
     * direct messages or channel creation. It decides whether position 0 is an action row and
     * whether every contact index is shifted by one.
     */
    private var canShowButton = false
    private var showAdhocButton = false
    /**
     * Whether the pinned title header may show at all; updateData also needs more than one
     * selected member before showing it.
     */
    private var showHeader = false
    /**
     * While searching, the action row, the invite row and the title header are left out, and
     * adapter positions map straight to contactsList indexes.
     */
    private var searchEnabled = false
    /**
     * Rows as passed to updateContactsList. Each is read through ZCUtil getters, so a missing key
     * falls back to the default given at each read.
     */
    private val contactsList = mutableListOf<Map<String, Any?>>()
    /**
     * Add-member mode: rows show checkboxes instead of the add button, and organization and team
     * channel rows collapse. Setting it through setAddMember always clears the selection.
     */
    private var isAdd: Boolean = false
    /**
     * Selected members keyed by ZUID with a display name as value; external channel rows use their
     * name as the key. getSelectedEmails treats an entry whose key equals its value and is a valid
     * address as an email. Insertion order is kept, so getTitle names the first members picked.
     */
    private val addMembers: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * The pinned header holding the group title edit text; updateData shows, hides and fills it,
     * and skips it when it is null.
     */
    private var contactListTitleParent: LinearLayout? = null
    /**
     * A title set from outside; while it is null, updateData fills the header with a generated
     * one.
     */
    private var title: String? = null
    /**
     * Stored by updateContactsList for callers; the adapter itself never reads it.
     */
    var searchKey: String? = null
    /**
     * Row rendering mode. With 0, user rows get status icons, invite buttons and profile links,
     * and presence is tracked only in that mode. Any other value draws a plainer row keyed by
     * ZUID.
     */
    var type = 0
    /**
     * Evaluated once at construction. For network users, bind shows negative status codes other
     * than -10 as -10.
     */
    private val isNetwork = NetworkUtil.isNetworkUserId(cliqUser.zuid)
    /**
     * Latest presence per ZUID. notifyUserStatusChange merges into it and updateContactsList
     * replaces it. updateStatusIcon prefers its code over a negative stored SCODE.
     */
    private val presenceMap = hashMapOf<String, TemporaryUserPresence>()
    /**
     * Read once at construction, so later config changes are not seen by this adapter. When it is
     * off, getPresenceRequiredZuids returns null and presence never overrides status codes.
     */
    private val isUserPresenceEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled

    init {
        // Computes canShowButton from the initial flags. This leaves it false until
        // setShowAdhocButton(true) is called.
        updateSettings()
    }

    /**
     * True in explicit group-creation mode or whenever any member is selected, so picking a single
     * contact already counts as ad hoc mode.
     */
    fun isAdHocMode(): Boolean {
        if (adhocMode) {
            return adhocMode
        } else if (addMembers.isNotEmpty()) {
            return true
        } else {
            return false
        }
    }

    fun enableFork() {
        // Fork mode is one-way; the adapter never turns it off.
        isFork = true
    }

    fun setPinnedHeader(contactListTitleParent: LinearLayout?) {
        // The header may be null; updateData then skips all header work but still notifies the
        // activity.
        this.contactListTitleParent = contactListTitleParent
    }

    fun setCanShowHeader(showHeader: Boolean) {
        // Only stores the flag and rebinds the list. The header itself changes at the next
        // updateData call.
        this.showHeader = showHeader
        updateSettings()
        notifyDataSetChanged()
    }

    private fun updateSettings() {
        // component4() is the same module config that isActionEnabled reads. This must run after
        // every change to showAdhocButton, because getItemViewType, getItemCount and
        // getContactListItemPosition all branch on canShowButton.
        val settings =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.component4()
        canShowButton =
            showAdhocButton && (settings.isDmEnabled() || settings.isChannelCreateEnabled())
    }

    fun canShowHeader(): Boolean {
        return showHeader
    }

    /**
     * Toggling the action row can change the row count, so the whole list is refreshed.
     */
    fun setShowAdhocButton(showAdhocButton: Boolean) {
        // updateSettings runs before the refresh so that the new canShowButton, and with it the
        // new row count, is used when rows are rebound.
        this.showAdhocButton = showAdhocButton
        updateSettings()
        notifyDataSetChanged()
    }

    fun setSearchEnabled(searchEnabled: Boolean) {
        // Search changes the row layout and hides the title header, so settings, the whole list
        // and the header are all refreshed. updateData needs the context to be a ContactActivity.
        this.searchEnabled = searchEnabled
        updateSettings()
        notifyDataSetChanged()
        updateData()
    }

    fun getSCodeFromPresenceMap(zuid:String):Int?{
        // Null when no presence was received for that user or when its code is null.
        return presenceMap[zuid]?.sCode
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setInitialMembers(ht: Hashtable<String, String>?) {
        // Replaces the selection; a null table leaves it empty. No refresh is triggered, so rows
        // show the new selection only after the next bind.
        addMembers.clear()
        ht?.let { addMembers.putAll(it) }
    }

    /**
     * The same test as the second half of isAdHocMode, without the explicit group-mode flag.
     */
    fun isMultipleSelectionEnabled() = addMembers.isNotEmpty()

    fun addOrModifyMember(zuid: String?, dName: String?) {
        // Toggles a member: an existing key is removed even when dName is null, while a new key
        // needs both values. Emptying the selection leaves group mode, and the full refresh plus
        // updateData update the checkboxes, footer, row count and header. Example: with
        // {"7":"Ann"}, a call with "7" empties the map, clears adhocMode and drops the footer row.
        if (zuid != null && addMembers.containsKey(zuid)) {
            addMembers.remove(zuid)
        } else if (zuid != null && dName != null) {
            addMembers[zuid] = dName
        }
        if (addMembers.isEmpty()) {
            adhocMode = false
        }
        updateSettings()
        notifyDataSetChanged()
        updateData()
    }

    fun removeMember(zuid: String?) {
        // Unlike addOrModifyMember, this does not call notifyDataSetChanged. Rows keep their
        // checked state until the list is rebound; only the header and the activity are updated
        // here.
        if (zuid != null) {
            addMembers.remove(zuid)
        }
        if (addMembers.isEmpty()) {
            adhocMode = false
        }
        updateData()
    }

    fun updateData() {
        // The pinned title header shows only when more than one member is selected, the header is
        // allowed, search is off, add-member mode is on and no group call is being set up; fork
        // mode shows it regardless. Example: two selected members in add mode with the header
        // enabled show it, and with no custom title it is filled from getTitle.
        if ((addMembers.size <= 1 || !canShowHeader() || searchEnabled || !isAddMember() || ContactActivity.isStartGroupCall) && !isFork) {
            contactListTitleParent?.apply {
                visibility = View.GONE
                // Inside apply this resolves to the adapter's setTitle, so hiding the header also
                // forgets any custom title.
                setTitle(null)
                ViewUtil.setEditTextInputType(contactListTitleParent?.findViewById<FontEditTextLight>(R.id.titleedittext))
                // Clearing the tag drops the mark saying that the current text was generated.
                findViewById<FontEditTextLight>(R.id.titleedittext)?.tag = null
            }
        } else {
            contactListTitleParent?.apply {
                visibility = View.VISIBLE
                findViewById<FontEditTextLight>(R.id.titleedittext)?.apply {
                    ViewUtil.setEditTextInputType(this)
                    if (title == null && !isFork) {
                        // The "system" tag marks the text as generated rather than typed. The
                        // cursor is then placed at the end and focus is moved to the field.
                        tag = "system"
                        setText(getTitle(addMembers))
                        setSelection(length())
                        requestFocus()
                    }
                }

            }
        }
        (context as ContactActivity).handleBehaviour()
    }

    fun isAddMember(): Boolean {
        // Reflects setAddMember; starting a group from the action row, or starting a group call
        // without the new meeting flow, turns it on.
        return isAdd
    }

    fun setAddMember(isAdd: Boolean) {
        // Entering or leaving add-member mode always drops the current selection, so group
        // creation starts empty.
        this.isAdd = isAdd
        addMembers.clear()
    }

    fun getAddedMembersList(): Hashtable<String, String> {
        // Returns a Hashtable copy, so callers cannot change the selection through it.
        return Hashtable(addMembers)
    }

    fun getContactsSize(): Int {
        // Counts contact rows only, not the action, invite or footer rows.
        return contactsList.size
    }

    fun notifyUserStatusChange(map: Map<String, TemporaryUserPresence>) {
        // Merges the new presence and rebinds every row with the UserStatusChange payload. The
        // three-argument onBindViewHolder turns that into an icon-only update instead of a full
        // bind.
        presenceMap.putAll(map)

        notifyItemRangeChanged(0, itemCount, PayloadTypes.UserStatusChange)
    }

    fun getPresenceRequiredZuids(
        startPosition: Int,
        endPosition: Int
    ): MutableSet<String>? {
        // Collects the ZUIDs of user rows whose cached presence needs a fetch, for adapter
        // positions startPosition through endPosition inclusive. Returns null when presence is
        // disabled or the list is empty, and an empty set when nothing is needed.
        if (!isUserPresenceEnabled || contactsList.isEmpty()) {
            return null
        }
        // The range is clamped to 0 and contactsList.size, and the loop is inclusive, so each
        // position is mapped and bounds-checked before indexing. Example: with the action row
        // shown and 5 contacts, a range of 0..10 becomes 0..5. Position 0 is the action row and is
        // skipped, and positions 1..5 read indexes 0..4.
        val start = max(0, startPosition)
        val last = min(contactsList.size, endPosition)

        val set = mutableSetOf<String>()

        for (i in start..last) {
            val biType = getItemViewType(i)

            // Type 2 is a contact row; action, invite and footer rows carry no presence.
            if (biType == 2) {
                val biPosition = when (i) {
                    0 -> 0
                    else -> getContactListItemPosition(i)
                }
                if (biPosition < contactsList.size) {
                    getPresenceZuidIfNeeded(contactsList[biPosition])?.let { zuid ->
                        set.add(zuid)
                    }
                }
            }
        }
        return set
    }


    fun getSelectedEmails(): List<String> {

        return addMembers.filter {
            !((it.key != it.value) || (!isValidEmail(it.value)))
        }.map {
            it.key
        }
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        // Null never matches; otherwise the whole text must match Patterns.EMAIL_ADDRESS.
        if (target == null) {
            return false
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    private fun getPresenceZuidIfNeeded(map: Map<String, Any?>): String? {
        // A ZUID qualifies only for user rows (CHATTYPE 0) in type 0 mode whose stored SCODE is
        // negative, where a missing SCODE counts as -10. Its cached presence must also be reported
        // as expired by isExpired.
        if (ZCUtil.getInteger(map["CHATTYPE"], 0) == 0 && type == 0
            && ZCUtil.getInteger(map["SCODE"], -10) < 0
        ) {
            val zuid = ZCUtil.getString(map["ZUID"])
            if (zuid != null && (presenceMap[zuid]).isExpired()) {
                return zuid
            }
        }
        return null
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Handles partial rebinds. An empty payload list falls back to the full bind. Only the
        // first payload is checked, and only UserStatusChange on a contact row has any effect.
        // User rows redraw the status icon from the stored SCODE and STYPE, which updateStatusIcon
        // overrides with presence. Other contact rows hide the icon.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        if (payloads.first() == PayloadTypes.UserStatusChange && holder is ViewHolder) {
            let {
                // Position 0 maps to index 0 directly; other positions go through the same offset
                // as the full bind.
                val biPosition = when (position) {
                    0 -> 0
                    else ->getContactListItemPosition(position)
                }

                val map = contactsList[biPosition]

                if (ZCUtil.getInteger(
                        map["CHATTYPE"],
                        0
                    ) == 0 && type == 0
                ) {
                    val zuid:String? = ZCUtil.getString(map["ZUID"])
                    val sCode = ZCUtil.getInteger(map["SCODE"], -10)
                    val sType = ZCUtil.getInteger(map["STYPE"])
                    holder.updateStatusIcon(zuid, sCode, sType)
                } else {
                    holder.contactStatusIcon.visibility = View.GONE
                }
            }


        }
    }

    /**
     * Full bind, chosen by holder class. Contact rows first reset the parts that other branches
     * change, then branch on CHATTYPE. External, organization, team and private channel types each
     * get their own layout, and 0 means a user. A shared tail writes the description unless the
     * team branch already filled it. Click listeners capture the row map and position.
     */
    override fun onBindViewHolder(hold: RecyclerView.ViewHolder, position: Int) {
        System.currentTimeMillis()
        if (hold is InviteExternalUserViewHolder) {
            // Set on every bind because the holder may be recycled; the callback receives no row
            // data.
            hold.binding.mainLayout.setOnClickListener {
                onInviteExternalUserClicked()
            }
        } else if (hold is ViewHolder) {
            val holder = hold
            // getContactListItemPosition would also give 0 for position 0, since it never goes
            // below 0.
            val biPosition = when (position) {
                0 -> 0
                else ->getContactListItemPosition(position)

            }
            val map = contactsList[biPosition]
            // ISSHOWHEAD decides whether the section heading shows; later branches may hide it
            // again or change its text.
            holder.contactHeadTitle.visibility =
                if (ZCUtil.getBoolean(map["ISSHOWHEAD"])) View.VISIBLE else View.GONE
            // Reset because a recycled holder may come from an external channel row, which swaps
            // these two checkboxes.
            holder.contactCheckBoxAdd.visibility = View.GONE
            holder.multiContact.visibility = View.VISIBLE
            val chattype = ZCUtil.getInteger(map["CHATTYPE"], 0)
            // showDesc stays true except for team rows, whose message TitleParser writes. desc is
            // what the shared tail puts into the message view.
            var showDesc = true
            var desc: String? = null

            if (chattype != 0) {
                when (chattype) {
                    // External channel rows are selected by name. The add-style checkbox replaces
                    // the normal one and is checked when DNAME is a key in addMembers. The photo
                    // is always the name placeholder. Any pending Glide load on the recycled view
                    // is cleared first, so an older image cannot land on it.
                    ChannelTypes.EXTERNAL_CHANNEL.channelType -> {
                        holder.setVisibility(true)
                        val dname = ZCUtil.getString(map["DNAME"])
                        val ph =
                            CliqImageUtil.getPlaceHolder(dname, 40, getAppColor(cliqUser))
                        Glide.with(context).clear(holder.contactPhoto)
                        holder.contactPhoto.setImageDrawable(ph)
                        holder.contactStatusIcon.visibility = View.GONE
                        holder.contactName.text = dname
                        holder.contactMessage.text = null
                        holder.contactMessage.visibility = View.GONE
                        // Add mode shows the checkbox parent and a single-pick list hides it.
                        // Otherwise the add parent appears instead.
                        if (isAdd) {
                            holder.contactCheckBoxParent.visibility = View.VISIBLE
                            holder.contactAddParent.visibility = View.GONE
                        } else if (maxLimit == 1) {
                            holder.contactCheckBoxParent.visibility = View.GONE
                        } else {
                            holder.contactCheckBoxParent.visibility = View.GONE
                            holder.contactAddParent.visibility = View.VISIBLE
                        }
                        holder.multiContact.visibility = View.GONE
                        holder.contactCheckBoxAdd.visibility = View.VISIBLE
                        if ((dname != null) && addMembers.containsKey(dname)) {
                            holder.contactCheckBoxAdd.isChecked = true
                            holder.contactCheckBoxAdd.invalidate()
                        } else {
                            holder.contactCheckBoxAdd.isChecked = false
                            holder.contactCheckBoxAdd.invalidate()
                        }
                    }
                    // Organization channel rows collapse in add mode. The name is decoded from
                    // HTML entities, stripped of a leading '#' and shown with '#', optionally
                    // prefixed by '@' and SMSG. The description is the email unless restricted,
                    // with a no-description text when it is blank. The photo comes from PHOTOURL
                    // or the name placeholder.
                    ChannelTypes.ORG_CHANNEL.channelType -> {
                        holder.setVisibility(!isAddMember())
                        var photoUrl: String? = ZCUtil.getString(map["PHOTOURL"])
                        var dname = ZCUtil.getString(map["DNAME"])
                        desc = if (restrictEmailId) {
                            null
                        } else {
                            ZCUtil.getString(map["EMAIL"])
                        }
                        val smsg =
                            ZCUtil.getString(map["SMSG"])
                        val sCode = ZCUtil.getInteger(map["SCODE"])
                        val userCount = ZCUtil.getInteger(map["UC"])
                        holder.contactHeadTitle.setText(context.getString(R.string.chat_title_tab_channelactivity))
                        holder.contactCheckBoxParent.visibility = View.GONE

                        holder.contactStatusIcon.visibility = View.GONE
                        holder.contactAddParent.visibility = View.GONE

                        if (dname != null) {
                            // Same entity order as elsewhere: &amp; after &lt;, &gt;, &quot; and
                            // &apos;, so "&amp;lt;" stays "&lt;".
                            dname = dname.replace("&lt;", "<")
                            dname = dname.replace("&gt;", ">")
                            dname = dname.replace("&quot;", "\"")
                            dname = dname.replace("&apos;", "'")
                            dname = dname.replace("&amp;", "&")
                            dname = dname.replace("&#39;", "'")
                            // Overwritten a few lines below by the '#' form; only the decoded name
                            // carries on.
                            holder.contactName.text = dname

                            if (dname.startsWith("#"))
                                dname = dname.substring(1)

                            var prefixMessage: String? = null
                            // The '@' prefix needs a status code of at most 1, exactly two users
                            // and a non-null SMSG. Example: DNAME "#general", SCODE 0, UC 2 and
                            // SMSG "ann" show "@ann#general"; with UC 3 the row shows "#general".
                            if (sCode <= 1) {
                                if (userCount == 2 && smsg != null) {
                                    prefixMessage = "@$smsg"
                                }
                            }

                            if (prefixMessage != null) {
                                holder.contactName.text = "$prefixMessage#$dname"
                            } else {
                                holder.contactName.text = "#$dname"
                            }

                            // A blank or missing email becomes the no-description text. A null
                            // name leaves no description at all, which hides the message view.
                            if (desc != null) {
                                if (desc.trim { it <= ' ' }.isNotEmpty() == false)
                                    desc = context.getString(R.string.chat_search_channel_nodesc)
                            } else {
                                desc = context.getString(R.string.chat_search_channel_nodesc)
                            }
                        } else {
                            desc = null
                        }

                        if (photoUrl != null) {
                            // A blank URL counts as missing, so the placeholder path is taken.
                            if (photoUrl.trim { it <= ' ' }.isNotEmpty() == false) {
                                photoUrl = null
                            }
                        }
                        if (dname != null && dname.startsWith("#")) {
                            dname = dname.substring(1)
                        }
                        val ph = CliqImageUtil.getPlaceHolder(
                            dname,
                            40,
                            getAppColor(cliqUser)
                        )
                        if (photoUrl != null) {
                            // Uses the same URL kind as channel photos in the team branch; the raw
                            // photo id is passed to the loader as well.
                            val url = CliqImageUrls.get(5, photoUrl)
                            CliqImageLoader.loadImage(
                                context, cliqUser,
                                holder.contactPhoto, url, ph, photoUrl, true
                            )
                        } else {
                            Glide.with(context).clear(holder.contactPhoto)
                            holder.contactPhoto.setImageDrawable(ph)
                        }
                    }
                    // Team rows collapse in add mode. TitleParser builds the title, and
                    // parseDescription writes the message view directly. The photo depends on
                    // STYPE: bots and channels load remote images, and every other subtype uses
                    // the placeholder.
                    ChannelTypes.TEAM_CHANNEL.channelType -> {
                        holder.setVisibility(!isAddMember())
                        val zuid = ZCUtil.getString(map["ZUID"])
                        var dname = ZCUtil.getString(map["DNAME"])
                        val sType = ZCUtil.getInteger(map["STYPE"])
                        val email = ZCUtil.getString(map["EMAIL"])
                        val sCode = ZCUtil.getInteger(map["SCODE"])
                        val smsg = ZCUtil.getString(map["SMSG"])
                        val userCount = ZCUtil.getLong(map["UC"])
                        var storeAppId = ZCUtil.getString(
                            map["STORE_APP_ID"]
                        )
                        holder.contactHeadTitle.text =
                            context.getString(R.string.chat_search_gchat_heading_text)

                        holder.contactCheckBoxParent.visibility = View.GONE

                        holder.contactStatusIcon.visibility = View.GONE
                        holder.contactAddParent.visibility = View.GONE
                        val title = TitleParser.parseTitle(
                            cliqUser,
                            zuid,
                            dname,
                            sType,
                            email,
                            sCode,
                            null,
                            false
                        )
                        holder.contactName.text = title

                        // Channel subtypes get " : @" and their organization team name appended
                        // when one is found.
                        if (sType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                            val codChannelName = ChannelServiceUtil.getORGChannelTeamName(
                                cliqUser, zuid
                            )
                            if (codChannelName != null) {
                                holder.contactName.text =
                                    holder.contactName.text.toString() + " : @" + codChannelName
                            }
                        }

                        holder.contactMessage.setTag(position)
                        TitleParser.parseDescription(
                            cliqUser, context, holder.contactMessage, zuid,
                            dname, userCount, smsg, sType, sCode, false, null
                        )
                        var refreshphotoid: String? = null
                        // Bots look up their photo id and fall back to the extension id from the
                        // chat id when STORE_APP_ID is empty. Channels look up their channel photo
                        // id.
                        if (sType == BaseChatAPI.handlerType.BOT.numericType) {
                            refreshphotoid = BotServiceUtil.getChatBotPhotoId(cliqUser, zuid)
                            if (storeAppId.isNullOrEmpty()) {
                                storeAppId = BotServiceUtil.getExtensionIdFromChatId(cliqUser, zuid)
                            }
                        } else if (sType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                            refreshphotoid = ChannelServiceUtil.getChannelPhotoid(cliqUser, zuid)
                        }
                        // Bot photo choice: the default bot URL is the fallback. A type 0 bot with
                        // a photo id uses a thumbnail URL that carries STORE_APP_ID when known,
                        // and bot types 1 and 2 use their own fixed URLs. When no photo id exists,
                        // the fallback URL also serves as the id passed to the loader.
                        if (sType == BaseChatAPI.handlerType.BOT.numericType) {
                            if (refreshphotoid != null) {
                                if (refreshphotoid.trim { it <= ' ' }
                                        .isNotEmpty() == false) {
                                    refreshphotoid = null
                                }
                            }

                            var fallbackUrl = BotServiceUtil.getBotUrl(cliqUser)

                            var isThumb = false

                            if (zuid != null) {
                                val type = BotServiceUtil.getBotType(cliqUser, zuid)

                                if (type == 0) {
                                    if (refreshphotoid != null) {
                                        val pcParams: MutableMap<String, Any> = LinkedHashMap()
                                        if (storeAppId != null) pcParams["STORE_APP_ID"] =
                                            storeAppId

                                        fallbackUrl = CliqImageUrls.get(
                                            4,
                                            refreshphotoid,
                                            pcParams
                                        )
                                        isThumb = true
                                    }
                                } else {
                                    when (type) {
                                        1 -> {
                                            fallbackUrl = BotServiceUtil.getTazUrl(cliqUser)
                                        }

                                        2 -> {
                                            fallbackUrl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                                        }
                                    }
                                }
                            }
                            if (refreshphotoid == null) {
                                refreshphotoid = fallbackUrl
                            }
                            val ph = CliqImageUtil.getPlaceHolder(
                                dname,
                                40,
                                getAppColor(cliqUser)
                            )
                            // Both values are asserted non-null, so getBotUrl must return a URL
                            // whenever neither the photo path nor bot types 1 and 2 set one.
                            CliqImageLoader.loadImage(
                                context, cliqUser,
                                holder.contactPhoto, fallbackUrl!!, ph, refreshphotoid!!, isThumb
                            )
                        } else if (sType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                            if (refreshphotoid != null) {
                                if (refreshphotoid.trim { it <= ' ' }
                                        .isNotEmpty() == false) {
                                    refreshphotoid = null
                                }
                            }
                            // The '#' is removed so the placeholder is built from the bare name.
                            if (dname != null && dname.startsWith("#")) {
                                dname = dname.substring(1)
                            }
                            val ph = CliqImageUtil.getPlaceHolder(
                                dname,
                                40,
                                getAppColor(cliqUser)
                            )
                            if (refreshphotoid != null) {
                                val url = CliqImageUrls.get(
                                    5,
                                    refreshphotoid
                                )
                                CliqImageLoader.loadImage(
                                    context, cliqUser,
                                    holder.contactPhoto, url, ph, refreshphotoid, true
                                )
                            } else {
                                Glide.with(context).clear(holder.contactPhoto)
                                holder.contactPhoto.setImageDrawable(ph)
                            }
                        } else {
                            val ph = CliqImageUtil.getPlaceHolder(
                                dname,
                                40,
                                getAppColor(cliqUser)
                            )
                            Glide.with(context).clear(holder.contactPhoto)
                            holder.contactPhoto.setImageDrawable(ph)
                        }
                        // the description was already filled in by parseDescription
                        showDesc = false
                    }
                    // Private channel rows appear under the bots heading and stay visible in add
                    // mode only when canAddBot is set. The name is DNAME and the description is
                    // EMAIL unless bot type 1 or 2 supplies a fixed text. A parsable SMSG carrying
                    // "name" appends a smaller extension label to the name. The photo is chosen
                    // like team bot photos.
                    ChannelTypes.PRIVATE_CHANNEL.channelType -> {
                        holder.setVisibility(!isAddMember() || canAddBot)

                        val bername = ZCUtil.getString(map["DNAME"])
                        val smsg =
                            ZCUtil.getString(map["SMSG"])
                        desc = ZCUtil.getString(map["EMAIL"])
                        var photoUrl: String? = ZCUtil.getString(map["PHOTOURL"])
                        val zuid = ZCUtil.getString(map["ZUID"])
                        val storeAppId = ZCUtil.getString(
                            map["STORE_APP_ID"]
                        )
                        holder.contactHeadTitle.text =
                            context.getString(R.string.chat_title_activity_bots)

                        holder.contactName.text = bername

                        // Bot types 1 and 2 replace the email with their fixed profile
                        // description.
                        if (zuid != null) {
                            val type = BotServiceUtil.getBotType(cliqUser, zuid)

                            when (type) {
                                1 -> {
                                    desc = context.getString(R.string.chat_taz_profile_description)
                                }
                                2 -> {
                                    desc = context.getString(R.string.chat_zprojectsbot_profile_description)
                                }
                            }
                        }


                        holder.contactCheckBoxParent.visibility = View.GONE

                        holder.contactStatusIcon.visibility = View.GONE
                        holder.contactAddParent.visibility = View.GONE

                        // SMSG is parsed with HttpDataWraper into a Hashtable. When it has "name",
                        // a space plus the extension text is appended to the name at 90% size, and
                        // the text includes a sandbox marker when "issandbox" is true. Any
                        // exception during parsing or casting is logged, and the name stays plain.
                        if (smsg != null) {
                            if (smsg.trim { it <= ' ' }.isEmpty() == false) {
                                try {
                                    val displaydesc = SpannableStringBuilder()
                                    val reqObj: Any?
                                    reqObj =
                                        HttpDataWraper.getObject(smsg)
                                    val hashtable =
                                        reqObj as Hashtable<Any, Any>?
                                    if (!hashtable!!.isEmpty()) {
                                        if (hashtable.containsKey("name")) {
                                            val botname =
                                                hashtable["name"] as String?
                                            val sandboxtext: String
                                            val issandbox = ZCUtil.getBoolean(
                                                hashtable["issandbox"]
                                            )
                                            sandboxtext = if (issandbox) {
                                                "(" + this.context.resources.getString(
                                                    R.string.chat_bot_sandbox
                                                ) + ")"
                                            } else {
                                                ""
                                            }
                                            displaydesc.append(" ")
                                                .append(
                                                    this.context.resources.getString(
                                                        R.string.chat_bot_extension,
                                                        botname, sandboxtext
                                                    )
                                                )
                                            val sizeSpan = RelativeSizeSpan(0.9f)
                                            displaydesc.setSpan(
                                                sizeSpan,
                                                0,
                                                displaydesc.length,
                                                0
                                            )
                                            holder.contactName.append(displaydesc)
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.e(
                                        "ZohoCliq", Log.getStackTraceString(
                                            e
                                        )
                                    )
                                }
                            }
                        }


                        if (photoUrl != null) {
                            if (photoUrl.trim { it <= ' ' }.isNotEmpty() == false) {
                                photoUrl = null
                            }
                        }
                        // Same photo rules as the team bot branch, using PHOTOURL in place of a
                        // looked-up photo id.
                        var fallbackUrl = BotServiceUtil.getBotUrl(cliqUser)
                        var isThumb = false
                        if (zuid != null) {
                            val type = BotServiceUtil.getBotType(cliqUser, zuid)

                            if (type == 0) {
                                if (photoUrl != null) {
                                    val pcParams: MutableMap<String, Any> = LinkedHashMap()
                                    if (storeAppId != null) pcParams["STORE_APP_ID"] =
                                        storeAppId

                                    fallbackUrl = CliqImageUrls.get(
                                        4,
                                        photoUrl,
                                        pcParams
                                    )
                                    isThumb = true
                                }
                            } else {
                                when (type) {
                                    1 -> {
                                        fallbackUrl = BotServiceUtil.getTazUrl(cliqUser)
                                    }

                                    2 -> {
                                        fallbackUrl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                                    }
                                }
                            }
                        }
                        if (photoUrl == null) {
                            photoUrl = fallbackUrl
                        }

                        val ph =
                            CliqImageUtil.getPlaceHolder(
                                bername,
                                40,
                                getAppColor(cliqUser)
                            )
                        CliqImageLoader.loadImage(
                            context, cliqUser,
                            holder.contactPhoto, fallbackUrl!!, ph, photoUrl!!, isThumb
                        )


                    }
                }
            } else {
                // User rows (CHATTYPE 0) are always visible, whatever the add mode.
                holder.setVisibility(true)
                // In type 0 mode the heading shows only above the first list row, and never on the
                // channel-add-participant screen.
                if (type == 0) {
                    if (biPosition != 0) {
                        holder.contactHeadTitle.visibility = View.GONE
                    }
                    if (isChannelAddParticipantScreen) {
                        holder.contactHeadTitle.visibility = View.GONE
                    }
                    val zuid = ZCUtil.getString(map["ZUID"])
                    val dname = ZCUtil.getString(map["DNAME"])
                    val email: String? =
                        if (restrictEmailId) null else ZCUtil.getString(map["EMAIL"])
                    var scode = ZCUtil.getInteger(
                        map["SCODE"],
                        -10
                    )
                    // Example: a network user with SCODE -3 is shown as -10, while -10 itself and
                    // non-negative codes are kept.
                    if (isNetwork && scode < 0 && scode != -10) {
                        scode = -10
                    }
                    val sType = ZCUtil.getInteger(
                        map["STYPE"],
                        1
                    )
                    // The icon is drawn before presence adjusts scode below; updateStatusIcon
                    // applies presence on its own.
                    holder.updateStatusIcon(zuid, scode, sType)
                    val photoUrl =
                        ZCUtil.getString(map["PHOTOURL"])
                    val storeAppId = ZCUtil.getString(
                        map["STORE_APP_ID"]
                    )
                    var smsg =
                        ZCUtil.getString(map["SMSG"])
                    val zoid = ZCUtil.getString(map["ZOID"])
                    // Same organization means a non-blank ZOID equal to the user's org id,
                    // ignoring case. With presence enabled, such users never get an add button.
                    val sameOrg = zoid != null && zoid.trim { it <= ' ' }.isNotEmpty() && zoid.equals(cliqUser.orgid, true)
                    // Presence replaces only codes below -10 here. The adjusted scode feeds the
                    // status message and the add-button choice.
                    if(isUserPresenceEnabled && scode < -10) {
                        if(!zuid.isNullOrEmpty()) {
                            presenceMap[zuid]?.let { presence ->
                                presence.sCode?.let {
                                    scode = it
                                    presence.sType
                                }
                            }
                        }
                    }
                    holder.contactHeadTitle.text =
                        context.getString(R.string.chat_search_user_heading_text)
                    // Entities are decoded in the same order as channel names. StatusUtil then
                    // turns the code and text into the status message, which becomes the
                    // description only for bot ZUIDs below.
                    if (smsg != null) {
                        if (smsg.trim { it <= ' ' }.isEmpty() == false) {
                            smsg = smsg.replace("&lt;", "<")
                            smsg = smsg.replace("&gt;", ">")
                            smsg = smsg.replace("&quot;", "\"")
                            smsg = smsg.replace("&apos;", "'")
                            smsg = smsg.replace("&amp;", "&")
                            smsg = smsg.replace("&#39;", "'")
                            smsg = StatusUtil.getStatusMessage(this.context, scode, smsg)
                        }
                    }

                    // Description priority: department and designation first, then a non-blank
                    // email, then the click-to-add text for code -500, and otherwise nothing.
                    desc = ChatServiceUtil.getDepartmentAndDesignation(cliqUser, zuid)
                    if (desc == null) {
                        desc = if (email != null && email.trim { it <= ' ' }.isNotEmpty()) {
                            email
                        } else if (scode == -500) {
                            context.getString(R.string.contact_invite_clicktoadd)
                        } else {
                            null
                        }
                    }
                    if (isAdd) {
                        holder.contactCheckBoxParent.visibility = View.VISIBLE
                        holder.contactAddParent.visibility = View.GONE
                    } else if (maxLimit == 1) {
                        holder.contactCheckBoxParent.visibility = View.GONE
                    } else {
                        holder.contactCheckBoxParent.visibility = View.GONE
                        if(isUserPresenceEnabled && sameOrg) holder.contactAddParent.visibility = View.GONE
                        else if(!isUserPresenceEnabled && (scode == -400 || scode == -500 || scode == -1)){
                            holder.contactAddParent.visibility = View.VISIBLE
                            holder.contactAddParent.tag = zuid
                            holder.contactAddParent.setTag(R.id.tag_key, email)
                            // mutate() gives this row its own drawable state, so the tint is not
                            // shared with other users of the same resource.
                            val drawable = ContextCompat.getDrawable(
                                context,
                                if (scode == -1) R.drawable.cliq_ic_done_all else R.drawable.cliq_ic_person_add
                            )!!.mutate()
                            drawable.colorFilter =
                                PorterDuffColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN)
                            holder.contactAddParentImage.background = drawable

                            holder.contactAddParent.setOnClickListener { view: View ->
                                // an already invited contact (-1) has no action
                                if (scode != -1) {
                                    // The email and ZUID are read back from the view tags set
                                    // above, so the listener sees the values from the latest bind.
                                    val mailid = ZCUtil.getString(view.getTag(R.id.tag_key))
                                    if (mailid != null) onEmailInviteClicked(
                                        mailid,
                                        ZCUtil.getDname(cliqUser, view.tag as String, null)
                                    )
                                }
                            }
                        } else {
                            holder.contactAddParent.visibility = View.GONE
                        }
                    }

                    holder.contactName.text = dname
                    holder.contactPhoto.setTag(R.id.tag_key, zuid)
                    // Opens the profile only outside add mode, for non-bot ZUIDs, and only when
                    // profile actions are permitted; the user id comes from the photo's tag.
                    holder.contactPhoto.setOnClickListener { v: View ->
                        if (!isAdd && zuid != null && !zuid.startsWith("b-")) {
                            if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
                                val intent = Intent(this.context, ProfileActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("currentuser", cliqUser.zuid)
                                bundle.putString("userid", v.getTag(R.id.tag_key) as String)
                                bundle.putString("username", ZCUtil.getDname(cliqUser, zuid, null))
                                intent.putExtras(bundle)
                                this.context.startActivity(intent)
                            }
                        }
                    }
                    // The checkbox mirrors whether this ZUID is selected.
                    if (zuid != null && addMembers.containsKey(zuid)) {
                        holder.multiContact.isChecked = true
                        holder.multiContact.invalidate()
                    } else {
                        holder.multiContact.isChecked = false
                        holder.multiContact.invalidate()
                    }
                    // ZUIDs starting with "b-" are bots. They get a bot badge in place of the
                    // status icon, and their text is the status message or a default bot
                    // description.
                    if (zuid != null && zuid.startsWith("b-")) {
                        holder.contactStatusIcon.visibility = View.VISIBLE
                        holder.contactStatusIcon.setBackgroundResource(R.drawable.cliq_bot)
                        if (smsg == null) {
                            smsg = this.context.resources.getString(R.string.chat_taz_description)
                        }
                        desc = smsg
                    }
                    holder.contactStatusIcon.setTag(R.id.tag_key, zuid)
                    val ph =
                        CliqImageUtil.getPlaceHolder(
                            dname,
                            40,
                            getAppColor(cliqUser)
                        )


                    // Without a ZUID only the placeholder is shown. Bots load a thumbnail from
                    // PHOTOURL, with STORE_APP_ID when known, and PHOTOURL must be non-null for
                    // them. Other users load by ZUID.
                    if (zuid.isNullOrEmpty()) {
                        Glide.with(holder.contactPhoto.context).clear(holder.contactPhoto)
                        holder.contactPhoto.setImageDrawable(ph)
                    } else {
                        val thumb = true
                        if (zuid.startsWith("b-")) {
                            val params: MutableMap<String, Any> =
                                LinkedHashMap()
                            if (storeAppId != null) params["STORE_APP_ID"] =
                                storeAppId
                            CliqImageLoader.loadImage(
                                this.context, cliqUser,
                                holder.contactPhoto,
                                CliqImageUrls.get(
                                    4,
                                    photoUrl,
                                    params
                                ),
                                ph,
                                photoUrl!!,
                                thumb
                            )
                        } else {
                            CliqImageLoader.loadImage(
                                context, cliqUser,
                                holder.contactPhoto,
                                CliqImageUrls.get(
                                    1,
                                    zuid,
                                ),
                                ph,
                                zuid,
                                thumb
                            )
                        }
                    }
                } else {
                    // In any non-zero type mode the row has no status icon and no add-button
                    // logic. ZUID must be present, because it is asserted when the photo is
                    // loaded.
                    val zuid = ZCUtil.getString(map["ZUID"])
                    val dname = ZCUtil.getString(map["DNAME"])
                    desc =
                        if (restrictEmailId) null else ZCUtil.getString(map["EMAIL"])
                    holder.contactStatusIcon.visibility = View.GONE
                    if (isAdd) {
                        holder.contactCheckBoxParent.visibility = View.VISIBLE
                        holder.contactAddParent.visibility = View.GONE
                    } else if (maxLimit == 1) {
                        holder.contactCheckBoxParent.visibility = View.GONE
                    } else {
                        holder.contactCheckBoxParent.visibility = View.GONE
                    }
                    var displayName = ZCUtil.getDname(cliqUser, zuid, dname);
                    if (!displayName.isNullOrEmpty()) {
                        // &amp; is decoded after the other named entities, so "&amp;lt;" ends as
                        // the literal "&lt;" rather than "<".
                        displayName = displayName.replace("&lt;", "<")
                        displayName = displayName.replace("&gt;", ">")
                        displayName = displayName.replace("&quot;", "\"")
                        displayName = displayName.replace("&apos;", "'")
                        displayName = displayName.replace("&amp;", "&")
                        displayName = displayName.replace("&#39;", "'")
                    }
                    holder.contactName.text = displayName
                    val ph =
                        CliqImageUtil.getPlaceHolder(
                            displayName,
                            40,
                            getAppColor(cliqUser)
                        )
                    CliqImageLoader.loadImage(
                        context, cliqUser,
                        holder.contactPhoto,
                        CliqImageUrls.get(
                            1,
                            zuid
                        ),
                        ph, zuid!!, true
                    )
                    if (addMembers.containsKey(zuid)) {
                        holder.multiContact.isChecked = true
                        holder.multiContact.invalidate()
                    } else {
                        holder.multiContact.isChecked = false
                        holder.multiContact.invalidate()
                    }
                }
            }
            // Shared tail for every contact row: the message view shows only when the description
            // is non-blank.
            if (showDesc) {
                holder.contactMessage.text = desc
                if (desc != null) {
                    if (desc.trim { it <= ' ' }.isNotEmpty()) holder.contactMessage.visibility =
                        View.VISIBLE else holder.contactMessage.visibility = View.GONE
                } else {
                    holder.contactMessage.visibility = View.GONE
                }
            }
            // A click passes when the row is already selected, so it can still be clicked to
            // change the selection, or while fewer than maxLimit members are selected. Example:
            // with maxLimit 3 and 3 selected, a selected row gets through and other rows are
            // ignored. A row without a ZUID is looked up under the empty key.
            holder.contactListItem.setOnClickListener { v: View? ->
                Log.d("TAG", "onBindViewHolder: $map")
                if (addMembers.containsKey(
                        ZCUtil.getString(map["ZUID"]) ?: ""
                    ) || addMembers.size < maxLimit
                ) {
                    onClick(map, position)
                }
            }
            // Long clicks are never limited by maxLimit and always consume the event.
            holder.contactListItem.setOnLongClickListener { v: View? ->
                onLongClick(map, position)
                true
            }
            // Runs last so that a single-pick list hides the checkbox even in add mode.
            if (maxLimit == 1) {
                holder.contactCheckBoxParent.visibility = View.GONE
            }
        } else if (hold is FooterViewHolder) {
            // The footer takes 120dp only while something is selected and the list is non-empty;
            // otherwise it collapses to zero size.
            if (addMembers.isEmpty() || contactsList.isEmpty()) {
                hold.setVisibility(false)
                hold.footerChild.visibility = View.GONE
            } else {
                hold.setVisibility(true)
                hold.footerChild.visibility = View.VISIBLE
            }
        } else if (hold is AdhocViewHolder) {
            // The action row shows only while nothing is selected and add mode is off. Each button
            // then follows isActionEnabled for the current config.
            hold.setVisibility(
                addMembers.isEmpty() && !isAdd
            )
            // The config is read on every bind, so changes show at the next refresh.
            val settings =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.component4()

            if (isActionEnabled(AdhocActionType.CALL, settings)) {
                hold.startGroupCallParent.visibility = View.VISIBLE
            } else {
                hold.startGroupCallParent.visibility = View.GONE
            }

            if (isActionEnabled(
                    AdhocActionType.CHANNEL,
                    settings
                )
            ) {
                hold.createChannelParent.visibility = View.VISIBLE
            } else {
                hold.createChannelParent.visibility = View.GONE
            }

            if (isActionEnabled(
                    AdhocActionType.GROUP,
                    settings
                )
            ) {
                hold.createGParent.visibility = View.VISIBLE
            } else {
                hold.createGParent.visibility = View.GONE
            }

            // Starting a group turns on group mode, then add mode with an empty selection. The
            // header and list are then refreshed so the checkboxes appear.
            hold.createGParent.setOnClickListener {
                adhocMode = true
                setAddMember(true)
                updateData()
                notifyDataSetChanged()
            }

            hold.createChannelParent.setOnClickListener {
                onCreateChannelClicked()
            }

            // When offline, an alert is shown. With the new meeting flow, the meeting sheet opens.
            // Otherwise the static isStartGroupCall flag is set and add mode starts so
            // participants can be picked; that flag also keeps the title header hidden in
            // updateData.
            hold.startGroupCallParent.setOnClickListener {
                if (ChatServiceUtil.isNetworkAvailable()) {
                    if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isNewMeetingEnabled) {
                        startMeeting()
                    } else {
                        ContactActivity.isStartGroupCall = true
                        setAddMember(true)
                        updateData()
                        notifyDataSetChanged()
                    }
                } else {
                    AlertDialog.Builder(context).setMessage(R.string.chat_network_nointernet)
                        .setPositiveButton(R.string.ok, null).setCancelable(false).show()
                }
            }
        }
    }

    /**
     * Shows a bottom sheet with audio and video meeting options, each present only when the config
     * enables that call kind. Picking one runs checkAndStartMeeting and closes the sheet.
     */
    fun startMeeting() {
        val dialog = BottomSheetDialog(this.context)
        val rowView =
            LayoutInflater.from(this.context).inflate(R.layout.dialog_meet_now, null)
        val startAudioMeeting = rowView.findViewById<View>(R.id.zohocalls_audio_meeting)
        val startVideoMeeting = rowView.findViewById<View>(R.id.zohocalls_video_meeting)
        val settings =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.component4()
        // Each visible option's icon is recolored to the subtitle text color before the sheet
        // shows.
        if (settings.isGroupAudioCallEnabled()) {
            startAudioMeeting.visibility = View.VISIBLE
            val startAudioMeeetingIcon =
                startAudioMeeting.findViewById<ImageView>(R.id.zohocalls_audio_meeting_icon)
            startAudioMeeetingIcon.setImageDrawable(
                ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_mic,
                    ViewUtil.getAttributeColor(context, R.attr.cliq_chat_subtitletextview)
                )
            )
            startAudioMeeting.setOnClickListener {
                checkAndStartMeeting(false)
                dialog.dismiss()
            }
        } else {
            startAudioMeeting.visibility = View.GONE
        }
        if (settings.isGroupVideoCallEnabled()) {
            startVideoMeeting.visibility = View.VISIBLE
            val startVideoMeetingIcon =
                startVideoMeeting.findViewById<ImageView>(R.id.zohocalls_video_meeting_icon)
            startVideoMeetingIcon.setImageDrawable(
                ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_video_action,
                    ViewUtil.getAttributeColor(context,R.attr.cliq_chat_subtitletextview)
                )
            )

            startVideoMeeting.setOnClickListener {
                checkAndStartMeeting(true)
                dialog.dismiss()
            }
        } else {
            startVideoMeeting.visibility = View.GONE
        }
        dialog.setContentView(rowView)

        // On show, the sheet is forced into the expanded state so both options are visible without
        // dragging.
        dialog.setOnShowListener { dialog1 ->
            val d = dialog1 as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.show()
    }

    private fun checkAndStartMeeting(isVideoMeeting: Boolean) {
        // With no meeting running, a meeting starts unless the call service reports a call in
        // progress; in that case only a toast appears. With a meeting running, its host gets a
        // toast, and anyone else is asked whether to end the current group call and start the new
        // one.
        val mcb = CliqSdk.getMeetingCallBack()
        if (mcb == null || !mcb.isMeetingOnGoing()) {
            val acb = CliqSdk.getAVCallBack()
            if (acb != null && acb.isCallServiceV2Running()) {
                ViewUtil.showToastMessage(
                    context,
                    context.getString(R.string.chat_groupcall_joinorcreate_whileincall)
                )
            } else {
                performStartMeetingAction(isVideoMeeting)
            }
        } else {
            val acb = CliqSdk.getAVCallBack()
            // A user whose ZUID matches the call's host id cannot start another meeting from here.
            if (acb != null && cliqUser.zuid == acb.getHostId(cliqUser)) {
                ViewUtil.showToastMessage(
                    context,
                    context.getString(R.string.chat_groupcall_toast_hosting)
                )
            } else {
                val builder = AlertDialog.Builder(
                    context,
                    getTheme(cliqUser)
                )
                builder.setTitle(context.getString(R.string.chat_groupcall_startgroupcall))
                builder.setMessage(context.getString(R.string.chat_groupcall_leavegroupcalltocreategroupcall))
                    .setPositiveButton(
                        context.resources.getString(R.string.chat_groupcall_makecall)
                    ) { dialog, id ->
                        val acba = CliqSdk.getAVCallBack()
                        // The running group call is ended first, then the same start path runs,
                        // including its network and permission checks.
                        acba?.endGroupCall(cliqUser)
                        performStartMeetingAction(isVideoMeeting)
                    }
                    .setNegativeButton(context.getString(R.string.vcancel)
                    ) { dialog, id ->
                        dialog.dismiss()
                    }
                    .create()
                val startGroupCallDialog = builder.create()
                startGroupCallDialog.show()
                // Font and button colors are applied after show(), once the dialog's views exist.
                ThemeUtil.setFont(cliqUser, startGroupCallDialog)
                ViewUtil.setAlertDialogButtonColour(startGroupCallDialog, true, false, cliqUser)
            }
        }
    }

    /**
     * Rechecks the network, then needs RECORD_AUDIO for audio and both RECORD_AUDIO and CAMERA for
     * video. When everything is granted, startGroupCall runs with a title built from the user's
     * display name. Otherwise only the missing permissions are requested from the ContactActivity,
     * and no meeting is started here.
     */
    private fun performStartMeetingAction(isVideo: Boolean) {
        if (ChatServiceUtil.isNetworkAvailable()) {
            if (isVideo) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val cb = CliqSdk.getAVCallBack()
                    cb?.startGroupCall(
                        cliqUser,
                        context.resources.getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(cliqUser)
                        ), true
                    )
                } else {
                    // Requests exactly the missing permissions: both, only audio, or only camera.
                    // Video requests use code 15823 and audio requests use 15822, and the grant
                    // results reach the activity.
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            (context as ContactActivity), arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,

                                ), 15823
                        )
                    } else if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            (context as ContactActivity), arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                            ), 15823
                        )
                    } else if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            (context as ContactActivity), arrayOf(
                                Manifest.permission.CAMERA
                            ), 15823
                        )
                    }
                }
            } else {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        (context as ContactActivity), arrayOf(
                            Manifest.permission.RECORD_AUDIO,

                            ), 15822
                    )
                } else {
                    val cb = CliqSdk.getAVCallBack()
                    cb?.startGroupCall(
                        cliqUser,
                        context.resources.getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(cliqUser)
                        ), false
                    )
                }
            }
        } else {
            AlertDialog.Builder(context).setMessage(R.string.chat_network_nointernet)
                .setPositiveButton(R.string.ok, null).setCancelable(false).show()
        }
    }

    /**
     * Builds the default group title from the first words of the first two selected names, joined
     * by ", ". Exactly two selected adds " & " and the current user's first name; more than two
     * adds " & " and the "more" text. One member gives that single first word, and an empty map
     * gives null.
     */
    fun getTitle(ht: LinkedHashMap<*, *>): String? {
        CommonUtil.getMySharedPreference(cliqUser.zuid)
        val dname: String? = ZCUtil.getDname(cliqUser)
        var title: String? = null
        val emails =
            ArrayList(ht.values)
        var count = 0
        // Example: {"1":"Ann Lee","2":"Bob Ray"} with current user "Cara Diaz" gives "Ann, Bob &
        // Cara". A third member changes the tail to the "more" text.
        for (email in emails) {
            if (count < 2) {
                if (title == null) {
                    title = email as String
                    title = title.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                } else {
                    title = title + ", " + (email as String).split(" ".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                }
            } else {
                break
            }
            ++count
        }
        if (emails.size == 2) {
            // The current user's name must be non-null here, because it is asserted.
            title = title + " & " + dname!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        } else if (emails.size > 2) {
            title =
                title + " & " + this.context.resources.getString(R.string.chat_members_more)
        }
        return title
    }

    /**
     * View type 5 is the invite row and 3 is the footer. Type 2 is a contact row with a
     * medium-weight name font. Any other value is the action row, with icons tinted in the app
     * color; the only other type getItemViewType returns is 4.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 5) {
            val binding = LayoutInviteExternalUserBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return InviteExternalUserViewHolder(binding)
        } else if (viewType != 3) {
            if (viewType == 2) {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.contactlistitemparent, parent, false
                )
                val viewHolder = ViewHolder(itemView)
                ViewUtil.setFont(cliqUser, viewHolder.contactName, FontUtil.getTypeface("Roboto-Medium"))
                return viewHolder
            } else {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contact_adhoc_layout, parent, false
                )
                val adhoc = AdhocViewHolder(itemView)
                val color = Color.parseColor(getAppColor(cliqUser))
                adhoc.createGIcon.setColorFilter(color)
                adhoc.createChannelIcon.setColorFilter(color)
                adhoc.startGroupCallIcon.setColorFilter(color)

                // The group call button is hidden at creation when meeting actions are off; bind
                // re-evaluates it through isActionEnabled.
                if (!UserPermissionUtils.isMeetingActionsEnabled()) {
                    adhoc.startGroupCallParent.visibility = View.GONE
                }

                return adhoc
            }
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.contactfooter, parent, false
            )
            return FooterViewHolder(itemView)
        }
    }

    /**
     * Position 0 is the invite row when that row is enabled and search is off. With the action row
     * active, position 0 is the action row, or a contact row on the channel-add-participant
     * screen, and the footer sits at contactsList.size + 1 while members are selected. Without the
     * action row, the footer is at contactsList.size. Every other position is a contact row (2).
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && inviteExternalUserEnabled && !searchEnabled) {
            return 5
        } else if (canShowButton && !searchEnabled) {
            if (position == 0) {
                if (isChannelAddParticipantScreen) return 2
                return 4
            }

            if (addMembers.isNotEmpty()) {
                if (position == contactsList.size + 1) {
                    return 3
                }

            }

        } else {
            if (addMembers.isNotEmpty()) {
                if (position == contactsList.size) {
                    return 3
                }
            }

        }
        return 2
    }

    /**
     * Removes the action-row offset: outside search with canShowButton, adapter position p reads
     * index p - 1, never below 0. Otherwise positions are used as indexes.
     */
    private fun getContactListItemPosition(adapterPosition: Int): Int {
        return if (!searchEnabled && canShowButton) {
            maxOf(0, adapterPosition - 1)
        } else {
            adapterPosition
        }
    }

    /**
     * Must agree with getItemViewType. Example: action row active, not the channel-add screen, 10
     * contacts and 2 selected gives 12 rows: the action row, 10 contacts and the footer. With
     * nothing selected it is 11. Without the action row the count is the list size, plus one on
     * the channel-add screen while members are selected.
     */
    override fun getItemCount(): Int {
        return if (canShowButton && !searchEnabled) {
            if (addMembers.isNotEmpty()) {
                if (isChannelAddParticipantScreen) contactsList.size + 1 + (if (inviteExternalUserEnabled) 1 else 0)
                else contactsList.size + 2
            } else if (isChannelAddParticipantScreen) contactsList.size + (if (inviteExternalUserEnabled) 1 else 0)
            else contactsList.size + 1
        } else {
            if (addMembers.isNotEmpty()) {
                if (isChannelAddParticipantScreen) contactsList.size + 1
                else contactsList.size
            } else {
                contactsList.size
            }
        }
    }

    /**
     * Replaces the rows and the presence map wholesale, then rebinds everything. Presence from
     * earlier notifyUserStatusChange calls is dropped unless it is passed again.
     */
    fun updateContactsList(
        list: List<Map<String, Any?>>, searchKey: String?,
        presenceMap: Map<String, TemporaryUserPresence>
    ) {
        contactsList.clear()
        contactsList.addAll(list)

        this.searchKey = searchKey
        this.presenceMap.clear()
        this.presenceMap.putAll(presenceMap)
        notifyDataSetChanged()
    }

    /**
     * Holder for contact rows; every view is looked up once here. The name and message sit inside
     * the details layout, and both checkboxes sit inside the checkbox parent.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var contactCheckBoxParent: RelativeLayout =
            view.findViewById(R.id.contactcheckboxparent)
        var contactDetailLayout: LinearLayout =
            view.findViewById(R.id.condetailslayout)
        var contactName: FontTextView =
            contactDetailLayout.findViewById(R.id.contactname)
        var contactHeadTitle: FontTextView =
            view.findViewById(R.id.contactheadtitle)
        var contactMessage: FontTextView =
            contactDetailLayout.findViewById(R.id.contactsmsg)
        var multiContact: CustomCheckBox =
            contactCheckBoxParent.findViewById(R.id.contactcheckbox)
        var contactCheckBoxAdd: CustomCheckBoxAdd =
            contactCheckBoxParent.findViewById(R.id.contactcheckboxadd)
        val contactListItem: LinearLayout = view.findViewById(R.id.contactlistitem)
        var contactAddParent: RelativeLayout = view.findViewById(R.id.contactaddparent)
        var contactPhoto: ImageView = view.findViewById(R.id.contactphoto)
        var contactStatusIcon: ImageView = view.findViewById(R.id.contactstatus)
        var contactAddParentImage: ImageView =
            contactAddParent.findViewById(R.id.contactaddparentimage)

        /**
         * Hiding sets GONE plus zero width and height, so the collapsed row takes no space in the
         * list. Showing restores wrap-content height and full width. The params are reassigned so
         * the view lays out again.
         */
        fun setVisibility(isVisible: Boolean) {
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            if (isVisible) {
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
                lp.height = 0
                lp.width = 0
            }
            itemView.layoutParams = lp
        }

        /**
         * Hides the icon when the ZUID is null or empty. Otherwise, when presence is enabled and
         * an entry with a code exists, a negative code is replaced by the cached presence code and
         * type. The icon's visibility follows the Boolean returned by setStatusIconWithBackground.
         * Example: SCODE -10 with a cached presence code of 1 draws code 1.
         */
        fun updateStatusIcon(zuid: String?, scode: Int, stype: Int) {
            var statusType = stype
            var isVisible = if(zuid.isNullOrEmpty()) false else {
                var sCode = scode
                if(sCode < 0 && isUserPresenceEnabled) {
                    presenceMap[zuid]?.let { presence ->
                        presence.sCode?.let {
                            sCode = it
                            statusType = presence.sType
                        }
                    }
                }
                this.contactStatusIcon.setStatusIconWithBackground(
                    sCode,
                    statusType,
                    itemView.context.attributeColor(R.attr.cliq_windowbackgroundcolor),
                    isUserPresenceEnabled
                )
            }




            this.contactStatusIcon.visibility = if(isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Footer row; its visible height is a fixed 120dp rather than wrap-content.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val footerChild: RelativeLayout = view.findViewById(R.id.footerchild)

        fun setVisibility(isVisible: Boolean) {
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            if (isVisible) {
                lp.height = ViewUtil.dpToPx(120)
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
                lp.height = 0
                lp.width = 0
            }
            itemView.layoutParams = lp
        }
    }

    /**
     * Action row with create group, create channel and start group call buttons. setVisibility
     * collapses it the same way as contact rows.
     */
    class AdhocViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var createGParent: LinearLayout =
            view.findViewById(R.id.createGroupParent)
        var createChannelParent: LinearLayout =
            view.findViewById(R.id.createChannelParent)
        var startGroupCallParent: LinearLayout =
            view.findViewById(R.id.startGroupCallParent)
        var createGIcon: ImageView = view.findViewById(R.id.createGroupIcon)
        var createChannelIcon: ImageView = view.findViewById(R.id.createChannelIcon)
        var startGroupCallIcon: ImageView =
            view.findViewById(R.id.startGroupCallIcon)

        fun setVisibility(isVisible: Boolean) {
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            if (isVisible) {
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
                lp.height = 0
                lp.width = 0
            }
            itemView.layoutParams = lp
        }
    }

    /**
     * The invite icon's background is tinted once, at creation, with the app color; the click
     * listener is set at bind.
     */
    inner class InviteExternalUserViewHolder(val binding: LayoutInviteExternalUserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.inviteIcon.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
        }
    }

    /**
     * Payload for partial rebinds that refresh only the status icon.
     */
    enum class PayloadTypes {
        UserStatusChange
    }
}
