package com.zoho.cliq.chatclient.ui.contact

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.ui.PopupUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {

    companion object {
        /**
         * Being in the companion object, this flag is shared by every instance of the activity.
         */
        var isStartGroupCall : Boolean = false
    }

    private var isAfterLongClick: Boolean = false
    private var isClicked: Boolean = false
    private var isApprovalsDelegate: Boolean = false
    /**
     * By default there is no selection limit; only a limit of exactly 1 changes how a tap is
     * handled.
     */
    private var maxLimit = Integer.MAX_VALUE
    private lateinit var multiSelectBtm : CardView

    var contactsAdapter: ContactsAdapter? = null



    private fun handleItemClick(item: Map<String, Any?>, position: Int) {
        try {
            // With a limit of one, only the approvals-delegate flow acts on a tap; in every other
            // case the tap returns without doing anything.
            if (maxLimit == 1) {
                if (isApprovalsDelegate) {
                    val extra = intent.extras
                    val achChannelId = extra?.getString("requester") ?: ""
                    val displayName =  item["DNAME"]
                    val zuid = (item["ZUID"])
                    val memberMap = mapOf( zuid to displayName)
                    PopupUtil.titleWithDescription(
                        this,
                        cliqUser!!,
                        getString(R.string.delegate_this_request),
                        getString(R.string.request_will_be_delegated_to, achChannelId, displayName),
                        getString(R.string.approval_delegate),
                        getString(R.string.vcancel),
                        getColor(R.color.cliq_system_android_blue),
                        ViewUtil.getAttributeColor(this, R.attr.cliq_text_Tertiary),
                        {
                            val resultIntent = Intent()
                            resultIntent.putExtra("memlist", HttpDataWraper.getString(memberMap))
                            // The value is the key name itself, so the result only says that
                            // include ids were set. The ids themselves are not passed back.
                            if (contactsViewModel.getIncludeIds()?.isNotEmpty() == true) resultIntent.putExtra(
                                "includeids",
                                "includeids"
                            )
                            if (contactsViewModel.getIgnoreIds()?.isNotEmpty() == true) resultIntent.putExtra(
                                "ignoreids",
                                "ignoreids"
                            )
                            if (extra != null) {
                                val extraReqId = extra.getString("approvalsRequestId")
                                if (extraReqId != null) resultIntent.putExtra(
                                    "approvalsRequestId",
                                    extraReqId
                                )
                            }
                            // The result is set only after the user confirms the dialog.
                            // Cancelling leaves the screen open with no result.
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        },
                        {}
                    )

                    return
                }
                return
            } else if (contactsAdapter!!.isAddMember.not()) {
                // Outside add-member mode a tap is handled only once, so repeated taps cannot
                // start several screens; a tap that follows a long click is still let through.
                if (!isAfterLongClick && isClicked) return
                isClicked = true
            }
            var chatType = ZCUtil.getInteger(item["CHATTYPE"], 0)
            val intent = intent
            val bundle = intent.extras
            // When the "contact" key is present, whatever its value, a tap only opens the profile.
            // If profile actions are disabled, the tap does nothing.
            if(bundle !=null && bundle.containsKey("contact")){
                val zuid = ZCUtil.getString(item["ZUID"])
                val dnameStr = ZCUtil.getString(item["DNAME"])
                if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
                    val profileIntent = Intent(this, ProfileActivity::class.java)
                    profileIntent.putExtra("userid", zuid)
                    profileIntent.putExtra("username", dnameStr)
                    profileIntent.putExtra("currentuser", cliqUser!!.zuid)
                    startActivity(
                        profileIntent, ActivityOptions.makeCustomAnimation(
                            this, R.anim.cliq_enter,
                            R.anim.cliq_idle
                        ).toBundle()
                    )
                }
                return
            }
            // With a non-zero adapter type, a tap toggles the member: an id that is already added
            // is removed, otherwise it is added.
            if (contactsAdapter!!.type != 0) {
                val id = ZCUtil.getString(item["ZUID"])
                val dnameStr = ZCUtil.getString(item["DNAME"])
                addOrRemoveMember(id, dnameStr, contactsAdapter!!.addedMembersList.containsKey(id), position)
                return
            }
            else if(chatType == 0 || chatType == 4){
                val username = ZCUtil.getString(item["ZUID"])
                if (username == null || username.isEmpty()) {
                    // An external-channel row without a ZUID is keyed by its display name, so
                    // toggling it matches on that name.
                    if (contactsViewModel.cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
                        val dnamestr = ZCUtil.getString(item["DNAME"])
                        val remove = contactsAdapter?.addedMembersList?.containsKey(dnamestr) == true
                        addOrRemoveMember(dnamestr, dnamestr, remove, position)
                        return
                    }
                }
                val userEmail = ZCUtil.getString(item["EMAIL"])
                val zoid = ZCUtil.getString(item["ZOID"])
                val dnameStr = ZCUtil.getString(item["DNAME"])
                val userName = ZCUtil.getDname(cliqUser, username, dnameStr)
                // A missing SCODE becomes -10. Any negative code is replaced from the adapter's
                // presence map when that map has an entry for the user.
                var status = ZCUtil.getInteger(item["SCODE"], -10)
                if (status < 0) {
                    if (username?.isNotEmpty() == true && contactsAdapter != null) {
                        val statusCode = contactsAdapter!!.getSCodeFromPresenceMap(username)
                        if (statusCode != null) status = statusCode
                    }
                }
                val protocol = ZCUtil.getString(item["PROTOCOL"])
                // A negative status other than -400 or -600, for a user outside the current org,
                // never opens a chat. -500 offers an email invite, and other codes open the
                // profile.
                if ((status < 0 && status != -400 && status != -600) && !cliqUser!!.orgid.equals(zoid, true)) {
                    if (status != -500){
                        if(UserPermissionUtils.isProfileActionsEnabled(cliqUser!!)) {
                            val profileIntent = Intent(this, ProfileActivity::class.java)
                            profileIntent.putExtra("userid", username)
                            profileIntent.putExtra("username", userName)
                            profileIntent.putExtra("currentuser", cliqUser!!.zuid)
                            startActivity(
                                profileIntent, ActivityOptions.makeCustomAnimation(
                                    this, R.anim.cliq_enter,
                                    R.anim.cliq_idle
                                ).toBundle()
                            )
                        }
                        return
                    }else{
                        // With no email there is nothing to invite, so the tap is ignored.
                        if (!userEmail.isNullOrEmpty()) {
                            val dialog = askInviteOption(userEmail, userName)
                            dialog.show()
                            ThemeUtil.setFont(cliqUser, dialog)
                            ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser)
                        }
                        return
                    }
                }
                // This check runs after the status check, so users it turned away are never added
                // as members.
                if (contactsAdapter!!.isAddMember) {
                    addOrRemoveMember(
                        username,
                        userName,
                        contactsAdapter!!.addedMembersList.containsKey(username),
                        position
                    )
                    return
                }
                // The ZUID can still be null here; the resulting exception is caught and logged
                // below instead of failing the whole tap.
                try {
                    // For "b-" ids the chat is opened by the PROTOCOL value rather than by the
                    // user id.
                    if (username!!.startsWith("b-")) {
                        val intent = Intent(this, CliqSdk.getChatActivity())
                        val bundle1 = Bundle()
                        bundle1.putString("chid", protocol)
                        if (userName != null && userName.trim { it <= ' ' }.isNotEmpty()) bundle1.putString(
                            "title",
                            userName
                        )
                        else if (userName != null && userName.trim { it <= ' ' }.isNotEmpty()
                        ) bundle1.putString(
                            "title",
                            userName
                        )
                        intent.putExtras(bundle1)
                        startActivity(intent)
                        finish()
                    } else {
                        // An existing chat id opens that chat directly; otherwise the chat screen
                        // gets the zuid. When DMs are disabled, the profile opens and this screen
                        // stays open.
                        val dmEnabled = isDmEnabled(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig)
                        if(dmEnabled){
                            val chatId = ChatServiceUtil.getChatIdForUser(cliqUser, username)
                            if (chatId != null && chatId.trim { it <= ' ' }.isNotEmpty()) {
                                val chatIntent = Intent(this, CliqSdk.getChatActivity())
                                val bundle1 = Bundle()
                                bundle1.putString("chid", chatId)
                                bundle1.putString("title", userName)
                                chatIntent.putExtras(bundle1)
                                startActivity(chatIntent)
                                finish()
                                return
                            }
                            val chatIntent = Intent(this, CliqSdk.getChatActivity())
                            val bundle1 = Bundle()
                            bundle1.putString("zuid" , username)
                            bundle1.putString("title", userName)
                            chatIntent.putExtras(bundle1)
                            startActivity(chatIntent)
                            finish()
                        }else{ //Only contacts feature available
                            val profileIntent = Intent(this, ProfileActivity::class.java)
                            profileIntent.putExtra("userid", username)
                            profileIntent.putExtra("username", userName)
                            profileIntent.putExtra("currentuser", cliqUser!!.zuid)
                            startActivity(profileIntent, ActivityOptions.makeCustomAnimation(this,R.anim.cliq_enter,R.anim.cliq_idle).toBundle())
                        }
                    }
                } catch (ex: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }
            }
            //Bots
            else if (contactsAdapter != null && !contactsAdapter!!.isMultipleSelectionEnabled()) {
                val chatid = ZCUtil.getString(item["ID"])
                val botPartStr = ZCUtil.getString(item["bot_participation"])
                val userKey = ZCUtil.getString(item["ZUID"])
                val userName = ZCUtil.getString(item["DNAME"])
                // Type 3 rows go to the bot participation handler with the row ID only when bots
                // may be added. Otherwise the ZUID is used as the chat id.
                if(chatType == 3 && contactsViewModel.getCanAddBot()){
                    handleBotParticipant(chatid , userName,botPartStr)
                }
                else{
                    //Open Bot channel
                    val intent = Intent(this, CliqSdk.getChatActivity())
                    val bundle1 = Bundle()
                    bundle1.putString("chid", userKey)
                    bundle1.putString("title", userName)
                    intent.putExtras(bundle1)
                    startActivity(intent)
                    finish()
                }
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    /**
     * Each entry is added with remove = false and position -1, so no row index is tied to it. A
     * null map adds nothing but is still handed to the adapter.
     */
    private fun setInitialMembers(membersList: Hashtable<String, String>?){
        try{
            val enumerator = membersList?.keys()
            while (enumerator != null && enumerator.hasMoreElements()){
                val key = enumerator.nextElement() as String
                val name = membersList?.get(key)
                addOrRemoveMember(key,name, false,-1)
            }
            contactsAdapter?.setInitialMembers(membersList)

            // The multi-select bar is shown only when initial members exist. It is never hidden
            // here.
            if(membersList != null && membersList.isNotEmpty()){
                multiSelectBtm.visibility = View.VISIBLE
            }

        }catch (ex : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }
}
