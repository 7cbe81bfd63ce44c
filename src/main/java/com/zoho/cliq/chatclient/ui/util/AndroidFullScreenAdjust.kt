/*
 * Tracks the on-screen keyboard height for one activity by listening to layout passes on its
 * content view. Construction registers the listener, and each layout pass measures the height from
 * window insets. Only when that height changes does it tell the registered listener whether the
 * keyboard is showing and how tall it is. clearInstance must be called to unregister. The
 * companion separately works out the navigation bar size from the display's usable and real sizes.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import java.lang.reflect.Field

class AndroidFullScreenAdjust(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Last reported height, where 0 means hidden; starting at 0 makes the first nonzero
     * measurement fire the callback.
     */
    private var keyBoardHeight = 0
    private var listener: OnkeyboardFocusChangeListener? = null
    private val content: FrameLayout = activity.findViewById(android.R.id.content)
    private val rect = Rect()
    private var cliquser = CommonUtil.getCurrentUser()
    /**
     * Read once at construction, so changes to this setting are not seen by an existing instance.
     */
    private var isLogLevel4Enabled =
        ClientSyncManager.getInstance(cliquser).clientSyncConfiguration.isLevel4LogsEnabled

    init {
        // Registration starts in init; the observer then holds this object until clearInstance
        // removes it.
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun clearInstance() {
        try {
            content.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onGlobalLayout() {
        val measuredHeight = measureKeyboardHeight()
        Log.d(
            "keyboard_issue",
            "AndroidFullScreenAdjust onGlobalLayout | new keyboard height : $measuredHeight | keyboard height : $keyBoardHeight"
        )
        if (isLogLevel4Enabled) {
            PNSEvent.log(
                cliquser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.ANDROID_FULL_SCREEN_ADJUST)
            ) {
                it.addCustomId(measuredHeight.toString(), keyBoardHeight.toString())
            }
        }
        // Only a change is reported. For example, 0 to 840 calls onKeyboardChange(true, 840), a
        // further 840 calls nothing, and a return to 0 calls onKeyboardChange(false, 0).
        if (keyBoardHeight != measuredHeight) {
            keyBoardHeight = measuredHeight
            listener?.onKeyboardChange(measuredHeight != 0, measuredHeight)
        }
    }

    /**
     * Keyboard height as the bottom IME inset minus the bottom system bar inset.
     */
    fun measureKeyboardHeight(): Int {
        // With no root insets, as when the view is not attached, the keyboard is reported as
        // hidden.
        val rootWindowInsets = ViewCompat.getRootWindowInsets(content) ?: return 0
        // Clamped at 0: an IME bottom of 900 with a bar bottom of 60 gives 840, while an IME
        // bottom of 0 gives -60, which becomes 0.
        return maxOf(
            0,
            rootWindowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    - rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        )
    }

    fun setonKeyboardFocusChangeListener(
        listener: OnkeyboardFocusChangeListener?,
        triggerListenerFirstTime: Boolean = false
    ) {
        this.listener = listener
        // Replays the stored height at once, so a listener set after the keyboard has already
        // opened starts with the current state; the returned Boolean is not used.
        if (triggerListenerFirstTime && listener != null) {
            listener.onKeyboardChange(keyBoardHeight != 0, keyBoardHeight)
        }
    }

    /**
     * Returns 0 when the view is null, has no root insets, or reading them throws.
     */
    private fun getViewInsetTop(view: View?): Int {
        if (view == null) {
            return 0
        }
        return try {
            view.rootWindowInsets?.stableInsetTop ?: 0
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            0
        }
    }

    /**
     * Same as getViewInsetTop but reads the stable bottom inset, with the same fallbacks to 0.
     */
    private fun getViewInsetBottom(view: View?): Int {
        if (view == null) {
            return 0
        }
        return try {
            view.rootWindowInsets?.stableInsetBottom ?: 0
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            0
        }
    }

    fun resetView() {}

    companion object {
        private var mAttachInfoField: Field? = null
        private var mStableInsetsField: Field? = null

        /**
         * Real display size minus usable app size. For example, a real size of 1080x2400 and a
         * usable size of 1080x2280 give (0, 120); if the usable height exceeds the real height,
         * the result stays (0, 0).
         */
        @JvmStatic
        val navigationBarSize: Point
            get() {
                val usableScreenSize = appUsableScreenHeight
                val realScreenSize = realScreenSize
                val navigationBarSize = Point()
                if (usableScreenSize.y <= realScreenSize.y) {
                    navigationBarSize.x = realScreenSize.x - usableScreenSize.x
                    navigationBarSize.y = realScreenSize.y - usableScreenSize.y
                }
                return navigationBarSize
            }

        /**
         * getSize on the default display gives the area available to the app, while realScreenSize
         * uses getRealSize for the full display; both read through the application context.
         */
        private val appUsableScreenHeight: Point
            get() {
                val point = Point()
                val display = (CliqSdk.getAppContext().getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager).defaultDisplay
                display.getSize(point)
                return point
            }

        private val realScreenSize: Point
            get() {
                val point = Point()
                val display = (CliqSdk.getAppContext().getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager).defaultDisplay
                display.getRealSize(point)
                return point
            }
    }

    /**
     * The callback receives whether the measured height is nonzero, plus the height in pixels;
     * this class ignores the Boolean it returns.
     */
    interface OnkeyboardFocusChangeListener {
        fun onKeyboardChange(hasFocus: Boolean, keyboardheight: Int): Boolean
    }
}
