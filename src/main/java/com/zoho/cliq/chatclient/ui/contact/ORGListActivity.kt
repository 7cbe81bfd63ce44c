/*
 * Shows the org teams stored locally as a selectable list, lets the user pick teams, and returns
 * the picks to the caller as an activity result. onCreate reads the intent extras, loads a cursor
 * through OrgGroupQueries, and turns its rows into OrgTeam items through getTeamsList and
 * getTeamMap. It can also append teams passed in through includeids, and then builds
 * ORGGroupAdapter. The adapter holds the selection, and MyOnClickListener and setInitialMembers
 * keep it in step with the strip of chips in orgGroupsLayout by calling addOrRemoveGroup together
 * with addOrRemoveMember. The search menu filters the adapter and swaps the list for an
 * empty-state view when nothing matches.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.local.queries.OrgGroupQueries
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class ORGListActivity: BaseThemeActivity() {

    private lateinit var orgGroupToolbar: Toolbar
    private lateinit var orgGroupsListView: RecyclerView
    private lateinit var orgGroupBtmLayout: CardView
    private lateinit var orgGroupsLayout: LinearLayout
    private var orgGroupAdapter: ORGGroupAdapter?=null
    /**
     * Org ids already seen: getTeamMap adds rows that are admin or allow team channel creation,
     * and the includeids loop adds appended ids. It is used only to skip duplicates.
     */
    private val orgTeams = ArrayList<String>()
    /**
     * Ids appended from includeids; the add button asks the adapter about each of them before it
     * lets the screen finish.
     */
    private val otherTeams = ArrayList<String>()
    /**
     * Serialized maps parsed with HttpDataWraper.getObject into Hashtables. The keys of ignoreIds
     * are left out of the query, and includeIds maps an org id to its name.
     */
    private var ignoreIds: String? = null
    private var includeIds: String? = null
    private var orgId: String? = null
    private var emptyState: LinearLayout? = null
    private var searchView: androidx.appcompat.widget.SearchView?=null
    private var cliqUser: CliqUser? = null
    /**
     * Read from the "calledFrom" extra; included teams are appended to the list only when it
     * equals CHANNEL_EDIT.
     */
    public var calledFrom: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this@ORGListActivity
        ThemeUtil.applyTheme(CommonUtil.getCurrentUser(), context)
        setContentView(R.layout.orggrouplistui)

        orgGroupToolbar =  findViewById(R.id.tool_bar)
        orgGroupsListView = findViewById(R.id.orggroupslistview)
        orgGroupBtmLayout = findViewById(R.id.orggroupbtmlayout)
        orgGroupsLayout = findViewById(R.id.orggroupslayout)
        val addOrgButton: ImageButton = findViewById(R.id.addorggrouplayout)
        emptyState = findViewById(R.id.emptystate_search)
        val layoutManager = LinearLayoutManager(context)
        orgGroupsListView.layoutManager = layoutManager
        orgGroupsListView.setHasFixedSize(true)
        setSupportActionBar(orgGroupToolbar)
        // With no item animator, rows whose selection changes redraw in place without a change
        // animation.
        orgGroupsListView.itemAnimator = null


        // Without a "currentuser" extra, cliqUser stays null and the adapter construction below
        // fails on cliqUser!!, so callers must pass it.
        if(intent.extras != null && intent.extras!!.containsKey("currentuser")) {
            cliqUser = CommonUtil.getCurrentUser(context, intent.extras!!.getString("currentuser"))
        }

        if(intent.extras != null) {
            includeIds = intent.extras!!.getString("includeids")
            ignoreIds = intent.extras!!.getString("ignoreids")
            orgId = intent.extras!!.getString("orgid")
            calledFrom = intent.extras!!.getInt("calledFrom")
        } else {
            // With no extras at all, calledFrom stays 0 and the selection strip starts hidden.
            orgGroupBtmLayout.visibility = View.GONE
        }

        // The full list is loaded first. It is replaced only when the ignore ids give a usable
        // query string, and the first cursor is closed before the swap.
        var orgGroupList: Cursor? = OrgGroupQueries.getOrgGroupList(cliqUser)

        if(ignoreIds != null) {
            val ignoreHT = HttpDataWraper.getObject(ignoreIds) as Hashtable<*, *>
            val orgidForQuery = ChatServiceUtil.frameStringForQueryWithKeys(ignoreHT)
            if(orgidForQuery != null) {
                orgGroupList?.close()
                orgGroupList = OrgGroupQueries.getOrgGroupsNotInList(cliqUser, orgidForQuery)
            }
        }

        // Stays empty when no cursor was returned; getTeamsList closes the cursor it reads.
        var groupsList = ArrayList<OrgTeam>()
        if(orgGroupList != null) {
            groupsList = getTeamsList(orgGroupList)
        }

        if(includeIds != null) {
            // The trim predicate treats any text made only of whitespace or control characters as
            // empty, which hides the strip.
            if (includeIds!!.trim { it <= ' ' }.isNotEmpty()) {
                val externalOrgIDs = HttpDataWraper.getObject(includeIds)
                        as Hashtable<String, String>
                try {
                    for (orgID in externalOrgIDs.keys()) {
                        val orgName = externalOrgIDs[orgID]
                        // Example: includeids {A:"X", B:"Y"}, where A came from the cursor as an
                        // admin team, appends only B, so otherTeams = [B]. Outside CHANNEL_EDIT
                        // nothing is appended.
                        if (!orgTeams.contains(orgID) && calledFrom == CHANNEL_EDIT) {
                            orgTeams.add(orgID)
                            otherTeams.add(orgID)
                            groupsList.add(OrgTeam(orgID, orgName))
                        }
                    }
                }
                catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // The strip is shown whenever includeids is non-blank, even if no team was
                // appended.
                orgGroupBtmLayout.visibility = View.VISIBLE
            } else {
                orgGroupBtmLayout.visibility = View.GONE
            }
        } else {
            orgGroupBtmLayout.visibility = View.GONE
        }

        // The adapter has to exist before setInitialMembers, which dereferences orgGroupAdapter
        // with !!.
        orgGroupAdapter = ORGGroupAdapter(cliqUser!!, groupsList, MyOnClickListener())

        // The include map is parsed again, with nullable names, to preselect every included team,
        // including ones that were already in the list rather than appended.
        if(includeIds != null) {
            if (includeIds!!.trim { it <= ' ' }.isNotEmpty()) {
                val externalOrgIDs = HttpDataWraper.getObject(includeIds)
                        as Hashtable<String, String?>

                setInitialMembers(externalOrgIDs)
            }
        }

        val drawable = addOrgButton.background
        // SRC_IN keeps the button background's shape and fills it with the user's app colour.
        drawable.colorFilter = PorterDuffColorFilter(Color.
                parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN)

        orgGroupsListView.adapter = orgGroupAdapter

        // Finishing is blocked while the adapter returns a non-null name for any appended external
        // team. The first such name is shown in the toast.
        addOrgButton.setOnClickListener {
            var leave: String? = null
            for (i in 0 until otherTeams.size) {
                leave = orgGroupAdapter?.isExternalTeamPresent(otherTeams[i].toString())
                if (leave != null)
                    break
            }
            if (leave != null) {
                ViewUtil.showToastMessage(context, "$leave should be removed to make the changes!")

                return@setOnClickListener
            }

            var i = Intent()
            // The result carries the adapter's selectedMembers. The includeids and ignoreids
            // extras are only marker strings telling the caller which inputs were given, not the
            // ids themselves.
            i.putExtra("orglist", orgGroupAdapter!!.selectedMembers)
            if (includeIds != null)
                i.putExtra("includeids", "includeids")
            if (ignoreIds != null)
                i.putExtra("ignoreids", "ignoreids")

            setResult(RESULT_OK, i)
            finish()
        }

        // Scrolls so the requested org sits at the top of the list, if the adapter has it.
        if(orgId != null) {
            moveToPosition(orgId!!)
        }
        refreshTheme(false)
    }

    override fun refreshTheme(isrecreate: Boolean) {
        try {
            window.statusBarColor = attributeColor(R.attr.cliq_surface_White2)
            // Only a call with true recreates the activity; onCreate passes false, so it only sets
            // the status bar colour.
            if (isrecreate){
                this@ORGListActivity.recreate()
            }
        }
        catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        ViewUtil.hideSoftKeyboard(this@ORGListActivity)
    }

    override fun onStop() {
        super.onStop()
        ViewUtil.hideSoftKeyboard(this@ORGListActivity)
    }

    /**
     * Adds each included team to the adapter's selection and as a chip, always in add mode, so the
     * ids are expected not to be selected yet. The try block wraps the whole loop, so one failure
     * skips the remaining ids.
     */
    private fun setInitialMembers(externalOrgIDs: java.util.Hashtable<String, String?>) {
        try {
            for (orgID in externalOrgIDs.keys()) {
                val orgName = externalOrgIDs[orgID]
                orgGroupAdapter!!.addOrRemoveGroup(orgID, orgName)
                addOrRemoveMember(orgID, orgName, false)
            }
        }
        catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Row views carry their adapter position in their tag; a tag that is not an Int throws, and
     * the error is logged and ignored.
     */
    inner class MyOnClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            try {
                val pos = v.tag as Int
                val orgTeamMap = orgGroupAdapter!!.getOrgTeamMap(pos)
                val orgID = orgTeamMap.id
                val orgName = orgTeamMap.name
                // With four teams selected, tapping an unselected row does nothing, while tapping
                // a selected row still deselects it.
                if (orgGroupAdapter!!.selectedMembersList.size >= 4 && !orgGroupAdapter!!.selectedMembersList.containsKey(orgID)) {
                    return
                }
                // The isRemove flag is read from the selection before addOrRemoveGroup changes it,
                // so the chip and the adapter flip together. The strip is then hidden exactly when
                // the selection becomes empty.
                addOrRemoveMember(orgID, orgName, orgGroupAdapter!!.selectedMembersList.containsKey(orgID))
                    orgGroupAdapter?.addOrRemoveGroup(orgID, orgName)
                orgGroupBtmLayout.visibility = if(orgGroupAdapter?.selectedMembersList.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Removal looks the chip up by the org id tag. The container is checked before its child
     * ImageView, which has the same tag, so the whole chip column is removed. Adding builds a 40dp
     * column with the avatar above the name, and tapping it scrolls the list to that org.
     */
    fun addOrRemoveMember(orgId: String?, orgName: String?, isRemove: Boolean) {
        try {
            if (isRemove) {
                val view: View? = orgGroupsLayout.findViewWithTag(orgId)
                orgGroupsLayout.removeView(view)
            } else {
                val view = LinearLayout(this@ORGListActivity)
                val layoutParams = LinearLayout.LayoutParams(ViewUtil.dpToPx(40), LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(ViewUtil.dpToPx(18), ViewUtil.dpToPx(10), 0, ViewUtil.dpToPx(8))
                view.layoutParams = layoutParams
                view.orientation = LinearLayout.VERTICAL
                view.gravity = Gravity.CENTER_VERTICAL
                val imageView = ImageView(this@ORGListActivity)
                imageView.tag = orgId
                val imageViewParams = LinearLayout.LayoutParams(ViewUtil.dpToPx(40), ViewUtil.dpToPx(40))
                imageViewParams.gravity = Gravity.BOTTOM
                imageView.layoutParams = imageViewParams
                view.addView(imageView)
                val imageURL: String = CliqImageUrls.get(6, orgId)
                // The placeholder is drawn from the org name in the app colour until the image
                // loads; orgId!! means adding requires a non-null id.
                CliqImageLoader.loadImage(this@ORGListActivity, cliqUser!!, imageView, imageURL,
                    CliqImageUtil.getPlaceHolder(orgName, 40, getAppColor(cliqUser)),
                    orgId!!, true)
                val memberName = TextView(this@ORGListActivity)
                memberName.text = orgName
                memberName.maxLines = 1
                memberName.ellipsize = TextUtils.TruncateAt.END
                memberName.textSize = ViewUtil.dpToPx(3).toFloat()
                memberName.includeFontPadding = false
                memberName.ellipsize = TextUtils.TruncateAt.END
                val textViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                textViewParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                textViewParams.topMargin = ViewUtil.dpToPx(5)
                memberName.layoutParams = textViewParams
                memberName.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                view.addView(memberName)
                view.tag =  orgId
                view.setOnClickListener {
                    moveToPosition(orgId)
                }
                orgGroupsLayout.addView(view)
            }
        }
        catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
/**
 * A position of -1 means the adapter has no such org, so nothing scrolls; offset 0 puts the row at
 * the top.
 */
fun moveToPosition(orgId: String) {
    try {
        val pos = orgGroupAdapter!!.getPositionForOrgId(orgId)
        if (pos != -1) {
            val layoutManager = orgGroupsListView.layoutManager as LinearLayoutManager?
            layoutManager!!.scrollToPositionWithOffset(pos, 0)
        }
    }
    catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            // Clearing first keeps repeated calls from stacking duplicate search items.
            menu.clear()
        menuInflater.inflate(R.menu.cliq_orglistsearch, menu)

        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(getDrawable(R.drawable.cliq_ic_back_color_primary1))
        }
            orgGroupToolbar.title = resources.getString(R.string.chat_title_activity_orggroup_title)
        var item = menu.findItem(R.id.orglist_search)
        searchView = item.actionView as androidx.appcompat.widget.SearchView?
            ViewUtil.setCursorColor(cliqUser, searchView)
            val search_edit_text = searchView?.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
            search_edit_text?.setTextColor(Color.WHITE)
            search_edit_text?.setHintTextColor(Color.WHITE)
            val clr_button = searchView?.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            clr_button?.setImageResource(R.drawable.cliq_ac_searchcancel)
            val search_button = searchView?.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            search_button?.visibility = View.GONE
            searchView?.setIconifiedByDefault(false)
            searchView?.queryHint = resources.getString(R.string.chat_search_widget_hint)
            // The search icon is both hidden and given zero size so it takes no room in the field.
            search_button?.layoutParams = LinearLayout.LayoutParams(0, 0);
            try {
                // Sets TextView's cursor drawable resource field to 0 through reflection. If the
                // field does not exist, the error is logged and setup continues; any other error
                // is caught by the outer block.
                val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                f.isAccessible = true
                f.set(search_edit_text, 0)
            }
            catch (e: java.lang.NoSuchFieldException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE)as SearchManager

            searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            searchView?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // The empty-state check runs in the filter's completion callback, so it sees the
                // item count after filtering. No matches hides the list and shows emptyState.
                override fun onQueryTextChange(newText: String): Boolean {
                    val list = orgGroupAdapter?.getFilter()
                    list?.filter(newText) { _ ->
                        val itemCount = orgGroupAdapter?.itemCount ?: 0
                        if (itemCount <= 0){
                            orgGroupsListView.visibility = View.GONE
                            emptyState?.visibility = View.VISIBLE
                        } else {
                            orgGroupsListView.visibility = View.VISIBLE
                            emptyState?.visibility = View.GONE
                        }
                    };
                    return true
                }
                // This filters without updating the empty state. Returning false leaves the submit
                // to SearchView's default handling.
                override fun onQueryTextSubmit(query: String): Boolean {
                    orgGroupAdapter?.getFilter()?.filter(query);
                    return false
                }
            }
        )
            // Losing focus collapses the search and clears the query. The cleared text goes
            // through onQueryTextChange, which refilters to the full list.
            searchView?.setOnQueryTextFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    try {
                        item.collapseActionView()
                        searchView?.setQuery("", false)
                        supportActionBar?.setIcon(android.R.color.transparent)
                        supportActionBar?.setDisplayUseLogoEnabled(false)
                    }
                    catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }

            // If the last visible row is the last item, the list fits on screen and the search
            // menu is removed. For example, with 0 items, findLastVisibleItemPosition gives -1,
            // which equals 0 - 1, so the menu is cleared.
            val layoutManager = orgGroupsListView.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (lastVisiblePosition == (orgGroupAdapter?.itemCount ?: 0) - 1) {
                menu.clear()
            }
        }
        }
        catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Always returns true, so the menu is shown even when it was cleared.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        // toolbar back press event
            android.R.id.home -> {
                ViewUtil.hideSoftKeyboard(this@ORGListActivity)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads every row and keeps only those whose flag is set. Because getTeamMap passes isAdmin as
     * that flag, a row is kept when ISADMIN or TEAM_CHANNEL_CREATION_ALLOWED is 1, e.g. ISADMIN=1
     * with creation 0 is kept and 0/0 is dropped.
     */
    private fun getTeamsList(cs: Cursor) : ArrayList<OrgTeam> {
        val teams = ArrayList<OrgTeam>()
        while (cs.moveToNext()) {
            val team = getTeamMap(cs)
            if (team.teamChannelCreationAllowed) {
                teams.add(team)
            }
        }
        cs.close()
        return teams
    }

    /**
     * Columns are looked up by name, and a missing column throws; a null ORGID fails at orgID!!.
     * The org is recorded in orgTeams only when it passes the same isAdmin test used for
     * filtering.
     */
    private fun getTeamMap(cursor: Cursor): OrgTeam{
        val name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"))
        val orgID = cursor.getString(cursor.getColumnIndexOrThrow("ORGID"))
        val teamChannelCreationAllowed = cursor.getInt(cursor.getColumnIndexOrThrow("TEAM_CHANNEL_CREATION_ALLOWED")) == 1
        val isAdmin = cursor.getInt(cursor.getColumnIndexOrThrow("ISADMIN")) == 1 || teamChannelCreationAllowed

        if (!orgTeams.contains(orgID) && isAdmin) {
            orgTeams.add(orgID)
        }
        val orgTeam = OrgTeam(orgID!!, name,isAdmin)
        return orgTeam;
    }

    /**
     * The third value defaults to true, so teams built from includeids with the two-argument call
     * always count as allowed.
     */
    class OrgTeam{
        val id:String
        val name:String?
        val teamChannelCreationAllowed:Boolean

        constructor(id: String,name: String?,teamChannelCreationAllowed:Boolean = true){
            this.id = id
            this.name = name
            this.teamChannelCreationAllowed = teamChannelCreationAllowed

        }
    }

    companion object{
        /**
         * Compared with the "calledFrom" extra to decide whether included teams are appended to
         * the list.
         */
        const val CHANNEL_EDIT: Int = 2
    }

}
