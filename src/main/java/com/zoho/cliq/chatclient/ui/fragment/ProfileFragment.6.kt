package com.zoho.cliq.chatclient.ui.fragment

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.BlockGuestTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private lateinit var profileName: FontTextView
    private lateinit var profilePhoto: ImageView
    private lateinit var profileRecyclerView: RecyclerView
    private lateinit var deleteContact: FontTextView
    private lateinit var profileNameLayoutParent: LinearLayout

    private var cliqUser: CliqUser? = null
    private var adapter: ProfileAdapter? = null

    var email: String? = null
    private var chatId: String? = null
    private var userid: String? = null
    private var inactiveUser = false
    private var guestChatMember: GuestChatMember? = null
    private var enableProfilePicClick: Boolean = false

    private lateinit var loadingProgressDialog: LoadingProgressDialog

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
            if (guestChatMember!!.email != null && isEmailVisibilityEnabled(ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig)) {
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
        val task = BlockGuestTask(cliqUser, guestChatMember!!.chatId, guestChatMember!!.userId, guestChatMember!!.status == 1)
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
            ViewUtil.copyToClipBoard(cliqUser, copyText)
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    companion object {
        private const val TAG = "ZohoCliq"
        /**
         * Column names in the guestchatmembers table used for the lookup.
         */
        private const val field1 = "CHATID"
        private const val field3 = "USERID"
    }
}
