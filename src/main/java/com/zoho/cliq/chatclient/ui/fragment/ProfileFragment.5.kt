package com.zoho.cliq.chatclient.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.PhoneLookup
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private var userid: String? = null
    private var chatId: String? = null
    var name: String? = null
        private set
    var phoneNo: String? = null
        private set
    private var isInviteConfirmed = false
    private var username: String? = null
    private var enableProfilePicClick = false
    private lateinit var profilePhoto: ImageView
    var email: String? = null
        private set
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private lateinit var profileAcceptProgress: ProgressBar
    private lateinit var profileRejectProgress: ProgressBar
    private lateinit var profileAcceptTextView: FontTextView
    private lateinit var profileRejectTextView: FontTextView
    private lateinit var profileActionAccept: FrameLayout
    private lateinit var profileActionDecline: FrameLayout
    private var cliqUser: CliqUser? = null
    private lateinit var scrollProfile: NestedScrollView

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
                requireActivity().runOnUiThread {
                    updateGuestChatUI()
                }
        })
    }

    // 1 and 2 show the progress on accept or reject; 3 and any other value restore the buttons
    private fun toggleAcceptIgnoreButtonState(clickedBtn: Int) {
        when (clickedBtn) {
            1 -> {
                profileActionAccept.isClickable = false
                profileActionDecline.isClickable = false
                profileAcceptTextView.visibility = View.GONE
                profileAcceptProgress.visibility = View.VISIBLE
            }

            2 -> {
                profileActionAccept.isClickable = false
                profileActionDecline.isClickable = false
                profileRejectProgress.visibility = View.VISIBLE
                profileRejectTextView.visibility = View.GONE
            }

            // Each restore branch undoes only its own side, so 3 pairs with 1 and any other value
            // pairs with 2.
            3 -> {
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
}
