/*
 * Shows one user's profile screen: a header with photo and display name, a list of profile rows,
 * and actions to add the person to the phone book, delete the contact, open a chat, and act on or
 * copy rows. Each ProfileNewViewModel stream is collected in its own coroutine on the view
 * lifecycle and written into the binding, which exists only between onCreateView and
 * onDestroyView. The host activity is checked at runtime as ProfileActivity or
 * ProfileScreenCallBack, and that host handles the zoom preview, status display and fab.
 * enableProfilePicClick is shared by the photo stream, the Glide callbacks and the photo tap. Each
 * onResume asks the view model to refresh, which feeds the streams again.
 */
package com.zoho.cliq.chatclient.ui.profile

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.ProfileScreenCallBack
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.databinding.ProfilefragmentBinding
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Hashtable
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Hilt injects into this fragment through the generated Hilt_ base class, and that also lets
 * viewModels() build the view model with its injected dependencies.
 */
@AndroidEntryPoint
class ProfileNewFragment : Hilt_ProfileNewFragment() {

    /**
     * Scoped to this fragment, so it outlives configuration changes; it supplies userId, cliqUser
     * and every stream collected below.
     */
    internal val viewModel: ProfileNewViewModel by viewModels()
    private var loadingProgressDialog: LoadingProgressDialog? = null
    /**
     * Null before onCreateView and after onDestroyView, so callbacks that can outlive the view
     * reach views through _binding?.
     */
    internal var _binding: ProfilefragmentBinding? = null

    /**
     * Stays false until a non-empty photo URL arrives or Glide reports a bitmap or a 304. While it
     * is false, tapping the photo does nothing.
     */
    private var enableProfilePicClick = false
    /**
     * Set once the user presses the remove button in the delete dialog.
     */
    private var isDeleteConfirmed = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        _binding = ProfilefragmentBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new dialog is built on each tap. Font and button colours are applied after show(),
        // because an AlertDialog creates its views and buttons only when it is shown.
        _binding?.deleteContact?.setOnClickListener {
            val alertDialog = askDeleteOption()
            alertDialog.show()
            ThemeUtil.setFont(viewModel.cliqUser, alertDialog)
            ViewUtil.setAlertDialogButtonColour(alertDialog, false, false, viewModel.cliqUser)
        }

        // Created once per view and shown only while a delete request is running.
        loadingProgressDialog = LoadingProgressDialog(activity)

        // Runs only with an attached context and a known user, which is what makes userId!! hold
        // here.
        if (context != null && viewModel.userId != null) {
            CliqImageLoader.clearProfileOnError(requireContext(), viewModel.cliqUser, viewModel.userId!!)
        }

        // ProfileActivity accepts a nullable id and name. ProfileScreenCallBack needs non-null
        // ones, hence !! and orEmpty().
        _binding?.profilePhoto?.setOnClickListener {
            if (viewModel.userId != null && enableProfilePicClick) {
                if (activity is ProfileActivity) {
                    (activity as ProfileActivity?)?.showZoomImage(
                        view,
                        viewModel.userId,
                        viewModel.displayNameStream.value
                    )
                } else if (activity is ProfileScreenCallBack) {
                    (activity as ProfileScreenCallBack?)?.showZoomImage(
                        view,
                        viewModel.userId!!,
                        viewModel.displayNameStream.value.orEmpty()
                    )
                }
            }
        }

        // Taps on a row go to onProfileClicked and long presses to onProfileLongClicked, each with
        // that row's ProfileObject.
        val adapter = ProfileAdapter(viewModel.cliqUser, onClick = { obj ->
            onProfileClicked(obj)
        }, onLongClick = { obj ->
            onProfileLongClicked(obj)

        })

        _binding?.profileRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(_binding!!.profileRecyclerView.context)
            it.adapter = adapter
        }
        // The photo view's tag holds the user id; the empty-URL branch below sets it again.
        _binding?.profilePhoto?.tag = viewModel.userId
        ViewUtil.setFont(
            viewModel.cliqUser,
            _binding?.displayName,
            FontUtil.getTypeface("Roboto-Medium")
        )

        // combine emits only after all four flows have produced a value. After that, a change in
        // any of them re-sets the name, though only the name is used.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.displayNameStream,
                viewModel.checkInStatusStream,
                viewModel.isOtherOrgUser.asFlow(),
                viewModel.checkInBuildingStream
            ) { displayName, _, _, _ ->
                displayName
            }.collect { displayName ->
                _binding?.displayName?.text = displayName
            }
        }
        // On any presence or check-in change, the user-name line is hidden when the profile is the
        // signed-in user's own.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.userPresenceInfo, viewModel.checkInStatusStream,
            ) { presenceInfo, checkInStatus ->
                Pair(presenceInfo, checkInStatus)
            }.collect {
                if (viewModel.sameUser) {
                    _binding?.displayUserName?.visibility = View.GONE
                }
            }
        }

        // Each URL either starts a Glide load or, when empty, shows an initials placeholder of
        // size 65 in the app colour and disables the photo tap.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = viewModel.profilePhotoUrlStream
            flow.collect {
                enableProfilePicClick =
                    it.isNotEmpty()
                if (it.isNotEmpty()) {
                    loadImage(it)
                } else {
                    _binding?.profilePhoto?.tag = viewModel.userId
                    _binding?.profilePhoto?.setImageDrawable(
                        CliqImageUtil.getPlaceHolder(
                            viewModel.displayNameStream.value,
                            65,
                            getAppColor(
                                viewModel.cliqUser
                            )
                        )
                    )
                }
            }
        }

        if (activity is ProfileScreenCallBack) {
            viewLifecycleOwner.lifecycleScope.launch {
                val flow = viewModel.statusChangeObservable
                flow.collectLatest {
                }
            }
        }

        // Only the first matching branch runs. Example: loaded is true, the phone-book flag is
        // true and the profile is another user's. The button is shown but showFab is not called by
        // this emission; the scroll listener can still show the fab later.
        viewLifecycleOwner.lifecycleScope.launch {
            val status = viewModel.profileLoadedStream
            status.collect {
                when {
                    // hasError() is compared with == true, so a null result counts as no error.
                    viewModel.hasError() == true -> {
                        activity?.finish()
                        ViewUtil.showToastMessage(
                            activity,
                            getString(com.zoho.cliq.chatclient.R.string.chat_error_message)
                        )
                    }

                    // `it` is the emitted loaded flag; the phone-book flag is read at this moment,
                    // not observed.
                    it && viewModel.addToPhoneBookVisibilityStream.value -> {
                        _binding?.addToPhoneBook?.visibility = View.VISIBLE
                    }

                    // Reads the stream's current value rather than the emitted one.
                    viewModel.profileLoadedStream.value && !viewModel.sameUser -> {
                        (activity as? ProfileActivity)?.showFab()
                    }
                }

            }
        }

        // Any emission reveals the status section and wires its tap. invalidateOptionsMenu makes
        // the host rebuild its menu, which can now reflect the status.
        viewLifecycleOwner.lifecycleScope.launch {
            val statusData = viewModel.statusDataStream
            statusData.collect {
                _binding?.statusContent?.visibility = View.VISIBLE
                _binding?.statusContent?.setOnClickListener {
                    (activity as? ProfileActivity)?.showStatus(view, viewModel.userId)
                }
                activity?.invalidateOptionsMenu()
            }
        }

        // Null emissions are skipped, so the list keeps its previous rows.
        viewLifecycleOwner.lifecycleScope.launch {
            val userInfoDetails = viewModel.userInfoDetailsStream
            userInfoDetails.collect {
                it?.let {
                    // The rows are replaced first, so the scroll to the top happens after they are
                    // in place.
                    adapter.changeData(it)
                    moveListToTop()
                }
            }

        }

        // Sets the button's visibility directly. The loaded collector above can also make it
        // visible.
        viewLifecycleOwner.lifecycleScope.launch {
            val visibility = viewModel.addToPhoneBookVisibilityStream
            visibility.collect {
                _binding?.addToPhoneBook?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // getAppColor must return a string Color.parseColor accepts, otherwise this throws
        // IllegalArgumentException.
        _binding?.addToPhoneBook?.setTextColor(
            Color.parseColor(
                getAppColor(
                    viewModel.cliqUser
                )
            )
        )
        // Loads the current photo as a 32 dp bitmap, then opens the phone book's new-contact
        // screen with name, phone and email. It needs a non-null userId.
        _binding?.addToPhoneBook?.setOnClickListener {
            CliqImageLoader.loadBitmap(
                _binding!!.addToPhoneBook.context,
                viewModel.cliqUser,
                viewModel.profilePhotoUrlStream.value,
                viewModel.userId!!,
                32.dp.intPx,
                true,
                object : RequestListener<Bitmap> {
                    // Returning false from a Glide RequestListener leaves the event unconsumed, so
                    // Glide still updates the target as usual. The phone book's new-contact screen
                    // opens either way, with the photo when it loaded.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A 304 in the message means the server reported the image unchanged, so
                        // the photo tap is enabled even though this load failed. The contact is
                        // added without a photo.
                        if (e != null && e.message != null && e.message!!.contains("status code: 304")) enableProfilePicClick = true
                        addToContact(viewModel.displayNameStream.value, viewModel.phoneNo, viewModel.emailId, null)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A bitmap proves a photo exists, so the photo tap is enabled and the
                        // bitmap goes into the new contact.
                        enableProfilePicClick = true
                        addToContact(viewModel.displayNameStream.value, viewModel.phoneNo, viewModel.emailId, resource)
                        return false
                    }
                }
            )
        }

        // Scrolling down hides the fab. Scrolling up, or an event with no vertical change, shows
        // it again, but only once the profile has loaded and belongs to another user.
        _binding?.scrollProfile?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) {
                if ((activity is ProfileActivity)) (activity as ProfileActivity?)?.hideFab()
            } else if ((activity is ProfileActivity) && viewModel.profileLoadedStream.value && !viewModel.sameUser) (activity as ProfileActivity?)?.showFab()
        })

        _binding?.inviteLayout?.setOnClickListener {

        }


        // The saved state holds the imgPreview key only if the zoom preview was open when state
        // was saved. It is reopened here with false as the last argument.
        if (savedInstanceState != null && savedInstanceState.containsKey("imgPreview")) {
            if (activity is ProfileActivity) {
                (activity as ProfileActivity?)?.showZoomImage(_binding?.profilePhoto, viewModel.userId, viewModel.displayNameStream.value, false)
            }else if (activity is ProfileScreenCallBack) {
                (activity as ProfileScreenCallBack?)?.showZoomImage(_binding!!.profilePhoto, viewModel.userId!!, viewModel.displayNameStream.value.orEmpty(), false)
            }
        }
    }

    /**
     * Only whether the key is present matters; onViewCreated never reads the stored 1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Any exception is logged, so saving state continues without the preview flag.
        try {
            activity?.let {
                if (it is ProfileActivity){
                    if(it.isImagePreview()) {
                        outState.putInt("imgPreview", 1)
                    } else {
                        outState.remove("imgPreview")
                    }
                } else if (it is ProfileScreenCallBack){
                    if(it.isImagePreview()) {
                        outState.putInt("imgPreview", 1)
                    } else {
                        outState.remove("imgPreview")
                    }
                }

            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * bmp is null when the photo could not be loaded. Exceptions from opening the contact screen
     * are logged, not thrown.
     */
    private fun addToContact(name: String?, phoneNumber: String?, email: String?, bmp: Bitmap?){
        try {
            ChatServiceUtil.addContact(activity, name, phoneNumber, email, bmp)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so returning from another screen reloads the
        // profile.
        viewModel.refresh(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Coroutines on the view lifecycle scope stop with the view, but Glide and dialog
        // callbacks can still run after this point.
        _binding = null
    }

    /**
     * Public, and also called after each list update, so the screen scrolls to the top whenever
     * the rows change.
     */
    fun moveListToTop(){
        try {
            _binding?.scrollProfile?.smoothScrollTo(0,0)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds the remove-contact confirmation. The positive button shows the loading dialog and
     * starts the delete. The dialog is dismissed right away, while the loading dialog stays until
     * a callback runs.
     */
    private fun askDeleteOption(): AlertDialog {

        return AlertDialog.Builder(
            activity,
            getTheme(viewModel.cliqUser)
        )
            .setMessage(
                resources.getString(
                    R.string.chat_dialog_delete_message,
                    viewModel.displayNameStream.value
                )
            )
            .setPositiveButton(
                resources.getString(R.string.chat_profile_upload_option_remove),
                DialogInterface.OnClickListener { dialog: DialogInterface, whichButton: Int ->
                    isDeleteConfirmed = true
                    // An exception while starting the request is logged and the confirmation still
                    // closes, but the loading dialog may stay visible.
                    try {
                        loadingProgressDialog?.setMessage(
                            resources.getString(R.string.chat_action_delete_contact_loadingmsg)
                        )
                        loadingProgressDialog?.show()

                        // On success the callback receives an id. When it matches the shown user,
                        // the external-user entry and the local contact row for that ZUID are
                        // removed. The activity finishes in every success case.
                        ContactsDataHelper.deleteContact(
                            viewModel.cliqUser,
                            viewModel.userId!!,
                            success_callback = {
                                loadingProgressDialog?.dismiss()
                                if (it == viewModel.userId) {
                                    // This runs before the row delete, and both run only when the
                                    // returned id matches the shown user.
                                    ContactsDataHelper.removeExternalUser(
                                        viewModel.cliqUser,
                                        viewModel.userId!!
                                    )
                                    activity?.finish()
                                    CursorUtility.delete(
                                        viewModel.cliqUser,
                                        activity?.contentResolver,
                                        ZohoChatContract.Contact.CONTENT_URI,
                                        "ZUID=?",
                                        arrayOf(viewModel.userId!!)
                                    )
                                }
                                activity?.finish()
                            },
                            failure_callback = {
                                ViewUtil.showToastMessage(
                                    activity,
                                    getString(com.zoho.cliq.chatclient.R.string.chat_error_message)
                                )
                                if (loadingProgressDialog != null) {
                                    // On failure the user stays on the profile with a toast and
                                    // can retry.
                                    loadingProgressDialog?.dismiss()
                                }
                            })
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    dialog.dismiss()
                }
            )
            .setNegativeButton(
                resources.getString(R.string.vcancel),
                DialogInterface.OnClickListener { dialog: DialogInterface, whichButton: Int ->
                    dialog.dismiss()
                }).create()


    }

    /**
     * Shows the photo with an initials placeholder of size 67. The `as String` cast needs a
     * non-null display name, and userId!! needs a known user; otherwise this throws.
     */
    private fun loadImage(url: String) {
        CliqImageLoader.loadImage(
            _binding!!.profilePhoto.context,
            viewModel.cliqUser,
            _binding?.profilePhoto!!,
            url,
            CliqImageUtil.getPlaceHolder(
                viewModel.displayNameStream.value as String,
                67,
                getAppColor(viewModel.cliqUser)
            ),
            viewModel.userId!!,
            true,
            true,
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Same 304 rule as the phone-book load: an unchanged image still counts as a
                    // photo, so the tap is enabled.
                    if (e?.message?.contains("status code: 304") == true) enableProfilePicClick = true
                    return false
                }

                // Returning false lets Glide put the bitmap into the photo view itself.
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    enableProfilePicClick = true
                    return false
                }
            }
        )
    }

    /**
     * Looks up an existing chat for this user. A non-blank id opens that chat by "chid". A null or
     * blank id falls through and opens by "zuid", and return@let leaves only the let block. In
     * both paths the profile activity finishes.
     */
    fun startChat(){
        try {
            val chatId = ChatServiceUtil.getChatIdForUser(viewModel.cliqUser, viewModel.userId)
            chatId?.let {
                if (it.trim().isEmpty()) {
                    return@let
                }
                val intent = Intent(activity, CliqSdk.getChatActivity())
                // Example: the lookup returns "ABC" and the view model's chatId is "abc". They
                // match ignoring case, so CLEAR_TOP brings the existing chat activity forward
                // instead of stacking another. With any other chatId, only NEW_TASK is set.
                if (viewModel.chatId != null && viewModel.chatId?.isEmpty() == false && it.equals(viewModel.chatId, true)) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val extras = Bundle()
                extras.putString("chid", it)
                extras.putString("title", viewModel.displayNameStream.value)

                intent.putExtras(extras)
                startActivity(intent)
                activity?.finish()
                return
            }
            val intent = Intent(activity, CliqSdk.getChatActivity())
            val extras = Bundle()
            extras.putString("zuid", viewModel.userId)
            extras.putString("title", viewModel.displayNameStream.value)
            intent.putExtras(extras)
            startActivity(intent)
            activity?.finish()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Handles the reply to a contact-request action. It reads d[0].objString for "operation" and
     * "status". Operations other than accept, mutualcontact, reject or invitationdeleted change
     * nothing.
     */
    private inner class MyApproveHandler(private val zuid: String) : PEXEventHandler {
        override fun onBeforeSend(event: PEXEvent) {}

        override fun onFailure(error: PEXError) {}

        override fun onProgress(response: PEXResponse) {}

        override fun onTimeOut(event: PEXEvent) {}

        override fun onSuccess(response: PEXResponse) {}

        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {

                // Each cast assumes this exact nesting. A different shape throws
                // ClassCastException or IndexOutOfBoundsException, which the catch below logs.
                val hmap = response.`get`() as Hashtable<*, *>
                val ja = hmap["d"] as ArrayList<*>
                val respObj = ja[0] as Hashtable<*, *>
                val objString =
                    respObj["objString"] as Hashtable<String?, String?>
                val status = objString["status"]
                val operation = objString["operation"]
                // Accept and mutualcontact are handled alike, and only when status is "true"
                // ignoring case.
                if (("accept".equals(operation, ignoreCase = true)
                    || "mutualcontact".equals(
                        operation,
                        ignoreCase = true
                    )) && "true".equals(status, ignoreCase = true)
                ) {
                    val values = ContentValues()
                    // Setting SCODE to 0 updates the stored row for the constructor's zuid. The
                    // other branches key on viewModel.userId.
                    values.put("SCODE", 0)
                    CursorUtility.update(viewModel.cliqUser,
                        activity?.getContentResolver(),
                        ZohoChatContract.Contact.CONTENT_URI,
                        values,
                        "ZUID=?",
                        arrayOf(zuid)
                    )
                    activity?.finish()
                } else if ("reject".equals(operation, ignoreCase = true) && "true".equals(status, ignoreCase = true)) {
                    CursorUtility.delete(
                        viewModel.cliqUser,
                        activity!!.getContentResolver(),
                        ZohoChatContract.Contact.CONTENT_URI,
                        "ZUID=?",
                        arrayOf(viewModel.userId)
                    )
                    ContactsDataHelper.removeExternalUser(viewModel.cliqUser, viewModel.userId!!)
                    activity!!.finish()
                } else if ("invitationdeleted".equals(operation, ignoreCase = true)) {
                    // Uses the application's content resolver, so these deletes do not depend on
                    // the fragment still having an activity.
                    CursorUtility.delete(viewModel.cliqUser, CliqSdk.getAppContext().getContentResolver(),
                        ZohoChatContract.Contact.CONTENT_URI,
                        "ZUID=?",
                        arrayOf(viewModel.userId))

                    CursorUtility.delete(viewModel.cliqUser, CliqSdk.getAppContext().getContentResolver(),
                        ZohoChatContract.History.CONTENT_URI,
                        "CHATID=?",
                        arrayOf(viewModel.userId))

                    ContactsDataHelper.removeExternalUser(viewModel.cliqUser, viewModel.userId!!)

                    activity?.finish()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

    }

    /**
     * Dispatches on the row's type and tag, both ignoring case. Any other type does nothing, and
     * exceptions from starting activities are logged.
     */
    private fun onProfileClicked(obj: ProfileObject) {
        try {
            if (obj.type.equals("phone_number", ignoreCase = true)) {
                try {
                    // ACTION_VIEW on a tel: URI is tried first. If no activity handles it,
                    // ACTION_DIAL opens the dialer with the number filled in.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("tel:" + obj.desc)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val intentDial = Intent(Intent.ACTION_DIAL)
                    intentDial.data = Uri.parse("tel:" + obj.desc)
                    startActivity(intentDial)
                }
            } else if (obj.type.equals("email_id", ignoreCase = true)) {
                // When external sharing is restricted for this user, a toast replaces the mail
                // chooser.
                if(RestrictionsUtils.isActionRestricted(viewModel.cliqUser, getString(com.zoho.cliq.chatclient.R.string.restrict_external_share_key))){
                    ViewUtil.showToastMessage(activity, getString(R.string.restrict_share_toast))
                } else {
                    ChatServiceUtil.openMailAppChooser(activity, obj.desc)
                }
            } else if (obj.type.equals("drop_down", ignoreCase = true)) {
                // Department rows open the department screen with the row's id and name and the
                // current user's zuid. Any other drop_down tag does nothing.
                if (obj.tag.equals("department", ignoreCase = true)) {
                    val intent = Intent(activity, DepartmentActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("deptid", obj.id)
                    bundle.putString("currentuser", viewModel.cliqUser.zuid)
                    bundle.putString("deptname", obj.desc)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (obj.tag.equals("reportingto", ignoreCase = true)) {
                    // Reporting-to rows open another profile for the manager, with a custom enter
                    // animation.
                    val intent = Intent(activity, ProfileActivity::class.java)
                    val options = ActivityOptions.makeCustomAnimation(
                        activity,
                        R.anim.cliq_enter,
                        R.anim.cliq_idle
                    )
                    intent.putExtra("userid", obj.id)
                    intent.putExtra("username", obj.desc)
                    intent.putExtra("currentuser", viewModel.cliqUser.zuid)
                    startActivity(intent, options.toBundle())
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Copies the row's desc to the clipboard. A time_zone row instead copies the contact's current
     * local time, plus the zone label when desc2 is present.
     */
    private fun onProfileLongClicked(obj: ProfileObject) {
        try {
            var message = obj.desc
            if (obj.type.equals("time_zone", ignoreCase = true)) {
                // Uses a 12-hour format with an AM/PM marker.
                val formatter = SimpleDateFormat("hh:mm a")
                val defaultTz = TimeZone.getDefault()
                val offset = obj.desc
                val zoneId = obj.desc2
                if (zoneId != null && offset != null) {
                    // Format in the contact's zone without touching the process-wide default.
                    formatter.timeZone = SimpleTimeZone(Integer.parseInt(offset), zoneId)
                }
                // The Date is a point in time, so the zone passed to Calendar has no effect on it;
                // only the formatter's zone shapes the text.
                message = formatter.format(
                    Calendar.getInstance(defaultTz).time
                )
                // Without desc2, the formatter keeps the device's default zone and no label is
                // added.
                if (zoneId != null) {
                    message += " (" + zoneId + ")"
                }
            }
            ViewUtil.copyToClipBoard(
                viewModel.cliqUser,
                message,
                requireContext().getString(R.string.chat_actions_copy_success)
            )

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
