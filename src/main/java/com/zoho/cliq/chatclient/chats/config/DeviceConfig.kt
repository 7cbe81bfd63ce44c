/*
 * Gives app-wide access to screen, bar and network metrics, plus a shared thread pool. setContext
 * must receive the Application first: without it, deviceHeight and deviceFullHeight return 0,
 * statusBarHeight dereferences it directly, and networkType falls back to "Wifi". deviceWidth
 * reads system resources, and the toolbar and navigation bar sizes read CliqSdk.getAppContext(),
 * so these do not depend on setContext. The size-class checks compare a pixel size against dp
 * thresholds converted with intPx.
 */
package com.zoho.cliq.chatclient.chats.config

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.remote.utils.BlockingLifoQueue
import com.zoho.cliq.chatclient.utils.ViewUtil
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

@Suppress("DEPRECATION")
object DeviceConfig {
    var cxt: Application? = null
    /**
     * Keeps 5 core threads and allows up to 10, ending extra threads after 10 idle seconds; the
     * order in which tasks are taken comes from BlockingLifoQueue.
     */
    var pool =
        ThreadPoolExecutor(5, 10, 10, TimeUnit.SECONDS, BlockingLifoQueue())

    @JvmStatic
    fun setContext(context: Application?) {
        cxt = context
    }

    @JvmStatic
    val deviceWidth: Int
        get() {
            return Resources.getSystem().displayMetrics.widthPixels
        }

    /**
     * From Android R the width comes from the bounds of the current window metrics; earlier
     * versions read the default display's metrics instead.
     */
    fun getRealWindowWidth(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }

    @JvmStatic
    val deviceHeight: Int
        get() {
            cxt ?: return 0
            val display: Display = (cxt!!.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            // getRealSize gives the full display size including system decoration, unlike the
            // getSize call in deviceFullHeight.
            display.getRealSize(size)
            return size.y
        }

    @JvmStatic
    val deviceFullHeight: Int
        get() {
            cxt ?: return 0
            val display: Display = (cxt!!.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            // If getSize reports a height of 2000 and ViewUtil.dpToPx(50) gives 150, the result is
            // 1850.
            return size.y - ViewUtil.dpToPx(50)
        }

    @JvmStatic
    val statusBarHeight: Int
        get() {
            var result = 0
            val resourceId: Int = cxt!!.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // height at 0.
            if (resourceId > 0) {
                result = cxt!!.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    @JvmStatic
    val networkType: String
        get() {
            var type = ""
            var mobile: NetworkInfo.State? = null
            var wifi: NetworkInfo.State? = null
            try {
                val cm =
                    cxt!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!!.state
                wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.state
                // Mobile is checked first, so with both networks connected the result is "Mobile",
                // and with neither it stays empty. A missing NetworkInfo fails its !! and lands in
                // the catch, which gives "Wifi".
                if (mobile == NetworkInfo.State.CONNECTED) {
                    type = "Mobile"
                } else if (wifi == NetworkInfo.State.CONNECTED) {
                    type = "Wifi"
                }
            } catch (e: Exception) {
                LogMessage.e(e)
                type = "Wifi"
            }
            return type
        }

    @JvmStatic
    val toolbarHeight: Int
        get() {
            val tv = TypedValue()
            if (CliqSdk.getAppContext().theme.resolveAttribute(
                    android.R.attr.actionBarSize,
                    tv,
                    true
                )
            ) {
                return TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    CliqSdk.getAppContext().resources.displayMetrics
                )
            }
            // Reached when the theme does not define actionBarSize.
            return 0
        }

    /**
     * Any orientation other than portrait takes the landscape margin; with a toolbarHeight of 168,
     * the result is 174 in portrait and 195 otherwise.
     */
    fun getToolBarHeight(): Int {
        // added 6 for margin if the orientation is portrait
        // added 27 for margin if the orientation is landscape (there will be a fixed margin if we move from portrait to landscape)
        return if (Configuration(CliqSdk.getAppContext().resources.configuration).orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbarHeight + 6
        } else {
            toolbarHeight + 27
        }
    }

    @JvmStatic
    val navigationBarHeight: Int
        get() {
            val resources: Resources = CliqSdk.getAppContext().resources
            val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

    /**
     * For any width exactly one of the three width checks is true; a width equal to 600.dp.intPx
     * counts as medium, and one equal to 840.dp.intPx counts as expanded.
     */
    fun isCompactWidth(width: Int): Boolean {
        return width < 600.dp.intPx
    }

    fun isMediumWidth(width: Int): Boolean {
        return (width >= 600.dp.intPx) && (width < 840.dp.intPx)
    }

    fun isExpandedWidth(width: Int): Boolean {
        return width >= 840.dp.intPx
    }

    /**
     * The height checks follow the same pattern, with boundaries at 480 and 900 dp.
     */
    fun isCompactHeight(height: Int): Boolean {
        return height < 480.dp.intPx
    }

    fun isMediumHeight(height: Int): Boolean {
        return (height >= 480.dp.intPx) && (height < 900.dp.intPx)
    }

    fun isExpandedHeight(height: Int): Boolean {
        return height >= 900.dp.intPx
    }
}
