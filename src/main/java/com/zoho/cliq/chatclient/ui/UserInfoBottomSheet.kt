/*
 * Shows a bottom sheet for one user with rows to chat, make an audio or video call, open the full
 * profile or reply privately to a message. ProfileNewViewModel supplies the data as streams: photo
 * URL, display name, a status pair, a detail list and an inactive flag. onViewCreated collects
 * these in the view lifecycle scope and routes them into loadProfileImage, updateStatusUI,
 * updateUserDetails and the visibility of the action rows. Each click handler builds an Intent or
 * call request from the view model's userId, cliqUser and current display name, then dismisses the
 * sheet. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.zoho.cliq.chatclient.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.GuestChat
import com.zoho.cliq.chatclient.chats.ThreadChat
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.databinding.UserInfoBottomSheetBinding
import com.zoho.cliq.chatclient.ui.expressions.ComposeRenderHelper
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.visible
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * BottomSheetDialogFragment that displays user information and action options.
 */
@AndroidEntryPoint
class UserInfoBottomSheet : Hilt_UserInfoBottomSheet() {
    
    /**
     * Holds the inflated layout. It is set in onCreateView and reset to null in onDestroyView, so
     * the fragment keeps no views after they are destroyed.
     */
    private var _binding: UserInfoBottomSheetBinding? = null
    /**
     * Non-null accessor for the layout. Reading it before onCreateView or after onDestroyView
     * throws a NullPointerException through the !! operator.
     */
    private val binding get() = _binding!!
    
    /**
     * Created lazily on first access and scoped to this fragment, so the collectors, the helpers
     * and the click handlers all read the same instance.
     */
    private val profileViewModel: ProfileNewViewModel by viewModels()
    
    companion object {
        const val TAG = "UserInfoBottomSheet"
        
        // Stores only the two ids and the name, with no "mention_user" or "message_map" key.
        // onViewCreated then reads a null message map, so the reply-privately checks fail and that
        // row stays at its layout default.
        fun newInstance(
            currentUserZuid: String,
            userDetailsZuid: String,
            name: String
        ): UserInfoBottomSheet {
            return UserInfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("currentuser", currentUserZuid)
                    putString("userid", userDetailsZuid)
                    putString("username", name)
                }
            }
        }

        // A three-argument call resolves to the overload above, because Kotlin prefers the
        // candidate that needs no default values. This one is reached only when messageMap is
        // passed explicitly.
        fun newInstance(
            currentUserZuid: String,
            userDetailsZuid: String,
            name: String,
            messageMap: java.util.HashMap<*, *>? = null
        ): UserInfoBottomSheet {
            return UserInfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("currentuser", currentUserZuid)
                    putString("userid", userDetailsZuid)
                    putString("username", name)
                    putBoolean("mention_user", true)
                    // A null map may be stored; onViewCreated then treats it the same as a missing
                    // key.
                    putSerializable("message_map", messageMap)
                }
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach to the container;
        // the returned root becomes the sheet content.
        _binding = UserInfoBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in its super
        // implementation.
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog
        // Ensure full expansion and disable collapsed state
        dialog.setOnShowListener { d ->
            try {
                val bsDialog = d as com.google.android.material.bottomsheet.BottomSheetDialog
                // Looks up the sheet frame by the Material library's design_bottom_sheet id. When
                // it is not found, the behavior setup is skipped.
                val sheet = bsDialog.findViewById<android.widget.FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (sheet != null) {
                    val behavior = BottomSheetBehavior.from(sheet)
                    // Opens the sheet fully on show. skipCollapsed makes a downward drag hide the
                    // sheet instead of stopping at the peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true

                    bsDialog.window?.navigationBarColor =
                        sheet.context.attributeColor(R.attr.cliq_surface_White3)
                }

                // Runs whether or not the sheet frame was found; with no frame the bar falls back
                // to white.
                bsDialog.window?.navigationBarColor =
                    sheet?.context?.attributeColor(R.attr.cliq_surface_White3) ?: Color.WHITE
            } catch (e: Exception) {
                // Any exception in the show listener is only logged, and the sheet stays with its
                // default state and colours.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return dialog
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Set tag for view identification
        binding.profilePhoto.tag = profileViewModel.userId
        
        // Set font
        ViewUtil.setFont(profileViewModel.cliqUser, binding.displayName, FontUtil.getTypeface("Roboto-Medium"))
        
        // Render shimmer effect initially
        ComposeRenderHelper.renderShimmer(binding.profiledescshimmer, profileViewModel.cliqUser, false)
        
        // The safe cast gives null when the key is absent or holds something other than a HashMap.
        // Every later use of user handles the sheet built by the three-argument factory.
        val user: java.util.HashMap<*, *>? = arguments?.getSerializable("message_map") as? java.util.HashMap<*, *>

        // Each collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.profilePhotoUrlStream.collect { photoUrl ->
                loadProfileImage(photoUrl)
            }
        }
        
        // Display name
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.displayNameStream.collect { name ->
                binding.displayName.text = name
            }
        }
        
        // Status data
        viewLifecycleOwner.lifecycleScope.launch {
            // Emits a nullable (status code, status type) pair; updateStatusUI hides the icon for
            // null.
            profileViewModel.statusDataStream.collect { statusData ->
                updateStatusUI(statusData)
            }
        }
        
        // User info details (department and title)
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.userInfoDetailsStream.collect { details ->
                updateUserDetails(details)
            }
        }
        
        // Inactive user status
        val viewBinding = binding
        // This collector runs in the view's lifecycleScope, like the ones above. It writes through
        // the local viewBinding captured above rather than through binding, which throws once
        // onDestroyView has cleared _binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // For true, hides all five action rows. For false, the two call rows and the profile
            // row each follow their permission check, and the chat row is always shown.
            profileViewModel.inactiveUserStream.collect { isInactive ->
                if (isInactive) {
                    // Hide all action items for inactive users
                    viewBinding.itemAudioCall.visibility = View.GONE
                    viewBinding.itemVideoCall.visibility = View.GONE
                    viewBinding.itemChat.visibility = View.GONE
                    viewBinding.itemViewProfile.visibility = View.GONE
                    viewBinding.replyPrivately.visibility = View.GONE
                } else {
                    // Show items based on permissions
                    if (UserPermissionUtils.isAudioCallEnabled()) {
                        viewBinding.itemAudioCall.visibility = View.VISIBLE
                    } else {
                        viewBinding.itemAudioCall.visibility = View.GONE
                    }
                    
                    if (UserPermissionUtils.isVideoCallEnabled()) {
                        viewBinding.itemVideoCall.visibility = View.VISIBLE
                    } else {
                        viewBinding.itemVideoCall.visibility = View.GONE
                    }
                    
                    if (UserPermissionUtils.isContactDetailEnabled()) {
                        viewBinding.itemViewProfile.visibility = View.VISIBLE
                    } else {
                        viewBinding.itemViewProfile.visibility = View.GONE
                    }

                    viewBinding.itemChat.visibility = View.VISIBLE
                    
                    // Show reply privately option if applicable
                    if (user != null && profileViewModel.mentionUser && !profileViewModel.sameUser) {
                        val messagechid = user["CHATID"] as? String ?: ""
                        val messageobj = ChatServiceUtil.getChatObj(profileViewModel.cliqUser, messagechid, -1)
                        
                        // Qualifying chats are channels, threads or chats with a pcount of 3 or
                        // more, excluding bot and guest chats. For example, a plain chat with
                        // pcount 2 does not qualify.
                        if (messageobj != null &&
                            (messageobj is ChannelChat || messageobj.pcount > 2 || messageobj is ThreadChat) &&
                            messageobj !is BotChat && messageobj !is GuestChat) {
                            // A final check that the current user may chat with the target; a null
                            // userId is passed as an empty string.
                            if (ChatServiceUtil.canChatWithUser(profileViewModel.cliqUser, profileViewModel.userId ?: "")) {
                                viewBinding.replyPrivately.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
        
        // Show reply privately option if applicable
        if (user != null && profileViewModel.mentionUser && !profileViewModel.sameUser) {
            // Same test as inside the collector, but run once right away while the view is
            // created, without waiting for the inactive stream to emit.
            val messagechid = user["CHATID"] as? String ?: ""
            val messageobj = ChatServiceUtil.getChatObj(profileViewModel.cliqUser, messagechid, -1)
            
            if (messageobj != null &&
                (messageobj is ChannelChat || messageobj.pcount > 2 || messageobj is ThreadChat) &&
                messageobj !is BotChat && messageobj !is GuestChat) {
                if (ChatServiceUtil.canChatWithUser(profileViewModel.cliqUser, profileViewModel.userId ?: "")) {
                    binding.replyPrivately.visibility = View.VISIBLE
                }
            }
        }
        
        // Click listeners
        binding.itemChat.setOnClickListener {
            // Chat and call are skipped when the sheet shows the current user, but the sheet is
            // still dismissed.
            if (!profileViewModel.sameUser) {
                startChat()
            }
            dismiss()
        }
        
        binding.itemAudioCall.setOnClickListener {
            if (!profileViewModel.sameUser) {
                startCall(false)
            }
            dismiss()
        }
        
        binding.itemVideoCall.setOnClickListener {
            if (!profileViewModel.sameUser) {
                startCall(true)
            }
            dismiss()
        }
        
        // Opens the profile even for the current user, unlike the chat and call rows.
        binding.itemViewProfile.setOnClickListener {
            viewProfile()
            dismiss()
        }
        
        binding.replyPrivately.setOnClickListener {
            try {
                val zuid = profileViewModel.userId
                // Takes the display name's value at click time, so a name that has already loaded
                // is used as the chat title.
                val title = profileViewModel.displayNameStream.value
                
                val intent = Intent(activity, CliqSdk.chatActivity)
                val bundle = Bundle()
                val messagechid = user?.get("CHATID") as? String ?: ""
                // Looks up the source chat again to get its title, which the chat screen receives
                // inside the map.
                val reply_private_chat_title = ChatServiceUtil.getChatObj(
                    profileViewModel.cliqUser, messagechid
                )?.title
                Log.d("TAG", "reply_private_chat_title onViewCreated: $reply_private_chat_title")
                // Writes the title into the same HashMap read from the arguments, through an
                // unchecked cast to HashMap<String, Any>. The whole map then travels under
                // "reply_private_map".
                if (reply_private_chat_title != null) {
                    (user as java.util.HashMap<String, Any>)["reply_private_chat_title"] = reply_private_chat_title
                }
                bundle.putSerializable("reply_private_map", user)
                
                // "chid" is added only when a non-blank chat id exists; "zuid" and "title" are
                // always sent.
                val chid = ChatServiceUtil.getChatIdForUser(profileViewModel.cliqUser, zuid)
                if (chid != null && chid.isNotBlank()) {
                    bundle.putString("chid", chid)
                }
                bundle.putString("zuid", zuid)
                bundle.putString("title", title)
                
                intent.putExtras(bundle)
                startActivity(intent)
            } catch (e: Exception) {
                // A failure to build or start the chat screen is only logged; the dismiss below
                // runs either way.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            dismiss()
        }
    }
    
    /**
     * Shows a placeholder built from the current display name and the app colour until photoUrl
     * loads. The !! on userId throws if the view model has no user id when a URL arrives.
     */
    private fun loadProfileImage(photoUrl: String) {
        CliqImageLoader.loadImage(
            binding.profilePhoto.context,
            profileViewModel.cliqUser,
            binding.profilePhoto,
            photoUrl,
            CliqImageUtil.getPlaceHolder(
                profileViewModel.displayNameStream.value, 67, getAppColor(profileViewModel.cliqUser)
            ),
            profileViewModel.userId!!,
            true, true, null
        )
    }
    
    /**
     * A code of zero or more is a presence status, drawn by setStatusIconWithBackground and shown
     * only when that call returns true. Negative codes are contact-request states, and they always
     * leave the icon hidden.
     */
    private fun updateStatusUI(statusData: Pair<Int, Int>?) {
        binding.profileStatusIcon.apply {
            if (statusData != null) {
                val (currentStatus, statusType) = statusData
                
                if (currentStatus >= 0) {
                    val success = setStatusIconWithBackground(
                        currentStatus,
                        statusType,
                        ViewUtil.getAttributeColor(requireContext(), R.attr.cliq_windowbackgroundcolor),
                        true
                    )
                    visibility = if (success) View.VISIBLE else View.GONE
                    
                    profileViewModel.isSameOrg()
                } else {
                    // Hide status icon
                    visibility = View.GONE
                    
                    // Picks a drawable by contact state: none for remind-later or awaiting
                    // acceptance, a done-all icon for a sent request, and an add-person icon for
                    // any other negative code.
                    when (currentStatus) {
                        Status.CONTACT_REMIND_ME_LATER.statusCode,
                        Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode -> {
                            // No icon shown
                        }
                        Status.CONTACT_REQUEST_SENT.statusCode -> {
                            ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_done_all)?.let {
                                // Color.parseColor throws IllegalArgumentException if getAppColor
                                // returns a string it cannot parse.
                                DrawableCompat.setTint(it, Color.parseColor(getAppColor(profileViewModel.cliqUser)))
                            }
                        }
                        else -> {
                            ContextCompat.getDrawable(requireContext(), R.drawable.cliq_ic_person_add)?.let {
                                DrawableCompat.setTint(it, Color.parseColor(getAppColor(profileViewModel.cliqUser)))
                            }
                        }
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }
    
    /**
     * Index 0 holds the job title and index 1 the department. For example, ["Engineer", "Mobile"]
     * shows "Mobile - Engineer". If either entry is missing or empty, the inactive-user title is
     * shown instead, and both branches replace the shimmer.
     */
    private fun updateUserDetails(details: List<ProfileObject>) {
        val userDept = details.getOrNull(1)?.desc ?: ""
        val userJob = details.getOrNull(0)?.desc ?: ""
        
        if (userDept.isNotEmpty() && userJob.isNotEmpty()) {
            binding.profiledesc.text = "$userDept - $userJob"
            binding.profiledesc.visible(true)
            binding.profiledescshimmer.visible(false)
        } else {
            binding.profiledesc.text = getString(R.string.chat_block_inactive_user_title)
            binding.profiledesc.visible(true)
            binding.profiledescshimmer.visible(false)
        }
    }
    
    private fun viewProfile() {
        // The Intent is built with the application context but started through the fragment, so
        // the host activity launches it.
        val intent = Intent(CliqSdk.appContext, ProfileActivity::class.java)
        val bundle = Bundle()
        bundle.putString("userid", profileViewModel.userId)
        bundle.putString("username", profileViewModel.displayNameStream.value)
        // Uses the same keys as newInstance, so the profile screen receives the same user, name
        // and current-user ids.
        bundle.putString("currentuser", profileViewModel.cliqUser.zuid)
        intent.putExtras(bundle)
        startActivity(intent)
    }
    
    private fun startChat() {
        try {
            val zuid = profileViewModel.userId
            val title = profileViewModel.displayNameStream.value
            
            // A non-blank chat id opens the existing chat under "chid". A null id, or one that is
            // empty after trimming characters up to and including space, falls back to "zuid".
            val chid = ChatServiceUtil.getChatIdForUser(profileViewModel.cliqUser, zuid)
            val intent = Intent(activity, CliqSdk.chatActivity)
            val bundle = Bundle()
            
            if (chid != null) {
                if (chid.trim { it <= ' ' }.isNotEmpty()) {
                    bundle.putString("chid", chid)
                } else {
                    bundle.putString("zuid", zuid)
                }
            } else {
                bundle.putString("zuid", zuid)
            }
            bundle.putString("title", title)
            intent.putExtras(bundle)
            startActivity(intent)
            dismiss()
        } catch (e: Exception) {
            dismiss()
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    
    private fun startCall(isVideoCall: Boolean) {
        // A non-null result means the current user is in a group call, which must be resolved
        // before a one-to-one call starts.
        val findGroupCallUser = CliqSdk.getOngoingGroupCallUser(profileViewModel.cliqUser)
        if (findGroupCallUser != null) {
            handleOngoingCallConflict(findGroupCallUser, isVideoCall)
        } else {
            val avCallBack = CliqSdk.getAVCallBack()
            // With no callback registered the safe call does nothing, and the sheet still
            // dismisses.
            avCallBack?.makeCall(
                CliqSdk.appContext, profileViewModel.cliqUser, profileViewModel.userId,
                profileViewModel.displayNameStream.value,
                isVideoCall, "Profile Info"
            )
        }
        dismiss()
    }
    
    private fun handleOngoingCallConflict(
        groupCallUser: CliqUser,
        isVideoCall: Boolean
    ) {
        val avCallBack = CliqSdk.getAVCallBack()
        // If the current user hosts the group call, only a toast is shown and no call is placed.
        // Otherwise the user is asked whether to leave the group call.
        if (groupCallUser.zuid == avCallBack?.getHostId(groupCallUser)) {
            ViewUtil.showToastMessage(
                CliqSdk.appContext,
                CliqSdk.appContext.getString(R.string.chat_groupcall_toast_hosting)
            )
        } else {
            val builder = AlertDialog.Builder(
                requireActivity(),
                com.zoho.cliq.chatclient.ui.constants.getTheme(profileViewModel.cliqUser)
            )
            builder.setTitle(getString(R.string.chat_groupcall_startcall))
                .setMessage(getString(R.string.chat_groupcall_leavegroupcalltocreatecall))
                .setPositiveButton(
                    getString(R.string.chat_groupcall_makecall)
                ) { dialog, which ->
                    avCallBack?.endGroupCall(groupCallUser)
                    // Confirming ends the group call first and then places the new call with the
                    // same arguments as the direct path.
                    avCallBack?.makeCall(
                        CliqSdk.appContext, profileViewModel.cliqUser, profileViewModel.userId,
                        profileViewModel.displayNameStream.value,
                        isVideoCall, "Profile Info"
                    )
                }.setNegativeButton(
                    getString(R.string.vcancel)
                ) { dialog, which -> dialog.dismiss() }
            // Font and button colours are applied after show(), since the dialog's buttons exist
            // only once it is shown.
            val alert = builder.create()
            alert.show()
            ThemeUtil.setFont(profileViewModel.cliqUser, alert)
            ViewUtil.setAlertDialogButtonColour(alert, true, false, profileViewModel.cliqUser)
        }
        // The sheet closes right after the alert opens; the alert is built on the activity, so it
        // does not depend on the sheet's view.
        dismiss()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that any work in the base onDestroyView can still use the
        // binding.
        _binding = null
    }
}
