/*
 * Hosts a details screen by adding a DetailsFragment under the tag "DETAILS_FRAGMENT" and giving
 * it the launching intent's extras. onCreate reads the title and current user from those extras,
 * tints the floating button's icon white, and then applies the app colour through refreshTheme.
 * The fragment shows or hides the button through showFAB and hideFAB, and a click looks the
 * fragment up by tag to open the chat. Between onResume and onPause, a local receiver listens for
 * "dreconnections" broadcasts. Activity results go on to a fragment tagged
 * "conversation_summary_fragment" when one exists.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chatactions.DetailsFragment
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.Hashtable

class DetailsActivity : BaseThemeActivity(){

    private var toolBar:Toolbar?=null
    private var id_2:String?=null
    private var title:String?=null

    /**
     * Stays null when the activity starts without extras, and it is passed as is to typeface,
     * theming and consent calls.
     */
    private var cliqUser: CliqUser?=null

    private var fabbotbasebtn: FloatingActionButton?=null

    // Asks the user for DRE consents when a consent broadcast arrives
    private val dreConnectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val arguments = intent.extras
            // Broadcasts with no "consents" key are ignored. Any other key that is absent yields
            // null, and that null is passed straight to the consent request.
            if (arguments != null && arguments.containsKey("consents")) {
                val consentkey2 = arguments.getString("consent_key")
                // These casts expect the sender to have put Hashtables under these keys, and a
                // missing entry stays null.
                val consents = arguments.getSerializable("consents") as Hashtable<Any, Any>?
                val messageSource = arguments.getSerializable("message_source") as Hashtable<Any, Any>?
                val oldConsents = arguments.getSerializable("granted_consents") as Hashtable<Any, Any>?
                val chatId = arguments.getString("chid", null)
                val botId = arguments.getString("botid", null)
                val contactName = arguments.getString("name")
                ViewUtil.requestDREConsentsPermission(
                        cliqUser,
                        this@DetailsActivity,
                        consentkey2,
                        consents,
                        messageSource,
                        oldConsents,
                        chatId,
                        contactName,
                        null,
                        null,
                        botId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.channelinfo)

        toolBar=findViewById(R.id.tool_bar)

        // The !! makes onCreate throw at once if the layout has no view with this id.
        fabbotbasebtn=findViewById<FloatingActionButton>(R.id.fabbotbasebtn)!!

        setSupportActionBar(toolBar)

        val bundle=intent.extras

        if(bundle!=null){
            id_2=bundle.getString("id")
            title=bundle.getString("title")
            cliqUser=CommonUtil.getCurrentUser(this,bundle.getString("currentuser"))
        }

        ViewUtil.setTypeFace(cliqUser,toolBar)

        // mutate() gives this screen its own drawable state, so the white filter does not tint
        // other users of the same resource.
        val drawable = ContextCompat.getDrawable(this,R.drawable.cliq_chataction_chat)!!.mutate()
        drawable.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        this.fabbotbasebtn?.setImageDrawable(drawable)

        toolBar?.setTitle(title)

        val fragment= DetailsFragment()
        // The fragment gets the same bundle, so it reads the same "id", "title" and "currentuser"
        // keys.
        fragment.arguments=bundle

        val fragmentManager=supportFragmentManager

        // After a recreation, the fragment manager restores the existing tagged fragment by
        // itself. Adding here again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.channelinfolayoutcontainer,fragment,"DETAILS_FRAGMENT").commit()
        }

        refreshTheme(false)
    }

    override fun refreshTheme(isrecreate: Boolean) {
        try {
            // getAppColor must return a string that Color.parseColor accepts. If parsing fails or
            // the button is null, the exception is logged, the tint stays unchanged and recreate
            // is skipped.
            fabbotbasebtn!!.backgroundTintList= ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
            if (isrecreate) recreate()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

    fun showFAB(){
        fabbotbasebtn?.show()
        // Each call replaces the previous listener. The fragment is found by tag at click time, so
        // the click reaches whatever instance is current, including one restored after recreation.
        fabbotbasebtn?.setOnClickListener {
            run {
                try {
                    val detailsFragment=supportFragmentManager.findFragmentByTag("DETAILS_FRAGMENT") as DetailsFragment?

                    if (detailsFragment != null) {
                        detailsFragment.openChat()
                    }
                }catch (ex:Exception){
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }

            }
        }

    }

    fun hideFAB(){
        fabbotbasebtn?.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.title = actionBar.title
            actionBar.subtitle = null
            actionBar.setDisplayShowCustomEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(getDrawable(R.drawable.cliq_ic_back_color_primary1))
        }
        // The title is set again here because this method runs again on every
        // invalidateOptionsMenu call.
        toolBar?.setTitle(title)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish() runs before the event is still passed on to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // This makes onCreateOptionsMenu run again each time the activity becomes visible, so the
        // action bar setup and title are reapplied.
        invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        try {
            // The receiver is registered only while the activity is resumed, so consent prompts
            // are not raised while it is in the background. Any error during unregistering is
            // logged instead of thrown.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dreConnectionReceiver)
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    dreConnectionReceiver,
                    IntentFilter("dreconnections")
            )
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment with this tag gets results passed on to it. If no such fragment is
        // attached, the result stops here.
        val fragment = supportFragmentManager.findFragmentByTag("conversation_summary_fragment")
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
