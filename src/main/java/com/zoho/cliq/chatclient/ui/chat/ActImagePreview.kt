/*
 * Shows a full-screen image viewer on black that pages through the image strings passed in the
 * launching Intent. onCreate applies the theme and layout. onPostCreate then finds the views,
 * paints the window and system bars black, and calls setDataInView. setDataInView reads the
 * extras, attaches an ImagePreviewAdapter to the pager and sets up the toolbar. The toolbar
 * subtitle shows the 1-based position out of the total and updates on each page change. The view
 * fields must be assigned before setDataInView runs, because it and setUpToolbar read them.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.viewpager.widget.ViewPager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.ImagePreviewAdapter
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.views.ImagePager
import com.zoho.cliq.chatclient.utils.CommonUtil

class ActImagePreview : BaseThemeActivity() {

    private lateinit var cliqUser: CliqUser
    private lateinit var adapter: ImagePreviewAdapter
    private lateinit var imageViewPager: ImagePager
    /**
     * Zero-based index of the page being shown. It is seeded from the extras, updated on page
     * selection and used for the subtitle.
     */
    private var currentImagePos: Int = 0
    /**
     * Image strings from EXTRA_IMAGE_LIST, or an empty list when that extra is absent.
     */
    private lateinit var uriList: ArrayList<String>
    private lateinit var toolBar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtil.applyTheme(CliqSdk.getSignedInUser(),this)
        setContentViewWithActInset(R.layout.act_image_preview, true)

    }

    /**
     * Setup runs here, after onCreate has set the content view, so findViewById can resolve the
     * pager and toolbar.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<View>(android.R.id.content)
            .apply { setBackgroundColor(Color.BLACK) }
        imageViewPager = findViewById(R.id.preview_pager)
        toolBar = findViewById(R.id.tool_bar)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val colorToSet = Color.BLACK
        window.statusBarColor = colorToSet
        window.navigationBarColor = colorToSet
        setDataInView()
        // Light appearance is turned off so the system bar icons stay light against the black
        // bars.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    override fun refreshTheme(isRecreate: Boolean) {


    }

    private fun setDataInView() {
        try {
            cliqUser = CommonUtil.getCurrentUser()
            val extras = intent.extras
            if (extras != null) {
                var chatTitle: String? = extras.getString(EXTRA_TITLE)
                val sender: String? = extras.getString(SENDER_ID, "")
                // When the sender matches the signed-in user's zuid, the title becomes the "you"
                // string. Otherwise the passed title is kept, even if it is null.
                chatTitle = if (sender == cliqUser.zuid) {
                    getString(R.string.chat_sender_you)
                } else chatTitle
                currentImagePos = extras.getInt(INITIAL_IMAGE_INDEX, 0)
                uriList = extras.getStringArrayList(EXTRA_IMAGE_LIST) ?: ArrayList()
                toolBar.title = chatTitle
            }
            // This call comes after the extras are read, because the subtitle it sets uses
            // currentImagePos and uriList.
            setUpToolbar()
            adapter = ImagePreviewAdapter(this, uriList, cliqUser)
            imageViewPager.adapter = adapter
            // The start page is set after the adapter is attached. The listener is added only
            // afterwards, so the first subtitle comes from setUpToolbar, not from onPageSelected.
            imageViewPager.currentItem = currentImagePos
            imageViewPager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    currentImagePos = position
                    // Skips the subtitle when there are no images, so it never shows something
                    // like "1/0".
                    if (uriList.isNotEmpty())
                        supportActionBar?.subtitle = "${position + 1}/${uriList.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {}

            })
        } catch (e: Exception) {
            // Any failure during setup is only logged, and the screen keeps whatever state was
            // reached before it.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home/up behaves like back, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setUpToolbar() {

        try {
            toolBar.setBackgroundColor(ContextCompat.getColor(toolBar.context,R.color.cliq_chat_chatactivity_toolbar_transparent))
            setSupportActionBar(toolBar)

            if (supportActionBar != null) {
                supportActionBar?.setDisplayShowHomeEnabled(true)
                supportActionBar?.setHomeButtonEnabled(true)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // The subtitle is 1-based: with currentImagePos 2 and 5 images it reads "3/5".
                supportActionBar?.subtitle = "${currentImagePos + 1}/${uriList.size}"
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Intent extra keys read in setDataInView. SENDER_ID reads the "chat_id" key, and its value is
     * compared with the user's zuid.
     */
    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_IMAGE_LIST = "uri_list"
        const val SENDER_ID = "chat_id"
        const val INITIAL_IMAGE_INDEX = "initial_image_index"
    }
}
