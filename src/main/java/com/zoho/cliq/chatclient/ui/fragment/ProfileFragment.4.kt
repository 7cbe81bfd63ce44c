package com.zoho.cliq.chatclient.ui.fragment

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.ContactsContract
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.status.util.getStatusMessage
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.util.Hashtable

/**
 * Shows a user's profile, built from local user-info and contact tables plus optional org presence
 * data.
 */
@AndroidEntryPoint
class ProfileFragment : HeaderFragment() {

    private var userid: String? = null

    @JvmField
    var phoneNo: String? = null

    @JvmField
    var name: String? = null

    private var username: String? = null

    @JvmField
    var email: String? = null
    /**
     * Set only when a user info or contact row was found.
     */
    private var isProfileLoaded = false
    private var isSameUser = false
    private var inactiveUser = false
    private lateinit var profilePhoto: ImageView
    private lateinit var profileName: FontTextView
    private lateinit var profileRejectTextView: FontTextView
    private lateinit var inviteLayoutText: FontTextView
    private lateinit var inviteLayoutIcon: ImageView
    private lateinit var inviteLayout: LinearLayout
    private lateinit var profileStatusIcon: ImageView
    private lateinit var profileNameLayoutParent: LinearLayout
    private lateinit var addToPhoneBook: FontTextView
    private lateinit var deleteContact: FontTextView

    private var cliqUser: CliqUser? = null

    /**
     * -1 until setValues reads a status code.
     */
    private var sCode = -1

    /**
     * Fills the profile views for userid and decides which actions (invite, delete, chat, add to
     * phone book) are available.
     */
    private fun setValues() {
        // These are cleared first so values from an earlier load never carry over into this
        // profile.
        email = null
        phoneNo = null
        // IDs starting with "$" skip all loading, and email and phoneNo stay null.
        if (userid != null && !userid!!.startsWith("\$")) {
            var cursor: Cursor? = null
            try {
                val orgPresenceEnabled =
                    ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.orgPresenceEnabled
                val orgId =
                    CommonUtil.getMySharedPreference(cliqUser!!.zuid).getString("orgid", null)
                // sqlEscapeString quotes and escapes userid, so it is embedded as a single SQL
                // literal.
                cursor = CursorUtility.executeRawQuery(
                    cliqUser,
                    "select * from user_info_data_v2 where zuid =" + DatabaseUtils.sqlEscapeString(userid!!)
                )
                // There are three outcomes: a user info row, a contacts row only, or neither.
                val dataExists = cursor.moveToNext()
                if (!dataExists) {
                    // No user info row: fall back to the contacts table
                    cursor.close()
                    cursor = CursorUtility.executeRawQuery(
                        cliqUser,
                        "select * from zohocontacts_v2 where ZUID=" + DatabaseUtils.sqlEscapeString(userid!!)
                    )
                    val presenceData: TemporaryUserPresence? = if (orgPresenceEnabled) {
                        // Presence data is fetched only when org presence is enabled.
                        profileViewModel.getPresenceData()
                    } else {
                        null
                    }
                    if (cursor != null && cursor.moveToNext()) {
                        // -400 is the default passed in when SCODE yields no value. Any code below
                        // -10 counts as a fallback status. When org presence data exists, its
                        // sCode replaces it, or -10 if that sCode is null. For example, SCODE -400
                        // with presence sCode 2 becomes 2, and with a null presence sCode it
                        // becomes -10.
                        val sCodeColumn = cursor.getIntOrDefault("SCODE", -400)
                        val isFallisbackStatus = sCodeColumn < -10
                        sCode = when {
                            isFallisbackStatus && presenceData != null -> presenceData.sCode ?: -10

                            else -> sCodeColumn
                        }
                        val sType = when {
                            isFallisbackStatus && presenceData != null -> presenceData.sType
                            else -> cursor.getIntOrDefault("STYPE", 1)
                        }
                        email = cursor.getStringOrDefault("EMAIL", null)
                        val zoId = cursor.getStringOrDefault("ZOID", null)
                        // This is true only when the signed-in user's stored "orgid" equals this
                        // row's ZOID, ignoring case. A null orgid always gives false.
                        val isCliqUser = orgId != null && orgId.equals(zoId, ignoreCase = true)
                        // The chat fab is shown for other users and hidden for one's own profile.
                        if (activity is ProfileActivity) {
                            isProfileLoaded = true
                            val profileActivity = activity as ProfileActivity?
                            if (!isSameUser) profileActivity?.showFab() else profileActivity?.hideFab()
                        }
                        profilePhoto.tag = userid
                        name = cursor.getStringOrDefault("DNAME", null)
                        name = ChatServiceUtil.getDecodedText(name)
                        if (!name.isNullOrEmpty()) profileName.text = name else profileName.text = username
                        // && binds tighter than ||, so the name row shows when the name is
                        // non-blank or the username is non-empty.
                        if (name != null && name!!.trim { it <= ' ' }.isNotEmpty() || !username.isNullOrEmpty()) {
                            profileNameLayoutParent.visibility = View.VISIBLE
                            // A blank username takes the decoded name, so the activity title is
                            // never set from an empty username while a name exists.
                            if (username == null || username!!.trim { it <= ' ' }.isEmpty()) username =
                                name
                            try {
                                if (activity is ProfileActivity) {
                                    (activity as ProfileActivity?)?.title = username
                                    (activity as ProfileActivity?)?.supportActionBar?.title = username
                                }
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        } else {
                            profileNameLayoutParent.visibility = View.GONE
                        }
                        loadImage(CliqImageUrls.get(1, userid))
                        // Same-org users never see the accept/decline block when org presence is
                        // on, whatever their sCode.
                        if (orgPresenceEnabled && isCliqUser) {
                            hideInvite()
                        } else if (sCode == Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode
                            || sCode == Status.CONTACT_REMIND_ME_LATER.statusCode
                        ) {
                            showInvite()
                            if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled()) {
                                profileRejectTextView.text = getString(R.string.cliq_decline)
                            } else {
                                if (sCode == Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode) {
                                    profileRejectTextView.text = getString(R.string.cliq_chat_contact_invite_remindlater)
                                } else {
                                    profileRejectTextView.text =
                                        getString(com.zoho.cliq.chatclient.R.string.cliq_chat_contact_slide_userinforemindlater)
                                }
                            }
                        } else {
                            hideInvite()
                        }
                        // This visibility is provisional. It is replaced below by the result of
                        // setStatusIconWithBackground.
                        profileStatusIcon.visibility = when {
                            sCode >= 0 -> View.VISIBLE
                            else -> View.GONE
                        }
                        if (!orgPresenceEnabled || !isCliqUser) {
                            if (cliqUser!!.zuid.equals(userid, ignoreCase = true).not()) {
                                // -400, -500 and -1 show the invite layout. -1 uses the
                                // "invitation received" icon and text, and the others use the
                                // add-contact ones. Any other code leaves the layout's visibility
                                // as it was.
                                if (sCode == -400 || sCode == -500 || sCode == -1) {
                                    inviteLayout.visibility = View.VISIBLE
                                    if (sCode == -1) {

                                        val alertIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_done_all)!!
                                        // Color.parseColor throws on an unparsable app color, and
                                        // the outer catch then ends the load.
                                        DrawableCompat.setTint(alertIcon, Color.parseColor(getAppColor(cliqUser)))
                                        inviteLayoutIcon.background = alertIcon

                                        inviteLayoutText.text =
                                            resources.getString(R.string.cliq_chat_contact_slide_userinfo_invitationreceived)
                                    } else {

                                        val alertIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_person_add)!!
                                        DrawableCompat.setTint(alertIcon, Color.parseColor(getAppColor(cliqUser)))
                                        inviteLayoutIcon.background = alertIcon

                                        inviteLayoutText.text =
                                            resources.getString(R.string.cliq_chat_contact_menu_contactinvite)
                                    }
                                }
                            } else {
                                inviteLayout.visibility = View.GONE
                            }
                        } else {
                            inviteLayout.visibility = View.GONE
                        }
                        // This listener reads the sCode field when it is clicked, not when it is
                        // set. The listeners in the other two branches capture a copy instead.
                        inviteLayout.setOnClickListener { view ->
                            if (sCode == -400 || sCode == -500) {
                                val alertDialog = askInviteOption()
                                alertDialog.show()
                                ThemeUtil.setFont(cliqUser, alertDialog)
                                ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, cliqUser)
                            }
                        }

                        // The returned flag alone decides the status icon's final visibility.
                        val isDND = setStatusIconWithBackground(
                            profileStatusIcon,
                            sCode,
                            sType,
                            ViewUtil.getAttributeColor(activity as Context?, R.attr.cliq_windowbackgroundcolor),
                            orgPresenceEnabled,
                        )
                        when {
                            isDND -> profileStatusIcon.visibility = View.VISIBLE
                            else -> profileStatusIcon.visibility = View.GONE
                        }
                        if (!orgPresenceEnabled || !isCliqUser) {
                            if (!(cliqUser!!.zuid.equals(userid, ignoreCase = true) || inactiveUser)) {
                                // Delete is offered only for codes 0 and above, and never for
                                // network user IDs.
                                deleteContact.visibility = if (sCode >= 0 && !NetworkUtil.isNetworkUserId(cliqUser!!.zuid)) View.VISIBLE else View.GONE
                            } else {
                                deleteContact.visibility = View.GONE
                            }
                        } else {
                            deleteContact.visibility = View.GONE
                        }

                        when {
                            // The chat button needs DMs enabled and either a code of 0 or above or
                            // -400.
                            activity is ProfileActivity -> when {
                                (sCode >= 0 || sCode == -400)
                                        && isDmEnabled(ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig) -> {
                                    (activity as ProfileActivity?)!!.fabChatButton?.show()
                                }

                                else -> {
                                    (activity as ProfileActivity?)?.fabChatButton?.hide()
                                }
                            }
                        }
                    } else {
                        // With neither a user info row nor a contact row, the profile is treated
                        // as -500 and name keeps whatever value it already had.
                        sCode = -500
                        profilePhoto.tag = userid
                        name = ChatServiceUtil.getDecodedText(name)
                        if (!name.isNullOrEmpty()) profileName.text = name else profileName.text = username
                        if (name != null && name!!.trim { it <= ' ' }.isNotEmpty() || !username.isNullOrEmpty()) {
                            profileNameLayoutParent.visibility = View.VISIBLE
                            if (username == null || username!!.trim { it <= ' ' }.isEmpty()) username =
                                name
                            try {
                                if (activity is ProfileActivity) {
                                    (activity as ProfileActivity?)?.title = username
                                    (activity as ProfileActivity?)?.supportActionBar?.title = username
                                }
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        } else {
                            profileNameLayoutParent.visibility = View.GONE
                        }
                        loadImage(CliqImageUrls.get(1, userid))
                        if (sCode == -3 || sCode == -6) {
                            showInvite()
                            if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled()) {
                                profileRejectTextView.text = getString(R.string.cliq_decline)
                            } else {
                                if (sCode == -3) {
                                    profileRejectTextView.text = getString(R.string.cliq_chat_contact_invite_remindlater)
                                } else {
                                    profileRejectTextView.text =
                                        getString(com.zoho.cliq.chatclient.R.string.cliq_chat_contact_slide_userinforemindlater)
                                }
                            }
                        } else {
                            hideInvite()
                        }
                        if (sCode >= 0) {
                            profileStatusIcon.visibility = View.VISIBLE
                        } else {
                            profileStatusIcon.visibility = View.GONE
                        }
                        // The invite layout is always hidden on one's own profile.
                        if (cliqUser!!.zuid.equals(userid, ignoreCase = true)) {
                            inviteLayout.visibility = View.GONE
                        } else {
                            if (sCode == -400 || sCode == -500 ||
                                (sCode == -1 && email != null)
                            ) {
                                inviteLayout.visibility = View.VISIBLE
                                if (sCode == -1) {

                                    val alertIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_done_all)!!
                                    DrawableCompat.setTint(alertIcon, Color.parseColor(getAppColor(cliqUser)))
                                    inviteLayoutIcon.background = alertIcon

                                    inviteLayoutText.text =
                                        resources.getString(R.string.cliq_chat_contact_slide_userinfo_invitationreceived)
                                } else {

                                    val alertIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_person_add)!!
                                    DrawableCompat.setTint(alertIcon, Color.parseColor(getAppColor(cliqUser)))
                                    inviteLayoutIcon.background = alertIcon

                                    inviteLayoutText.text =
                                        resources.getString(R.string.cliq_chat_contact_menu_contactinvite)
                                }
                            }
                        }
                        // Captures the code as it is now for the click listener.
                        val finalSCode1 = sCode
                        inviteLayout.setOnClickListener { v ->
                            if (finalSCode1 == -400 || finalSCode1 == -500) {
                                val alertDialog = askInviteOption()
                                alertDialog.show()
                                ThemeUtil.setFont(cliqUser, alertDialog)
                                ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, cliqUser)
                            }
                        }
                        // This overrides the visibility set above, so the status icon stays hidden
                        // in this path.
                        profileStatusIcon.visibility = View.GONE
                        if (!(cliqUser!!.zuid.equals(userid, ignoreCase = true) || inactiveUser)) {
                            deleteContact.visibility = if (sCode >= 0 && !NetworkUtil.isNetworkUserId(cliqUser!!.zuid)) View.VISIBLE else View.GONE
                        } else {
                            deleteContact.visibility = View.GONE
                        }
                        when {
                            activity is ProfileActivity -> {
                                when {
                                    ((sCode >= 0) || sCode == -400)
                                            && isDmEnabled(ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig) -> {
                                        (activity as ProfileActivity?)!!.fabChatButton!!.show()
                                    }

                                    else -> {
                                        (activity as ProfileActivity?)!!.fabChatButton!!.hide()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (activity is ProfileActivity) {
                        isProfileLoaded = true
                        if (!isSameUser) (activity as ProfileActivity?)!!.showFab() else (activity as ProfileActivity?)!!.hideFab()
                    }
                    profilePhoto.tag = userid
                    // The display-name column is found through the user field mapping. When it is
                    // unmapped, name keeps its previous value before ZCUtil.getDname resolves it.
                    if (ChatServiceUtil.getUserFieldMatchesName(cliqUser, "display_name") != null) {
                        name = cursor.getStringOrDefault(
                            ChatServiceUtil.getUserFieldMatchesName(cliqUser, "display_name"),
                            null
                        )
                    }
                    name = ZCUtil.getDname(cliqUser, userid, name)
                    name = ChatServiceUtil.getDecodedText(name)
                    // username is overwritten with the resolved name. The blank-username check
                    // below then only matters when the name itself is blank.
                    username = name
                    if (!name.isNullOrEmpty()) profileName.text = name else profileName.text = username
                    if (name != null && name!!.trim { it <= ' ' }.isNotEmpty() || !username.isNullOrEmpty()) {
                        profileNameLayoutParent.visibility = View.VISIBLE
                        if (username == null || username!!.trim { it <= ' ' }.isEmpty()) username =
                            name
                        try {
                            if (activity is ProfileActivity) {
                                (activity as ProfileActivity?)?.title = username
                                (activity as ProfileActivity?)?.supportActionBar?.title = username
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    } else {
                        profileNameLayoutParent.visibility = View.GONE
                    }
                    val url = CliqImageUrls.get(1, userid)
                    loadImage(url)
                    val zoidColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "zoid")
                    val zoId = if (!zoidColumn.isNullOrEmpty()) {
                        cursor.getStringOrDefault(zoidColumn, null)
                    } else {
                        null
                    }
                    // -1 when unknown, 0 when checked out, 1 when checked in
                    val checkinColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "checkin_status")
                    val checkinStatus = if (!checkinColumn.isNullOrEmpty()) {
                        val checkinValue = cursor.getStringOrDefault(checkinColumn, null)
                        if (!checkinValue.isNullOrEmpty()) {
                            // Any non-empty value other than "true" (ignoring case) counts as
                            // checked out. For example, "false" or "0" both give 0.
                            if (checkinValue.equals("true", ignoreCase = true)) 1 else 0
                        } else {
                            -1
                        }
                    } else {
                        -1
                    }
                    try {
                        // Network user IDs never get the check-in badge, and neither do users
                        // whose check-in state is unknown (-1).
                        if (!NetworkUtil.isNetworkUserId(cliqUser!!.zuid) && (checkinStatus == 0 || checkinStatus == 1)) {
                            // The span covers only the "*" at index 1. The leading space and the
                            // two trailing spaces pad it from the name before it and the check-in
                            // label appended after it.
                            val builder = SpannableStringBuilder(" *  ")
                            builder.setSpan(RoundedBackgroundSpan(requireContext()), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val checkinTextColumn =
                                ChatServiceUtil.getUserFieldMatchesName(cliqUser, "checkin_status_text")
                            // When the text column is unmapped or null, the label falls back to
                            // the localized "in" or "out" string for the status.
                            val checkinText = (if (checkinTextColumn != null) {
                                cursor.getStringOrDefault(checkinTextColumn, null)
                            } else {
                                null
                            }) ?: ("" + requireContext().getString(
                                if (checkinStatus == 1) R.string.cliq_chat_profile_checkin_in else R.string.cliq_chat_profile_checkin_out
                            ))
                            val checkinBuilder = SpannableStringBuilder(checkinText)
                            val checkinColor = ViewUtil.getAttributeColor(
                                requireContext(),
                                if (checkinStatus == 1) R.attr.cliq_chat_profile_checkin_in else R.attr.cliq_chat_profile_checkin_out
                            )
                            checkinBuilder.setSpan(
                                ForegroundColorSpan(checkinColor),
                                0,
                                checkinText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            checkinBuilder.setSpan(
                                CustomTypefaceSpan("", FontUtil.getTypeface("Roboto-Medium")),
                                0,
                                checkinText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.append(checkinBuilder)
                            // The badge is appended to the name text set above, so this has to run
                            // after profileName.text is assigned. Setting the text again
                            // afterwards would drop the badge.
                            profileName.append(builder)
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    val isCliqUser = orgId != null && orgId.equals(zoId, ignoreCase = true)
                    // Unlike the raw queries above, userid is bound as a selection argument here.
                    val contactCursor = CursorUtility.executeQuery(
                        cliqUser,
                        "zohocontacts_v2",
                        arrayOf("SMSG", "STYPE", "SCODE", "STATUS", "LAST_SEEN_TIME", "ZOID"),
                        "ZUID= ?",
                        arrayOf(userid!!),
                        null,
                        null,
                        null,
                        null
                    )
                    var sType: Int
                    val statusMessage: String?
                    if (contactCursor != null && contactCursor.moveToNext()) {
                        // A missing STATUS defaults to 1. Only the INACTIVE code marks the user
                        // inactive, which hides the delete option, the field list and the
                        // phone-book button.
                        inactiveUser = contactCursor.getIntOrDefault("STATUS", 1) == ContactStatus.INACTIVE.code
                        sType = contactCursor.getIntOrDefault("STYPE", 1)
                        sCode = contactCursor.getIntOrDefault("SCODE", -400)
                        val presenceData: TemporaryUserPresence?
                        if (sCode < -10 && orgPresenceEnabled) {
                            presenceData = profileViewModel.getPresenceData()
                            if (presenceData != null) {
                                sCode = presenceData.sCode ?: -10
                                sType = presenceData.sType
                            }
                        } else {
                            presenceData = null
                        }
                        // Presence last-seen time wins over the stored column. An unparsable
                        // column value gives -1, and that disables the idle-time message below.
                        // The column is in the projection, so getColumnIndexOrThrow finds it.
                        val lastSeenTime = presenceData?.lastSeenTime ?: ZCUtil.getLong(
                            contactCursor.getString(contactCursor.getColumnIndexOrThrow("LAST_SEEN_TIME")),
                            -1L
                        )
                        // No status message is built for -400, -500 or inactive users. The
                        // "status" field below is then dropped because its value is null.
                        statusMessage = if (sCode != -400 && sCode != -500 && !inactiveUser) {
                            // An idle status with a known last-seen time wraps the idle message
                            // with that time. Any other code uses the plain status message.
                            if (sCode == Status.IDLE.statusCode && lastSeenTime > 0L) {
                                val idleMessage = getStatusMessage(
                                    requireContext(),
                                    sCode,
                                    presenceData?.sMsg ?: contactCursor.getStringOrDefault("SMSG", null)
                                )
                                StatusUtil.getStatusMessage(requireContext(), sCode, idleMessage, lastSeenTime, false)
                            } else {
                                getStatusMessage(
                                    requireContext(),
                                    sCode,
                                    presenceData?.sMsg ?: contactCursor.getStringOrDefault("SMSG", null)
                                )
                            }
                        } else {
                            null
                        }
                    } else {
                        // With no contact row, a user in the signed-in org gets -400, which still
                        // allows the chat button. An external user gets -500.
                        sCode = if (zoId != null && orgId != null && zoId.equals(orgId, ignoreCase = true)) -400 else -500
                        statusMessage = null
                        sType = 1
                    }
                    // Only the contacts cursor is closed here. The outer cursor must stay open
                    // because the field loop below still reads columns from it; the finally block
                    // closes it.
                    contactCursor?.close()
                    if (orgPresenceEnabled && isCliqUser) {
                        hideInvite()
                    } else if (sCode == Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode
                        || sCode == Status.CONTACT_REMIND_ME_LATER.statusCode
                    ) {
                        showInvite()
                        if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled()) {
                            profileRejectTextView.text = getString(R.string.cliq_decline)
                        } else {
                            if (sCode == Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode) {
                                profileRejectTextView.text = getString(R.string.cliq_chat_contact_invite_remindlater)
                            } else {
                                profileRejectTextView.text =
                                    getString(com.zoho.cliq.chatclient.R.string.cliq_chat_contact_slide_userinforemindlater)
                            }
                        }
                    } else {
                        hideInvite()
                    }
                    if (sCode >= 0) {
                        profileStatusIcon.visibility = View.VISIBLE
                    } else {
                        profileStatusIcon.visibility = View.GONE
                    }
                    if (!orgPresenceEnabled || !isCliqUser) {
                        if (cliqUser!!.zuid.equals(userid, ignoreCase = true).not()) {
                            if (sCode == -400 || sCode == -500 || sCode == -1) {
                                inviteLayout.visibility = View.VISIBLE
                                if (sCode == -1) {

                                    val alertIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_done_all)!!
                                    DrawableCompat.setTint(alertIcon, Color.parseColor(getAppColor(cliqUser)))
                                    inviteLayoutIcon.background = alertIcon

                                    inviteLayoutText.text =
                                        resources.getString(R.string.cliq_chat_contact_slide_userinfo_invitationreceived)
                                } else {

                                    val alertIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_person_add)!!
                                    DrawableCompat.setTint(alertIcon, Color.parseColor(getAppColor(cliqUser)))
                                    inviteLayoutIcon.background = alertIcon

                                    inviteLayoutText.text =
                                        resources.getString(R.string.cliq_chat_contact_menu_contactinvite)
                                }
                            }
                        } else {
                            inviteLayout.visibility = View.GONE
                        }
                    } else {
                        inviteLayout.visibility = View.GONE
                    }
                    // Captures the final code, so later changes to the sCode field do not affect
                    // this listener.
                    val finalSCode = sCode
                    inviteLayout.setOnClickListener { v ->
                        if (finalSCode == -400 || finalSCode == -500) {
                            val alertDialog = askInviteOption()
                            alertDialog.show()
                            ThemeUtil.setFont(cliqUser, alertDialog)
                            ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, cliqUser)
                        }
                    }
                    val isStatusIconShown = setStatusIconWithBackground(
                        profileStatusIcon,
                        sCode,
                        sType,
                        ViewUtil.getAttributeColor(activity as Context?, R.attr.cliq_windowbackgroundcolor),
                        orgPresenceEnabled,
                    )
                    if (isStatusIconShown) {
                        profileStatusIcon.visibility = View.VISIBLE
                    } else {
                        profileStatusIcon.visibility = View.GONE
                    }
                    if (!orgPresenceEnabled || !isCliqUser) {
                        if (!(cliqUser!!.zuid.equals(userid, ignoreCase = true) || inactiveUser)) {
                            deleteContact.visibility = if (sCode >= 0 && !NetworkUtil.isNetworkUserId(cliqUser!!.zuid)) View.VISIBLE else View.GONE
                        } else {
                            deleteContact.visibility = View.GONE
                        }
                    } else {
                        deleteContact.visibility = View.GONE
                    }
                    // This destructuring is positional: the fourth component of
                    // clientSyncConfiguration is what gets passed to isDmEnabled. Reordering that
                    // type's properties would change the value silently.
                    val (_, _, _, moduleConfig) = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
                    if (activity is ProfileActivity) {
                        // A same-org user gets the chat button whenever DMs are enabled, even if
                        // its sCode alone would hide it.
                        if ((sCode >= 0 || sCode == -400) && isDmEnabled(moduleConfig)) {
                            (activity as ProfileActivity?)!!.fabChatButton!!.show()
                        } else if (zoId != null && orgId != null && zoId.equals(orgId, ignoreCase = true)
                            && isDmEnabled(moduleConfig)
                        ) {
                            (activity as ProfileActivity?)!!.fabChatButton!!.show()
                        } else {
                            (activity as ProfileActivity?)!!.fabChatButton!!.hide()
                        }
                    }
                    // Inactive users get an empty list, and the recycler view is still initialized
                    // with it.
                    val list = ArrayList<ProfileObject>()
                    if (!inactiveUser) {
                        try {
                            val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser!!.zuid)
                            // All three preferences must exist before the field list is built.
                            // fieldcolmapping is only checked for presence here.
                            if (mySharedPreference.contains("fieldlayout")
                                && mySharedPreference.contains("fieldcols")
                                && mySharedPreference.contains("fieldcolmapping")
                            ) {
                                // Both stored values must parse to a Hashtable. Any other type
                                // throws, the outer catch logs it, and the list keeps whatever was
                                // added before the failure.
                                val fieldLayout: Map<*, *> =
                                    HttpDataWraper.getObject(mySharedPreference.getString("fieldlayout", null)) as Hashtable<*, *>
                                val fieldCols: Map<*, *> =
                                    HttpDataWraper.getObject(mySharedPreference.getString("fieldcols", null)) as Hashtable<*, *>
                                // Sections are sorted in place by their "order" value parsed as a
                                // long, with 0 when it is absent or unparsable, so the order is
                                // numeric rather than textual. For example, orders "10", "2" and
                                // "x" sort as "x" (0), "2", then "10".
                                if (fieldLayout.containsKey("profile_details_android")) {
                                    @Suppress("UNCHECKED_CAST")
                                    val sections = fieldLayout["profile_details_android"] as ArrayList<Any?>?
                                    sections?.sortWith { o1, o2 ->
                                        ZCUtil.getLong(ZCUtil.getString((o1 as Map<*, *>)["order"]), 0L)
                                            .compareTo(ZCUtil.getLong(ZCUtil.getString((o2 as Map<*, *>)["order"]), 0L))
                                    }
                                    for (sectionItem in sections!!) {
                                        val section: Map<*, *> = sectionItem as Hashtable<*, *>
                                        val sectionLabel = section["label"] as String?
                                        @Suppress("UNCHECKED_CAST")
                                        val fields = section["fields"] as ArrayList<Any?>?
                                        fields?.sortWith { o1, o2 ->
                                            ZCUtil.getLong(ZCUtil.getString((o1 as Map<*, *>)["order"]), 0L)
                                                .compareTo(ZCUtil.getLong(ZCUtil.getString((o2 as Map<*, *>)["order"]), 0L))
                                        }
                                        // Email visibility comes from the module config and is the
                                        // same for every section.
                                        val hideEmail = !isEmailVisibilityEnabled(
                                            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig
                                        )
                                        // Only the first added field of a section is flagged
                                        var isFirst = true
                                        for (fieldItem in fields!!) {
                                            val field: Map<*, *> = fieldItem as Hashtable<*, *>
                                            // Only fields whose status is "enabled", ignoring
                                            // case, are shown. Anything else, including a missing
                                            // status, is skipped.
                                            if (!ZCUtil.getString(field["status"]).equals("enabled", ignoreCase = true)) {
                                                continue
                                            }
                                            val label = field["label"] as String?
                                            val uniqueName = field["unique_name"] as String?
                                            var type: String? = null
                                            var value: String? = null
                                            var extraValue: String? = null
                                            var fieldId: String? = null
                                            // The status field uses the status message as both id
                                            // and value.
                                            if (uniqueName.equals("status", ignoreCase = true)) {
                                                fieldId = statusMessage
                                                value = statusMessage
                                                type = "text_field"
                                            } else if (uniqueName.equals("locale_time", ignoreCase = true)) {
                                                // locale_time needs both the offset and timezone
                                                // mappings. Empty values become null, so an empty
                                                // offset drops the field.
                                                val offsetColumn = ChatServiceUtil.getUserFieldMatches(cliqUser, "timeoffset")
                                                val timezoneColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "timezone")
                                                if (!offsetColumn.isNullOrEmpty() && !timezoneColumn.isNullOrEmpty()) {
                                                    value = cursor.getStringOrDefault(offsetColumn, null)
                                                    if (value.isNullOrEmpty()) value = null
                                                    extraValue = cursor.getStringOrDefault(timezoneColumn, null)
                                                    if (extraValue.isNullOrEmpty()) extraValue = null
                                                }
                                                val columnInfo = fieldCols[uniqueName] as Hashtable<*, *>?
                                                if (columnInfo != null) {
                                                    type = ZCUtil.getString((columnInfo as Map<*, *>)["type"])
                                                }
                                            } else if (ChatServiceUtil.getUserFieldMatches(cliqUser, uniqueName) != null
                                                && ChatServiceUtil.getUserFieldMatchesName(cliqUser, uniqueName) != null
                                            ) {
                                                val columnInfo = fieldCols[uniqueName] as Hashtable<*, *>?
                                                val columnType = if (columnInfo != null) {
                                                    ZCUtil.getString((columnInfo as Map<*, *>)["type"])
                                                } else {
                                                    null
                                                }
                                                val idColumn = ChatServiceUtil.getUserFieldMatches(cliqUser, uniqueName)
                                                if (!idColumn.isNullOrEmpty()) {
                                                    val id = cursor.getStringOrDefault(idColumn, null)
                                                    if (!id.isNullOrEmpty()) {
                                                        val nameColumn =
                                                            ChatServiceUtil.getUserFieldMatchesName(cliqUser, uniqueName)
                                                        value = if (nameColumn != null && cursor != null) {
                                                            cursor.getStringOrDefault(nameColumn, null)
                                                        } else {
                                                            null
                                                        }
                                                        // reportingto resolves the name from the referenced
                                                        // user's id. display_name and name resolve it from
                                                        // the profile's own userid.
                                                        if (uniqueName.equals("reportingto", ignoreCase = true)) {
                                                            value = ZCUtil.getDname(cliqUser, id, value)
                                                        }
                                                        if (uniqueName.equals("display_name", ignoreCase = true)
                                                            || uniqueName.equals("name", ignoreCase = true)
                                                        ) {
                                                            value = ZCUtil.getDname(cliqUser, userid, value)
                                                        }
                                                        type = columnType
                                                        fieldId = id
                                                    }
                                                }
                                            }
                                            // A field without both a type and a value is dropped,
                                            // and it does not clear isFirst. The next field that
                                            // is actually added still gets the first-of-section
                                            // flag.
                                            if (type != null && value != null) {
                                                // The email is stored before the hideEmail check, so
                                                // the add-to-phone-book button and the contact
                                                // intent still get it even when the field itself is
                                                // hidden from the list.
                                                if (uniqueName.equals("email_id", ignoreCase = true)) {
                                                    email = value
                                                    if (hideEmail) {
                                                        continue
                                                    }
                                                } else if (uniqueName.equals("mobile", ignoreCase = true)) {
                                                    phoneNo = value
                                                }
                                                list.add(
                                                    ProfileObject(
                                                        isFirst,
                                                        sectionLabel,
                                                        uniqueName,
                                                        label,
                                                        value,
                                                        extraValue,
                                                        type,
                                                        fieldId
                                                    )
                                                )
                                                isFirst = false
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                    initializeRecyclerView(list)
                    // The button shows when the phone number is not yet in the device contacts, or
                    // else when the email is not. For example, a known number with an unknown
                    // email still shows it.
                    if (!inactiveUser && name != null) {
                        if (phoneNo != null && phoneNo!!.trim { it <= ' ' }.isNotEmpty()
                            || email != null && email!!.trim { it <= ' ' }.isNotEmpty()
                        ) {
                            if (phoneNo != null && phoneNo!!.trim { it <= ' ' }.isNotEmpty() && !contactExists(phoneNo)) {
                                addToPhoneBook.visibility = View.VISIBLE
                            } else if (email != null && email!!.trim { it <= ' ' }.isNotEmpty() && !emailExists(email)) {
                                addToPhoneBook.visibility = View.VISIBLE
                            } else {
                                addToPhoneBook.visibility = View.GONE
                            }
                            addToPhoneBook.setTextColor(Color.parseColor(getAppColor(cliqUser)))
                        } else {
                            addToPhoneBook.visibility = View.GONE
                        }
                    } else {
                        addToPhoneBook.visibility = View.GONE
                    }
                    // name, phoneNo and email are read when the button is clicked, not when the
                    // listener is set.
                    addToPhoneBook.setOnClickListener {
                        // The profile image is loaded at 32dp. If it fails, the contact screen
                        // still opens without a photo. Returning false leaves Glide's own target
                        // handling in place.
                        CliqImageLoader.loadBitmap(
                            requireContext(),
                            cliqUser!!,
                            url,
                            userid!!,
                            32.dp.intPx,
                            true,
                            object : RequestListener<Bitmap> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    openAddContact(null)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    model: Any,
                                    target: Target<Bitmap>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    openAddContact(resource)
                                    return false
                                }

                                // Opens the system screen for adding this profile as a phone contact
                                private fun openAddContact(photo: Bitmap?) {
                                    val intent = Intent(ContactsContract.Intents.Insert.ACTION)
                                    intent.type = ContactsContract.RawContacts.CONTENT_TYPE
                                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
                                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNo)
                                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                                    if (photo != null) {
                                        val stream = ByteArrayOutputStream()
                                        // PNG is lossless, so the quality argument 100 has no
                                        // effect on the bytes.
                                        photo.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                        val photoRow = ContentValues()
                                        photoRow.put(
                                            ContactsContract.Data.MIMETYPE,
                                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                        )
                                        photoRow.put(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                                        // Insert.DATA takes a list of data rows, and each row
                                        // needs its MIMETYPE set so the photo is stored as a
                                        // photo.
                                        intent.putParcelableArrayListExtra(
                                            ContactsContract.Intents.Insert.DATA,
                                            arrayListOf(photoRow)
                                        )
                                    }
                                    startActivity(intent)
                                }
                            }
                        )
                    }
                    // Only the user-info path asks the activity to rebuild its menu with the
                    // loaded state.
                    requireActivity().invalidateOptionsMenu()
                }
            } catch (e: Exception) {
                // Any failure ends the whole load here. UI steps after the failing one are
                // skipped, not rolled back.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                // In the contacts fallback path, the first cursor was already closed and replaced,
                // so this closes whichever cursor is current.
                if (cursor != null) {
                    try {
                        cursor.close()
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
        }
    }

    companion object
}
