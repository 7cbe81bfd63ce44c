package com.zoho.cliq.chatclient.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.spans.ProfileRoundedBackGroundSpan
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.departments.ActionsScreenProfileCallBack
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.exception.WMSCommunicationException
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import java.util.Hashtable
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.Menu
import android.view.MenuInflater
import com.zoho.cliq.chatclient.CliqSdk
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.provider.ContactsContract
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.status.util.getStatusMessage
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.wms.common.HttpDataWraper
import java.io.ByteArrayOutputStream
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.ui.constants.getTheme
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.BlockGuestTask
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse
import kotlin.math.roundToInt

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {
    companion object {

        const val ACCEPT_PRESSED=1
        const val IGNORE_PRESSED=2
        const val ACCEPT_DONE=3
        const val IGNORE_DONE=4
        private const val TAG = "ZohoCliq"
        /**
         * Column names in the guestchatmembers table used for the lookup.
         */
        private const val field1 = "CHATID"
        private const val field3 = "USERID"
    }
    private lateinit var scrollProfile: NestedScrollView
    private lateinit var profileNameLayoutParent: LinearLayout
    private lateinit var profileName : FontTextView
    private lateinit var profilePhoto : ImageView
    private lateinit var addToPhoneBook: FontTextView
    private lateinit var deleteContact: FontTextView
    private lateinit var profileStatusIcon:ImageView
    private lateinit var profileRecyclerView: RecyclerView
    private lateinit var inviteLayout : LinearLayout
    private lateinit var inviteLayoutIcon : ImageView
    private lateinit var inviteLayoutText : FontTextView
    private lateinit var profileActionAccept : FrameLayout
    private lateinit var profileActionDecline : FrameLayout
    private lateinit var profileAcceptTextView : FontTextView
    private lateinit var profileRejectTextView : FontTextView
    private lateinit var profileAcceptProgress : ProgressBar
    private lateinit var profileRejectProgress : ProgressBar
    private lateinit var profileExternalContactTag : LinearLayout
    private lateinit var txtExternalContact:FontTextView
    private var isInviteConfirmed = false
    var isDeleteConfirmed = false
    private var emailId:String?=null
    private var enableProfilePicClick: Boolean = false
    /**
     * Reading this before it is assigned throws IllegalStateException, because it has no default
     * value.
     */
    private var isProfileInvite :Boolean by Delegates.notNull()
    /**
     * The ViewModel is scoped to this fragment, so it outlives view recreation but not the
     * fragment itself.
     */
    private val profileViewModel by viewModels<ProfileViewModel>()
    private var adapter:ProfileAdapter?=null
    private var chatId:String?=null

    private var isProfileLoaded = false

    private lateinit var loadingProgressDialog: LoadingProgressDialog
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView:View
    private var isSameUser = false
    private var sCode = -1
    private var username:String?=null
    internal  var name:String?=null
    internal  var email:String?=null
    private var userid:String?=null
    internal var phoneNo:String?=null
    private var inactiveUser:Boolean=false
    private var guestChatMember: GuestChatMember?= null
    private var cliqUser:CliqUser?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would return the container instead.
        val view = inflater.inflate(R.layout.cliq_profilefragment, container, false)
        rootView = view


        // Every lateinit view is rebound here on each view creation, so none can be used before
        // onCreateView runs.
        scrollProfile = rootView.findViewById(R.id.scrollProfile)
        profileNameLayoutParent = rootView.findViewById(R.id.profileNameLayoutParent)
        // These two views are looked up inside profileNameLayoutParent, so they must stay its
        // descendants in the layout or findViewById will not find them.
        profileName = profileNameLayoutParent.findViewById(R.id.profileName)
        profilePhoto = profileNameLayoutParent.findViewById(R.id.profilePhoto)
        addToPhoneBook = rootView.findViewById(R.id.addToPhoneBook)
        deleteContact = rootView.findViewById(R.id.deleteContact)
        profileStatusIcon = rootView.findViewById(R.id.profileStatusIcon)
        inviteLayout = rootView.findViewById(R.id.inviteLayout)
        inviteLayoutIcon = inviteLayout.findViewById(R.id.inviteLayoutIcon)
        inviteLayoutText = inviteLayout.findViewById(R.id.inviteLayoutText)
        profileRecyclerView = rootView.findViewById(R.id.profileRecyclerView)
        profileActionAccept=rootView.findViewById(R.id.accept_contact_invite_parent)
        profileActionDecline=rootView.findViewById(R.id.reject_contact_invite_parent)
        profileAcceptTextView=rootView.findViewById(R.id.accept_contact_invite)
        profileRejectTextView=rootView.findViewById(R.id.reject_contact_invite)
        profileAcceptProgress=rootView.findViewById(R.id.accept_contact_invite_progress)
        profileRejectProgress=rootView.findViewById(R.id.reject_contact_invite_progress)
        profileExternalContactTag=rootView.findViewById(R.id.profile_external_contact_tag)
        txtExternalContact=rootView.findViewById(R.id.txt_external_contact)

        return rootView
    }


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

                profileViewModel.isOtherOrgUser.observe(viewLifecycleOwner) {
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
            toggleAcceptIgnoreButtonState(ACCEPT_PRESSED)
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
            reqObj.handler = MyApproveHandler(userid!!)
            try {
                ZohoMessenger.process(cliqUser!!.zuid, reqObj)
            } catch (e: PEXException) {
                ViewUtil.showToastMessage(activity,e.message)
                toggleAcceptIgnoreButtonState(ACCEPT_DONE)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } catch (e: WMSCommunicationException) {
                ViewUtil.showToastMessage(activity,e.message)
                toggleAcceptIgnoreButtonState(ACCEPT_DONE)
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
            toggleAcceptIgnoreButtonState(IGNORE_PRESSED)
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
            reqObj.handler = MyApproveHandler(userid!!)
            try {
                ZohoMessenger.process(cliqUser!!.zuid, reqObj)
            } catch (e: PEXException) {
                toggleAcceptIgnoreButtonState(IGNORE_DONE)
                ViewUtil.showToastMessage(activity,e.message)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } catch (e: WMSCommunicationException) {
                toggleAcceptIgnoreButtonState(IGNORE_DONE)
                ViewUtil.showToastMessage(activity,e.message)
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
            if(emailId != null && !inactiveUser && ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()){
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


    override fun onResume() {
        super.onResume()
        // Values are reloaded on every resume, not only on first creation.
        setValues()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflator: MenuInflater) {
        try {
            menu.findItem(R.id.action_more)?.isVisible = false
            menu.findItem(R.id.action_chat_search)?.isVisible = false
            super.onCreateOptionsMenu(menu, inflator)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is present only while an image preview is open, so a restored state shows the
        // preview only in that case. Both host activity types follow the same rule.
        try {
            if (activity is ProfileActivity)
            {
                if ((activity as ProfileActivity).isImagePreview()) {
                    outState.putInt("imgPreview", 1)
                } else {
                    outState.remove("imgPreview")
                }
            }
            else if (activity is ActionsScreenProfileCallBack) {
                if ((activity as ActionsScreenProfileCallBack).isImagePreview()) {
                    outState.putInt("imgPreview", 1)
                } else {
                    outState.remove("imgPreview")
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun addToContact(name: String?, phoneNumber: String?, email: String?, bmp: Bitmap?) {
        try {
            ChatServiceUtil.addContact(activity, name, phoneNumber, email, bmp)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun askDeleteOption(): AlertDialog {
        return AlertDialog.Builder(
            activity
        )
            .setMessage(resources.getString(R.string.cliq_chat_dialog_delete_message, username))
            .setPositiveButton(
                resources.getString(R.string.cliq_chat_profile_upload_option_remove)
            ) { dialog, _ ->
                isDeleteConfirmed = true
                try {
                    loadingProgressDialog.setMessage(resources.getString(R.string.cliq_chat_action_delete_contact_loadingmsg))
                    loadingProgressDialog.show()
                    // Hashtable rejects null values, so a null userid throws here and is only
                    // logged by the outer catch.
                    val paramsTable = Hashtable<String,Any?>()
                    paramsTable["userid"] = userid
                    val pexRequest = PEXRequest(
                        WmsService.CHAT,
                        URLConstants.getNetworkUrlForPexReq(cliqUser, "deletecontact.api"),
                        paramsTable
                    )
                    // The server response is handled by DeleteHandler, not here.
                    pexRequest.setHandler(DeleteHandler())
                    ZCUtil.setCustomRequestHeaders(pexRequest)
                    pexRequest.setMethod("POST")
                    try
                    {
                        // A null cliqUser throws here and falls to the outer catch.
                        ZohoMessenger.process(cliqUser!!.zuid, pexRequest)
                    }
                    catch (e: PEXException)
                    {
                       // If the request cannot be processed, the loading dialog is closed here,
                       // since it was shown before the call.
                       ViewUtil.showToastMessage(activity,e.message)
                       loadingProgressDialog.dismiss()
                    }


                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // The confirm dialog closes whether or not the request was started.
                dialog.dismiss()
            }
            .setNegativeButton(resources.getString(R.string.cliq_vcancel)) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    fun startChat() {
        try {
            val chatIdForUser = ChatServiceUtil.getChatIdForUser(cliqUser, userid)
            // A chat id made only of whitespace or control characters counts as having no chat, so
            // the else branch opens the chat by zuid instead.
            if (chatIdForUser != null && chatIdForUser.trim { it <= ' ' }
                    .isNotEmpty()) {
                val intent = Intent(activity, CliqSdk.getChatActivity())
                // When the user's chat is the one this profile was opened from, CLEAR_TOP brings
                // back that chat screen rather than stacking a second copy. Otherwise NEW_TASK
                // alone is used.
                if (chatId != null && chatIdForUser.equals(chatId, ignoreCase = true))
                {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val pBundle = Bundle()
                pBundle.putString("chid", chatIdForUser)
                pBundle.putString("title", username)
                intent.putExtras(pBundle)
                startActivity(intent)
                // Finishing the host activity keeps Back from returning to this profile.
                activity?.finish()
            } else {
                // With no existing chat id, the chat screen gets the user's zuid instead of
                // "chid".
                val intent = Intent(activity, CliqSdk.getChatActivity())
                val pBundle = Bundle()
                pBundle.putString("zuid", userid)
                pBundle.putString("title", username)
                intent.putExtras(pBundle)
                startActivity(intent)
                activity?.finish()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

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
                        profileViewModel.presenceData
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
                            if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled) {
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
                        val isDND = profileStatusIcon.setStatusIconWithBackground(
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
                                        && ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isDmEnabled() -> {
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
                            if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled) {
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
                        val capturedSCode = sCode
                        inviteLayout.setOnClickListener { v ->
                            if (capturedSCode == -400 || capturedSCode == -500) {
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
                                            && ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isDmEnabled() -> {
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
                    if (ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "display_name") != null) {
                        name = cursor.getStringOrDefault(
                            ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "display_name")!!,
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
                    val zoidColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "zoid")
                    val zoId = if (!zoidColumn.isNullOrEmpty()) {
                        cursor.getStringOrDefault(zoidColumn, null)
                    } else {
                        null
                    }
                    // -1 when unknown, 0 when checked out, 1 when checked in
                    val checkinColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "checkin_status")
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
                            builder.setSpan(ProfileRoundedBackGroundSpan(requireContext()), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val checkinTextColumn =
                                ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "checkin_status_text")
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
                            presenceData = profileViewModel.presenceData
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
                        if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isExternalUsersEnabled) {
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
                    val isStatusIconShown = profileStatusIcon.setStatusIconWithBackground(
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
                        if ((sCode >= 0 || sCode == -400) && moduleConfig.isDmEnabled()) {
                            (activity as ProfileActivity?)!!.fabChatButton!!.show()
                        } else if (zoId != null && orgId != null && zoId.equals(orgId, ignoreCase = true)
                            && moduleConfig.isDmEnabled()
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
                                        val hideEmail = !ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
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
                                                val offsetColumn = ChatServiceUtil.getUserFieldMatches(cliqUser!!, "timeoffset")
                                                val timezoneColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, "timezone")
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
                                            } else if (ChatServiceUtil.getUserFieldMatches(cliqUser!!, uniqueName) != null
                                                && ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, uniqueName) != null
                                            ) {
                                                val columnInfo = fieldCols[uniqueName] as Hashtable<*, *>?
                                                val columnType = if (columnInfo != null) {
                                                    ZCUtil.getString((columnInfo as Map<*, *>)["type"])
                                                } else {
                                                    null
                                                }
                                                val idColumn = ChatServiceUtil.getUserFieldMatches(cliqUser!!, uniqueName)
                                                if (!idColumn.isNullOrEmpty()) {
                                                    val id = cursor.getStringOrDefault(idColumn, null)
                                                    if (!id.isNullOrEmpty()) {
                                                        val nameColumn =
                                                            ChatServiceUtil.getUserFieldMatchesName(cliqUser!!, uniqueName)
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
                            if (phoneNo != null && phoneNo!!.trim { it <= ' ' }.isNotEmpty() && !contactExists(phoneNo!!)) {
                                addToPhoneBook.visibility = View.VISIBLE
                            } else if (email != null && email!!.trim { it <= ' ' }.isNotEmpty() && !emailExists(email!!)) {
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

    private fun handleInviteClickFirst(isServerUser: Int, fragment: ProfileFragment, v: View?) {
        // Only these two status codes offer the invite dialog; every other value does nothing.
        if (isServerUser == -500 || isServerUser == -400) {
            val dialog = fragment.askInviteOption()
            // The dialog is shown before styling because an AlertDialog's buttons only exist after
            // show(), so colouring them earlier has nothing to act on.
            dialog.show()
            ThemeUtil.setFont(fragment.cliqUser, dialog)
            ViewUtil.setAlertDialogButtonColour(dialog, true, false, fragment.cliqUser)
        }
    }

    private fun handleInviteClickSecond(isServerUser: Int, fragment: ProfileFragment, v: View?) {
        if (isServerUser == -500 || isServerUser == -400) {
            val dialog = fragment.askInviteOption()
            dialog.show()
            ThemeUtil.setFont(fragment.cliqUser, dialog)
            ViewUtil.setAlertDialogButtonColour(dialog, true, false, fragment.cliqUser)
        }
    }

    /**
     * cliqUser and userid must be set before this is called, or the non-null assertions throw.
     */
    private fun loadImage(imageUrl: String) {
        profilePhoto.context.let {
            CliqImageLoader.loadImage(
                it,cliqUser!!, profilePhoto, imageUrl,
                CliqImageUtil.getPlaceHolder(username, 67, getAppColor(cliqUser)), userid!!, true, true, object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide handle the failure as usual, including the error
                    // or placeholder image.
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // The picture becomes clickable only after a bitmap has actually loaded; a
                    // failed load leaves it disabled.
                    enableProfilePicClick = true
                    return false
                }
            })
        }
    }

    private fun contactExists(number: String): Boolean {
        // The number is encoded so characters such as '+' or '#' stay inside one path segment of
        // the lookup URI.
        val lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val mPhoneNumberProjection = arrayOf(PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME)
        var cur: Cursor? = null
        try {
            cur = requireContext().contentResolver.query(
                    lookupUri, mPhoneNumberProjection, null, null, null)
            // A null cursor fails the non-null assertion, and the catch turns that into a false
            // result; any row counts as a match.
            if (cur!!.moveToFirst()) {
                return true
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // Runs on the early return too, so the cursor is always closed.
            cur?.close()
        }
        return false
    }

    private fun emailExists(email: String): Boolean {
        // The address is encoded so it forms one path segment of the filter URI.
        var emailContactUri = Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI, Uri.encode(email))
        val queryArguments = arrayOf(ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME)
        var emailCursor: Cursor? = null
        try {
            emailCursor = requireContext().contentResolver.query(
                    emailContactUri, queryArguments, null, null, null)
            if (emailCursor!!.moveToFirst()) {
                return true
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            emailCursor?.close()
        }
        return false
    }

    private fun askInviteOption(): AlertDialog {
        val builder = AlertDialog.Builder(activity, getTheme(cliqUser))
                .setTitle(resources.getString(R.string.cliq_chat_dialog_title_invitecontact))
                .setMessage(resources.getString(R.string.cliq_chat_dialog_message_invitecontact, username))
                .setPositiveButton(resources.getString(R.string.cliq_chat_contact_menu_contactinvite)) { dialogInterface, i ->
                    isInviteConfirmed = true
                    try {
                        val hash = Hashtable<String, String?>()
                        hash["ulist"] = email
                        loadingProgressDialog.setMessage(getString(R.string.cliq_chat_action_invite_contact_loadingmsg))
                        loadingProgressDialog.show()
                        val request = PEXRequest(WmsService.CHAT, URLConstants.getNetworkUrlForPexReq(cliqUser, "addcontact.api"), hash)
                        request.setHandler(MyHandler())
                        ZCUtil.setCustomRequestHeaders(request)
                        request.setMethod("POST")
                        try {
                            ZohoMessenger.process(cliqUser!!.zuid, request)
                        } catch (e: PEXException) {
                            // On a PEXException the progress dialog is dismissed here and the
                            // message is shown; other exceptions are only logged.
                            ViewUtil.showToastMessage(activity, e.message)
                            loadingProgressDialog.dismiss()
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    // The dialog is dismissed whether or not the request was sent.
                    dialogInterface.dismiss()
                }
                .setNegativeButton(getString(R.string.cliq_vcancel)) { dialog, which -> dialog.dismiss()
                }

        return builder.create()
    }

    private fun fetchDetails() {
        ContactsDataHelper.fetchUserDetails(cliqUser!!, userid!!, true, {
            // setValues touches views, so it is posted to the UI thread; if the fragment is
            // detached by then, the update is skipped.
            activity?.runOnUiThread { setValues() }
        }, {})
    }

    private fun fetchGuestDetails() {
        ChatServiceUtil.fetchChatMembers(cliqUser, chatId, {
            // Results for other chats are ignored; the id comparison ignores case.
            if (it.equals(chatId, true))
                activity?.runOnUiThread {
                    updateGuestChatUI()
                }
        })
    }

    // 1 and 2 show the progress on accept or reject; 3 and any other value restore the buttons
    private fun toggleAcceptIgnoreButtonState(clickedBtn: Int) {
        when (clickedBtn) {
            ACCEPT_PRESSED -> {
                profileActionAccept.isClickable = false
                profileActionDecline.isClickable = false
                profileAcceptTextView.visibility = View.GONE
                profileAcceptProgress.visibility = View.VISIBLE
            }

            IGNORE_PRESSED -> {
                profileActionAccept.isClickable = false
                profileActionDecline.isClickable = false
                profileRejectProgress.visibility = View.VISIBLE
                profileRejectTextView.visibility = View.GONE
            }

            // Each restore branch undoes only its own side, so 3 pairs with 1 and any other value
            // pairs with 2.
            ACCEPT_DONE -> {
                profileActionAccept.isClickable = true
                profileActionDecline.isClickable = true
                profileAcceptTextView.visibility = View.VISIBLE
                profileAcceptProgress.visibility = View.GONE
            }

            else -> {
                profileActionAccept.isClickable = true
                profileActionDecline.isClickable = true
                profileRejectProgress.visibility = View.GONE
                profileRejectTextView.visibility = View.VISIBLE
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only this request code is handled here; any other code falls through without action.
        if (requestCode == 330) {
            // An interrupted permission request delivers empty arrays, so the size check guards
            // the index reads below. The contact is added only when WRITE_CONTACTS was the first
            // permission and it was granted.
            if (permissions.isNotEmpty() &&
                    permissions[0].equals(Manifest.permission.WRITE_CONTACTS, ignoreCase = true) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val imgUrl: String = CliqImageUrls.get(1, userid)
                // The bitmap is requested at 32dp converted to pixels.
                CliqImageLoader.loadBitmap(requireContext(), cliqUser!!, imgUrl, userid!!, 32.dp.intPx, true, object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        addToContact(name, phoneNo, email, resource)
                        // Returning true tells Glide the result was consumed, so the target is not
                        // set; the bitmap is only used as the contact photo.
                        return true
                    }
                })
            }
        }
    }

    fun moveListToTop() {
        try {
            // The catch also covers a call made before scrollProfile is initialised, which would
            // otherwise throw.
            scrollProfile.smoothScrollTo(0, 0)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun updateGuestChatUI() {
        // Short user ids are looked up by chat id instead of user id
        val cursor: Cursor = if (userid!!.length < 2)
            CursorUtility.executeQuery(cliqUser, "guestchatmembers", null, field1 + "=?", arrayOf(chatId), null, null, null, null)!!
        else
            CursorUtility.executeQuery(cliqUser, "guestchatmembers", null, field3 + "=?", arrayOf(userid), null, null, null, null)!!

        // Only the first matching row is used. With no row, nothing on screen changes, but the
        // cursor is still closed below.
        if (cursor.moveToNext()) {
            guestChatMember = GuestChatMember.getGuestDetails(cursor)

            profileNameLayoutParent.visibility = View.VISIBLE
            hideInvite()

            // Drops the first character of the guest user id to form the image key; an empty user
            // id would throw here.
            val imageKey = guestChatMember!!.userId.substring(1)
            val profilePic = CliqImageUrls.get(3, imageKey)
            CliqImageLoader.loadImage(
                requireContext(),
                cliqUser!!,
                profilePhoto,
                profilePic,
                CliqImageUtil.getPlaceHolder(guestChatMember!!.dname, 67, getAppColor(cliqUser)),
                imageKey,
                true,
                true,
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            firstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the placeholder or error image on the
                        // view itself.
                        return false
                    }

                    override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            firstResource: Boolean
                    ): Boolean {
                        // The photo becomes clickable only after a real image has loaded, not when
                        // the placeholder is showing.
                        enableProfilePicClick = true
                        return false
                    }
                }
            )

            // Status 1 shows the block action in the system red. Any other status shows unblock in
            // the app colour.
            val statusMsg = getString(if (guestChatMember!!.status == 1) R.string.cliq_chat_dialog_negativeaction_block_user else R.string.cliq_chat_dialog_positiveaction_unblock_user)
            val statusColor = if (guestChatMember!!.status == 1) ViewUtil.getAttributeColor(requireContext(), R.attr.cliq_system_android_red) else Color.parseColor(getAppColor(cliqUser))

            // The button is shown only to the chat creator, only for an active user, and only when
            // the current zuid is not a network user id.
            if (!inactiveUser && ChatServiceUtil.isGuestChatCreator(cliqUser, chatId) && !NetworkUtil.isNetworkUserId(cliqUser!!.zuid)) {
                deleteContact.visibility = View.VISIBLE
                deleteContact.setTextColor(statusColor)
                deleteContact.text = statusMsg
            } else {
                deleteContact.visibility = View.GONE
            }

            // Other viewers keep whatever name is already shown.
            if (ChatServiceUtil.isGuestChatCreator(cliqUser, chatId)) {
                profileName.text = guestChatMember!!.dname
            }

            // If there is no email or visibility is off, the list is not touched and keeps its
            // earlier rows.
            if (guestChatMember!!.email != null && ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()) {
                val profileObject = ProfileObject(true, getString(R.string.cliq_chat_title_activity_contact), "email_id", getString(R.string.cliq_chat_contact_slide_userinfoemailid), guestChatMember!!.email, null, "email_id", guestChatMember!!.email)
                val objects = arrayListOf<ProfileObject>()
                objects.add(profileObject)
                initializeRecyclerView(objects)
            }
        }
        cursor.close()
    }

    fun initializeRecyclerView(profileObjects: ArrayList<ProfileObject>?) {
        // The adapter and layout manager are set up once; later calls only replace the data.
        if (adapter == null) {
            adapter = ProfileAdapter(cliqUser, { obj -> onProfileClicked(obj) }, { obj -> onProfileLongClicked(obj) })
            val layoutmanager = LinearLayoutManager(activity)
            profileRecyclerView.layoutManager = layoutmanager
            profileRecyclerView.adapter = adapter
        }
        adapter!!.changeData(profileObjects)
    }

    private fun blockOrUnblockUser() {
        // The last argument is true when status is 1, so the same status that labels the button as
        // "block" picks the action.
        val task = BlockGuestTask(cliqUser!!, guestChatMember!!.chatId, guestChatMember!!.userId, guestChatMember!!.status == 1)
        val loadingMessage = getString(if (guestChatMember!!.status == 1) R.string.cliq_chat_action_block_guest_loadingmsg else R.string.cliq_chat_action_unblock_guest_loadingmsg)
        loadingProgressDialog.setMessage(loadingMessage)
        loadingProgressDialog.show()
        CliqExecutor.execute(task as CliqTask, object : CliqTask.Listener() {
            override fun completed(user: CliqUser, responseObject: CliqResponse) {
                super.completed(user, responseObject)
                // Covers a fragment that is detached when the callback arrives, where getString or
                // activity!! would throw; the error is only logged.
                try {
                    loadingProgressDialog.dismiss()
                    // The message is read before the refresh below reloads guestChatMember, so it
                    // matches the action just taken, not the new state.
                    val message = getString(if (guestChatMember!!.status == 1) R.string.cliq_chat_action_block_guest_success else R.string.cliq_chat_action_unblock_guest_success)
                    // Re-reads the row from the database so the block/unblock label and colour
                    // flip to the new status.
                    activity!!.runOnUiThread { this@ProfileFragment.updateGuestChatUI() }
                    ViewUtil.showToastMessage(activity, message)
                } catch (e: Exception) {
                    Log.e(TAG, Log.getStackTraceString(e))
                }
            }

            override fun failed(user: CliqUser, responseObject: CliqResponse) {
                super.failed(user, responseObject)
                loadingProgressDialog.dismiss()
                ViewUtil.showToastMessage(activity, "Failed")
            }
        })
    }

    private fun onProfileClicked(obj: ProfileObject) {
        try {
            // Tries ACTION_VIEW first and falls back to the dialer when nothing handles it. If
            // neither resolves, the outer catch logs the error.
            if (obj.type.equals("phone_number", ignoreCase = true)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("tel:" + obj.desc)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + obj.desc)
                    startActivity(intent)
                }
            } else if (obj.type.equals("email_id", ignoreCase = true)) {
                // When external sharing is restricted, a toast replaces the mail chooser.
                if (RestrictionsUtils.isActionRestricted(cliqUser, getString(com.zoho.cliq.chatclient.R.string.cliq_restrict_external_share_key))) {
                    ViewUtil.showToastMessage(activity, getString(R.string.cliq_restrict_share_toast))
                } else {
                    ChatServiceUtil.openMailAppChooser(activity, obj.desc)
                }
            } else if (obj.type.equals("drop_down", ignoreCase = true)) {
                // Drop-down rows with tags other than these two do nothing on click.
                if (obj.tag.equals(
                        "department",
                        ignoreCase = true
                    )
                ) {
                    val intent = Intent(activity, DepartmentActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("deptid", obj.id)
                    bundle.putString("currentuser", cliqUser!!.zuid)
                    bundle.putString("deptname", obj.desc)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (obj.tag.equals(
                        "reportingto",
                        ignoreCase = true
                    )
                ) {
                    val reportingToIntent = Intent(activity, ProfileActivity::class.java)
                    val options = ActivityOptions.makeCustomAnimation(
                        activity,
                        R.anim.cliq_enter,
                        R.anim.cliq_idle
                    )
                    reportingToIntent.putExtra("userid", obj.id)
                    reportingToIntent.putExtra("username", obj.desc)
                    reportingToIntent.putExtra("currentuser", cliqUser!!.zuid)
                    startActivity(reportingToIntent, options.toBundle())
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    private fun onProfileLongClicked(obj: ProfileObject) {
        try {
            var copyText = obj.desc
            if (obj.type.equals("time_zone", ignoreCase = true)) {
                val simpleDateFormat = SimpleDateFormat(TimeExtensions.getTimePattern(requireContext(), cliqUser))
                val localTimeZone = TimeZone.getDefault()
                val offset = obj.desc
                val zoneName = obj.desc2
                if (zoneName != null && offset != null) {
                    // Format in the contact's zone without changing the app-wide default zone
                    simpleDateFormat.timeZone = SimpleTimeZone(offset.toInt(), zoneName)
                }
                // The zone of the Calendar does not change the instant; only the formatter's zone
                // decides the printed time. If offset or zone name is null, the device's default
                // zone is used.
                copyText = simpleDateFormat.format(Calendar.getInstance(localTimeZone).time)
                // The zone name is appended only when present, so the copied text reads as the
                // formatted time followed by " (zoneName)".
                if (zoneName != null) copyText += " ($zoneName)"
            }
            // For every type except time_zone, desc is copied as is.
            ViewUtil.copyToClipBoard(cliqUser, copyText, requireContext().getString(R.string.chat_actions_copy_success))
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    private fun hideInvite() {
        profileActionAccept.hide()
        profileActionDecline.hide()
    }

    /**
     * Showing the invite actions also hides the external contact tag, and hideInvite does not
     * bring the tag back.
     */
    private fun showInvite() {
        profileActionAccept.show()
        profileActionDecline.show()
        profileExternalContactTag.hide()
    }

    /**
     * A profile counts as a guest chat profile only while guestChatMember is set.
     */
    private fun isGuestChatProfile(): Boolean = guestChatMember != null

    private inner class MyHandler : PEXEventHandler {
        override fun onSuccess(response: PEXResponse) {}
        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {
                // A response that is not a table holding a list under "d" throws here and is only
                // logged below.
                val content = response.get() as Hashtable<String, *>
                val data = content["d"] as ArrayList<Hashtable<String, *>>
                for (obj in data) {
                    val dataObj = obj["objString"] as Hashtable<String, *>
                    // An empty "objString" entry is read as a successful invite. The activity and
                    // isAdded checks keep resources and finish from running on a detached
                    // fragment.
                    if (dataObj.isEmpty() && activity != null && isAdded) {
                        activity?.runOnUiThread {
                            try {
                                // The toast uses the application context because the activity is
                                // finished right after.
                                ViewUtil.showToastMessage(CliqSdk.appContext, resources.getString(R.string.cliq_contact_invite_success))
                            } catch (ex: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                            }
                        }
                        activity?.finish()
                    }
                }
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
        override fun onProgress(response: PEXResponse) {}
        /**
         * Failure and timeout close the loading dialog and report the error. The success path
         * instead leaves by finishing the activity.
         */
        override fun onFailure(error: PEXError) {
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(activity, getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_message))
        }
        override fun onTimeOut(event: PEXEvent) {
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(activity, getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_timeout))
        }
        override fun onBeforeSend(event: PEXEvent) {}
    }

    private inner class DeleteHandler : PEXEventHandler {
        override fun onSuccess(response: PEXResponse) {}
        override fun onComplete(response: PEXResponse, success: Boolean) {
            loadingProgressDialog.dismiss()
            try {
                // The screen closes before the response is read, so it closes even when parsing
                // fails. Errors in this handler are logged.
                activity?.finish()
                val content = response.get() as Hashtable<String, *>
                val data = content["d"] as ArrayList<*>
                for (obj in data) {
                    // Each entry is cast on its own. Entries without "objString" or "userid" are
                    // skipped.
                    val dataObj = obj as Hashtable<String, *>
                    if (dataObj.containsKey("objString")) {
                        val string = dataObj["objString"] as Hashtable<String, String>
                        if (string.containsKey("userid")) {
                            val userid = string["userid"]
                            if(this@ProfileFragment.userid!=null) {
                                // Only the entry for the contact shown here removes it locally
                                if (this@ProfileFragment.userid!!.trim().isNotEmpty() && this@ProfileFragment.userid.equals(
                                        userid,
                                        ignoreCase = true
                                    )
                                ) {
                                    activity?.finish()
                                    CursorUtility.delete(
                                        cliqUser,
                                        CliqSdk.appContext.contentResolver,
                                        ZohoChatContract.Contact.CONTENT_URI,
                                        "ZUID=?",
                                        arrayOf(
                                            this@ProfileFragment.userid!!
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }

        override fun onProgress(response: PEXResponse) {}
        override fun onFailure(error: PEXError) {
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(activity, resources.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_message));
        }

        override fun onTimeOut(event: PEXEvent) {
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(activity, resources.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_timeout));
        }

        override fun onBeforeSend(event: PEXEvent) {}
    }

    /**
     * zuid is used only for the accept update. The reject and invitationdeleted branches delete by
     * the fragment's userid.
     */
    private inner class MyApproveHandler constructor(private val zuid: String) :
        PEXEventHandler {
        override fun onSuccess(response: PEXResponse) {}
        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {
                val content = response.get() as Hashtable<String, *>
                val data = content["d"] as ArrayList<Hashtable<String, *>>
                // Only the first entry of "d" is read. An empty list throws
                // NoSuchElementException, which is caught and logged, and the screen stays open.
                val nObj = data.first()["objString"] as Hashtable<String, String>
                val status = nObj["status"]
                val operation = nObj["operation"]
                // accept or mutualcontact counts only when status is "true", compared ignoring
                // case.
                if (("accept".equals(
                        operation,
                        ignoreCase = true
                    ) || "mutualcontact".equals(operation, ignoreCase = true)) && "true".equals(
                        status,
                        ignoreCase = true
                    )
                ) {
                    val values = ContentValues()
                    // SCODE is set to 0 only on the row whose ZUID equals zuid.
                    values.put("SCODE", 0)
                    CursorUtility.update(
                        cliqUser,
                        CliqSdk.appContext.contentResolver,
                        ZohoChatContract.Contact.CONTENT_URI,
                        values,
                        "ZUID=?",
                        arrayOf(zuid)
                    )
                    activity!!.finish()
                } else {
                    if ("remindmelater".equals(
                            operation,
                            ignoreCase = true
                        ) && "true".equals(status, ignoreCase = true)
                    ) {
                        // A null cliqUser throws here, is caught below, and leaves the screen
                        // open.
                        cliqUser!!.let {
                            val sp =
                                CommonUtil.getMySharedPreference(it.zuid)
                            val editor =
                                sp.edit()
                            editor.putBoolean(
                                "hamburger", true
                            )
                            // commit writes synchronously, so the flag is stored before the
                            // acknowledgement starts and the activity closes.
                            editor.commit()
                            val ackStr: String
                            val hashtable = Hashtable<String, String>()
                            hashtable["type"] =
                                "contact remind later"
                            hashtable["class"] =
                                "ProfileFragment"
                            ackStr = HttpDataWraper.getString(hashtable)
                            AcknowledgementUtil(cliqUser, ackStr).start()
                            activity!!.finish()
                        }
                    } else {
                        if ("reject".equals(
                                operation,
                                ignoreCase = true
                            ) && "true".equals(status, ignoreCase = true)
                        ) {
                            CursorUtility.delete(
                                cliqUser,
                                activity!!.contentResolver,
                                ZohoChatContract.Contact.CONTENT_URI,
                                "ZUID=?",
                                arrayOf(
                                    userid
                                )
                            )
                            activity!!.finish()
                        } else {
                            // Unlike the other operations, invitationdeleted acts whatever the
                            // status.
                            if ("invitationdeleted".equals(
                                    operation,
                                    ignoreCase = true
                                )
                            ) {
                                CursorUtility.delete(
                                    cliqUser,
                                    CliqSdk.appContext.contentResolver,
                                    ZohoChatContract.Contact.CONTENT_URI,
                                    "ZUID=?",
                                    arrayOf(
                                        userid
                                    )
                                )
                                // Chat history is removed by using the contact's userid as CHATID.
                                CursorUtility.delete(
                                    cliqUser,
                                    CliqSdk.appContext.contentResolver,
                                    ZohoChatContract.History.CONTENT_URI,
                                    "CHATID=?",
                                    arrayOf(
                                        userid
                                    )
                                )
                                activity!!.finish()
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
        override fun onProgress(response: PEXResponse) {}
        /**
         * Failures and timeouts are ignored here, so the screen stays as it is.
         */
        override fun onFailure(error: PEXError) {
        }
        override fun onTimeOut(event: PEXEvent) {}
        override fun onBeforeSend(event: PEXEvent) {}
    }
}
