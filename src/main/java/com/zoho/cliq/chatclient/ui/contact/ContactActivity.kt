package com.zoho.cliq.chatclient.ui.contact

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.ZCUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class ContactActivity: Hilt_ContactActivity() {

    companion object {
        /**
         * Lives in the companion object, so the value is shared by every ContactActivity instance
         * in the process.
         */
        var isStartGroupCall = false
    }

    lateinit var contactsListView: RecyclerView
    lateinit var forkProgressBar: ProgressBar
    lateinit var addUserLayout: ImageButton
    lateinit var contactsAdapter: ContactsAdapter
    private lateinit var multiSelectBtm: CardView
    private lateinit var includeCheckBox: AppCompatCheckBox
    private lateinit var btmViewContainer: View
    private lateinit var composeToolbar: ComposeView
    private lateinit var horizontalScrollView1: HorizontalScrollView
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private lateinit var contactInviteFab: FloatingActionButton
    lateinit var emptyState: LinearLayout
    private lateinit var contactInviteText: EditText
    private lateinit var contactInviteBtn: FontTextView
    private lateinit var titleEditText: FontEditTextLight
    private lateinit var emptyStateImageView: ImageView
    private lateinit var emptyStateSearchTitle: TitleTextView
    private lateinit var emptyStateSearchMsg: FontTextView
    var warning: BottomSheetDialog? = null
    private var contactsListScrollState: Int = 0
    private var shapeLayout: LinearLayout? = null
    private var isEmailInvite: Boolean = false
    private var isClicked: Boolean = false
    private var isAfterLongClick: Boolean = false
    private var isApprovalsDelegate = false
    var isLevel4LogEnabled: Boolean = false
    /**
     * Int.MAX_VALUE means no cap unless a smaller limit is assigned.
     */
    private var maxLimit: Int = Int.MAX_VALUE
    private var isAddClickable: Boolean = false
    private var isFabShowing: Boolean = true
    var startTime: Long = 0L
    private var userStatusChangeObservable: Disposable? = null

    var isSendClicked = false
    var userCount = 0

    val contactsViewModel: ContactsViewModel by viewModels()

    /**
     * Read from the view model on each access, so it must not be used before the view model can be
     * created.
     */
    private val cliqUser: CliqUser
        get() = contactsViewModel.cliqUser

    /**
     * Starts at -1, which is not a valid adapter position, until a first visible item is reported.
     */
    private val firstVisibleItemStream = MutableStateFlow(-1)

    // Refreshes the contact list when contacts are synced or a user status changes
    private val popUpReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras: Bundle? = intent.extras
            if (extras != null) {
                // Any failure while reading extras is swallowed, so a malformed broadcast cannot
                // crash the activity.
                try {
                    if (extras.containsKey("message")) {
                        val message = extras.getString("message")
                        // Case-insensitive match. A missing or null "message" matches nothing,
                        // because the nullable equals returns false for null.
                        if (message.equals("contactfinished", true) || message.equals("refreshcontact", true)) {
                            try {
                                contactsViewModel.notifyContactsDataUpdate()
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        } else if (message.equals("statuschange", true)) {
                            contactsViewModel.notifyContactsDataUpdate()
                        }
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    private fun showPermissionDialog(alertBoxTitle: String, alertBoxMessage: String, requestCode: Int) {
        val builder = AlertDialog.Builder(this, cliqUser.getTheme())

        builder.setTitle(alertBoxTitle)
        val clAct = this
        builder.setMessage(alertBoxMessage)
        builder.setPositiveButton(applicationContext.resources.getString(
                R.string.chat_dialog_permission_positivetext
            ), DialogInterface.OnClickListener { dialog, which ->
                val intentSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this
                // app's own detail page.
                val settingsUri = Uri.fromParts("package", clAct.packageName, null)
                intentSettings.data = settingsUri
                // The settings screen is started with the same requestCode as the permission
                // request, so its result comes back under that code.
                ActivityCompat.startActivityForResult(clAct, intentSettings, requestCode, null)
                dialog.dismiss()
            })
        builder.setNegativeButton(applicationContext.getString(R.string.chat_dialog_permission_negativetext),
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })

        val newDialog = builder.create()
        newDialog.show()


        // Runs after show() because an AlertDialog creates its views and buttons only when shown.
        ThemeUtil.setFont(cliqUser, newDialog)
        ViewUtil.setAlertDialogButtonColour(newDialog, true, false, cliqUser)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var showCameraDeniedAlert = false
        var showMicDeniedAlert = false
        var alertBoxTitle: String? = null
        var alertBoxMessage: String? = null

        when (requestCode) {

            15822 -> {

                // Only the first entry is checked, and only a RECORD_AUDIO denial raises an alert
                // here. Empty arrays, such as from a cancelled request, do nothing.
                if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                        // A denial with the rationale flag still true means the user can be asked
                        // again, so no alert is shown. When the flag is false, the permission was
                        // denied with "never ask again" or by the system, and only the settings
                        // dialog can help.
                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                        } else {
                            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO, true))
                                showMicDeniedAlert = true
                        }
                    } else {
                        // perform action when allow permission success
                        val title = getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(cliqUser)
                        )
                        // Same call as the 15823 path, but with false as the last argument.
                        CliqSdk.getAVCallBack()?.startGroupCall(
                            cliqUser,
                            title,
                            false
                        )
                    }
                }

            }

            // With more than one permission, every entry is inspected. A single entry is treated
            // as RECORD_AUDIO alone, so a single denied CAMERA produces no alert.
            15823 -> {
                if (permissions.size > 1) {
                    var cameraPermitted = false
                    var micPermitted = false

                    // Indexes grantResults with the same i, so both arrays are assumed to be the
                    // same length and in the same order.
                    for (i in 0 until permissions.size) {

                        val permission = permissions[i]

                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                            //The grantResults is denied
                            if (shouldShowRequestPermissionRationale(permission)) {
                                //The permission is denied by user
                            } else {
                                //The permission is denied by user with never ask again or its denied by system
                                if (permission.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                                    showCameraDeniedAlert = true
                                } else if (permission.equals(Manifest.permission.RECORD_AUDIO, ignoreCase = true)) {
                                    showMicDeniedAlert = true
                                }
                            }
                        } else {
                            if (permission.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                                cameraPermitted = true
                            } else if (permission.equals(Manifest.permission.RECORD_AUDIO, ignoreCase = true)) {
                                micPermitted = true
                            }

                            // The flags build up across the loop, so the call starts once both
                            // CAMERA and RECORD_AUDIO have been seen as granted, at whichever of
                            // the two comes later. If either is denied, no call starts.
                            if (cameraPermitted && micPermitted) {
                                val title = getString(
                                    R.string.zohocalls_personal_meeting_title,
                                    ZCUtil.getDname(cliqUser)
                                )
                                CliqSdk.getAVCallBack()?.startGroupCall(
                                    cliqUser,
                                    title,
                                    true
                                )
                            }
                        }
                    }
                } else if (permissions.size == 1) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                            //The permission is denied by user
                        } else {
                            //The permission is denied by user with never ask again or its denied by system
                            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO, ignoreCase = true)) {
                                showMicDeniedAlert = true
                            }
                        }
                    } else {
                        // perform action when allow permission success
                        val title = getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(cliqUser)
                        )
                        CliqSdk.getAVCallBack()?.startGroupCall(
                            cliqUser,
                            title,
                            true
                        )
                    }
                }
            }
        }

        // One combined alert replaces the two separate ones. Otherwise the microphone alert takes
        // precedence over the camera alert.
        if (showCameraDeniedAlert && showMicDeniedAlert) {
            alertBoxTitle = getString(R.string.zohocalls_permission_camera_microphone_denied_title)
            alertBoxMessage =
                getString(
                    R.string.zohocalls_permission_camera_microphone_denied_start_message,
                    CliqSdk.getAppShortName()
                )
        } else {
            if (showMicDeniedAlert) {
                alertBoxTitle =
                    resources.getString(R.string.zohocalls_permission_microphone_denied_title)
                alertBoxMessage =
                    getString(
                        R.string.zohocalls_permission_microphone_denied_start_message,
                        CliqSdk.getAppShortName()
                    )
            } else if (showCameraDeniedAlert) {
                alertBoxTitle =
                    resources.getString(R.string.zohocalls_permission_camera_denied_title)
                alertBoxMessage =
                    getString(
                        R.string.zohocalls_permission_camera_denied_start_message,
                        CliqSdk.getAppShortName()
                    )
            }
        }

        // Both fields are set together or not at all. They stay null when everything was granted
        // or when the rationale can still be shown.
        if (alertBoxTitle != null && alertBoxMessage != null)
            showPermissionDialog(alertBoxTitle!!, alertBoxMessage!!, requestCode)

    }
}
