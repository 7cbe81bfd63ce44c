/*
 * Shows another user's profile, or the user's own, in a container fragment, and adds a full-screen
 * preview of the profile picture on top of it. onCreate reads the signed-in user, target id and
 * display name from the intent. It then adds ProfileNewFragment or ProfileFragment, and the chat
 * button calls that fragment's startChat. showZoomImage opens the preview; canFinish and the
 * zoom-hide listener close it and restore the profile layout, status bar and colours. Back and
 * home both go through canFinish, so an open preview closes before the activity does. A custom
 * overlay painted with navColor is re-added over the navigation-bar inset each time the mode
 * changes.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.zoho.cliq.chatclient.ui.status.util.getStatusMessage
import android.widget.Toast
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isVideoCallEnabled
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getDarkAppColor
import com.zoho.cliq.chatclient.ui.constants.getDarkThemeBlueColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.profile.ProfileFragment
import com.zoho.cliq.chatclient.ui.profile.ProfileNewFragment
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.applyBottomBarWindowInset
import com.zoho.cliq.chatclient.ui.util.applyToolBarWindowInset
import com.zoho.cliq.chatclient.ui.util.drawNavOverlay
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.ZoomableImageView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import com.zoho.cliq.chatclient.ui.util.ViewUtil as UiViewUtil

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt can inject into this activity. The nullable fields are views found once in onCreate. The
 * remaining fields hold preview and overlay state, shared by the zoom listener, canFinish,
 * showZoomImage and the overlay view.
 */
@AndroidEntryPoint
class ProfileActivity:  Hilt_ProfileActivity() {

    /**
     * Resolved in onCreate from the "currentuser" extra. Most code below dereferences it with !!,
     * so it must be set before any of that code runs.
     */
    var cliqUser: CliqUser? = null
    var toolBar: Toolbar? = null
    /**
     * The normal profile layout. It is visible whenever the preview is closed, and canFinish
     * treats it being visible as "nothing to close first".
     */
    var profileOuterLayout: FrameLayout? = null
    /**
     * The full-screen preview container. Its visibility is the only "preview open" flag, and
     * isImagePreview, canFinish, updateNavigationBarColor and the zoom listener all read it.
     */
    var imgZoomLayout: RelativeLayout? = null
    var ivz: ZoomableImageView? = null
    /**
     * Spinner over the preview. It is shown while a cached thumbnail exists but no "_original"
     * cache key does, and hidden once the second image listener succeeds.
     */
    private var ivzProgress: ProgressBar? = null
    @JvmField
    var fabChatButton: ExtendedFloatingActionButton? = null
    private var toolbarTitle: FontTextView? = null
    /**
     * Toolbar row inside the preview. onCreate pads its top with the status-bar inset so it sits
     * below the bar.
     */
    private var ivl: LinearLayout? = null
    /**
     * Target user id from the "userid" extra. An id starting with "$" is treated as a guest, which
     * picks ProfileFragment and shows the guest label.
     */
    private var zuid: String? = null
    @JvmField
    var title: String? = null
    private var guestTextView: FontTextView? = null
    private var zChatImageUserName: FontTextView? = null
    private var zChatImageBackPressIcon: ImageView? = null
    /**
     * The view last passed to showZoomImage. onZoomImageHide adds its x and y to the image offset
     * when sliding back, so it must be non-null before the preview is closed by zooming out.
     */
    private var view: View? = null
    var i = 0
    /**
     * Guard so that hideFab and showFab only start an animation when the state actually changes,
     * rather than stacking repeated translations.
     */
    private var isFabShowing = true
    /**
     * Created in onPostCreate, which runs after onCreate. addNavigationOverlay reads it, so that
     * method depends on onPostCreate having run.
     */
    lateinit var navBarOverlay: View
    /**
     * Latest bottom inset from applyBottomBarWindowInset. The overlay draws nothing while this is
     * null.
     */
    var navInset: Insets? = null
    val hd = Handler()
    /**
     * Fill colour for the overlay, read on every draw. It is black while the preview is open and
     * the cliq_surface_White2 attribute colour otherwise.
     */
    var navColor = Color.BLACK




    /**
     * Builds the overlay as an anonymous View. Because it reads navColor and navInset at draw
     * time, changing those fields and re-adding or invalidating the view is enough to recolour it.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        navBarOverlay = object : View(this) {
            private val paint = Paint().apply {
                color = navColor
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                // The Paint captured navColor only once, at construction, so it is reassigned here
                // to follow later changes to the field.
                paint.color = navColor
                navInset?.let { drawNavOverlay(width, height, it, canvas, paint) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both system bars become transparent and content draws behind them. That is why the
        // insets are applied by hand below, through setContentViewNoInset and the inset helpers.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        // On API 29 and above the system contrast scrim is turned off, so the navigation bar stays
        // transparent and the overlay's colour shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        setContentViewNoInset(R.layout.profilelayoutbase)

        toolBar = findViewById(R.id.tool_bar)
        profileOuterLayout = findViewById(R.id.profileouterlayout)
        imgZoomLayout = findViewById(R.id.profileimagezoomlayout)

        ivz = findViewById(R.id.zoomableimageview)
        ivzProgress = findViewById(R.id.zoomableimageviewprogress)

        toolbarTitle = toolBar?.findViewById(R.id.profilename)
        guestTextView = toolBar?.findViewById(R.id.guestdesc)

        // Must run before everything below that uses cliqUser!!, including the ClientSyncManager
        // lookups and refreshTheme.
        cliqUser = CommonUtil.getCurrentUser(this,intent.getStringExtra("currentuser"))
        toolBar?.setNavigationIcon(R.drawable.cliq_ic_arrow_back)
        ivl = findViewById<LinearLayout>(R.id.zoomable_image_tool_bar)?.apply {
            applyToolBarWindowInset(this){inset ->
                ivl?.let { it.setPadding(it.paddingLeft, inset.top, it.paddingRight, it.paddingBottom) }
            }
        }
        // Each bottom-inset change stores the new inset, resets the colour to the surface colour
        // and re-adds the overlay, so the overlay follows rotation and bar changes.
        guestTextView?.apply {
            applyBottomBarWindowInset(this) { _, insets ->
                navInset = insets
                Log.e("TAG", "onCreate: applyBottomBarWindowInset", )
                navColor = ViewUtil.getAttributeColor(this@ProfileActivity,R.attr.cliq_surface_White2)
                addNavigationOverlay()
            }
        }

        ivzProgress?.indeterminateDrawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(getDarkThemeBlueColor()), PorterDuff.Mode.SRC_IN)

        ivz?.resetIsCenter()
        zChatImageBackPressIcon = findViewById(R.id.zoomable_navigate_back_icon)
        zChatImageUserName = findViewById(R.id.zoomable_image_user_name)
        // The preview's back icon goes through onBackPressed, so canFinish closes the preview
        // instead of finishing the activity.
        zChatImageBackPressIcon!!.setOnClickListener {
            this.onBackPressed()
        }

        val contentView: View = findViewById(android.R.id.content)
        // The top inset is consumed here as toolbar padding, so it is not applied again further
        // down the view tree.
        applyToolBarWindowInset(contentView = contentView, toolBarView = toolBar!!, consumeTopInset = true)

        // Of these callbacks, only onZoomImageHide does any work. It runs when the user zooms out
        // far enough to dismiss the preview.
        ivz?.setListener(object : ZoomableImageView.Listener {
            override fun onSingleTouch() {}

            override fun onScale() {}

            // Mapping an empty RectF through the matrix yields the image's current translation in
            // left/top. Adding the tapped view's position and dividing by z gives a per-step
            // offset. For example, left 20 and view.x 80 give dx = 10; top 100 and view.y 100 give
            // dy = 20.
            override fun onZoomImageHide(matrix: Matrix, scaleWidth: Float, scaleHeight: Float) {
                i = 0
                val rectf = RectF()
                matrix.mapRect(rectf)
                val viewY = rectf.top + view!!.y
                val z = 10f
                val dx = (rectf.left + view!!.x) / z
                val dy = (viewY) / z
                // Slides the image back in small steps, then closes the zoom layout
                val runnable: Runnable = object : Runnable {
                    override fun run() {
                        // The counter i starts at 0, and a translation is applied while i is 10 or
                        // less before the increment. That gives 11 steps, posted 5 ms apart. When
                        // i reaches 11, the else branch closes the preview instead of posting
                        // again.
                        if (i <= 10) {
                            matrix.postTranslate(dx, (-dy))
                            ivz?.setImageMatrix(matrix)
                        }
                        i++
                        if (i <= 10)
                            hd.postDelayed(this, 5)
                            else {
                                // Closes the preview: the exit animation starts, the layout goes
                                // GONE, and then the navigation colour, profile layout, status bar
                                // and action bar are restored to the profile state.
                                val animZoomOut = AnimationUtils.loadAnimation(this@ProfileActivity, R.anim.cliq_zoom_exit)
                                imgZoomLayout?.startAnimation(animZoomOut)
                                imgZoomLayout?.visibility = View.GONE


                            // Runs after the preview is set GONE, so it picks the surface colour
                            // rather than black.
                            updateNavigationBarColor()



                            profileOuterLayout?.visibility = View.VISIBLE
                                profileOuterLayout?.bringToFront()
                                DecorViewUtil.setStatusBar(
                                    this@ProfileActivity,
                                    cliqUser!!,
                                    ColorConstants.isDarkTheme(cliqUser),
                                    false
                                )
                                DecorViewUtil.setStatusBarTextColor(this@ProfileActivity,!ColorConstants.isDarkTheme(cliqUser))
                            UiViewUtil.showStatusBar(this@ProfileActivity)
                            supportActionBar?.setDisplayShowTitleEnabled(true)
                                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        }
                    }
                }
                hd.postDelayed(runnable, 5)
            }

            fun onPagingEnabled() {}
            fun onPagingDisabled() {}


        })

        fabChatButton = findViewById(R.id.fabprofilebasebtn)
        setSupportActionBar(toolBar)
        val extras = intent.extras
        var isOldImpl = false

        if (extras != null) {
            zuid = extras.getString("userid");
            title = extras.getString("username");
            // The id comparison ignores case. The chat button stays visible only for another
            // user's profile while the direct-message module is enabled.
            val isOtherUser = !cliqUser?.zuid.equals(zuid, true)
            if(!(isOtherUser && ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isDmEnabled())){
                fabChatButton?.hide()
            }
            // When the "oldImpl" extra is true, the legacy ProfileFragment is used even when org
            // presence is enabled.
            isOldImpl = extras.getBoolean("oldImpl", false)

        }
        val orgPresenceEnabled =
            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.orgPresenceEnabled
        // A guest is any id starting with "$"; a null id counts as not a guest.
        val isGuest = zuid?.startsWith("$")?:false
        if (orgPresenceEnabled && !isGuest && !isOldImpl) {
            // The fragment is looked up by tag first, so a fragment restored after recreation is
            // reused instead of a second one being added. A new fragment receives the intent
            // extras as its arguments.
            var profileNewFragment: ProfileNewFragment? = supportFragmentManager.findFragmentByTag("PROFILE_NEW_FRAGMENT") as ProfileNewFragment?
            if(profileNewFragment == null){
                profileNewFragment = ProfileNewFragment()
                profileNewFragment.arguments = extras
                supportFragmentManager.beginTransaction().add(R.id.profilelayoutcontainer,profileNewFragment, "PROFILE_NEW_FRAGMENT").commit()
            }
            // Captured as a val so the click lambda holds a non-null fragment reference.
            val finalProfileNewFragment = profileNewFragment
            fabChatButton?.setOnClickListener {
                finalProfileNewFragment.startChat()
            }
        }else {
            var profileFragment: ProfileFragment? = supportFragmentManager.findFragmentByTag("PROFILE_FRAGMENT") as ProfileFragment?
            if(profileFragment == null){
                profileFragment = ProfileFragment()
                profileFragment.arguments = extras
                supportFragmentManager.beginTransaction().add(R.id.profilelayoutcontainer,profileFragment, "PROFILE_FRAGMENT").commit()
            }
            val finalProfileFragment = profileFragment
            fabChatButton?.setOnClickListener {
                finalProfileFragment.startChat()
            }
        }
        fabChatButton?.icon = ContextCompat.getDrawable(this, R.drawable.cliq_ic_baseline_chat_24)

        // Applies toolbar, status bar, font and button colours without recreating the activity.
        refreshTheme(false)

        zuid?.let {
            CliqImageLoader.clearProfileOnError(this, cliqUser!!, it)
        }

    }

    /**
     * Removes the overlay from any current parent first, because adding a view that already has a
     * parent throws. Re-adding it also places it above the content. The posted layout and
     * invalidate make it redraw with the current navColor and inset. Any exception is only logged.
     */
    fun addNavigationOverlay() {
        try{
             ((navBarOverlay.parent as? ViewGroup)?.removeView(navBarOverlay))
            window.addContentView(navBarOverlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            navBarOverlay.post {
                navBarOverlay.requestLayout()
                navBarOverlay.invalidate()
            }
        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    /**
     * Applies the toolbar, status bar, font and chat button colours for the current theme. With
     * isrecreate true, it then recreates the activity so that views built from the theme pick up
     * the change. Exceptions are logged and swallowed.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            toolBar?.setBackgroundColor(UiViewUtil.getAttributeColor(this,R.attr.cliq_surface_White2))
            toolBar?.setNavigationIcon(R.drawable.cliq_ic_back_color_primary1)
            DecorViewUtil.setStatusBar(this,cliqUser!!,ColorConstants.isDarkTheme(cliqUser),false)
            DecorViewUtil.setStatusBarTextColor(this,!ColorConstants.isDarkTheme(cliqUser))
            toolbarTitle?.typeface = FontUtil.getTypeface("Roboto-Medium")
            guestTextView?.typeface = FontUtil.getTypeface("Roboto-Medium")
            fabChatButton?.setBackgroundColor(Color.parseColor(getAppColor(cliqUser)))

            if (isrecreate) {
                this.recreate()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Back only reaches the default behaviour when canFinish returns true; otherwise an open
     * preview is closed.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (canFinish())
            super.onBackPressed()


    }
    /**
     * Dereferences imgZoomLayout with !!, so it is only usable after onCreate has found the
     * layout.
     */
    fun isImagePreview():Boolean{
        return imgZoomLayout!!.visibility == View.VISIBLE
    }
    /**
     * Returns true when the profile layout is visible and the preview is absent or hidden. If the
     * preview is visible, it closes it, restores the profile state and returns false, so one back
     * press only closes the preview. Any other state also returns true.
     */
    private fun canFinish(): Boolean {

        if (profileOuterLayout != null&&profileOuterLayout?.visibility == View.VISIBLE&&(imgZoomLayout== null|| imgZoomLayout?.visibility != View.VISIBLE))
            return true

        else if(imgZoomLayout!=null&&imgZoomLayout?.visibility== View.VISIBLE){

            val animZoomOut = AnimationUtils.loadAnimation(this, R.anim.cliq_zoom_exit)
            imgZoomLayout?.startAnimation(animZoomOut)
            imgZoomLayout?.visibility = View.GONE



        // Runs after the preview is set GONE, so the navigation bar gets the surface colour; the
        // overlay is then re-added in the matching colour.
        updateNavigationBarColor()

            navColor = UiViewUtil.getAttributeColor(this,R.attr.cliq_surface_White2)
            addNavigationOverlay()

            profileOuterLayout?.visibility = View.VISIBLE
            profileOuterLayout?.bringToFront()

            // Unlike the zoom-hide path, this path sets the status bar colour directly from the
            // dark app colour instead of calling DecorViewUtil.setStatusBar.
            window?.statusBarColor = Color.parseColor(getDarkAppColor(cliqUser))
            UiViewUtil.showStatusBar(this)
            DecorViewUtil.setStatusBarTextColor(this,!ColorConstants.isDarkTheme(cliqUser))
            supportActionBar?.apply {
                title = null
                subtitle = null
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(getDrawable(R.drawable.cliq_ic_back_color_primary1))
            }

            return false
        }
        return true
    }
    /**
     * Moves the button down by the gap between its top and the display's bottom edge. For example,
     * with a 2000 px display and y = 1800, it moves 200 px, so its top reaches the bottom edge,
     * over 300 ms.
     */
    fun hideFab() {
        if (isFabShowing) {
            isFabShowing = false
            fabChatButton!!.animate()
                    .translationYBy((-(fabChatButton!!.y -  Point().also { window.windowManager.defaultDisplay.getSize(it) }.y)))
                    .setDuration(300)
                    .start()
        }
    }

    /**
     * translationY(0) returns the button to its layout position whatever distance hideFab moved
     * it, over 500 ms.
     */
    fun showFab() {
        if (!isFabShowing) {
            isFabShowing = true
            fabChatButton!!.animate()
                    .translationY(0f)
                    .setDuration(500)
                    .start()
        }
    }

    /** Shows the tapped user's status: the label of the status code stored for the contact. */
    fun showStatus(view: View?, userId: String?) {
        val sCode = ChatServiceUtil.getSCodeForSender(cliqUser, userId)
        // A negative status code means no status is stored for that user, so no toast is shown.
        if (sCode < 0) return
        Toast.makeText(this, getStatusMessage(this, sCode, null), Toast.LENGTH_SHORT).show()
    }

    @JvmOverloads
    fun showZoomImage(view: View?, userid: String?, username: String?, isAnim: Boolean = true) {
        try {
            var isLog4Enabled = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isLevel4LogsEnabled
            if(isLog4Enabled) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.SHOW_ZOOM_IMAGE,
                        LogPurposes.PROFILE_ACTIVITY
                    )
                ) {
                    // A null userid is logged as the literal text "null".
                    it.addCustomId(userid?:"null")
                }
            }

            // Stored so that onZoomImageHide can slide the image back toward this view's position.
            this.view = view
            ivz?.resetIsCenter()

            // The layout is made visible before updateNavigationBarColor runs, so the navigation
            // bar turns black.
            imgZoomLayout?.visibility = View.VISIBLE
            updateNavigationBarColor()
            // The delay runs on the IO dispatcher. The status bar is hidden and the overlay turned
            // black only after 350 ms, once the zoom-in animation is under way. lifecycleScope
            // cancels this if the activity is destroyed first.
            lifecycleScope.launch {
                withContext(Dispatchers.IO){
                    delay(350)
                }
                DecorViewUtil.hideStatusBar(this@ProfileActivity)
                DecorViewUtil.setStatusBarTextColor(this@ProfileActivity, false)
                withContext(Dispatchers.Main){
                    navColor = Color.BLACK
                    addNavigationOverlay()
                }

            }
            if (isAnim) {
                val animZoomIn = AnimationUtils.loadAnimation(this, R.anim.cliq_zoom_enter)
                imgZoomLayout?.startAnimation(animZoomIn)
            }

            imgZoomLayout?.bringToFront()
            zChatImageUserName?.text = username;
            val normalUrl = CliqImageUrls.get(
                1,
                userid
            )
            val originalUrl = CliqImageUrls.get(
                2,
                userid
            )
                // The spinner is shown only when a thumbnail cache key exists but no "_original"
                // key does. A null userid throws here, and the outer catch reports it.
                val normalKey = CliqImageCachePreference.getCacheKey(cliqUser!!, userid!!)
                if (normalKey != null) {
                    val oriKey = CliqImageCachePreference.getCacheKey(cliqUser!!, userid+"_original")
                    if (oriKey == null) {
                        ivzProgress?.setVisibility(View.VISIBLE)
                    }
                }

                if(isLog4Enabled) {
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                        LogPurposes.SHOW_ZOOM_IMAGE,
                        LogPurposes.PROFILE_ACTIVITY,
                        LogPurposes.PART_1
                    )) {
                        it.addCustomId(normalUrl , originalUrl)
                    }
                }
                // Both URLs are built from the same userid and passed in order as thumbUrl and
                // originalUrl.
                loadImage(normalUrl, originalUrl, userid)

        }catch (e : Exception){
            CliqSdk.setNonFatalException(e)
            return
        }
    }
    /**
     * Black while the preview is visible, otherwise the cliq_surface_White2 attribute colour.
     * Callers must change the preview's visibility before calling this.
     */
    fun updateNavigationBarColor() {
        if(imgZoomLayout!=null&&imgZoomLayout?.visibility== View.VISIBLE){
            window.navigationBarColor = Color.BLACK
        } else {
            window.navigationBarColor = UiViewUtil.getAttributeColor(this, R.attr.cliq_surface_White2)
        }
    }

    /**
     * Passes both URLs, the device size and two Glide listeners to CliqImageLoader. The first
     * listener sets the bitmap and hides the spinner only on failure. The second shows the spinner
     * on failure and hides it on success. Both return false, so Glide still completes its own
     * target handling.
     */
    fun loadImage(
        thumbUrl: String,
        originalUrl: String,
        userid: String?,
    ) {


            CliqImageLoader.loadUserProfileOriginalImage(
                this,
                cliqUser!!,
                thumbUrl,
                originalUrl,
                userid!!,
                DeviceConfig.deviceWidth,
                DeviceConfig.deviceHeight,
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        ivzProgress?.setVisibility(View.GONE)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The bitmap is set on the UI thread. Any exception from the view is
                        // logged, so a failed set leaves the previous image in place.
                        runOnUiThread {
                            try {
                                ivz?.setImageBitmap(resource)
                            } catch (e: Exception) {
                                Log.e(CliqSdk.serviceName, e.message, e)
                            }
                        }
                        return false
                    }
                },
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        ivzProgress?.setVisibility(View.VISIBLE)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        runOnUiThread {
                            try {
                                ivz?.setImageBitmap(resource)
                                ivzProgress?.setVisibility(View.GONE)
                            } catch (e: Exception) {
                                Log.e(CliqSdk.serviceName, e.message, e)
                            }
                        }
                        return false
                    }
                }
            )
    }


    /**
     * The labelled run block lets the call-menu checks exit early with return@zuidCheck, while the
     * title, guest label and action bar setup below still run. The whole body is wrapped so that
     * exceptions are logged and the super result is still returned.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            run zuidCheck@{
            if (zuid != null&&zuid?.trim()?.isNotEmpty() == true) {

                val senderSCode = ChatServiceUtil.getSCodeForSender(cliqUser,zuid)
                val senderOrgID = ChatServiceUtil.getOrgIdForSender(cliqUser,zuid)
                // With no stored status, the menu is kept only if the contact's org id matches the
                // current user's org, ignoring case. A missing org id also clears the menu.
                if(senderSCode < 0){
                    if(senderOrgID != null){
                        if(!cliqUser!!.orgid.equals(senderOrgID, true)){
                            menu.clear()
                            return@zuidCheck
                        }
                    }else{
                        menu.clear()
                        return@zuidCheck
                    }

                }

                val currentUserId: String = cliqUser!!.zuid
                if (!currentUserId.equals(zuid, true)) {
                    // If neither call permission is granted, nothing is inflated and the menu
                    // stays as passed in.
                    if(UserPermissionUtils.isVideoCallEnabled()||UserPermissionUtils.isAudioCallEnabled()) {
                        menuInflater.inflate(R.menu.cliq_menu_chatactions_main, menu)

                        try {
                            var isVideoCallEnabled = false
                            var isAudioCallEnabled = false
                            val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
                            val moduleConfig = clientSyncConfiguration.moduleConfig

                            // A call type counts as enabled only when both the user permission and
                            // the module config allow it.
                            if (UserPermissionUtils.isVideoCallEnabled() && moduleConfig.isVideoCallEnabled()) {
                                isVideoCallEnabled = true
                            }

                            if (UserPermissionUtils.isAudioCallEnabled() && moduleConfig.isAudioCallEnabled()) {
                                isAudioCallEnabled = true
                            }

                            // Video is checked first, so when both types are off the
                            // video-disabled menu is used. For example, with video permission
                            // granted but the video module off and audio on, that menu is inflated
                            // and item 0 stays visible.
                            if (!isVideoCallEnabled) {
                                menu.clear()
                                menuInflater.inflate(R.menu.cliq_menu_chat_videodisabled, menu)
                                if (!moduleConfig.isAudioCallEnabled()) {
                                    menu.getItem(0).setVisible(false)
                                }
                            } else if (!isAudioCallEnabled) {
                                menu.clear()
                                menuInflater.inflate(R.menu.cliq_menu_chat_audiodisabled, menu)
                                if (!moduleConfig.isVideoCallEnabled()) {
                                    menu.getItem(0).setVisible(false)
                                }
                            }

                            var isUserInactive = false
                            if (cliqUser != null && zuid != null) {
                                isUserInactive = ContactsUtil.isUserInactive(cliqUser!!, zuid!!)
                            }
                            // For an inactive contact, both call actions are hidden, whichever
                            // menu was inflated.
                            if (isUserInactive) {
                                menu.findItem(R.id.action_call_audio).setVisible(false)
                                menu.findItem(R.id.action_call_video).setVisible(false)
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                } else {
                    menu.clear()
                }


            } else {
                menu.clear()
            }
            }
            if (intent.extras != null) {
                val externalInvite = intent.extras!!.getBoolean("externalInvite", false)
                // An external invite shows a fixed label with a trailing icon tinted in the
                // tertiary text colour, instead of the user's name.
                if (externalInvite) {
                    toolbarTitle?.text = getString(R.string.external_invite) + " "
                    val extrnl = ViewUtil.changeDrawableColor(com.zoho.cliq.chatclient.R.drawable.cliq_ic_external, UiViewUtil.getAttributeColor(this,R.attr.cliq_text_Tertiary))
                    toolbarTitle?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, extrnl, null)
                } else {
                    toolbarTitle?.text = title
                }
            } else {
                toolbarTitle?.text = title
            }
            toolbarTitle?.requestLayout()



            if (zuid != null&& zuid?.trim()?.isNotEmpty() == true) {
                // Guests get a label built from the cliq_user_guest string, with " (" and ")"
                // passed as its format arguments.
                if(zuid?.startsWith("$") == true){
                    guestTextView?.visibility = View.VISIBLE
                    guestTextView?.text = getString(R.string.cliq_user_guest," (",")")
                }
            }



            // The action bar's own title and subtitle are cleared, because the name is shown in
            // the toolbar's custom title view.
            supportActionBar?.apply {
                title = null
                subtitle = null
                setDisplayShowTitleEnabled(false)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowCustomEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(getDrawable(R.drawable.cliq_ic_back_color_primary1))
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // Up navigation also goes through canFinish, so it first closes an open preview
            // instead of finishing.
            android.R.id.home -> if (canFinish()) {
                finish()
            }
            R.id.action_call_video, R.id.action_call_audio -> {
                val avCallBack = CliqSdk.getAVCallBack()
                val onGoingCall: CliqUser? = avCallBack?.getOngoingGroupCallUser(cliqUser)
                // During an ongoing group call, a user who hosts it only gets a toast. A user who
                // does not host it is asked whether to end that call and then start the new one.
                // The call type comes from the tapped item's id.
                if (onGoingCall != null) {

                    if (onGoingCall.zuid == avCallBack!!.getHostId(onGoingCall)) {
                        UiViewUtil.showToastMessage(this, getString(R.string.chat_groupcall_toast_hosting))

                    } else {
                        val dialog = AlertDialog.Builder(this, getTheme(cliqUser))
                        dialog.setTitle(getString(R.string.chat_groupcall_startcall))
                        dialog.setMessage(getString(R.string.chat_groupcall_leavegroupcalltocreatecall))
                                .setPositiveButton(getResources().getString(R.string.chat_groupcall_makecall)) { dialogInterface, i ->
                                    val endCallBack = CliqSdk.getAVCallBack()
                                    endCallBack?.endGroupCall(cliqUser)
                                    val callBack = CliqSdk.getAVCallBack()
                                    callBack?.makeCall(
                                            this, cliqUser, zuid, title, item.itemId ==
                                            R.id.action_call_video, "Profile Info"
                                    )
                                }.setNegativeButton(getString(R.string.vcancel), object : DialogInterface.OnClickListener {
                                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                        dialogInterface.dismiss()
                                    }
                                }).create()
                        // Font and button colours are applied after show(), because AlertDialog
                        // creates its buttons when it is first shown.
                        val alert = dialog.create()
                        alert.show()
                        ThemeUtil.setFont(cliqUser, alert)
                        UiViewUtil.setAlertDialogButtonColour(alert, true, false, cliqUser)
                    }

                } else {
                    val callBack = CliqSdk.getAVCallBack()
                    callBack?.makeCall(
                        this, cliqUser, zuid, title, item.itemId ==
                                R.id.action_call_video, "Profile Info")
                }

            }

        }
        return super.onOptionsItemSelected(item)

    }

    companion object{


        /**
         * Puts the current user's id, the target id and the name into the extras. Because
         * "oldImpl" and "externalInvite" are not set, they fall back to false.
         */
        fun openProfileActivity(
            context: Context,
            cliqUser: CliqUser,
            userId: String,
            userName: String
        ){
            val intent = Intent(context, ProfileActivity::class.java)
            val b = Bundle()
            b.putString("currentuser", cliqUser.zuid)
            b.putString("userid", userId)
            b.putString("username", userName)
            intent.putExtras(b)
            context.startActivity(intent)
        }
    }

}
