package com.zoho.cliq.chatclient.ui.ktx

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * Get the colour of the activity color
 */
fun Context.activityThemeColor(): Int {
    val typedValue = TypedValue()
    val theme: Resources.Theme = theme
    // With resolveRefs true, data holds the final colour value; if colorPrimary is not defined in
    // the theme, data stays 0 (transparent).
    theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true)
    val color: Int = typedValue.data
    return color
}

/**
 * Check whether it's a light theme or black theme
 */
fun Context.isLightTheme(): Boolean {
    try {
        val typedValue = TypedValue()
        val theme: Resources.Theme = theme
        theme.resolveAttribute(R.attr.isDarkTheme, typedValue, true)
        // Anything other than the exact string "true", including a null string when the attribute
        // is missing, counts as a light theme.
        return !typedValue.string.equals("true")
    } catch (e: java.lang.Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
        // When resolving throws, the current user's saved theme setting decides instead.
        return !ColorConstants.isDarkTheme(CommonUtil.getCurrentUser())
    }
}

/**
 * Allows you to get the color from the current theme
 */
fun Context.attributeColor(@AttrRes attributeId: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attributeId, value, true)
    // An inline colour leaves resourceId at 0 and is returned from the typed value data; a
    // missing resource makes getColor throw, and white is returned.
    val resourceId = value.resourceId
    if (resourceId == 0 && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) return value.data
    return try {
        color(resourceId)
    } catch (exe: Resources.NotFoundException) {
        Log.e("ZohoCliq", Log.getStackTraceString(exe))
        Color.WHITE
    }
}

fun Context.color(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

/**
 * Change the color of the drawable.
 */
fun Context.changeDrawableColor(@DrawableRes drawableResId: Int, color: Int = activityThemeColor()): Drawable? {
    var unwrappedDrawable: Drawable? = null
    try {
        unwrappedDrawable = ContextCompat.getDrawable(this, drawableResId)
        // mutate() keeps the filter from tinting every other user of the same cached drawable
        // state.
        unwrappedDrawable?.mutate()
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the given one.
        unwrappedDrawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    } catch (e: java.lang.Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return unwrappedDrawable
}

/**
 * Sets the selectable item background resolved from the view's own theme
 */
fun View.setSelectableBackground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/**
 * Sets the selectable item background resolved from the given themed context,
 * falling back to the view's own theme when nothing could be resolved
 */
fun View.setSelectableBackground(themedContext: Context) {
    val typedValue = TypedValue()
    themedContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    // A resource reference is tried first, then an inline colour in data; a data value of 0 counts
    // as nothing resolved.
    val drawable = if (typedValue.resourceId != 0) AppCompatResources.getDrawable(themedContext, typedValue.resourceId) else if (typedValue.data != 0) ColorDrawable(typedValue.data) else null
    if (drawable != null) {
        background = drawable
    } else {
        setSelectableBackground()
    }
}

/**
 * Ensures permission is granted or not
 */
fun Context.hasPermission(permission: String): Boolean = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

fun Activity.showRequestPermissionRationale(permission: String): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

/**
 * Displaying dialog for re-requesting denied permission
 */
fun Context.displayRationalePermissionAlertDialog(
        cliqUser: CliqUser,
        message: String?,
        positiveButtonText: String,
        negativeButtonText: String,
        onPositiveAction: (Intent) -> Unit,
        onNegativeAction: () -> Unit
): AlertDialog {
    val alertDialog = AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { dialog, which ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI opens the settings details page of this app itself.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            onPositiveAction(intent)
            dialog.dismiss()
        }.setNegativeButton(negativeButtonText) { dialog, which ->
            dialog.dismiss()
        }
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the back key reaches onNegativeAction; the negative button just dismisses.
                // Returning true consumes the key (its press and its release), so its release
                // runs onNegativeAction once and dismisses the dialog here.
                if (event.action == KeyEvent.ACTION_UP) {
                    onNegativeAction()
                    dialog.dismiss()
                }
                true
            } else {
                false
            }
        }.create()

    // Styling happens after show() because the dialog's buttons and views are created then.
    alertDialog.show()

    // Changing the style
    ThemeUtil.setFont(cliqUser, alertDialog)
    ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, cliqUser)

    return alertDialog
}

/**
 * Allows to request location settings
 */
fun Activity.requestLocationPopup(
        onLocationEnabled: () -> Unit,
        onLocationFailed: (Exception) -> Unit
) {
    val googleApiClient = GoogleApiClient.Builder(this).addApi(LocationServices.API).build()
    googleApiClient.connect()
    val locationRequest: LocationRequest = LocationRequest.create()
    locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    // Updates every 10000 ms (10 s), and no faster than every 5000 ms (5 s).
    locationRequest.interval = 10000
    locationRequest.fastestInterval = (5 * 1000).toLong()
    val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
    // Asks for the settings dialog to always be shown when location settings are not met.
    builder.setAlwaysShow(true)
    val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())
    result.addOnCompleteListener { googleApiClient.disconnect() }
    result.addOnSuccessListener { onLocationEnabled() }
    // The failure listener is bound to this activity and is dropped when it stops; the success
    // listener is not bound.
    result.addOnFailureListener(this) {
        Log.e("ZohoCliq", Log.getStackTraceString(it))
        onLocationFailed(it)
    }
}

/**
 * Shows a custom toast using the application context
 */
fun toastMessage(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    CliqSdk.getAppContext().toastMessage(message, duration)
}

/**
 * Shows a custom toast with smiley spans on the main thread
 */
fun Context.toastMessage(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    // Posting to the main looper lets this be called from any thread, since the view and toast are
    // built there.
    Handler(mainLooper).post {
        val view = View.inflate(this, R.layout.layout_custom_toast, null)
        val textView: FontTextView = view.findViewById(R.id.toast_textview)
        textView.text = SmileyParser.getInstance().addMessageSmileySpans(textView, message)
        val toast = Toast(this)
        toast.view = view
        toast.duration = duration
        toast.show()
    }
}

/**
 * Unwraps a Hilt fragment context wrapper to its base context
 */
fun Context.activityContext(): Context {
    var context = this
    if (context is ViewComponentManager.FragmentContextWrapper) {
        // Throws if the wrapper's base context is null.
        context = context.baseContext!!
    }
    return context
}

/**
 * Finds the activity by recursively unwrapping context wrappers
 */
fun Context.findActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    if (this is ContextWrapper) {
        // Recurses until a non-wrapper context; returns null when the chain ends without an
        // Activity.
        return baseContext.findActivity()
    }
    return null
}

/**
 * Finds the activity by iteratively unwrapping context wrappers
 */
fun Context.findActivity2(): Activity? {
    var context: Context = this
    // An Activity is itself a ContextWrapper, so it is caught inside the loop.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Glide must not be used with a destroyed or finishing activity
 */
fun Context.isValidContextForGlide(): Boolean {
    if (this is Activity) {
        // Any context that is not an Activity is treated as valid.
        return !isDestroyed && !isFinishing
    }
    return true
}

fun Context.isLandScapeMode(): Boolean {
    val configuration = resources.configuration
    return (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
}

fun Context.createPopUpWindow(view:View, width: Int, height: Int, backgroundColour: Int = 0): PopupWindow {
    return PopupWindow(view, width, height).apply {
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
        elevation = 8f.dp.floatPx
        // Being focusable and outside-touchable lets back presses and outside touches dismiss the
        // window.
        this.isOutsideTouchable = true
        this.isFocusable = true
    }
}
