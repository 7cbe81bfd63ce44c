package com.zoho.cliq.chatclient.ui.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.departments.ActionsScreenProfileCallBack
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.exception.WMSCommunicationException
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private var userid : String?= null
    private var username : String?= null
    private var enableProfilePicClick: Boolean = false
    private lateinit var deleteContact: FontTextView
    private var cliqUser: CliqUser? = null
    private var emailId: String? = null
    private var loadingProgressDialog: LoadingProgressDialog? = null
    private var inactiveUser: Boolean = false

    private lateinit var profileName: FontTextView
    private lateinit var profilePhoto: ImageView
    private lateinit var profileStatusIcon: ImageView
    private lateinit var scrollProfile : NestedScrollView
    private lateinit var profileExternalContactTag: LinearLayout
    private lateinit var txtExternalContact
            : FontTextView

    private var sCode = -1
    private var chatId: String? = null
    private lateinit var profileActionAccept: FrameLayout
    private lateinit var profileActionDecline: FrameLayout
    private lateinit var profileAcceptProgress: ProgressBar
    private lateinit var profileRejectProgress: ProgressBar
    private var isSameUser: Boolean = false
    private var isProfileLoaded : Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Reset on every view creation so the scroll listener keeps the FAB hidden until loading
        // completes.
        isProfileLoaded = false
        val arguments = this.arguments
        if (arguments != null) {
            if (arguments.containsKey("currentuser")) {
                cliqUser = CommonUtil.getCurrentUser(
                    activity,
                    arguments.getString("currentuser")
                )
            }
            ViewUtil.setFont(cliqUser,txtExternalContact, FontUtil.getTypeface("Roboto-Medium"))

            chatId = arguments.getString("chid")
            userid = arguments.getString("userid")
            username =arguments.getString("username")
            isProfileInvite = arguments.getBoolean("externalInvite",false)
            // Decoding runs only on non-blank names. Blank or null names are kept as they are.
            if(username != null && username!!.trim().isNotEmpty()) {
                username = ChatServiceUtil.getDecodedText(username)
            }
            emailId = arguments.getString("email")
            // Throws if the "currentuser" argument was absent, because cliqUser stays null.
            isSameUser = cliqUser!!.zuid.equals(userid, ignoreCase = true)

            // Invite profiles skip the ZOID fetch, so the external-contact tag is never toggled
            // for them.
            if(!isProfileInvite){
                //fetch zoid for user
                profileViewModel.fetchUserZOID(cliqUser!!,userid!!)

                profileViewModel.isOtherOrgUser().observe(viewLifecycleOwner) {
                    if (it) {
                        profileExternalContactTag.show()
                    } else {
                        profileExternalContactTag.hide()
                    }
                }

            }

        }
        deleteContact.setOnClickListener(View.OnClickListener {
            // Guest-chat profiles use this button to block or unblock instead of the delete
            // dialog.
            if (isGuestChatProfile()) {
                blockOrUnblockUser()
            } else {
                val dialog = askDeleteOption()
                dialog.show()
                // Font and button colours are applied after show().
                ThemeUtil.setFont(cliqUser, dialog)
                ViewUtil.setAlertDialogButtonColour(dialog, false, false, cliqUser)
            }
        })

        loadingProgressDialog = LoadingProgressDialog(activity)
        // Color.parseColor throws IllegalArgumentException if getAppColor returns an unparseable
        // string.
        profileAcceptProgress.indeterminateDrawable.colorFilter = PorterDuffColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN)
        profileRejectProgress.indeterminateDrawable.colorFilter = PorterDuffColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN)
        profileActionAccept.setOnClickListener {
            val params: Hashtable<String, String?> = Hashtable()
            params["status"] = "accept"
            params["userid"] = userid
            // State 1 is set before the accept request goes out. A PEXException switches to state
            // 3.
            toggleAcceptIgnoreButtonState(1)
            val reqObj = PEXRequest(
                WmsService.CHAT,
                URLConstants.getNetworkUrlForPexReq(
                    cliqUser,
                    "approvecontact.api"
                ),
                params
            )
            ZCUtil.setCustomRequestHeaders(reqObj)
            reqObj.method = "POST"
            // The handler is built with the userid as it stands at click time.
            reqObj.handler = MyApproveHandler(userid)
            try {
                ZohoMessenger.process(cliqUser!!.zuid, reqObj)
            } catch (e: PEXException) {
                ViewUtil.showToastMessage(activity,e.message)
                toggleAcceptIgnoreButtonState(3)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } catch (e: WMSCommunicationException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        profileActionDecline.setOnClickListener {
            val params: Hashtable<String, String?> = Hashtable()
            params["userid"] = userid
            val enabled = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled
            // "remindmelater" is sent only when sCode is -3 and external users are disabled. Every
            // other decline sends "reject".
            val status=if(sCode==-3 && !enabled)"remindmelater" else "reject"
            // State 2 is set before the decline request goes out. A PEXException switches to state
            // 4.
            toggleAcceptIgnoreButtonState(2)
            params["status"] = status
            val reqObj = PEXRequest(WmsService.CHAT,
                URLConstants.getNetworkUrlForPexReq(
                    cliqUser,
                    "approvecontact.api"
                ),
                params
            )
            ZCUtil.setCustomRequestHeaders(reqObj)
            reqObj.method = "POST"
            reqObj.handler = MyApproveHandler(userid)
            try {
                ZohoMessenger.process(cliqUser!!.zuid, reqObj)
            } catch (e: PEXException) {
                toggleAcceptIgnoreButtonState(4)
                ViewUtil.showToastMessage(activity,e.message)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } catch (e: WMSCommunicationException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        profilePhoto.setOnClickListener {
            val act = activity
            // Zoom requires a userid and enableProfilePicClick. Activities of other types ignore
            // the click.
            if (userid != null && enableProfilePicClick) {
                if(act is ProfileActivity) {
                    act.showZoomImage(view, userid, username)
                } else if (act is ActionsScreenProfileCallBack){
                    act.showZoomImage(view, userid, username)
                }
            }
        }
        userid?.let {
            profileViewModel.observePresenceData(cliqUser!!, it)
        }

        // A userid starting with "$" and a known chatId take the guest-chat path. A lone "$" skips
        // updateGuestChatUI but still syncs members and fetches guest details.
        if(userid!=null && userid!!.startsWith("\$") && chatId != null){
            if(username!=null){
                profileName.text = username
            }
            profilePhoto.tag = userid
            if(userid!!.length>1){
                updateGuestChatUI()
            }
            ChatServiceUtil.syncGuestChatMembers(cliqUser, chatId)
            fetchGuestDetails()
        }else if(!(emailId == null && userid != null && !userid!!.equals(emailId, ignoreCase = true))) {
            if(username != null){
                profileName.text = username
            }
            // The placeholder is built from the name and replaces any existing photo drawable only
            // when the name is non-blank.
            if(username != null && username!!.trim().isNotEmpty()) {
                val drawable = CliqImageUtil.getPlaceHolder(
                    username,
                    67,
                    getAppColor(cliqUser)
                )
                profilePhoto.setImageDrawable(drawable);
            }
            // The email row is added only when an email was passed, the user is not inactive, and
            // the module config allows email visibility.
            if(emailId != null && !inactiveUser && isEmailVisibilityEnabled(ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig)){
                val emailTitle = getString(R.string.cliq_chat_title_activity_contact)
                val emailValue = getString(R.string.cliq_chat_contact_slide_userinfoemailid)
                val emailItem = ProfileObject(true, emailTitle, "email_id", emailValue, emailId, null, "email_id", emailId)
                val profileObjects = ArrayList<ProfileObject>()
                profileObjects.add(emailItem)
                initializeRecyclerView(profileObjects)

                fetchDetails()
            }
        }else {
            setValues()
            fetchDetails()
        }

        scrollProfile.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val act = activity
            // Any downward scroll hides the FAB.
            if(scrollY > oldScrollY) {
                if(act is ProfileActivity){
                    act.hideFab()
                }
            }
            else {
                // Scrolling up shows the FAB only after the profile has loaded and never on the
                // user's own profile.
                if(act is ProfileActivity && isProfileLoaded && !isSameUser){
                    act.showFab()
                }
            }
        })

        // "imgPreview" in the saved state reopens the zoomed photo after recreation.
        if(savedInstanceState != null && savedInstanceState.containsKey("imgPreview")){
            val act = activity
            if(act is ProfileActivity){
                act.showZoomImage(profilePhoto, userid, username,false)
            }
            else if (act is ActionsScreenProfileCallBack){
                act.showZoomImage(profilePhoto, userid, username,false)
            }
        }

        // Invite profiles have no presence, so the status icon is hidden.
        if(isProfileInvite){
            profileStatusIcon.hide()
        }else{
            profileStatusIcon.show()
        }
    }

    companion object

}
