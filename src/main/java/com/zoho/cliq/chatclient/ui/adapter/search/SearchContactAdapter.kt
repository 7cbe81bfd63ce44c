/*
 * Binds rows of a contact search cursor into a RecyclerView, using one of two row layouts for the
 * whole list. While `quantifier` is null, each row is a contact row. It shows a resolved name, a
 * subtitle, a check-in label, a presence icon, an avatar and, in add mode, a selection checkbox.
 * Otherwise each row is a quantifier row showing the quantifier and "@" plus the resolved name.
 * Check-in lookups are cached per contact ID across binds, and the selection map comes from the
 * caller through `setIsAdd`. Click and long-click listeners are attached once per holder, and
 * `setClickable` dims and disables rows on their next bind.
 */
package com.zoho.cliq.chatclient.ui.adapter.search

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.CursorRecyclerViewAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ItemSrchquantifierBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.MultiSelectionObject
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

import java.util.HashMap
import java.util.Hashtable

/**
 * The cursor `c` is handed to the base cursor adapter with flags 0; the two listeners are shared
 * by every holder this adapter creates.
 */
class SearchContactAdapter(
    private val cliqUser: CliqUser,
    private val context: Context,
    c: Cursor?,
    private val longClickListener: View.OnLongClickListener,
    private val clickListener: View.OnClickListener
) : CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(context, c, 0) {

    /**
     * When true, contact rows show a checkbox, and the name area's layout weight drops from 1 to
     * 0.85 to make room for it.
     */
    private var isAdd: Boolean = false
    private var isFromForm: Boolean = false
    /**
     * Maps a contact ZUID to its check-in status, where -1 means none. Entries are added on first
     * bind and never removed here, so later status changes for a cached contact are not picked up
     * by this adapter.
     */
    private val checkins: Hashtable<String, Int> = Hashtable()
    /**
     * Keys are contact ZUIDs, and a row's checkbox is checked when its ZUID is a key.
     */
    private var selectionObjectHashMap: HashMap<String, MultiSelectionObject> =
        HashMap<String, MultiSelectionObject>()
    private var selectionFormsObjectHashMap: HashMap<String, MultiSelectionObject> =
        HashMap<String, MultiSelectionObject>()

    /**
     * Decides the view type for every position: null gives contact rows, anything else gives
     * quantifier rows.
     */
    private var quantifier: String? = null
    private var isClickable: Boolean = true
    private val userNameConfig: UserNameConfig

    /**
     * Read once at construction as the negation of the email-visibility setting, then passed to
     * `ContactsUtil.getEmailIdFromCursor` on each bind.
     */
    private val restrictMail = !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()

    /**
     * Only sets the flag; rows already on screen change only when they are bound again.
     */
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    /**
     * Keeps a reference to the caller's map rather than a copy, so later changes the caller makes
     * show up on the next bind. No redraw is triggered here.
     */
    fun setIsAdd(
        isAdd: Boolean,
        selectionObjectHashMap: HashMap<String, MultiSelectionObject>
    ) {
        this.isAdd = isAdd
        this.selectionObjectHashMap = selectionObjectHashMap
    }

    init {
        // Read once, so every bind resolves names with the same configuration.
        userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
    }

    /**
     * Holders are recycled, so each branch below resets every view property it changes:
     * visibility, layout weight, max width, checkbox state and image.
     */
    override fun onBindViewHolder(hold: RecyclerView.ViewHolder?, cursor: Cursor) {
        // The shared listeners receive only the view, and this tag carries the cursor position of
        // the row it is bound to.
        hold?.itemView?.setTag(cursor.position)
        if (getItemViewType(cursor.position) == 0) {
            val holder = hold as ViewHolder
            val SCODE = cursor.getInt(cursor.getColumnIndexOrThrow("SCODE"))
            val STYPE = cursor.getInt(cursor.getColumnIndexOrThrow("STYPE"))
            val DNAME = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_DNAME"))
            val firstName = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_FIRST_NAME"))
            val lastName = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_LAST_NAME"))
            val fullName = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_FULL_NAME"))
            val fFirstName =
                cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_FIRST_NAME_FROM_WMS"))
            val fLastName =
                cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_LAST_NAME_FROM_WMS"))
            val fdisplayName =
                cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_DISPLAY_NAME_FROM_WMS"))
            val fNickName =
                cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)
            // Resolves the display name from the WMS-sourced names, the local first, last and full
            // names, the nick name, and DNAME, which is passed twice.
            val resolvedName = getFinalResolvedDName(
                userNameConfig, fFirstName, fLastName, fdisplayName, firstName, lastName, fullName, DNAME, fNickName, DNAME
            )
            val emailId: String? = ContactsUtil.getEmailIdFromCursor(restrictMail, cursor, "EMAIL")
            val photoUrl: String? = cursor.getString(cursor.getColumnIndexOrThrow("PHOTOURL"))

            // The subtitle starts as the email only if it has a character above a space; otherwise
            // it is null.
            var message: String? = emailId?.takeIf {
                it.trim { c -> c <= ' ' }.isEmpty().not()
            }

            holder.contactName.setTextColor(context.attributeColor(R.attr.cliq_chat_titletextview))
            holder.contactMessage.setTextColor(context.attributeColor(R.attr.cliq_chat_subtitletextview))
            holder.contactName.setText(resolvedName)
            val contactId = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
            var checkInStatus = -1
            holder.profileCheckInParent.visibility = View.VISIBLE
            // On a cache hit, no status lookup is made for this ZUID.
            if (checkins.containsKey(contactId)) {
                checkInStatus = checkins[contactId]!!

            } else {
                // A -1 result is cached as well, so a contact without a check-in status is looked
                // up only once.
                checkInStatus = ChatServiceUtil.getContatCheckInStatus(contactId)
                checkins.put(contactId, checkInStatus)
            }
            holder.profileCheckInParent.visibility = if (checkInStatus != -1) View.VISIBLE else View.GONE
            // 1 shows the "checked in" label; any other value except -1 shows "checked out".
            if (checkInStatus != -1) {
                if (checkInStatus == 1) {
                    holder.profileCheckIn.setTextColor(context.attributeColor(R.attr.cliq_chat_profile_checkin_in))
                    holder.profileCheckIn.setText(context.resources.getString(R.string.chat_profile_checkin_in))
                } else {
                    holder.profileCheckIn.setTextColor(context.attributeColor(R.attr.cliq_chat_profile_checkin_out))
                    holder.profileCheckIn.setText(context.getString(R.string.chat_profile_checkin_out))
                }
                // The name is capped narrower when the check-in label is present: the device width
                // is divided by the pixel value of 0.58 dp. For example, if that value is 1.74, a
                // 1080 px width gives a cap of 620.
                holder.contactName.setMaxWidth(
                    (DeviceConfig.deviceWidth / 0.58f.dp.floatPx).toInt()
                )
            } else {
                holder.contactName.setMaxWidth(DeviceConfig.deviceWidth)
            }
            // Forces a re-measure, since the name's max width may have changed for this recycled
            // row.
            holder.searchContactParent.invalidate()
            holder.searchContactParent.requestLayout()
            val departmentAndDesignation =
                ChatServiceUtil.getDepartmentAndDesignation(cliqUser, contactId)
            // A non-blank department and designation replaces the email as the subtitle and allows
            // two lines.
            if (departmentAndDesignation != null && !departmentAndDesignation.trim {it<=' '}.isEmpty()) {
                holder.contactMessage.maxLines = 2
                message = departmentAndDesignation
            }

            // In add mode, `isFromForm` chooses which selection map decides the checkbox state.
            if (isAdd) {
                holder.contactCheckBoxParent.visibility = View.VISIBLE
                var layoutParam = holder.searchContactParentRoot.layoutParams as LinearLayout.LayoutParams
                layoutParam.weight = 0.85f
                holder.searchContactParentRoot.layoutParams = layoutParam
                if (isFromForm) {
                    holder.contactCheckBox.isChecked =
                        selectionFormsObjectHashMap.containsKey(contactId)
                } else {
                    holder.contactCheckBox.isChecked = selectionObjectHashMap.containsKey(contactId)
                }
                holder.contactCheckBox.invalidate()
            } else {
                // Puts the weight back to 1 because the holder may have been in add mode at its
                // last bind.
                holder.contactCheckBoxParent.visibility = View.GONE
                var layoutParam = holder.searchContactParentRoot.layoutParams as LinearLayout.LayoutParams
                layoutParam.weight = 1f
                holder.searchContactParentRoot.layoutParams = layoutParam
            }

            // The photo's click handler reads the ZUID back from this tag. It opens
            // `ProfileActivity` with the current user's ZUID only outside add mode, and never for
            // IDs that start with "b-".
            holder.contactPhoto.tag = contactId;
            holder.contactPhoto.setOnClickListener { view ->
                if (!isAdd && contactId != null && !contactId.startsWith("b-")) {
                    val intent = Intent(context, ProfileActivity::class.java)
                    var bundle = Bundle()
                    bundle.putString("currentuser", cliqUser.zuid);
                    bundle.putString("userid", view.tag as String)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
            // The icon is shown only when `setStatusIconWithBackground` reports that it set an
            // icon for this SCODE and STYPE.
            holder.searchContactStatusIcon.visibility =
                if (holder.searchContactStatusIcon.setStatusIconWithBackground(
                        SCODE,
                        STYPE,
                        context.attributeColor(R.attr.cliq_windowbackgroundcolor),
                        false
                    )
                )
                    View.VISIBLE
                else
                    View.GONE

            // A 40-size placeholder drawn from the resolved name in the app color, used directly
            // or as the fallback while loading.
            val cuntb = CliqImageUtil.getPlaceHolder(resolvedName, 40, getAppColor(cliqUser))

            // `bot` is true when the email is non-blank, SCODE is -500, or the ID starts with
            // "b-".
            val bot = emailId?.trim { it <= ' ' }?.isNotEmpty() == true || SCODE == -500 || (contactId != null && contactId.startsWith("b-"))
            if (!bot) {
                // Cancels any Glide load still aimed at this recycled view, so an older image
                // cannot replace the placeholder.
                Glide.with(context).clear(holder.contactPhoto)
                holder.contactPhoto.setImageDrawable(cuntb)
            } else {
                // IDs starting with "b-" load from the cursor's `photoUrl`, which must be non-null
                // here. Other IDs load by ZUID, each with its own `CliqImageUrls` type.
                if (contactId!!.startsWith("b-")) {
                    CliqImageLoader.loadImage(
                        context,
                        cliqUser,
                        holder.contactPhoto, CliqImageUrls.get(4, photoUrl),
                        cuntb,
                        photoUrl!!,
                        true
                    )
                } else CliqImageLoader.loadImage(
                    context,
                    cliqUser,
                    holder.contactPhoto, CliqImageUrls.get(1, contactId),
                    cuntb,
                    contactId,
                    true
                )

            }
            // The subtitle is hidden when it is null or empty, for example a blank email and no
            // department.
            holder.contactMessage.text = message
            holder.contactMessage.visibility =
                if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else if (hold is QuantifierViewHolder) {
            val DNAME = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_DNAME"))
            val firstName = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_FIRST_NAME"))
            val lastName = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_LAST_NAME"))
            val fullName = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_FULL_NAME"))
            val fFirstName =
                cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_FIRST_NAME_FROM_WMS"))
            val fLastName =
                cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_LAST_NAME_FROM_WMS"))
            val fdisplayName =
                cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_DISPLAY_NAME_FROM_WMS"))
            val fNickName = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)
            hold.bind(
                quantifier, "@${ getFinalResolvedDName(userNameConfig, fFirstName, fLastName, fdisplayName, firstName, lastName, fullName, DNAME, fNickName, DNAME) }"
            )
        }

        // Applies to both row types. The row is reset to full opacity and enabled when clickable,
        // because the view may have been dimmed at an earlier bind.
        if (isClickable) {
            hold?.itemView?.alpha = 1f
            hold?.itemView?.isEnabled = true
        } else {
            hold?.itemView?.alpha = 0.5f
            hold?.itemView?.isEnabled = false
        }
    }


    /**
     * Returns DNAME trimmed of leading and trailing characters at or below a space; a null DNAME
     * throws here.
     */
    override fun convertToString(cursor: Cursor): String {
        val dname = cursor.getString(cursor.getColumnIndexOrThrow("zohocontacts_v2_DNAME"))!!.trim { it <= ' ' }
        return dname
    }

    /**
     * View type 0 inflates the contact layout, and any other type inflates the quantifier binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.srchcontactitem, parent, false)
            return ViewHolder(view)
        } else {
            val binding = ItemSrchquantifierBinding.inflate(LayoutInflater.from(context), parent, false)
            return QuantifierViewHolder(binding)
        }
    }

    /**
     * The position is ignored, so all rows share one type at any moment.
     */
    override fun getItemViewType(position: Int): Int {
        return if (quantifier == null) 0 else 1
    }

    /**
     * Left empty, so content-change callbacks from the base adapter do nothing in this class.
     */
    override fun onContentChanged() {}

    /**
     * Looks up all child views once per holder, so binds don't repeat the `findViewById` calls.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var contactName: TextView
        lateinit var contactMessage: TextView
        lateinit var contactPhoto: ImageView
        lateinit var searchContactStatusIcon: ImageView
        lateinit var contactCheckBoxParent: RelativeLayout
        lateinit var searchContactParent: RelativeLayout
        lateinit var searchContactParentRoot: LinearLayout
        lateinit var profileCheckInParent: LinearLayout
        lateinit var contactCheckBox: CustomCheckBox
        lateinit var profileCheckIn: FontTextView

        init {
            contactName = view.findViewById<View>(R.id.srchcontactname) as TextView
            contactMessage = view.findViewById<View>(R.id.srchcontactsmsg) as TextView
            contactPhoto = view.findViewById<View>(R.id.srchcontactphoto) as ImageView
            searchContactStatusIcon = view.findViewById<View>(R.id.searchContactStatusIcon) as ImageView
            contactCheckBoxParent = view.findViewById<View>(R.id.contactcheckboxparent) as RelativeLayout
            searchContactParent = view.findViewById<View>(R.id.srchcontactparent) as RelativeLayout
            searchContactParentRoot =
                view.findViewById<View>(R.id.srchcontactparentroot) as LinearLayout
            profileCheckInParent =
                view.findViewById<View>(R.id.profilecheckinparent) as LinearLayout
            // The checkbox and the check-in text are searched within their own parent layouts
            // rather than the whole row.
            contactCheckBox =
                contactCheckBoxParent.findViewById<View>(R.id.contactcheckbox) as CustomCheckBox
            profileCheckIn = profileCheckInParent.findViewById<View>(R.id.profilecheckin) as FontTextView

            ViewUtil.setFont(cliqUser, profileCheckIn, FontUtil.getTypeface("Roboto-Medium"))

            // Listeners are attached once here and not on each bind, so every recycled row keeps
            // the same shared handlers.
            view.setOnClickListener(clickListener)
            view.setOnLongClickListener(longClickListener)
        }
    }

    /**
     * The title is colored with the app color through `Color.parseColor`, which throws
     * `IllegalArgumentException` if that string cannot be parsed.
     */
    inner class QuantifierViewHolder(val binding: ItemSrchquantifierBinding):RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(clickListener)
            binding.root.setOnLongClickListener(longClickListener)
            binding.srchquantitle.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            ViewUtil.setFont(cliqUser, binding.srchquantitle, FontUtil.getTypeface("Roboto-Medium"))
        }

        /**
         * The title may be null, which leaves the title view with no text.
         */
        fun bind(title: String?, description:String) {
            binding.srchquantitle.text = title
            binding.srchquandesc.text = description
        }
    }
}
