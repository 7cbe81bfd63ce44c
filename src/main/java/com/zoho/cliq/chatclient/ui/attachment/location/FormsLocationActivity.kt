/*
 * Lets the user pick a location for a form field and returns it to the calling activity. A
 * LocationFragment shows the map, and a bottom button shows the chosen address; the fragment
 * reports location changes back through the FormLocationCallBack overrides. The LocationObject
 * stored as the tag of sendcurrentlocationtext is the shared selected location. The send button
 * returns it, and the search uses it as a centre when there is no boundary. Toolbar search queries
 * go through a delayed Handler message to GetSearchLocationTask, with results cached per
 * lowercased query. That Handler exists only after onCreateOptionsMenu, so until then callSearch
 * stores the query but sends no request.
 */
package com.zoho.cliq.chatclient.ui.attachment.location

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetSearchLocationTask
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.LocationObject
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.fragments.LocationFragment
import com.zoho.cliq.chatclient.ui.attachment.location.adapter.FormSearchLocationAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getToolBarColor
import com.zoho.cliq.chatclient.ui.interfaces.FormLocationCallBack
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

class FormsLocationActivity : BaseThemeActivity(), FormLocationCallBack {

    private var fragment:LocationFragment?=null
    private var parentId: Int = 0
    private var childId: Int = 0
    /**
     * Cache of search results keyed by the lowercased query text; filled from task responses and
     * read by callSearch to skip the network, and nothing in this class removes entries.
     */
    val searchResult = Hashtable<String, ArrayList<*>>()
    private var button_layout:RelativeLayout?=null
    private var map_parent:RelativeLayout?=null
    private var search_parent:LinearLayout?=null
    private var location_search_loader_parent:RelativeLayout?=null
    private var location_search_emptystate:LinearLayout?=null
    /**
     * Centre and radius of the allowed circle; all stay 0 unless the "location_boundary" extra has
     * a "radius" key, and a 0,0 centre makes searches use the selected location instead.
     */
    private var circLat: Double = 0.0
    private var circLng: Double = 0.0
    private var radius = 0
    private var keyName: String?=null
    private var isOnChange:Boolean=false
    private  var cliqUser: CliqUser?=null
    /**
     * Latest query text seen by callSearch; also read when the menu is rebuilt to restore an open
     * search.
     */
    internal var searchmessage: String? = null
    private var sendcurrentlocationtext : FontTextView?=null
    private var sendcurrentlocationicon : ImageView?=null
    private var sendcurrentlocationkey: FontTextView?=null
    private var currentlocationloader:ProgressBar?=null
    internal var formSearchLocationAdapter: FormSearchLocationAdapter? = null
    private var location_search_recyclerView: RecyclerView? = null
    private var toolbar:Toolbar ?=null
    internal var searchView: SearchView? = null
    /**
     * Stays null until onCreateOptionsMenu runs; callSearch uses it with safe calls only.
     */
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forms_location)
        val activity = this@FormsLocationActivity
        cliqUser = CommonUtil.getCurrentUser(activity, intent.extras?.getString("currentuser"))
        toolbar = findViewById(R.id.tool_bar)
        setSupportActionBar(toolbar)
        ViewUtil.setTypeFace(CommonUtil.getCurrentUser(), toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(getString(R.string.chat_contact_slide_location))
        }
        val intent = intent
        // The non-null assertion makes the activity crash if it is started without extras.
        val bundle = intent.extras!!
        var hashMap:HashMap<Any?,Any?>? =null
        if (bundle.containsKey("location_value")) {
            hashMap = bundle.getSerializable("location_value") as HashMap<Any?, Any?>
        }
        var circleBoundary: HashMap<Any?, Any?>?=null
        if (bundle.containsKey("location_boundary")) {
            circleBoundary= bundle.getSerializable("location_boundary") as HashMap<Any?, Any?>
            // Centre and radius are read only when "radius" is present, but the whole boundary map
            // is still handed to the fragment below.
            if( circleBoundary.containsKey("radius")){
                circLat = ZCUtil.getDouble(circleBoundary["latitude"])
                circLng = ZCUtil.getDouble(circleBoundary["longitude"])
                radius = ZCUtil.getInteger(circleBoundary["radius"])
            }
        }
        // parentId, childId, isOnChange and keyName are not used for display; they are echoed back
        // unchanged in the result intent.
        if(bundle.containsKey("parentId")){
            parentId = bundle.getInt("parentId")
        }
        if(bundle.containsKey("childId")){
            childId = bundle.getInt("childId")
        }
        if(bundle.containsKey("isOnChange")){
            isOnChange = bundle.getBoolean("isOnChange")
        }
        if(bundle.containsKey("keyName")){
            keyName = bundle.getString("keyName")
        }

        val argBundle = Bundle()
        // Replaces whatever is in locationlayoutcontainer, so recreation shows a single map
        // fragment.
        fragment = LocationFragment(hashMap, circleBoundary)
        if (cliqUser != null) {
            argBundle.putString("currentuser", cliqUser?.zuid)
        }
        fragment?.arguments = argBundle
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.locationlayoutcontainer, fragment!!)
        fragmentTransaction.commit()

        val sendcurrentlocation = findViewById<FrameLayout>(R.id.sendcurrentlocation)
        val appColor = getAppColor(cliqUser)
        // mutate() keeps the tint from being shared with other users of the same background
        // drawable.
        sendcurrentlocation.background.mutate().colorFilter = PorterDuffColorFilter(
            Color.parseColor(appColor),
            PorterDuff.Mode.SRC_IN
        )

        button_layout = findViewById(R.id.button_layout)
        map_parent = findViewById(R.id.map_parent)
        search_parent = findViewById(R.id.search_parent)
        location_search_recyclerView = findViewById(R.id.location_search_recyclerView)
        location_search_loader_parent = findViewById(R.id.location_search_loader_parent)
        val location_search_loader :ProgressBar= findViewById(R.id.location_search_loader)
        if(location_search_loader.indeterminateDrawable != null){
            location_search_loader.indeterminateDrawable.colorFilter = PorterDuffColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN)
        }
        location_search_emptystate = findViewById(R.id.location_search_emptystate)
        location_search_recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The adapter gets the boundary radius and centre along with the list, loader and
        // empty-state views.
        formSearchLocationAdapter = FormSearchLocationAdapter(
            this,
            location_search_recyclerView,
            location_search_loader_parent,
            location_search_emptystate,
            radius,
            circLat,
            circLng
        )
        location_search_recyclerView?.adapter = formSearchLocationAdapter
        // Starts with the map visible and the search list hidden; searchView is still null here,
        // so no query is reset.
        handleMapAndSearchLayout(false, false)
        sendcurrentlocationkey = findViewById(R.id.sendcurrentlocationkey)
        sendcurrentlocationtext  = findViewById(R.id.sendcurrentlocationtext)
        sendcurrentlocationicon  = findViewById(R.id.sendcurrentlocationicon)
        currentlocationloader = findViewById(R.id.currentlocationloader)
        if ( currentlocationloader?.indeterminateDrawable != null){
            currentlocationloader?.indeterminateDrawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN)
        }

        // An existing form value with an address is shown at once as the selection, labelled as a
        // shared location rather than the current one.
        if(hashMap != null && hashMap.containsKey("full_address")){
            val latitude = ZCUtil.getDouble(hashMap["latitude"])
            val longitude = ZCUtil.getDouble(hashMap["longitude"])
            val address = ZCUtil.getString(hashMap.get("full_address"))
            handleCurrentLocationText(LocationObject(latitude, longitude, address), false)
        }

        // Does nothing until a LocationObject has been stored as the tag, so an unresolved
        // location cannot be returned.
        sendcurrentlocation.setOnClickListener {
            val locationObject = sendcurrentlocationtext?.tag
            if(locationObject != null && locationObject is LocationObject){
                val latitude = locationObject.latitude
                val longitude = locationObject.longitutde
                val address = locationObject.full_address
                val intent = Intent()
                intent.putExtra("parentId",parentId)
                intent.putExtra("childId",childId)
                intent.putExtra("lat",latitude)
                intent.putExtra("lng",longitude)
                intent.putExtra("isOnChange",isOnChange)
                // keyName and full_address are added only when non-empty, so the receiver must
                // treat them as optional, unlike lat and lng.
                if(keyName!= null && !keyName?.isEmpty()!!){
                    intent.putExtra("keyName",keyName)
                }
                if(!address.isNullOrEmpty()){
                    intent.putExtra("full_address",address)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        refreshTheme(false)
    }

    /**
     * isFromClose is true only from the SearchView close listener, which skips resetting a
     * SearchView that is already closing.
     */
    internal fun handleMapAndSearchLayout(isSearchOpen:Boolean, isFromClose :Boolean){
        if(isSearchOpen){
            map_parent?.visibility = View.GONE
            search_parent?.visibility = View.VISIBLE
        }else{
            // Leaving search while it is still expanded clears the query and then, through
            // handleSearchNotFocused, collapses the view if the query is empty.
            if(!isFromClose && searchView != null && !searchView!!.isIconified){
                searchView?.setQuery(null, false)
                handleSearchNotFocused()
            }
            map_parent?.visibility = View.VISIBLE
            search_parent?.visibility = View.GONE
        }
    }

    /**
     * Shows the selection in the bottom button and stores it as the tag read by the send click and
     * the search. With no address the loader spins and coordinates are shown, for example latitude
     * 12.5 and longitude 80.1 show "12.5,80.1".
     */
    override fun handleCurrentLocationText(locationObject: LocationObject, isCurrentLocation: Boolean) {
        if(locationObject != null){
            val address = locationObject.full_address
            val latitude = locationObject.latitude
            val longitude = locationObject.longitutde
            handleCurrentLocationLoader(address.isNullOrEmpty())
            if(!address.isNullOrEmpty()){
                sendcurrentlocationtext?.setText(address)
            } else {
                sendcurrentlocationtext?.setText("$latitude,$longitude")
            }
            sendcurrentlocationtext?.setTag(locationObject)
        }
        // The label text depends only on isCurrentLocation and is set even when the address is
        // missing.
        if(isCurrentLocation){
            sendcurrentlocationkey?.setText(getString(R.string.chat_form_location_sharecurrentlocation))
        } else {
            sendcurrentlocationkey?.setText(getString(R.string.chat_form_location_sharelocation))
        }
    }

    /**
     * Moves the map marker first, then updates the button; with no fragment neither happens.
     */
    fun handleLocationChange(locationObject: LocationObject, isCurrentLocation: Boolean){
        if (fragment != null) {
            fragment?.handleLocationMarker(locationObject.latitude, locationObject.longitutde, isCurrentLocation, false, true)
            handleCurrentLocationText(locationObject,isCurrentLocation)
        }
    }

    /**
     * Returns whatever the button shows, which is the "lat,lng" fallback when the address was
     * empty.
     */
    override fun getFullAddressText(): String {
        return sendcurrentlocationtext?.text.toString()
    }

    /**
     * Builds the search UI and creates the Handler that the delayed search depends on. Any
     * exception is logged and true is still returned, which can leave the Handler null.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val activity = this@FormsLocationActivity
        try {
            // Clearing first avoids duplicate items when the menu is rebuilt.
            menu.clear()
            menuInflater.inflate(R.menu.cliq_forms_location, menu)
            val searchActionView = menu.findItem(R.id.action_search)
            val icon = searchActionView?.icon
            if (icon != null) {
                icon.mutate()
                icon.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
            searchView = searchActionView?.actionView as SearchView
            searchView?.maxWidth = Int.MAX_VALUE
            ViewUtil.setCursorColor(cliqUser, searchView)

            val searchEditText = searchView?.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
            searchEditText?.setTextColor(Color.WHITE)
            searchEditText?.setHintTextColor(ContextCompat.getColor(activity, R.color.cliq_windowbackgroundcolor))

            val closeButton = searchView?.findViewById<View>(androidx.appcompat.R.id.search_close_btn) as ImageView?
            val crossIcon = ContextCompat.getDrawable(activity, R.drawable.cliq_close_white)
            closeButton?.setImageDrawable(crossIcon)

            val searchViewIcon = searchView?.findViewById<View>(androidx.appcompat.R.id.search_mag_icon) as ImageView?
            searchViewIcon?.visibility = View.GONE
            searchView?.setIconified(true)
            searchView?.queryHint = resources.getString(R.string.chat_search_widget_hint)
            searchViewIcon?.layoutParams = LinearLayout.LayoutParams(0,0)

            // Sets a private TextView field through reflection; if the field cannot be accessed,
            // the exception is only logged and the default cursor stays.
            try {
                val mCursorDrawableRes =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
                mCursorDrawableRes.isAccessible = true
                mCursorDrawableRes[searchEditText] = 0
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // Restores a non-blank pending query after the menu is rebuilt, expanding the search
            // instead of showing the map.
            if (searchView != null && this.searchmessage != null && this.searchmessage!!.trim()
                    .isNotEmpty()) {
                searchActionView.expandActionView()
                supportActionBar!!.setIcon(R.drawable.cliq_button_search)
                searchView?.setQuery(this.searchmessage, false)
            }
            val searchManager =
                getSystemService(Context.SEARCH_SERVICE) as SearchManager
            searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))

            // Typing and submitting both go through callSearch, so both use the cache and the
            // delay; returning false keeps the SearchView's own handling.
            searchView?.setOnQueryTextListener(object :
                SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String): Boolean {
                    callSearch(query)
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    callSearch(query)
                    return false
                }
            })
            // Opening the search starts from an empty query and swaps the map for the result list.
            searchView?.setOnSearchClickListener {
                searchView?.setQuery(null, false)
                handleMapAndSearchLayout(true, false)
            }
            // Collapses only when no query is pending. Returning false lets the SearchView run its
            // default close handling.
            searchView?.setOnCloseListener {
                if (this.searchmessage.isNullOrEmpty()) {
                    searchActionView.collapseActionView()
                    handleMapAndSearchLayout(false, true)
                }
                false
            }

            // Debounced search: runs 500 ms after the last query change
            handler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    val searchText = msg.data.getString("text")
                    // Hides the list and empty state; the loader shows only while the latest query
                    // is non-empty, so an empty query just clears the results area.
                    handleSearchLayoutViews(false, !this@FormsLocationActivity.searchmessage.isNullOrEmpty(), false)
                    val myLocationTextTag = sendcurrentlocationtext?.tag
                    // No request is made without a stored selection, so the loader can stay
                    // visible with no result pending.
                    if (!searchText.isNullOrEmpty() && myLocationTextTag != null && myLocationTextTag is LocationObject) {
                        var location = myLocationTextTag
                        var lat = 0.0
                        var lng = 0.0
                        // Picks the search centre: with a boundary centre of 12.9,80.2 that point
                        // is used whatever the selection is; with 0,0 the selected location's
                        // coordinates are used.
                        if(circLat == 0.0 && circLng == 0.0){
                            lat = location.latitude
                            lng = location.longitutde
                        } else {
                            lat = circLat
                            lng = circLng
                        }
                        CliqExecutor.execute(GetSearchLocationTask(cliqUser ?: CommonUtil.getCurrentUser(),searchText,lat,lng), object : CliqTask.Listener() {
                            override fun completed(cliqUser: CliqUser, cliqResponse: CliqResponse?) {
                                super.completed(cliqUser, cliqResponse)
                                try {
                                    // The response string is parsed into a Hashtable, and its
                                    // "data" entry must be an ArrayList to count as results; a
                                    // parse or cast failure is only logged.
                                    val data = HttpDataWraper.getObject(cliqResponse?.data as String) as Hashtable<String,Any>
                                    val data_list = data.get("data")
                                    if(data_list is ArrayList<*>){
                                        // Results are cached even when the query has since
                                        // changed, so typing the same text again is served from
                                        // the cache.
                                        searchResult.put(searchText.lowercase(), data_list)
                                        runOnUiThread {
                                            // Only the response for the text still in the search
                                            // box updates the screen, compared case-insensitively;
                                            // older responses are dropped.
                                            if (searchText.equals(searchView?.query?.toString(), ignoreCase = true)) {
                                                handleSearchLayoutViews(true, false, false)
                                                formSearchLocationAdapter?.changeDataset(data_list as ArrayList<Any>, searchmessage)
                                            }
                                        }
                                    } else {
                                        runOnUiThread {
                                            if (searchText.equals(searchView?.query?.toString(), ignoreCase = true)) {
                                                // A response without a list shows the empty state,
                                                // again only for the current query.
                                                handleSearchLayoutViews(false, false, true)
                                            }
                                        }
                                    }
                                } catch (e: Exception){
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }
                            }

                            // On failure the list, loader and empty state are all hidden, without
                            // checking whether the query is still current.
                            override fun failed(cliqUser: CliqUser, cliqResponse: CliqResponse?) {
                                super.failed(cliqUser, cliqResponse)
                                runOnUiThread {
                                    handleSearchLayoutViews(false, false, false)
                                }
                            }
                        })
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**
     * Handles back in two steps: a non-empty query is cleared first, and a later call with an
     * empty query drops focus and collapses the view.
     */
    private fun handleSearchNotFocused(){
        if(searchView?.query.toString().isEmpty()) {
            searchView?.clearFocus()
            searchView?.isIconified = true
        } else {
            searchView?.setQuery(null, false)
        }
    }

    /**
     * A cached query cancels any pending delayed search and shows the stored list at once.
     * Otherwise any earlier message of type 1 is removed before a new one is posted with a 500 ms
     * delay, so only the last text in a burst is searched. A null query is stored but triggers
     * nothing.
     */
    private fun callSearch(q: String?){
        this@FormsLocationActivity.searchmessage = q
        if (q != null && searchResult.containsKey(q.lowercase())) {
            handler?.removeMessages(1)
            runOnUiThread {
                handleSearchLayoutViews(true, false, false)
                // Checked again inside the posted block because searchmessage can change before it
                // runs.
                if (searchResult.containsKey(searchmessage?.lowercase())) {
                    formSearchLocationAdapter?.changeDataset(searchResult.get(searchmessage?.lowercase()) as ArrayList<Any>?, searchmessage)
                }
            }
        } else {
            var msg :Message ?=null
            // An empty string is still posted; the handler then only hides the results and sends
            // no request.
            if(q != null) {
                msg = handler?.obtainMessage()
                msg?.what = 1
                var data = Bundle()
                data.putString("text", q)
                msg?.data = data
                handler?.removeMessages(1)
                if (msg != null) {
                    handler?.sendMessageDelayed(msg, 500)
                }
            }
        }
    }

    /**
     * Each flag controls one view on its own, so callers pass the full combination they want, for
     * example (true, false, false) for results only.
     */
    internal fun handleSearchLayoutViews(showRecyclerView:Boolean, showLoader:Boolean, showEmptyState : Boolean){
        if(showRecyclerView){
            location_search_recyclerView?.visibility = View.VISIBLE
        } else {
            location_search_recyclerView?.visibility = View.GONE
        }
        if(showLoader){
            location_search_loader_parent?.visibility = View.VISIBLE
        } else {
            location_search_loader_parent?.visibility = View.GONE
        }
        if(showEmptyState){
            location_search_emptystate?.visibility = View.VISIBLE
        }else {
            location_search_emptystate?.visibility = View.GONE
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle option menu here
        return when (item.itemId) {
            // The up arrow goes through onBackPressed, so it closes an open search before leaving
            // the activity.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }



    override fun refreshTheme(isrecreate: Boolean) {
        try {
            // Toolbar and status bar get the same colour; a colour string that cannot be parsed is
            // logged and the current colours stay.
            val color = Color.parseColor(getToolBarColor(cliqUser))
            toolbar?.setBackgroundColor(color)
            window.statusBarColor = color

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * While the search is expanded, back only clears or collapses it; otherwise the activity
     * finishes without setting a result.
     */
    override fun onBackPressed() {
        if(this.searchView != null && !this.searchView!!.isIconified) {
            handleSearchNotFocused()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The loader and the send icon are shown one at a time: the loader while an address is
     * pending, the icon otherwise.
     */
    override fun handleCurrentLocationLoader(isLoad: Boolean) {
        if(isLoad){
            currentlocationloader?.visibility = View.VISIBLE
            sendcurrentlocationicon?.visibility = View.GONE
        } else {
            currentlocationloader?.visibility = View.GONE
            sendcurrentlocationicon?.visibility = View.VISIBLE
        }
    }

    /**
     * Called through FormLocationCallBack to show or hide button_layout.
     */
    override fun handlebuttonlayout(isShow: Boolean) {
        if(isShow){
            button_layout?.visibility = View.VISIBLE
        }else {
            button_layout?.visibility = View.GONE
        }
    }
}
