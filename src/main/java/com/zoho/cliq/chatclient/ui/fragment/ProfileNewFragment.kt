/*
 * Shows one user's profile in a fragment hosted either by a ProfileActivity or by an activity
 * implementing ActionsScreenProfileCallBack. Title, status, zoom and bar changes go to whichever
 * host is found, with ProfileActivity checked first. onViewCreated wires the click listeners and
 * starts collectors on the view lifecycle scope, which turn the view model's streams into header
 * text, the presence line, the photo, the detail list and button visibility; onResume asks the
 * view model to refresh. Deleting a contact posts a PEX request whose DeleteHandler removes the
 * local record and closes the host. Adding to the phone book first loads the photo bitmap and,
 * below Android 11, asks for WRITE_CONTACTS.
 */
package com.zoho.cliq.chatclient.ui.fragment

import android.Manifest
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.ReplacementSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.databinding.CliqProfilefragmentBinding
import com.zoho.cliq.chatclient.ui.departments.ActionsScreenProfileCallBack
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.PNSLogUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import com.zoho.wms.common.pex.PEXResponse
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Hashtable
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileNewFragment : Hilt_ProfileNewFragment() {

    /**
     * Set to true when the user confirms the delete dialog. Within this class it is only ever
     * written, never cleared.
     */
    private var isDeleteConfirmed = false
    /**
     * Created in onViewCreated. It is shown while the delete request is in flight and dismissed by
     * every DeleteHandler outcome except onProgress and onSuccess, or when process throws a
     * PEXException.
     */
    private var loadingProgressDialog: LoadingProgressDialog? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Collectors run on the view's
     * lifecycleScope, and view updates also go through ?. to skip when the view is gone.
     */
    private var _binding: CliqProfilefragmentBinding? = null

    /**
     * Fragment-scoped view model. It supplies every stream collected here, and the userId, chatId,
     * phone and email values the click handlers read.
     */
    private val viewModel: ProfileNewViewModel by viewModels()
    /**
     * Stays false until loadImage's success callback sets it. Until then the photo tap only logs
     * and does nothing, and a failed load leaves it false.
     */
    private var enableProfilePicClick = false



    /**
     * The binding is inflated without the container, and its root becomes the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CliqProfilefragmentBinding.inflate(inflater)
        return _binding?.root
    }

    /**
     * Handles the result of the WRITE_CONTACTS request made with code 330 in the add-to-phone-book
     * click. On a grant it loads the bitmap again, then adds the contact. A denial or any other
     * request code does nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 330 && permissions.isNotEmpty() && permissions[0].equals(Manifest.permission.WRITE_CONTACTS, ignoreCase = true) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // This call requires a non-null userId. Returning true from onResourceReady tells
            // Glide the listener consumed the bitmap, so no target receives it. A failed load
            // returns false and adds nothing.
            CliqImageLoader.loadBitmap(requireContext(), viewModel.cliqUser, CliqImageUrls.get(1, viewModel.userId), viewModel.userId!!, 32.dp.intPx, true, object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    addToContact(viewModel.displayNameStream.value, viewModel.phoneNo, viewModel.emailId, resource)
                    return true
                }

            })
        }
    }

    /**
     * Re-reads the window background attribute from the host activity's current theme. It is a
     * no-op when the view is gone.
     */
    fun refreshTheme() {
        _binding?.root?.setBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_windowbackgroundcolor))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown before the font and button colours are applied, because those
        // helpers work on the dialog once it is showing.
        _binding?.deleteContact?.setOnClickListener {
            askDeleteOption().also {
                it.show()
                ThemeUtil.setFont(viewModel.cliqUser, it)
                ViewUtil.setAlertDialogButtonColour(it, false, false, viewModel.cliqUser)
            }
        }
        // Must exist before the delete dialog's positive button can use it. A null activity here
        // is passed straight through to the dialog constructor.
        loadingProgressDialog = LoadingProgressDialog(activity)

        // Runs on each view creation, before the photo-stream collector below starts loadImage,
        // and only when both a context and a userId are present.
        context?.let {
            viewModel.userId?.let {
                CliqImageLoader.clearProfileOnError(
                    requireContext(),
                    viewModel.cliqUser,
                    it
                )
            }
        }
        // With level-4 logging on, every tap is logged, even ones ignored because no image has
        // loaded or userId is null.
        _binding?.profilePhoto?.setOnClickListener {
            if (ClientSyncManager.getInstance(viewModel.cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
                PNSLogUtil.insertConnectLog(
                    viewModel.cliqUser,
                    "showzoomimage click triggered - userId: ${viewModel.userId} enableProfilePicClick: $enableProfilePicClick",
                    true
                )
            }
            // ProfileActivity is tested first, so a host that is also an
            // ActionsScreenProfileCallBack takes only the first branch. Any other host ignores the
            // tap.
            if (viewModel.userId != null && enableProfilePicClick) {
                when {
                    activity is ProfileActivity -> {
                        (activity as? ProfileActivity)?.showZoomImage(
                            view,
                            viewModel.userId,
                            viewModel.displayNameStream.value
                        )
                    }
                    activity is ActionsScreenProfileCallBack -> {
                        (activity as? ActionsScreenProfileCallBack)?.showZoomImage(
                            view,
                            viewModel.userId,
                            viewModel.displayNameStream.value
                        )
                    }
                }
            }
        }

        // The adapter's row callbacks are the private click and long-click handlers below. It is
        // captured by the detail-list collector, which submits new lists to it.
        val adapter = ProfileAdapter(viewModel.cliqUser, ::onProfileClicked, ::onProfileLongClicked)

        _binding?.profileRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            this@apply.adapter = adapter
        }

        // The photo view is tagged with the user id so code holding only the view can tell whose
        // photo it shows.
        _binding?.profilePhoto?.tag = viewModel.userId

        // combine emits nothing until all three sources have produced a value, then re-emits the
        // latest triple on any change. isOtherOrgUser is LiveData and is turned into a flow with
        // asFlow. Its pair holds a flag and the organization name.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.displayNameStream,
                viewModel.checkInStatusStream,
                viewModel.isOtherOrgUser.asFlow(),
            ) { displayName, check, isOtherOrgUser ->
                Triple(
                    displayName,
                    check,
                    isOtherOrgUser
                )
            }.collect { (displayName, check, isOtherOrgUser) ->

                when {
                    activity is ProfileActivity -> {
                        (activity as? ProfileActivity)?.setTitle(displayName, check)
                    }

                    activity is ActionsScreenProfileCallBack -> {
                        (activity as? ActionsScreenProfileCallBack)?.setTitle(displayName, check)
                    }

                }

                // The display name is looked up by id, so this line is skipped if the layout has
                // no displayname view.
                view.findViewById<TextView?>(R.id.displayname)?.text = displayName

                // The organization name is only written when the flag is true. A false flag leaves
                // whatever text the view already had.
                if (isOtherOrgUser.first) {
                    _binding?.organizationName?.text = isOtherOrgUser.second
                }
            }
        }

        // Builds the presence line from the latest presence triple and check-in flag.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.userPresenceInfo,
                viewModel.checkInStatusStream,
            ) { userPresence, checkInStatus ->
                Pair(userPresence, checkInStatus)
            }.collect { (userPresence, checkInStatus) ->
                _binding?.root?.findViewById<TextView?>(R.id.secondline)?.apply {
                    val profileString =
                        if (checkInStatus != true && userPresence.first == true) {
                            if (userPresence.second.equals("mobile", ignoreCase = true)) {
                                getString(R.string.cliq_device_truphone) + " " + getString(R.string.cliq_device_online)
                            } else {
                                getString(R.string.cliq_device_web) + " " + getString(R.string.cliq_device_online)
                            }
                        } else if (checkInStatus != true &&
                            !userPresence.second.isNullOrEmpty() && userPresence.first == null
                        ) {
                            userPresence.second
                        } else if (checkInStatus == true && userPresence.third.first == 1) {
                            getString(R.string.cliq_chat_profile_status_checkedin).replace("%@", "", true)
                        } else {
                            null
                        }

                    if (!profileString.isNullOrEmpty()) {
                        isVisible = true
                        text = profileString
                        setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_subtitlecolor))
                    } else {
                        text = null
                        isVisible = false
                    }
                }
            }
        }

        // Every new URL triggers a fresh loadImage, which also resets the zoom icon and may enable
        // the photo tap.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.profilePhotoUrlStream.collect {
                loadImage(it)
            }
        }

        // This collector is only started if the host is an ActionsScreenProfileCallBack when the
        // view is created. collectLatest cancels the host call for an older value when a newer one
        // arrives.
        if (activity is ActionsScreenProfileCallBack) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.statusChangeObservable.collectLatest {
                    (activity as? ActionsScreenProfileCallBack)?.onStatusChange(
                        it.first,
                        it.second
                    )
                }
            }
        }

        // When loaded, the fab or the profile bar is shown; when not, they are hidden. A host that
        // is both kinds gets both calls.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.profileLoadedStream.collect {
                if (it) {
                    if (activity is ProfileActivity) {
                        (activity as? ProfileActivity)?.showFab()
                    }
                    if (activity is ActionsScreenProfileCallBack) {
                        (activity as? ActionsScreenProfileCallBack)?.showProfileBar()
                    }
                } else {
                    if (activity is ProfileActivity) {
                        (activity as? ProfileActivity)?.hideFab()
                    }

                    if (activity is ActionsScreenProfileCallBack) {
                        (activity as? ActionsScreenProfileCallBack)?.hideProfileBar()
                    }

                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The first item of the pair is a string resource id. Zero means no status, so the
            // third line is hidden; otherwise the string is looked up and shown. The whole pair
            // goes to the host first.
            viewModel.statusDataStream.collect {
                if (activity is ActionsScreenProfileCallBack) {
                    (activity as? ActionsScreenProfileCallBack)?.setServerStatus(it)
                }
                view.findViewById<TextView?>(R.id.thirdline)?.apply {
                    if (it.first == 0) {
                        visibility = View.GONE
                    } else {
                        text = getString(it.first)
                        visibility = View.VISIBLE
                    }
                }

            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userInfoDetailsStream.collect { detailList ->
                if (detailList.isNullOrEmpty()) {
                    if (!viewModel.profileLoadedStream.value) {
                        _binding?.listSection?.isGone = true
                        _binding?.layoutProgress?.isVisible = true
                    }
                } else {
                    _binding?.layoutProgress?.isGone = true
                    _binding?.listSection?.isVisible = true
                    adapter.submitList(detailList)
                    // Requesting focus on edit_layout after each submit pulls focus onto that
                    // view, when the layout has one.
                    _binding?.root?.findViewById<LinearLayout?>(R.id.edit_layout)?.requestFocus()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.addToPhoneBookVisibilityStream.collect {
                _binding?.addToPhoneBook?.isVisible = it
            }
        }

        // The app colour string goes through Color.parseColor, so it must be a colour string in a
        // form parseColor accepts.
        _binding?.addToPhoneBook?.setTextColor(Color.parseColor(getAppColor(viewModel.cliqUser)))
        // Loads the current photo URL as a bitmap before anything else, so the contact is only
        // added once a bitmap arrives; onLoadFailed returns false and adds nothing. The call
        // requires a non-null userId.
        _binding?.addToPhoneBook?.setOnClickListener {
            _binding!!.addToPhoneBook.context?.let {
                CliqImageLoader.loadBitmap(
                    it,
                    viewModel.cliqUser,
                    viewModel.profilePhotoUrlStream.value,
                    viewModel.userId!!,
                    32.dp.intPx,
                    true,
                    object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {

                            // Below API level 30 the WRITE_CONTACTS grant is checked first. A
                            // missing grant sends a request with code 330, and
                            // onRequestPermissionsResult then reloads the bitmap and adds the
                            // contact. From API level 30 the contact is added directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                val permissionCheck =
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.WRITE_CONTACTS
                                    )
                                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(
                                        arrayOf(Manifest.permission.WRITE_CONTACTS),
                                        330
                                    )
                                } else {
                                    this@ProfileNewFragment.addToContact(
                                        viewModel.displayNameStream.value,
                                        viewModel.phoneNo,
                                        viewModel.emailId,
                                        resource
                                    )
                                }
                            } else {
                                this@ProfileNewFragment.addToContact(
                                    viewModel.displayNameStream.value,
                                    viewModel.phoneNo,
                                    viewModel.emailId,
                                    resource
                                )
                            }

                            // Returning false here lets Glide deliver the bitmap to its target as
                            // usual, unlike the permission-result path, which returns true.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean,
                        ): Boolean = false

                    })
            }
        }


        // Scrolling down hides the ProfileActivity fab. Scrolling up, or a change with equal Y,
        // shows it again only once the profile has loaded and the profile is not the current
        // user's own.
        _binding?.scrollProfile?.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->

            when {
                scrollY > oldScrollY -> {
                    if (activity is ProfileActivity) {
                        (activity as? ProfileActivity)?.hideFab()
                    }
                }
                else -> {
                    if (activity is ProfileActivity) {
                        if (viewModel.profileLoadedStream.value) {
                            if (!viewModel.sameUser) {
                                (activity as? ProfileActivity)?.showFab()
                            }
                        }

                    }
                }
            }
        }
        // Setting any listener makes the invite layout clickable, so taps on it are consumed and
        // do not reach views behind it.
        _binding?.inviteLayout?.setOnClickListener { }
        // Reopens the photo preview when the saved state holds the "imgPreview" key written by
        // onSaveInstanceState. Unlike a tap, this path does not wait for the photo load, and it
        // passes false as the last argument.
        savedInstanceState?.let {
            if (it.containsKey("imgPreview")) {
                when {
                    activity is ProfileActivity -> {
                        (activity as? ProfileActivity)?.showZoomImage(
                            _binding?.profilePhoto,
                            viewModel.userId,
                            viewModel.displayNameStream.value, false
                        )
                    }

                    activity is ActionsScreenProfileCallBack -> {
                        (activity as? ActionsScreenProfileCallBack)?.showZoomImage(
                            _binding?.profilePhoto,
                            viewModel.userId,
                            viewModel.displayNameStream.value, false
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to refresh each time the fragment resumes, passing false. The
        // streams collected above then carry the new data to the views.
        viewModel.refresh(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records whether the host is showing the photo preview, so onViewCreated can reopen it
        // after recreation. If the preview is off, the key is removed, and any failure such as a
        // cast problem is only logged.
        try {
            when {
                activity is ProfileActivity -> {
                    if ((activity as ProfileActivity).isImagePreview) {
                        outState.putInt("imgPreview", 1)
                    } else {
                        outState.remove("imgPreview")
                    }

                }
                activity is ActionsScreenProfileCallBack -> {
                    if ((activity as ActionsScreenProfileCallBack).isImagePreview) {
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
     * Loads url into the photo view, using a placeholder built from the current display name and
     * the app colour. It requires a live binding and a non-null userId, since both are
     * force-unwrapped. Success hides the zoom icon and enables the photo tap. Failure hides the
     * icon but leaves the tap disabled. Both return false, so Glide still sets the image or error
     * drawable itself.
     */
    private fun loadImage(
        url: String?,
    ) {
        // The flag is read once per load and captured by the callbacks below, so a config change
        // during the load does not alter logging for that request.
        val isLevel4LogsEnabled =
            ClientSyncManager.getInstance(viewModel.cliqUser).clientSyncConfiguration.isLevel4LogsEnabled

        if (isLevel4LogsEnabled) {
            PNSLogUtil.insertConnectLog(
                viewModel.cliqUser,
                "showzoomimage loadimage triggered - userId: ${viewModel.userId}",
                true
            )
        }

        _binding!!.profilePhoto.apply {
            CliqImageLoader.loadImage(
                context,
                viewModel.cliqUser,
                this,
                url,
                CliqImageUtil.getPlaceHolder(
                    viewModel.displayNameStream.value,
                    67,
                    getAppColor(viewModel.cliqUser)
                ),
                viewModel.userId!!,
                true,
                true,
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {

                        if (isLevel4LogsEnabled) {
                            PNSLogUtil.insertConnectLog(
                                viewModel.cliqUser,
                                "showzoomimage loadimage success - userId: ${viewModel.userId}",
                                true
                            )
                        }

                        _binding?.enablePhotoZoomIcon?.isVisible = false

                        enableProfilePicClick = true
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {

                        _binding?.enablePhotoZoomIcon?.isVisible = false

                        return false
                    }
                })
        }
    }

    /**
     * Dispatches on the row's type, ignoring case. Phone rows open tel: with ACTION_VIEW, and if
     * no activity handles that, they try ACTION_DIAL. Email rows obey the external-share
     * restriction before opening a mail chooser. Drop-down rows open the department screen or the
     * reporting-to user's profile, depending on the tag. Other types do nothing, and any
     * exception, including a failed dial fallback, is only logged.
     */
    private fun onProfileClicked(obj: ProfileObject) {

        try {

            if (obj.type.equals("phone_number", ignoreCase = true)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("tel:"+obj.desc)
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:"+obj.desc)
                    startActivity(intent)
                }

            } else if (obj.type.equals("email_id", ignoreCase = true)) {
                if (RestrictionsUtils.isActionRestricted(
                        viewModel.cliqUser,
                        getString(com.zoho.cliq.chatclient.R.string.cliq_restrict_external_share_key)
                    )
                ) {
                    ViewUtil.showToastMessage(
                        activity,
                        getString(R.string.cliq_restrict_share_toast)
                    )
                } else {
                    ChatServiceUtil.openMailAppChooser(activity, obj.desc)
                }

            } else if (obj.type.equals("drop_down", ignoreCase = true)) {
                if(obj.tag.equals("department", ignoreCase = true)) {
                    val intent = Intent(activity, DepartmentActivity::class.java)
                    val bundle = Bundle()
                    // DepartmentActivity receives the department id, the current user's zuid and
                    // the department name as extras under these keys.
                    bundle.putString("deptid", obj.id)
                    bundle.putString("currentuser", viewModel.cliqUser.zuid)
                    bundle.putString("deptname", obj.desc)
                    intent.putExtras(bundle)
                    startActivity(intent)

                } else if(obj.tag.equals("reportingto", ignoreCase = true)) {
                    // The reporting-to row opens another ProfileActivity for that user, using the
                    // cliq_enter and cliq_idle animations and passing the current user's zuid.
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
     * Copies the row's desc to the clipboard. For time_zone rows it first replaces desc with the
     * current time in that zone. desc is parsed as the raw offset in milliseconds and desc2 is the
     * zone id. Example: desc "19800000" and desc2 "Asia/Kolkata" copy something like "03:45 PM
     * (Asia/Kolkata)". A desc that is not an integer throws, and nothing is copied.
     */
    private fun onProfileLongClicked(obj: ProfileObject) {
        try {
            var text = obj.desc
            if (obj.type.equals("time_zone", ignoreCase = true)) {
                val simpleDateFormat = SimpleDateFormat("hh:mm a")
                val defaultTimeZone = TimeZone.getDefault()
                val timeZoneOffSet = obj.desc
                val timeZoneId = obj.desc2

                // If either value is null, the formatter keeps the device's default zone, and the
                // id suffix is only added when desc2 is non-null.
                if (timeZoneId != null && timeZoneOffSet != null) {
                    simpleDateFormat.timeZone = SimpleTimeZone(
                        timeZoneOffSet.toInt(),
                        timeZoneId
                    )
                }
                // The Calendar's zone does not change the instant; the formatter's zone alone
                // decides the time shown.
                text = simpleDateFormat.format(
                    Calendar.getInstance(defaultTimeZone).time
                )
                if (timeZoneId != null) {
                    text += " ($timeZoneId)"
                }

            }

            ViewUtil.copyToClipBoard(viewModel.cliqUser, text)

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds the delete confirmation with the display name in its message. Only the positive
     * button sends a request: it shows the progress dialog and posts deletecontact.api with the
     * user id as a PEX POST request handled by DeleteHandler. The dialog is dismissed whether or
     * not sending succeeds.
     */
    private fun askDeleteOption(): AlertDialog {
        return AlertDialog.Builder(activity, ThemeUtil.getTheme(viewModel.cliqUser))
            .setMessage(
                resources.getString(
                    R.string.cliq_chat_dialog_delete_message,
                    viewModel.displayNameStream.value
                )
            ).setPositiveButton(resources.getString(R.string.cliq_chat_profile_upload_option_remove))
            { dialog, _ ->
                isDeleteConfirmed = true
                try {
                    loadingProgressDialog?.setMessage(resources.getString(R.string.cliq_chat_action_delete_contact_loadingmsg))
                    loadingProgressDialog?.show()

                    val map = Hashtable<String, Any?>()
                    map["userid"] = viewModel.userId
                    val pexReq = PEXRequest(
                        WmsService.CHAT,
                        URLConstants.getNetworkUrlForPexReq(viewModel.cliqUser,"deletecontact.api"),
                        map
                    )
                    // The handler must be attached before process is called, because every outcome
                    // of the request is reported through it.
                    pexReq.setHandler(DeleteHandler())
                    ZCUtil.setCustomRequestHeaders(pexReq)
                    pexReq.setMethod("POST")

                    try {
                        ZohoMessenger.process(viewModel.cliqUser.zuid,pexReq)
                    } catch (e: PEXException) {
                        ViewUtil.showToastMessage(activity, e.message)
                        if (loadingProgressDialog != null) {
                            loadingProgressDialog!!.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                dialog.dismiss()
            }.setNegativeButton(resources.getString(R.string.cliq_vcancel))
            { dialog, _ ->
                dialog.dismiss()
            }.create()
    }

    /**
     * Handles the reply to the delete request. Each outcome callback other than onProgress and
     * onSuccess dismisses the progress dialog. A malformed reply, which fails a cast, and a
     * failure or a timeout each show an error toast.
     */
    private inner class DeleteHandler : PEXEventHandler {
        override fun onBeforeSend(event: PEXEvent) {}
        override fun onComplete(response: PEXResponse, isCached: Boolean) {
            loadingProgressDialog?.dismiss()
            try {
                // The reply is a table whose "d" entry lists tables. Entries with an "objString"
                // table whose "userid" matches the shown user, ignoring case, cause the external
                // user and the contact row for that ZUID to be removed locally.
                val hashTable = response.get() as Hashtable<*, *>
                val apiList = hashTable["d"] as ArrayList<*>
                for (`object` in apiList) {
                    val obj = `object` as Hashtable<*, *>
                    if (obj.containsKey("objString")) {
                        val dataTag = obj["objString"] as Hashtable<*, *>
                        if (dataTag.containsKey("userid")) {
                            val userId = dataTag["userid"] as String?
                            if (viewModel.userId?.isNotEmpty() == true && viewModel.userId.equals(
                                    userId, true
                                )
                            ) {

                                ContactsDataHelper.removeExternalUser(viewModel.cliqUser, viewModel.userId!!)
                                // finish() only schedules the activity's end, so activity and its
                                // contentResolver are still available for the delete that follows.
                                activity?.finish()
                                CursorUtility.delete(
                                    viewModel.cliqUser,
                                    activity?.contentResolver,
                                    ZohoChatContract.Contact.CONTENT_URI,
                                    "ZUID=?",
                                    arrayOf(viewModel.userId!!)
                                )
                            }
                        }
                    }
                }
                // The host is finished after the loop even when no entry matched the shown user.
                activity?.finish()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                ViewUtil.showToastMessage(
                    activity,
                    getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_message)
                )
            }
        }

        override fun onFailure(error: PEXError) {
            loadingProgressDialog?.dismiss()
            ViewUtil.showToastMessage(
                activity,
                getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_message)
            )
        }

        override fun onProgress(response: PEXResponse) {}

        override fun onSuccess(response: PEXResponse) {}

        override fun onTimeOut(event: PEXEvent) {
            loadingProgressDialog?.dismiss()
            ViewUtil.showToastMessage(
                activity,
                getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_timeout)
            )
        }
    }


    /**
     * Handles an accept, reject or invitation reply for the user whose zuid it was built with,
     * reading only the first entry of "d". A true accept or mutual contact sets SCODE to 0 on that
     * zuid's contact row. A true reject deletes the shown user's contact row and external-user
     * entry. invitationdeleted, whatever its status, also deletes the chat history rows keyed by
     * the user id. Each of these three branches finishes the host.
     */
    private inner class MyApproveHandler(private val zuid: String) : PEXEventHandler {
        override fun onBeforeSend(pexEvent: PEXEvent) {}

        override fun onComplete(response: PEXResponse, isCached: Boolean) {
            try {
                val retHashTable = response.get() as Hashtable<*, *>
                val dataArray = retHashTable["d"] as ArrayList<*>
                val dataTagTable = dataArray[0] as Hashtable<*, *>
                val objTagTable = dataTagTable["objString"] as Hashtable<*, *>
                val status = objTagTable["status"] as String?
                val operation = objTagTable["operation"] as String?

                if (("accept".equals(operation, ignoreCase = true) || "mutualcontact".equals(
                        operation,
                        ignoreCase = true
                    )) && "true".equals(status, ignoreCase = true)
                ) {
                    val contactValues = ContentValues()
                    contactValues.put("SCODE", 0)
                    CursorUtility.update(
                        viewModel.cliqUser,
                        activity?.contentResolver,
                        ZohoChatContract.Contact.CONTENT_URI,
                        contactValues,
                        "ZUID=?",
                        arrayOf(zuid)
                    )
                    activity?.finish()
                } else if ("reject".equals(operation, ignoreCase = true) && "true".equals(
                        status,
                        ignoreCase = true
                    )
                ) {
                    // This branch and the next delete by viewModel.userId, not by the zuid passed
                    // to the constructor. Here the activity is force-unwrapped, while the next
                    // branch uses the application context's resolver.
                    CursorUtility.delete(
                        viewModel.cliqUser,
                        activity!!.contentResolver,
                        ZohoChatContract.Contact.CONTENT_URI,
                        "ZUID=?",
                        arrayOf(viewModel.userId)
                    )
                    ContactsDataHelper.removeExternalUser(viewModel.cliqUser, viewModel.userId!!)
                    activity!!.finish()
                } else if ("invitationdeleted".equals(operation, ignoreCase = true)) {
                    CursorUtility.delete(
                        viewModel.cliqUser,
                        CliqSdk.getAppContext().contentResolver,
                        ZohoChatContract.Contact.CONTENT_URI,
                        "ZUID=?",
                        arrayOf(viewModel.userId)
                    )
                    CursorUtility.delete(
                        viewModel.cliqUser,
                        CliqSdk.getAppContext().contentResolver,
                        ZohoChatContract.History.CONTENT_URI,
                        "CHATID=?",
                        arrayOf(viewModel.userId)
                    )
                    ContactsDataHelper.removeExternalUser(viewModel.cliqUser, viewModel.userId!!)
                    activity?.finish()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        /**
         * Failure, progress, success and timeout are ignored, so a failed request leaves the
         * screen as it was.
         */
        override fun onFailure(pexError: PEXError) {}
        override fun onProgress(pexResponse: PEXResponse) {}
        override fun onSuccess(pexResponse: PEXResponse) {}
        override fun onTimeOut(pexEvent: PEXEvent) {}
    }

    /**
     * Opens the chat activity for this user and then finishes the host. With a known non-blank
     * chat id, it passes that id. Without one, it passes the user's zuid. Any exception is only
     * logged.
     */
    fun startChat() {
        try {
            val chid = ChatServiceUtil.getChatIdForUser(viewModel.cliqUser, viewModel.userId)
            if (chid != null && chid.toString().trim().isNotEmpty()) {
                val childIntent = Intent(activity, CliqSdk.getChatActivity())
                // When the found chat id equals the view model's chatId, CLEAR_TOP is added, so an
                // already running instance of the chat activity in the task has the activities
                // above it cleared.
                if (viewModel.chatId?.isNotEmpty() == true && chid.equals(viewModel.chatId, ignoreCase = true)) {
                    childIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                } else {
                    childIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val bundle = Bundle()
                bundle.putString("chid", chid)
                bundle.putString("title",viewModel.displayNameStream.value)
                childIntent.putExtras(bundle)
                startActivity(childIntent)
                activity?.finish()
            } else {
                val childIntent = Intent(activity, CliqSdk.getChatActivity())

                val bundle = Bundle()
                bundle.putString("zuid", viewModel.userId)
                bundle.putString("title",viewModel.displayNameStream.value)
                childIntent.putExtras(bundle)
                startActivity(childIntent)

                activity?.finish()
            }


        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Hands the name, phone, email and photo to the shared add-contact helper. Errors are only
     * logged, so the user gets no message when it fails.
     */
    private fun addToContact(name: String?, phoneNumber: String?, email: String?, bmp: Bitmap?) {
        try {
            ChatServiceUtil.addContact(activity, name, phoneNumber, email, bmp)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Scrolls the profile to the top with animation. It is a no-op when the view is gone.
     */
    fun moveListToTop() {
        try {
            _binding?.scrollProfile?.smoothScrollTo(0, 0)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding cannot outlive the view. Every later view access then
        // goes through the null-safe binding, except loadImage and the phone-book click, which
        // force-unwrap it.
        _binding = null
    }

    /**
     * A text span that reserves the width of its text. It draws a small dot in the check-in round
     * colour, with both colours read from the theme when the span is created.
     */
    inner class RoundedBackgroundSpan(context: Context) : ReplacementSpan() {
        private var backgroundColor = context.attributeColor(R.attr.cliq_chat_profile_checkin_round)
        private var textColor = context.color(R.color.cliq_text_PrimaryWhite)

        override fun getSize(
            paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?,
        ): Int {
            // The reserved width is the text's measured width rounded to the nearest pixel, so the
            // line lays out as if the text were drawn plainly.
            return paint.measureText(text, start, end).roundToInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            // The rectangle is 5 dp square, placed 3.5 dp right of x and 6.5 dp above the bottom.
            // Its 8 dp corner radius is larger than half a side, so the corners meet and the shape
            // is round.
            val rect = RectF(
                x + 3.5f.dp.floatPx,
                bottom.toFloat() - 11.5f.dp.floatPx,
                x + 8.5f.dp.floatPx,
                bottom.toFloat() - 6.5f.dp.floatPx,
            )

            paint.color = backgroundColor
            canvas.drawRoundRect(rect, 8.dp.floatPx, 8.dp.floatPx, paint)
            // The paint is left set to the text colour after the dot is drawn.
            paint.color = textColor
        }
    }
}
