package com.zoho.cliq.chatclient.ui.contact

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ChannelActions
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupChatActionEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.ui.DialogDetails
import com.zoho.cliq.chatclient.ui.DialogFragmentWithTitleDescription
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Hashtable

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {

    private var contactsAdapter: ContactsAdapter? = null

    private lateinit var contactInviteFab: FloatingActionButton

    private var isClicked = false

    private lateinit var multiSelectBtm: CardView

    private var isFabShowing = true

    private var isAfterLongClick = false

    private var isAddClickable = false

    companion object {
        /**
         * Shared by every instance of this screen. Each exit path in this class resets it to
         * false.
         */
        var isStartGroupCall = false
    }

    // Asks to leave an ongoing group call before starting a new one
    private fun openGroupCallDialog(ht: Hashtable<*, *>) {
        var avCallBack = CliqSdk.getAVCallBack()
        val currentUser = avCallBack?.getOngoingGroupCallUser(cliqUser)
        if (currentUser != null) {
            avCallBack = CliqSdk.getAVCallBack()
            // The host of the ongoing call is not offered the option to leave it, so the request
            // stops here with a toast.
            if (currentUser.zuid == avCallBack?.getHostId(
                    currentUser
                )
            ) {
                ViewUtil.showToastMessage(
                    this,
                    getString(R.string.chat_groupcall_toast_hosting)
                )
                return
            }
            val alertDialog: AlertDialog.Builder =
                AlertDialog.Builder(this, cliqUser.getTheme())
            alertDialog.setTitle(getString(R.string.chat_groupcall_startgroupcall))
            alertDialog.setMessage(getString(R.string.chat_groupcall_leavegroupcalltocreategroupcall))
                .setPositiveButton(
                    resources.getString(R.string.chat_groupcall_makecall),
                    DialogInterface.OnClickListener { _, _ ->
                        var avCallBack = CliqSdk.getAVCallBack()
                        avCallBack?.endGroupCall(currentUser)
                        startGroupCall(ht)
                    }).setNegativeButton(
                    getString(R.string.vcancel),
                ) { dialog, _ ->
                    dialog.dismiss()
                }.create()
            val dialog = alertDialog.create()
            dialog.show()
            ThemeUtil.setFont(cliqUser, dialog)
            ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser)
            return
        }
        avCallBack = CliqSdk.getAVCallBack()
        if (avCallBack != null) {
            // A running call service blocks a new group call even when no ongoing group call user
            // is reported.
            if (avCallBack.isCallServiceV2Running()) {
                ViewUtil.showToastMessage(
                    this,
                    getString(R.string.chat_groupcall_joinorcreate_whileincall)
                )
                return
            }
        }
        startGroupCall(ht)
    }

    private fun startGroupCall(ht: Hashtable<*, *>) {
        val zuidList = ArrayList<String>()
        // Only the keys of ht are read, as participant zuids, and its values are ignored. A key
        // that is not a String fails this cast.
        ht.keys().let { its ->
            while (its.hasMoreElements()) {
                zuidList.add(its.nextElement() as String)
            }
        }
        val dialog = BottomSheetDialog(this)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_groupcall, null)
        val onetoonecall: View = view.findViewById(R.id.zohocalls_start_meeting)
        val groupaudiocall: View = view.findViewById(R.id.groupcall_audio_call)
        val groupvideocall: View = view.findViewById(R.id.groupcall_video_call)

        val syncConfigurations = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration

        val isGroupAudioCallEnabled = syncConfigurations.moduleConfig.isGroupAudioCallEnabled()
        val isGroupVideoCallEnabled = syncConfigurations.moduleConfig.isGroupVideoCallEnabled()

        // With both call types disabled, only the meeting entry is hidden. The audio and video
        // rows keep the visibility they were inflated with.
        if (!isGroupAudioCallEnabled && !isGroupVideoCallEnabled) {
            onetoonecall.visibility = View.GONE
        } else {
            if (isGroupAudioCallEnabled) {
                // With new meetings enabled, the separate audio and video options give way to one
                // meeting entry that starts a meeting without the selected zuids.
                if (syncConfigurations.isNewMeetingEnabled) {
                    groupvideocall.visibility = View.GONE
                    groupaudiocall.visibility = View.GONE
                    onetoonecall.visibility = View.VISIBLE
                    onetoonecall.findViewById<ImageView>(R.id.groupcall_meetings_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_meeting,
                            ViewUtil.getAttributeColor(
                                this,
                                R.attr.cliq_chat_subtitletextview
                            )
                        )
                    )
                    onetoonecall.setOnClickListener {
                        performStartNewMeetingAction()
                        dialog.dismiss()
                    }
                } else {
                    groupaudiocall.visibility = View.VISIBLE
                    onetoonecall.visibility = View.GONE
                    groupaudiocall.findViewById<ImageView>(R.id.groupcall_audio_call_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_mic,
                            ViewUtil.getAttributeColor(this, R.attr.cliq_chat_subtitletextview)
                        )
                    )
                    groupaudiocall.setOnClickListener {
                        performGroupCallAction(
                            false,
                            zuidList
                        )
                        dialog.dismiss()
                    }
                }
            } else {
                groupaudiocall.visibility = View.GONE
            }

            if (isGroupVideoCallEnabled) {
                // This block runs after the audio block, so its visibility settings win. With new
                // meetings enabled, a single meeting entry replaces both the audio and video
                // options even if audio set them up above.
                if(syncConfigurations.isNewMeetingEnabled){
                    groupvideocall.visibility = View.GONE
                    groupaudiocall.visibility = View.GONE
                    onetoonecall.visibility = View.VISIBLE
                    onetoonecall.findViewById<ImageView>(R.id.groupcall_meetings_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_meeting,
                            ViewUtil.getAttributeColor(
                                this,
                                R.attr.cliq_chat_subtitletextview
                            )
                        )
                    )
                    onetoonecall.setOnClickListener {
                        performStartNewMeetingAction()
                        dialog.dismiss()
                    }
                }else {
                    groupvideocall.visibility = View.VISIBLE
                    onetoonecall.visibility = View.GONE
                    groupvideocall.findViewById<ImageView>(R.id.groupcall_video_call_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_video_action,
                            ViewUtil.getAttributeColor(this, R.attr.cliq_chat_subtitletextview)
                        )
                    )
                    groupvideocall.setOnClickListener {
                        performGroupCallAction(
                            true,
                            zuidList
                        )
                        dialog.dismiss()
                    }
                }
            } else {
                groupvideocall.visibility = View.GONE
            }
        }
        dialog.setContentView(view)
        // Fully expands the sheet on show so every option is reachable without dragging it up.
        dialog.setOnShowListener { dialog1 ->
            val d = dialog1 as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior1: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior1.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.setOnCancelListener {
            // Cancelling the sheet (back or outside tap) leaves the group-call flow entirely: the
            // shared flag is cleared and the screen closes, so no half-started call setup remains.
            isStartGroupCall = false
            closeActivity()
        }
        dialog.show()
    }

    private fun performGroupCallAction(isVideoCall: Boolean, zuidList: java.util.ArrayList<String>) {
        if (ChatServiceUtil.isNetworkAvailable()) {
            // The flag is cleared only once a call is actually requested. Without network, an
            // alert that cannot be cancelled is shown and the screen stays open with the flag
            // unchanged.
            isStartGroupCall = false
            var avCallBack = CliqSdk.getAVCallBack()
            avCallBack?.startGroupCall(this, cliqUser, isVideoCall, "", null, zuidList)
            closeActivity()
            return
        }
        AlertDialog.Builder(this).setMessage(R.string.chat_network_nointernet)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false).show()
    }

    private fun performStartNewMeetingAction() {
        if (ChatServiceUtil.isNetworkAvailable()) {
            isStartGroupCall = false
            val avCallBack: AVCallBack? = CliqSdk.getAVCallBack()

            // This overload receives no zuid list, so the selected contacts are not passed to the
            // meeting.
            avCallBack?.startGroupCall(cliqUser!!)
            closeActivity()
            return
        }
        AlertDialog.Builder(this).setMessage(R.string.chat_network_nointernet)
            .setPositiveButton(R.string.ok, null).setCancelable(false)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Confirmation is only asked when more than one member is selected. With one or none, back
        // closes the screen directly.
        if (contactsAdapter != null && contactsAdapter?.addedMembersList?.size!! > 1) {
            val title = resources.getString(R.string.discard_selection)
            val message = resources.getString(R.string.discard_selection_description)
            val positiveButton =
                resources.getString(R.string.chat_reminder_dialog_discard_ok)
            val positiveButtonColor =
                ViewUtil.getAttributeColor(this, R.attr.cliq_system_android_red)
            val negativeButton = resources.getString(R.string.vcancel)
            val details =
                DialogDetails(title, message, positiveButton, negativeButton, positiveButtonColor)
            DialogFragmentWithTitleDescription.getNewInstance(cliqUser, details, false,
                object : DialogFragmentWithTitleDescription.OnDialogClick {
                    override fun onPositiveButtonClick() {
                        isStartGroupCall = false
                        closeActivity()
                    }

                    // Cancel keeps the current selection and the screen open.
                    override fun onNegativeButtonClick() {}
                }).show(supportFragmentManager, null)
        } else {
            isStartGroupCall = false
            closeActivity()
        }
    }

    private fun closeActivity() {
        // Calls the superclass directly so the overridden back handling and its discard prompt are
        // skipped. Calling onBackPressed here would show the prompt again.
        super.onBackPressed()
        ViewUtil.hideSoftKeyboard(this)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Resets the click guards on every resume so items respond again after returning from
        // another screen.
        isAfterLongClick = false
        isClicked = false
        isAddClickable = true
    }

    fun hideFab() {
        // The flag keeps repeated scroll events from stacking animations. showFab restores
        // translationY to 0 instead of reversing by a delta.
        if (isFabShowing) {
            isFabShowing = false
            val point = Point()
            window.windowManager.defaultDisplay.getSize(point)
            // point.y is the display height, so distance is negative while the fab is on screen.
            // Moving by -distance puts its top at the bottom edge. For example, with y = 1700 and
            // height 1920, distance is -220 and the fab moves down 220.
            val distance = contactInviteFab.y - point.y
            contactInviteFab.animate().translationYBy(-distance).setDuration(300).start()
        }
    }

    fun showFab() {
        if (!isFabShowing) {
            isFabShowing = true
            contactInviteFab.animate().translationY(0f).setDuration(500).start()
        }
    }

    // Long click starts multi-selection for a direct chat contact, or offers invite/profile otherwise
    private fun handleItemLongClick(map: Map<String, Any?>, position: Int) {
        try {
            // Long click only starts a selection when add-member mode is not already active.
            if (!contactsAdapter!!.isAddMember) {
                isAfterLongClick = true
                val syncConfigurations = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
                val (_, _, _, channelActionsConfig) = syncConfigurations
                // Both the synced channel config and the user permission must allow creating group
                // chats. Otherwise the long click does nothing.
                if (channelActionsConfig.isGroupChatActionEnabled(ChannelActions.Create) && UserPermissionUtils.isGroupChatEnabled()) {
                    val zuid = ZCUtil.getString(map["ZUID"])
                    val email = ZCUtil.getString(map["EMAIL"])
                    val imgS = ZCUtil.getString(map["DNAME"])
                    val chattype = ZCUtil.getInteger(map["CHATTYPE"], 0)
                    val dname = ZCUtil.getDname(cliqUser, zuid, imgS)
                    // -10 stands in for a missing SCODE. Any negative code with a known zuid is
                    // replaced by the presence map value when the adapter has one.
                    var status = ZCUtil.getInteger(map["SCODE"], -10)
                    if (status < 0 && !zuid.isNullOrEmpty()) {
                        status = contactsAdapter?.getSCodeFromPresenceMap(zuid) ?: status
                    }
                    // Only chattype 0 is handled, which is also the default when CHATTYPE is
                    // absent.
                    if (chattype == 0) {
                        if (channelActionsConfig.isDmEnabled()) {
                            // Only these status codes make a contact selectable. -500 offers an
                            // invite when an email exists, and any other code opens the profile.
                            if (status >= 0 || status == -400 || status == -600) {
                                // A zuid already in the list is passed with true, so a second long
                                // click toggles it off.
                                if (contactsAdapter!!.addedMembersList!!.containsKey(zuid)) {
                                    addOrRemoveMember(zuid, dname, true, position)
                                } else {
                                    addOrRemoveMember(zuid, dname, false, position)
                                }
                                if (!contactsAdapter!!.isAddMember) {
                                    contactsAdapter?.isAddMember = true
                                    multiSelectBtm.visibility = View.VISIBLE
                                    contactsAdapter?.addOrModifyMember(zuid, dname)
                                } else {
                                    contactsAdapter?.addOrModifyMember(zuid, dname)
                                    if (contactsAdapter!!.addedMembersList!!.isEmpty()) {
                                        // When the last member is removed, the adapter leaves
                                        // add-member mode only if the screen was not opened to get
                                        // members, add members or fork. The bottom bar hides in
                                        // every case.
                                        if (!(contactsViewModel.isGetMembers || contactsViewModel.isAddMember || contactsViewModel.isFork)) {
                                            contactsAdapter?.isAddMember = false
                                        }
                                        multiSelectBtm.visibility = View.GONE
                                    }
                                }
                                contactsAdapter!!.notifyDataSetChanged()
                            } else if (status == -500) {
                                if (!email.isNullOrEmpty()) {
                                    val dialog = askInviteOption(email, dname)
                                    dialog.show()
                                    ThemeUtil.setFont(cliqUser, dialog)
                                    ViewUtil.setAlertDialogButtonColour(
                                        dialog,
                                        true,
                                        false,
                                        cliqUser
                                    )
                                }
                            } else {
                                if (UserPermissionUtils.isProfileActionsEnabled(cliqUser!!)) {
                                    val myIntent = Intent(this, ProfileActivity::class.java)
                                    myIntent.putExtra("userid", zuid)
                                    myIntent.putExtra("username", dname)
                                    myIntent.putExtra("currentuser", cliqUser!!.zuid)

                                    startActivity(
                                        myIntent,
                                        ActivityOptions.makeCustomAnimation(
                                            this,
                                            R.anim.cliq_enter,
                                            R.anim.cliq_idle
                                        ).toBundle()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
