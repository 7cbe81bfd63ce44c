/*
 * Base activity that localizes, themes and lays out each screen edge to edge. attachBaseContext
 * wraps the context with locale resources, and onCreate applies the user's theme before the
 * platform creation step, enables edge-to-edge drawing and may clear cached temp photos after a
 * night mode switch. The setContentView variants inflate the layout, then pad either the toolbar
 * or the whole content view by the system bar insets. Subclasses must supply refreshTheme.
 */
package com.zoho.cliq.chatclient.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window

import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.mobilesettings.LocaleManager
import com.zoho.cliq.chatclient.ui.util.SdkManifestUtil
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.util.applyToolBarWindowInset
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.abs
import kotlin.math.ceil

@AndroidEntryPoint
abstract class BaseThemeActivity : Hilt_BaseThemeActivity() {
    /**
     * A null base context falls back to the SDK application context, so the locale wrapping always
     * gets a context.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context: Context? = newBase
        if (context == null) {
            context = CliqSdk.appContext
        }
        super.attachBaseContext(LocaleManager.updateResources(context))
    }

    /**
     * Last measured screen size in pixels and display density, written only by updateDisplaySize.
     */
    private var displaySize = Point()
    private var density = 1f

    override fun setContentView(view: View?) {
        setContentView(view, true)
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutResID, true)
    }

    /**
     * Inflates the layout, then pads the whole content view rather than a toolbar; by default only
     * the navigation bar inset at the bottom is applied, not the status bar.
     */
    fun setContentViewWithActInset(
        layoutResID: Int,
        enableTopPadding: Boolean = false,
        enableBottomPadding:Boolean = true
    ) {
        super.setContentView(layoutResID)
        val con = findViewById<View>(android.R.id.content)
        val window = window
        applyActWindowInset(window, con, enableTopPadding, enableBottomPadding)
    }

    fun setContentViewWithActInset(
        view: View,
        enableTopPadding: Boolean = false,
        enableBottomPadding: Boolean = true
    ) {
        super.setContentView(view)
        val con = findViewById<View>(android.R.id.content)
        val window = window
        applyActWindowInset(window, con, enableTopPadding, enableBottomPadding)
    }

    /**
     * Sets rootView padding from the system bars: top from the status bar plus cutout when
     * enabled, bottom from the navigation bar when enabled, and left and right always. The
     * last-seen values are locals captured by this listener, so each call starts from zero and the
     * first dispatch always applies. applyCallBack gets the navigation bar insets after each
     * change.
     */
    fun applyActWindowInset(
        window: Window,
        rootView: View,
        enableTopPadding: Boolean = false,
        enableBottomPadding:Boolean = true,
        applyCallBack:((bottomInset:Insets)->Unit)? = null
    ) {
        var lastTopInset = 0
        var lastBottomInset = 0
        var lastStartInset = 0
        var lastEndInset = 0

        // From Android 10 on, the system is told not to draw a contrast scrim behind the
        // navigation bar, so edge-to-edge content shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        Log.e("TAG", "applyWindowInset")
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView
        ) { v, insets ->
            val topInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars()
                        or WindowInsetsCompat.Type.displayCutout()
            ).top
            Log.e("TAG", "applyWindowInset caedled")
            val bottomInset =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            val startInset = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).left
            val endInset = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).right

            //fire change when any of the insets have new values
            if (lastTopInset != topInsets || lastBottomInset != bottomInset
                || lastStartInset != startInset || lastEndInset != endInset
            ) {
                // Each setPadding reads the padding left by the previous call, so the updates
                // compose; with a 48 px nav bar, bottom enabled and top disabled, bottom becomes
                // 48 while top keeps its earlier value.
                if (enableTopPadding)
                    rootView.setPadding(
                        rootView.paddingLeft,
                        topInsets,
                        rootView.paddingRight,
                        rootView.paddingBottom
                    )
                if (enableBottomPadding) {
                    rootView.setPadding(
                        rootView.paddingLeft,
                        rootView.paddingTop,
                        rootView.paddingRight,
                        bottomInset
                    )
                }
                rootView.setPadding(
                    startInset, rootView.paddingTop, endInset, rootView.paddingBottom
                )
                lastTopInset = topInsets
                lastBottomInset = bottomInset
                lastStartInset = startInset
                lastEndInset = endInset
                applyCallBack?.invoke(insets.getInsets(WindowInsetsCompat.Type.navigationBars()))
            }
            insets
        }
    }

    /**
     * Looks for the toolbar under tool_bar, then toolbar, and for the search toolbar under
     * searchtoolbar, then search_toolbar. Inset handling is installed only when a main toolbar is
     * found.
     */
    fun setContentView(view: View?, applyInset: Boolean) {
        super.setContentView(view)
        var toolbar = findViewById<Toolbar>(R.id.tool_bar)
        var searchToolBar = findViewById<Toolbar>(R.id.searchtoolbar)
        if (searchToolBar == null) {
            searchToolBar = findViewById(R.id.search_toolbar)
        }
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar)
        }
        if (toolbar != null) {
            val view = findViewById<View>(android.R.id.content)
            // Compat dispatch makes insets reach child views on older Android versions the same
            // way they do on newer ones.
            ViewGroupCompat.installCompatInsetsDispatch(view)
            view.applyToolBarWindowInset(
                toolbar, searchToolBar, applyInset
            ) {
            }
        }
    }

    fun setContentView(layoutResID: Int, applyInset: Boolean) {
        super.setContentView(layoutResID)
        var toolbar = findViewById<Toolbar>(R.id.tool_bar)
        var searchToolBar = findViewById<Toolbar>(R.id.searchtoolbar)
        if (searchToolBar == null) {
            searchToolBar = findViewById(R.id.search_toolbar)
        }
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar)
        }
        if (toolbar != null) {
            val view = findViewById<View>(android.R.id.content)
            ViewGroupCompat.installCompatInsetsDispatch(view)
            view.applyToolBarWindowInset(
                toolbar, searchToolBar, applyInset
            ) {
            }
        }
    }

    /**
     * Bypasses both toolbar and content inset handling, leaving the content view unpadded by this
     * class.
     */
    fun setContentViewNoInset(layoutResID: Int) {
        super.setContentView(layoutResID)

    }

    fun setContentViewNoInset(view: View?) {
        super.setContentView(view)

    }

    abstract fun refreshTheme(isrecreate: Boolean)

    /**
     * The theme is applied before super.onCreate so the activity is created with it. Edge-to-edge
     * then draws under a transparent status bar and a navigation bar in the cliq_surface_White2
     * colour, in both light and dark modes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val currentUser = CommonUtil.getCurrentUser()
        ThemeUtil.applyTheme(currentUser, this as AppCompatActivity)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(
                ViewUtil.getAttributeColor(this, R.attr.cliq_surface_White2),
                ViewUtil.getAttributeColor(this, R.attr.cliq_surface_White2)
            )

        )

        if (currentUser != null) {
            val prefs = CommonUtil.getMySharedPreference(currentUser.zuid)

            // Runs only when the nmtype preference is 3, which is also the value assumed when it
            // is absent.
            if (prefs != null && prefs.getInt("nmtype", 3) == 3) {
                // Night mode is compared with the value stored on the previous creation. -1 means
                // none was stored, so a first launch never clears anything, while any change
                // clears this user's temporary photos.
                val currentNightMode =
                    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                val lastNightMode: Int
                lastNightMode = prefs.getInt("nightmodeflags", -1)
                if (lastNightMode != -1 && lastNightMode != currentNightMode) {
                    try {
                        ImageUtils.fileCache.clearTempPhotos(currentUser)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
                // commit saves synchronously, so the next creation compares against this value.
                val editor = prefs.edit()
                editor.putInt("nightmodeflags", currentNightMode)
                editor.commit()
            }


            ViewUtil.setStatusAndNavigationBarColour(window, this, currentUser)
        }

        // The content view background uses the same colour as the navigation bar.
        val id = findViewById<View>(android.R.id.content)
        id.setBackgroundColor(ViewUtil.getAttributeColor(this, R.attr.cliq_surface_White2))

    }

    override fun onStart() {
        super.onStart()
        val cu = CommonUtil.getCurrentUser()
        ThemeUtil.applyTheme(cu, this as AppCompatActivity)
    }

    /**
     * Screenshot restriction is rechecked on each resume, only when there is a current user.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtil.getCurrentUser() != null) {
            SdkManifestUtil.checkAndRestrictScreenshot(CommonUtil.getCurrentUser(), this as Activity)
        }
    }

    /**
     * Recomputes displaySize from the configuration's dp size times density, rounded up; a null
     * configuration falls back to the current one. A dimension is replaced only when defined and
     * more than 3 px away from the stored value, e.g. 360 dp at density 2.75 gives 990 px,
     * replacing a stored 0 but not 988. Errors are logged, not thrown.
     */
    fun updateDisplaySize(newConfiguration1: Configuration?) {
        try {
            density = resources.displayMetrics.density

            val newConfiguration =
                newConfiguration1 ?: resources.configuration // set current config if new configuration is null
            var maxX = displaySize.x
            var maxY = displaySize.y
            if (newConfiguration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                val newSize = ceil((newConfiguration.screenWidthDp * density).toDouble()).toInt()
                if (abs((maxX - newSize).toDouble()) > 3) {
                    maxX = newSize
                }
            }

            if (newConfiguration.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                val newSize = ceil((newConfiguration.screenHeightDp * density).toDouble()).toInt()
                if (abs((maxY - newSize).toDouble()) > 3) {
                    maxY = newSize
                }
            }

            displaySize[maxX] = maxY
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Screen security is set up before super.onPause, and only when a UI callback is registered.
     */
    override fun onPause() {
        CliqSdk.cliqUISdkCallBack?.let {
            it.setUpScreenSecurity(CommonUtil.getCurrentUser(), window)
        }
        super.onPause()
    }

    /**
     * Only a successful result for request code 149 triggers connectToPEX for the current user;
     * other results are ignored here.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 149) {
            if (resultCode == RESULT_OK) {
                CliqSdk.wmsImpl.connectToPEX(CommonUtil.getCurrentUser())
            }
        }
    }

    /**
     * Uses the deprecated system UI flags to lay content out behind the status bar, with layout
     * kept stable as the bars show or hide.
     */
    fun enableFullScreen() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
