/*
 * Shows a channel's details screen with a join button, and either joins the channel through the
 * server or opens its chat. onCreate reads the chid, ocid, title, type and new_allowed extras,
 * hands the same extras to a DetailsFragment, and picks which of the join button and the floating
 * button to show from the joined and archived flags. initJoinBtn then colors the join button and,
 * in a coroutine, settles the channel type and installs the click listener. When the
 * JoinChannelTask response has an "OK" status, the listener stores the channel as joined, updates
 * chat history, broadcasts "channels" and opens the chat screen. refreshTheme and
 * onCreateOptionsMenu style the toolbar, and onStart invalidates the menu so the title and back
 * arrow are applied again.
 */
package com.zoho.cliq.chatclient.ui.channel

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.JoinChannelTask
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chatactions.DetailsFragment
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.channel.ChannelUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.launch

class ChannelInfoActivity : BaseThemeActivity() {
    /**
     * Set only when the extras hold "currentuser"; otherwise it stays null and is still passed to
     * every service lookup below.
     */
    private var cliqUser: CliqUser? = null
    var chid: String? = null
    /**
     * The server join request needs this id, and so does the branch that opens an already joined
     * chat. It comes from the extras or, failing that, is looked up from chid in onCreate.
     */
    private var ocid: String? = null
    var title: String? = null
    /**
     * Starts at -1, is then taken from the "type" extra, and is overwritten in initJoinBtn by the
     * stored ChannelChat's channeltype. Only the value 4 is checked, against the org policy
     * allowOtherOrgExternalChannel.
     */
    private var type = -1
    private var isNewAllowed = false
    /**
     * While a join request runs, this bar is visible and channeljointxt is hidden. A visible bar
     * also stops the listener from starting a second request.
     */
    var channeljoinprogress: ProgressBar? = null
    var channeljointxt: FontTextView? = null
    private var channeljoinbtn: RelativeLayout? = null
    private var fabbotbasebtn: FloatingActionButton? = null
    private var toolBar: Toolbar? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channelinfo)
        toolBar = findViewById<Toolbar>(R.id.tool_bar)
        fabbotbasebtn = findViewById<FloatingActionButton>(R.id.fabbotbasebtn)
        this.channeljointxt = findViewById<FontTextView>(R.id.channeljointxt)
        this.channeljoinprogress = findViewById<ProgressBar>(R.id.channeljoinprogress)
        if (this.channeljoinprogress != null) {
            channeljoinprogress!!.indeterminateDrawable?.setColorFilter(
                PorterDuffColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.MULTIPLY
                )
            )
        }

        setSupportActionBar(toolBar)

        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("currentuser")) {
                cliqUser = CommonUtil.getCurrentUser(this, extras.getString("currentuser"))
            }
            chid = extras.getString("chid")
            ocid = extras.getString("ocid")
            title = extras.getString("title")
            type = extras.getInt("type")
            isNewAllowed = extras.getBoolean("new_allowed")
            // When only chid is given, ocid is looked up from it, so a caller may pass just the
            // chat id.
            if (ocid == null && chid != null) {
                ocid = ChannelServiceUtil.getChannelOcid(cliqUser, chid)
            }
        }

        // The "title" extra is replaced here by the stored chat's title when one exists, so the
        // toolbar and the chat opened later show the stored name.
        title = ChatServiceUtil.getChatObj(cliqUser, chid)?.title ?: title
        // The toolbar is dereferenced with !!, so the layout must contain tool_bar.
        toolBar!!.setTitle(title)

        channeljoinbtn = findViewById<RelativeLayout>(R.id.channeljoinbtn)

        val dataFragment = DetailsFragment()
        // The fragment receives the activity's own extras bundle, so it reads the same chid, title
        // and type keys.
        dataFragment.arguments = extras

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.add(
            R.id.channelinfolayoutcontainer,
            dataFragment,
            "DETAILS_FRAGMENT"
        )
        fragmentTransaction.commit()

        // Example: not joined and not archived shows the join button and hides the fab. Not joined
        // but archived hides the fab and leaves the join button at its layout visibility. Joined,
        // or chid null, hides the join button and shows the fab unless the channel is archived.
        if (chid != null && !ChannelServiceUtil.isChatChannelJoined(cliqUser, chid)) {
            if (!ChannelServiceUtil.isChatChannelArchived(cliqUser, chid)) {
                channeljoinbtn!!.visibility = View.VISIBLE
            }
            fabbotbasebtn?.hide()
        } else {
            channeljoinbtn!!.visibility = View.GONE
            if (!ChannelServiceUtil.isChatChannelArchived(cliqUser, chid)) {
                fabbotbasebtn?.show()
            }
        }
        // Runs after channeljoinbtn is found, because initJoinBtn casts that button's background.
        initJoinBtn()

        if (cliqUser != null && ocid != null) {
            // Called only when both the user and ocid are known.
            ChannelUtil.readNewChannel(cliqUser!!, ocid!!)
        }

        // false styles the views without recreating the activity.
        refreshTheme(false)
    }

    /**
     * Colors the join button and installs its click listener. The listener either rejects the join
     * under the org policy, joins through JoinChannelTask, opens the chat when the channel is
     * already joined, or shows the restricted message when ids are missing.
     */
    private fun initJoinBtn() {
        // The cast needs a non-null button whose background is a GradientDrawable; anything else
        // throws here, before the coroutine starts.
        val joinBtnDrawable = channeljoinbtn?.background as GradientDrawable
        // Fill and 1 dp stroke both use the app color, so the button looks enabled until the
        // policy check below repaints it.
        joinBtnDrawable.setColor(Color.parseColor(getAppColor(cliqUser)))
        joinBtnDrawable.setStroke(ViewUtil.dpToPx(1), Color.parseColor(getAppColor(cliqUser)))
        // lifecycleScope runs this on the main thread and cancels it when the activity is
        // destroyed, so the listener is installed only while the activity lives.
        lifecycleScope.launch {
            try {
                val chatObj = ChatServiceUtil.getChatObj(cliqUser, chid)

                /*
                * To check if user's org allowed for other org external channel join.
                * If not then disable join button.
                * */
                if (chatObj is ChannelChat) {
                    // The stored chat's type takes precedence over the "type" extra.
                    type = chatObj.channeltype
                }
                // Example: type 4 with allowOtherOrgExternalChannel false repaints the button in
                // the disabled color. The listener is still installed, and in that case it only
                // shows the restricted toast.
                if (type == 4 && !ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.orgPolicies.allowOtherOrgExternalChannel) {
                    /*
                    * Means user's org not allowed for OtherOrgExternalChannel.
                    * So disable join button*/
                    joinBtnDrawable.setColor(
                        ContextCompat.getColor(
                            this@ChannelInfoActivity,
                            R.color.cliq_btndisabled
                        )
                    )
                    joinBtnDrawable.setStroke(
                        ViewUtil.dpToPx(1),
                        ContextCompat.getColor(
                            this@ChannelInfoActivity,
                            R.color.cliq_btndisabled
                        )
                    )
                }
                // The type is copied here, so the listener uses the value settled at setup even if
                // the field changes later.
                val channelType = type
                channeljoinbtn?.setOnClickListener {
                    if (channelType == 4 && !ClientSyncManager.getInstance(
                            cliqUser!!
                        ).clientSyncConfiguration.orgPolicies.allowOtherOrgExternalChannel
                    ) {
                        /*
                        * If user selected disabled join button, then show message to user*/
                        ViewUtil.showToastMessage(
                            this@ChannelInfoActivity,
                            getString(R.string.chat_channel_join_restricted)
                        )
                        // Stops the click here, so no join request is made for a restricted
                        // channel.
                        return@setOnClickListener
                    }

                    /*
                * If chid is not null and channel is not joined by user,
                * Then try to joins channel else if user already part of this channel, then open that channel*/if (chid != null && !ChannelServiceUtil.isChatChannelJoined(
                            cliqUser,
                            chid
                        )
                    ) {
                        /*
                    * If chid is not null , then check channel is already join or still user not join it
                    * If still not join, then at first check ocid is not null, ocid is mandatory for join,
                    * If ocid is not null, Then allow user to join channel via api*/if (ocid != null) {
                            // Any exception while starting the request is caught below and only
                            // logged.
                            try {
                                // A click while the progress bar is visible is ignored, so
                                // repeated taps send one join request.
                                if (channeljoinprogress?.visibility != View.VISIBLE) {
                                    channeljointxt?.visibility = View.INVISIBLE
                                    channeljoinprogress?.visibility = View.VISIBLE
                                    CliqExecutor.execute(
                                        JoinChannelTask(cliqUser, ocid) as CliqTask,
                                        object : CliqTask.Listener() {
                                            // View changes in this callback are posted with
                                            // runOnUiThread, yet startActivity and finish are
                                            // called directly.
                                            override fun completed(
                                                cliqUser: CliqUser,
                                                response: CliqResponse
                                            ) {
                                                super.completed(cliqUser, response)
                                                try {
                                                    // The raw string is parsed into a Hashtable. Only a
                                                    // status of "OK", in any letter case, leads to the
                                                    // join handling; any other status just resets the
                                                    // button below.
                                                    if (response.data != null) {
                                                        val data =
                                                            response.data as String
                                                        val obj =
                                                            HttpDataWraper.getObject(
                                                                data
                                                            )
                                                        val responseStatus =
                                                            (obj as Hashtable<String, Any>)["status"] as String?
                                                        if (responseStatus
                                                                .equals(
                                                                    "OK",
                                                                    ignoreCase = true
                                                                )
                                                        ) {
                                                            // The "CHANNEL" entry of the "data" map holds the
                                                            // channel fields used for both the local update and
                                                            // the history entry.
                                                            val joinResponse =
                                                                obj["data"] as Hashtable<String, Hashtable<String, Any>>

                                                            val channelDetails =
                                                                joinResponse["CHANNEL"]
                                                            // Marks the channel as JOINED in local storage
                                                            // before history is updated and before the chat is
                                                            // opened.
                                                            ChannelServiceUtil.updateChannelData(
                                                                cliqUser,
                                                                ZohoChatContract.CHANNELSTATUS.JOINED,
                                                                channelDetails,
                                                                false
                                                            )
                                                            val historyData: ArrayList<Hashtable<String, Any>> =
                                                                ArrayList()
                                                            // A missing "CHANNEL" entry throws here. The catch
                                                            // below logs it and no chat is opened, but the
                                                            // button is still reset.
                                                            historyData.add(channelDetails!!)
                                                            // Logs the chat-history call with a fixed purpose
                                                            // tag before updating history.
                                                            ChatHistoryUtil.logChatHistoryCalls(
                                                                cliqUser,
                                                                LogPurposes.PART_4
                                                            )
                                                            // The history is updated with a one-item list
                                                            // holding only this channel's details.
                                                            ChatHistoryUtil.updateChannelChatHistory(
                                                                cliqUser,
                                                                historyData
                                                            )

                                                            // Other screens listening for the local "channels"
                                                            // action are told that the channel list changed.
                                                            val channelsSyncIntent =
                                                                Intent("channels")
                                                            LocalBroadcastManager.getInstance(
                                                                CliqSdk.getAppContext()
                                                            )
                                                                .sendBroadcast(channelsSyncIntent)
                                                            // The new chat is opened with show_summary_snack_bar
                                                            // set to true, unlike the already-joined path, which
                                                            // sets newjoinee to false.
                                                            val mIntent = Intent(
                                                                this@ChannelInfoActivity,
                                                                CliqSdk.getChatActivity()
                                                            )
                                                            val bundle = Bundle()
                                                            bundle.putString("chid", chid)
                                                            bundle.putString("title", title)
                                                            bundle.putBoolean(
                                                                "show_summary_snack_bar",
                                                                true
                                                            )
                                                            mIntent.putExtras(bundle)
                                                            startActivity(mIntent)
                                                            // Closes this screen so back navigation from the
                                                            // chat skips the details page.
                                                            finish()
                                                        }
                                                    }
                                                } catch (ex: Exception) {
                                                    // Parse or cast errors end up here and are only
                                                    // logged.
                                                    Log.e(
                                                        "ZohoCliq",
                                                        Log.getStackTraceString(ex)
                                                    )
                                                }
                                                // Runs after every completed response, successful or
                                                // not, so the progress bar never stays visible.
                                                runOnUiThread {
                                                    channeljoinprogress!!.visibility = View.GONE
                                                    channeljointxt!!.visibility = View.VISIBLE
                                                }
                                            }

                                            // On failure the user gets a toast and the button
                                            // returns to its idle state.
                                            override fun failed(
                                                cliqUser: CliqUser,
                                                response: CliqResponse
                                            ) {
                                                super.failed(cliqUser, response)
                                                runOnUiThread {
                                                    ViewUtil.showToastMessage(
                                                        this@ChannelInfoActivity,
                                                        resources.getString(R.string.channel_join_failure)
                                                    )
                                                    channeljoinprogress!!.visibility = View.GONE
                                                    channeljointxt!!.visibility = View.VISIBLE
                                                }
                                            }
                                        })
                                }
                            } catch (innerex: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(innerex))
                            }
                        } else {
                            // A channel that is not joined but has no ocid cannot be joined, so
                            // the restricted message is shown instead.
                            ViewUtil.showToastMessage(
                                this@ChannelInfoActivity,
                                getString(R.string.chat_channel_join_restricted)
                            )
                        }
                    } else if (chid != null && ocid != null && ChannelServiceUtil.isChatChannelJoined(
                            cliqUser,
                            chid
                        )
                    ) {
                        // Already joined with a known ocid: opens the chat straight away without a
                        // server call.
                        val newIntent = Intent(
                            this@ChannelInfoActivity,
                            CliqSdk.getChatActivity()
                        )
                        val newBundle = Bundle()
                        newBundle.putString("chid", chid)
                        newBundle.putString("title", title)
                        newBundle.putBoolean("newjoinee", false)
                        newIntent.putExtras(newBundle)
                        startActivity(newIntent)
                        finish()
                    } else if (chid == null || ocid == null) {
                        // Reached when chid is null, or when the channel is joined but ocid is
                        // null.
                        ViewUtil.showToastMessage(
                            this@ChannelInfoActivity,
                            getString(R.string.chat_channel_join_restricted)
                        )
                    }
                }
            } catch (ex: Exception) {
                // Errors from the chat lookup or the policy check are logged, and then no click
                // listener is installed.
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
    }

    /**
     * Reapplies the toolbar color, status bar and toolbar typeface. It recreates the activity only
     * when isrecreate is true, and logs any exception.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            toolBar?.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    this,
                    R.attr.cliq_surface_White2
                )
            )
            // The status bar is styled only when a user was resolved from the extras.
            cliqUser?.let {
                DecorViewUtil.setStatusBar(this, it, false, false)
            }
            ViewUtil.setTypeFace(cliqUser, toolBar)
            if (isrecreate) {
                recreate()
            }
        } catch (ex: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu. It clears the menu, sets up the back arrow and
     * applies the title field to the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        val ab = supportActionBar
        if (ab != null) {
            val title = ab.title
            ab.title = title
            ab.subtitle = null
            ab.setDisplayShowHomeEnabled(true)
            ab.setHomeButtonEnabled(true)
            ab.setHomeAsUpIndicator(
                getDrawable(R.drawable.cliq_ic_back_color_primary1)
            )
            // Title display on the action bar is turned off while the toolbar title is set
            // separately below.
            ab.setDisplayShowTitleEnabled(false)
            ab.setDisplayHomeAsUpEnabled(true)
        }
        toolBar?.title = title
        toolBar?.setTitleTextColor(
            ViewUtil.getAttributeColor(
                this,
                R.attr.cliq_text_Primary1
            )
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow closes this screen, and the item is still passed on to the
            // superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilding the menu here reruns onCreateOptionsMenu, which applies the title and back
        // arrow again each time the activity starts.
        invalidateOptionsMenu()
    }
}
