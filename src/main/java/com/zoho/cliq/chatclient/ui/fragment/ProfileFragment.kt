package com.zoho.cliq.chatclient.ui.fragment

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
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {
    companion object {

        const val ACCEPT_PRESSED=1
        const val IGNORE_PRESSED=2
        const val ACCEPT_DONE=3
        const val IGNORE_DONE=4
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
    private var isDeleteConfirmed = false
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
    private var loadingProgressDialog:LoadingProgressDialog?=null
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

}
