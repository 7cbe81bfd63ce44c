/*
 * Shows a Google map for picking or sharing a location, either inside a chat's attachment bottom
 * sheet or on a form screen whose activity implements FormLocationCallBack. onViewCreated attaches
 * a SupportMapFragment, and onMapReady runs checkSelfPermission, which shows the permission panel
 * or starts GPSUtil with a MyCallback. MyCallback.onLocationGot draws the position, and keeps the
 * fix in fetchedLocation and in ChatConstants.shl. shareLoc reads and clears ChatConstants.shl,
 * writes a sending row into chat history and hands it to the sender. Nearby places are fetched
 * through the view model, cached in a local table, and read back filtered to 500 m and sorted. In
 * form mode a single pin is placed instead, optionally kept inside a circular boundary.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.domain.getPrivateReplyDetails
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.CameraOptionType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.NearByPlacesQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GeoLocationTask
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.ui.LocationObject
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.AttachmentBtmSheetUtil
import com.zoho.cliq.chatclient.ui.attachment.location.adapter.MapAdapter
import com.zoho.cliq.chatclient.ui.attachment.model.Places
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerInterface
import com.zoho.cliq.chatclient.ui.constants.applyPathToVector
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getOverlayColor
import com.zoho.cliq.chatclient.ui.interfaces.FormLocationCallBack
import com.zoho.cliq.chatclient.ui.util.ResourceUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil.showToastMessage
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.GPSUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.ViewUtil.changeDrawableColor
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Hashtable
import kotlin.math.cos
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt entry point that also acts as the map-ready callback. When the framework recreates a
 * fragment it uses the no-argument constructor, so values given to the secondary constructor exist
 * only for this instance and are not restored from arguments.
 */
@AndroidEntryPoint
class LocationFragment() : BaseBottomFragment(),OnMapReadyCallback {

    private var supportMapFragment: SupportMapFragment? = null
    private var shareLocList: RecyclerView? = null
    private var mapParentView: RelativeLayout? = null
    var permissionView: RelativeLayout? = null
    var permissionImageView: ImageView? = null
    var permissionTextView: TextView? = null
    var permissionButton: Button? = null
    /**
     * Guards the system "turn on location" dialog so it opens at most once while the fragment
     * stays visible. setUserVisibleHint(false) resets it so the dialog can appear again the next
     * time the page is shown.
     */
    var turnOnLocationAlertCalled = false
    /**
     * While true, camera moves reset the form's GPS button to its neutral tint. The my-location
     * button clears it so its own tint survives the animation it starts, and positionMarker sets
     * it back two seconds later.
     */
    var moved = true
    private var mapAdapter: MapAdapter? = null
    /**
     * Set only when the nearby-places request fails; from then on, expanding the panel reads the
     * local cache on a background thread instead of calling the API. A successful request leaves
     * it false, so later expansions request again.
     */
    var isNearByPlacesApiHit = false
    var nearByPlacesLoader : ProgressBar? = null
    var nearByPlacesParent: ConstraintLayout? = null
    private var chatId: String? = null
    private var meta: HashMap<*, *>? = null
    private var shareLocationButton: ImageButton? = null
    /**
     * The one pin used in form mode. positionMarker removes the previous pin before adding a new
     * one, and the my-location listener stops placing pins once this is set.
     */
    var formLocationMarker: Marker? = null
    var cliqUser: CliqUser? = null
    /**
     * Preset form coordinates read from its "latitude" and "longitude" keys. When non-empty,
     * handleFormLocationLayout places the pin there without an address lookup instead of waiting
     * for the device's own location.
     */
    var `val`: HashMap<*, *>? = HashMap<Any?, Any?>()
    /**
     * Optional form boundary with "latitude", "longitude" and "radius" keys. The radius is
     * multiplied by 1000 to get metres both for the drawn circle and for the map-click distance
     * check.
     */
    var boundary: HashMap<*, *>? = HashMap<Any?, Any?>()
    private var shareLocationButtonParent: FrameLayout? = null
    var isNearByPlacesExpanded = false
    var expandNearByPlacesIcon: ImageView? = null
    /**
     * Last fix delivered to MyCallback. The nearby-places header ignores taps until it is set, and
     * cached places are measured from it.
     */
    var fetchedLocation: Location? = null
    /**
     * Mirrors the pager's visibility hint. displayLocationSettingsRequest shows the resolution
     * dialog only while this or the hint is true.
     */
    var isFragmentVisible = false
    private val locationViewModel : LocationViewModel by viewModels()

    var nearbyEmptyIcon : ImageView?= null
    var nearbyEmptyText : TitleTextView? = null

    /**
     * Boundary centre and radius copied from boundary by the secondary constructor. A radius of 0
     * turns off both the circle and the out-of-circle check. A centre of exactly (0, 0) also
     * suppresses the circle.
     */
    var circLat: Double = 0.0
    var circLng: Double = 0.0
    var radius = 0

    /**
     * A null argument keeps the empty default map, so later checks see an empty map rather than
     * null. The boundary numbers are converted once here, which is why circLat, circLng and radius
     * stay 0 when no boundary is given.
     */
    constructor(`val`: HashMap<*, *>?, boundary: HashMap<*, *>?) : this() {
        if (`val` != null) {
            this.`val` = `val`
        }
        if (boundary != null) {
            this.boundary = boundary
            circLat = ZCUtil.getDouble(boundary["latitude"])
            circLng = ZCUtil.getDouble(boundary["longitude"])
            radius = ZCUtil.getInteger(boundary["radius"])
        }
    }

    /**
     * Only looks up views, sizes the permission panel and reads the chat arguments. The map itself
     * is attached later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_location, container, false)
        shareLocList = view.findViewById(R.id.shareloclist)
        shareLocationButtonParent = view.findViewById(R.id.sharelocationbuttonparent)
        shareLocationButton = shareLocationButtonParent!!.findViewById(R.id.sharelocationbutton)
        mapParentView = view.findViewById<RelativeLayout>(R.id.mapsparent)
        permissionView = view.findViewById<RelativeLayout>(R.id.permission_view)
        permissionImageView = view.findViewById<ImageView>(R.id.permission_icon)
        permissionTextView = view.findViewById<TextView>(R.id.permission_text)
        permissionButton = view.findViewById<Button>(R.id.permission_button)

        nearByPlacesParent = view.findViewById(R.id.nearby_places_parent)
        expandNearByPlacesIcon = view.findViewById(R.id.expand_icon)
        nearByPlacesLoader = view.findViewById(R.id.nearby_places_loader)
        nearbyEmptyIcon = view.findViewById(R.id.nearby_empty_icon)
        nearbyEmptyText = view.findViewById(R.id.nearby_empty_text)

        // When the activity is a BottomViewHandlerInterface and the helper also returns a handler,
        // onHeightChange runs twice, and the second call's height is the one that stays.
        if (activity is BottomViewHandlerInterface) {
            onHeightChange((activity as BottomViewHandlerInterface).bottomSheetHeight)
        }
        val viewHandlerInterface =
            AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        if (viewHandlerInterface != null) {
            onHeightChange(viewHandlerInterface.bottomSheetHeight)
        }
        // The fragment must be created with arguments. A missing bundle throws here. "chid"
        // becomes the chat id, "meta" is passed on to the sender, and "currentuser" selects the
        // CliqUser used everywhere below.
        val arguments = arguments!!
        this.chatId = arguments.getString("chid")
        meta = arguments.getSerializable("meta") as HashMap<*, *>?
        cliqUser = CommonUtil.getCurrentUser(activity, arguments.getString("currentuser"))
        // Tints the share button with the user's app colour. Its background starts at half
        // opacity, and onLocationGot raises it to 255 once a fix is drawn.
        shareLocationButton?.background?.colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)),
            PorterDuff.Mode.SRC_ATOP
        )

        context?.let {
            applyPathToVector(
                view.context,
                expandNearByPlacesIcon!!,
                R.drawable.cliq_ic_down_arrow,
                "down_arrow",
                ViewUtil.getAttributeColor(it, R.attr.cliq_text_Quaternary))
        }

        shareLocationButton?.background?.alpha = 127

        return view
    }

    /**
     * Each new view gets a fresh SupportMapFragment. replace() keeps exactly one map in the
     * container even if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manger = childFragmentManager
        supportMapFragment = SupportMapFragment.newInstance()
        manger.beginTransaction().replace(R.id.mapContainer, supportMapFragment!!).commit()
        val requestMeta = Hashtable<String, Any>()
        requestMeta["fragment"] = "location"
        // Reports that the location attachment screen was opened, with the same "fragment" key the
        // share actions reuse below.
        AcknowledgementUtil(cliqUser, HttpDataWraper.getString(requestMeta)).start()
        // commit() runs asynchronously, so the map fragment's view may not exist yet. The safe
        // calls then skip this 192 dp resize, and onMapReady applies the size again.
        try {
            val requiredHeight = ViewUtil.dpToPx(192)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                requiredHeight
            )
            (supportMapFragment?.view?.getParent() as? FrameLayout)?.setLayoutParams(layoutParams)
        }catch (e: Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }

        // Sharing the current location is blocked by a user restriction setting, which shows a
        // toast. Otherwise it logs the action, sends whatever shareLoc finds in ChatConstants.shl
        // and closes the sheet.
        shareLocationButtonParent?.setOnClickListener {
            if(RestrictionsUtils.isActionRestricted(cliqUser, getString(R.string.restrict_location_key))){
                showToastMessage(activity, getString(R.string.restrict_location_toast, CliqSdk.appShortName));
            }else{
                val requestMeta1 = Hashtable<String, Any>()
                requestMeta1["fragment"] = "location"
                requestMeta1["type"] = "current location"
                AcknowledgementUtil(cliqUser, HttpDataWraper.getString(requestMeta1)).start()
                shareLoc()
                AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)?.hideBottomSheet()
            }

        }

        // The map is only requested here if the page is already visible. Otherwise
        // setUserVisibleHint requests it when the pager shows the page, which also triggers the
        // permission and GPS checks in onMapReady.
        if (isVisible || userVisibleHint) {
            isFragmentVisible = userVisibleHint
            supportMapFragment?.getMapAsync(this)
        }
        val color = getAppColor(cliqUser)
        val context: Context? = activity
        permissionImageView?.setImageDrawable(changeDrawableColor(R.drawable.cliq_vector_location, Color.parseColor(color)))
        context?.let {
            permissionButton?.background = AppCompatResources.getDrawable(it,
                R.drawable.cliq_record_rect)
            permissionButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        }
        // Permission button: if fine location is recorded as blocked, opens this app's system
        // settings page; otherwise asks for fine and coarse location. Both calls go through the
        // activity with request code 203, so the result reaches the activity, not this fragment.
        permissionButton?.setOnClickListener {
            if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                ActivityCompat.startActivityForResult(requireActivity(), intent,
                    203, null)
            }else{
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 203)

            }
        }
        // The adapter starts with an empty list; fetchNearByPlaceFromDbAndRefreshUi fills it
        // later, and a tapped row is delivered to handleClick. cliqUser!! throws if no current
        // user was resolved.
        val shareLocationAdapter = MapAdapter(cliqUser!!, ArrayList<Places>(), null, ::handleClick)
        mapAdapter = shareLocationAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        shareLocList?.setLayoutManager(linearLayoutManager)
        shareLocList?.setAdapter(shareLocationAdapter)
        shareLocList?.setItemAnimator(null)
        isNearByPlacesExpanded = false
        // Toggles the nearby-places panel, but only once a fix exists. Expanding grows the bottom
        // sheet, fetches from the API or the cache, and flips the arrow up. Collapsing flips it
        // back down. The flag is inverted after either branch, so each tap alternates between the
        // two.
        nearByPlacesParent?.setOnClickListener {
            if (fetchedLocation != null){
                if (!isNearByPlacesExpanded){
                    if(activity is BottomViewHandlerInterface) {
                        (activity as BottomViewHandlerInterface).expandBottomSheet()
                    }
                    if (!isNearByPlacesApiHit){
                        nearByPlacesLoader?.visibility = VISIBLE
                        loadNearByPlaces(fetchedLocation!!.latitude,fetchedLocation!!.longitude)
                    } else {
                        // getData runs a database cursor query, so it is kept off the main thread.
                        // The refresh posts its view changes back through runOnUiThread.
                        Thread {
                            fetchNearByPlaceFromDbAndRefreshUi(false)
                        }.start()
                    }
                    if (context != null) {
                        applyPathToVector(
                            view.context,
                            expandNearByPlacesIcon!!,
                            R.drawable.cliq_ic_up_arrow,
                            "up_arrow",
                            ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary))
                    }
                    mapAdapter?.toggleEmptyView(false)
                }else{
                    if (context != null) {
                        applyPathToVector(
                            view.context,
                            expandNearByPlacesIcon!!,
                            R.drawable.cliq_ic_down_arrow,
                            "down_arrow",
                            ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary))
                    }

                    mapAdapter!!.toggleEmptyView(true)
                }
                isNearByPlacesExpanded = !isNearByPlacesExpanded
            }
        }
    }

    /**
     * Called by the pager when this page is shown or hidden. On show with the sheet open, it
     * resizes, retints and requests the map again, so onMapReady repeats the permission and GPS
     * checks.
     */
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentVisible = isVisibleToUser
        val viewHandlerInterface =
            AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        if (isVisibleToUser && viewHandlerInterface != null && viewHandlerInterface.isBottomSheetShown) {
            onHeightChange(viewHandlerInterface.bottomSheetHeight)
            shareLocationButton?.background?.colorFilter = PorterDuffColorFilter(
                Color.parseColor(getAppColor(cliqUser)),
                PorterDuff.Mode.SRC_ATOP
            )
            supportMapFragment?.getMapAsync(this)
        } else {

            // Hidden or sheet closed: lets the location-settings dialog be offered again the next
            // time the page is shown.
            turnOnLocationAlertCalled = false
        }
    }

    /**
     * Null until onMapReady. MyCallback rebuilds the map fragment when a fix arrives while this is
     * still null.
     */
    var map: GoogleMap? = null


    /**
     * Form mode lets the map fill its parent; the sheet uses a 192 dp strip. The GPS check relies
     * on checkSelfPermission's side effects: the call itself starts GPSUtil or shows the
     * permission panel, and the settings dialog is requested only when permission is held but the
     * GPS provider is off.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val parms: RelativeLayout.LayoutParams = if (isFromForm()) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 192.dp.intPx
            )
        }

        (supportMapFragment?.view?.getParent() as FrameLayout).setLayoutParams(parms)

        val locationManager =
            CliqSdk.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (checkSelfPermission() && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayLocationSettingsRequest(requireActivity())
        }

        handleFormLocationLayout()
    }

    /**
     * Form-only setup: restyles the activity's location button, places the initial pin, wires the
     * my-location, camera-move and marker-click listeners, and draws the boundary circle. Any
     * exception is logged and the remaining steps are skipped.
     */
    private fun handleFormLocationLayout() {
        try {
            if (map != null && isFromForm()) {
                map?.setMyLocationEnabled(true)
                val locationButton =
                    requireActivity().findViewById<View>(R.id.sharelocationbutton)
                var enableFormLocationBtn = false
                // The custom button styling and click behaviour apply only when the found view is
                // an ImageView whose tag is that string. Otherwise the my-location click falls
                // back to the map's default handling.
                if (locationButton != null && locationButton is ImageView && locationButton.getTag() === "GoogleMapMyLocationButton") {
                    enableFormLocationBtn = true
                }
                if (enableFormLocationBtn) {
                    val locationParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // -1 is RelativeLayout.TRUE, pinning the button to the bottom end corner with
                    // 16 dp margins.
                    locationParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1)
                    locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
                    locationParams.bottomMargin = 16.dp.intPx
                    locationParams.rightMargin = 16.dp.intPx
                    (locationButton as ImageView).setLayoutParams(locationParams)
                    locationButton.setPadding(9.dp.intPx, 9.dp.intPx, 9.dp.intPx, 9.dp.intPx)
                    var locationImage: Drawable? =
                        locationButton.context.getDrawable(R.drawable.cliq_ic_form_location_gps)
                    if (locationImage != null && activity != null) {
                        locationImage = changeDrawableColor(
                            locationImage,
                            ViewUtil.getAttributeColor(requireActivity(), R.attr.cliq_chat_actions_media_spinner_text)
                        )
                    }
                    (locationButton as ImageButton).setImageDrawable(locationImage)
                    var locationBgDrawable: Drawable? =
                        locationButton.context.getDrawable(R.drawable.cliq_circle_bg)
                    if (locationBgDrawable != null) {
                        locationBgDrawable = changeDrawableColor(
                            locationBgDrawable,
                            ViewUtil.getAttributeColor(requireActivity(), R.attr.cliq_chat_settings_card_bg)
                        )
                    }
                    locationButton.setBackground(locationBgDrawable)
                }
                // A preset value places the pin at its coordinates with no reverse-geocoding call.
                // Without one, the first my-location fix places the pin and looks up its address,
                // and later fixes are ignored once formLocationMarker exists.
                if (!`val`.isNullOrEmpty()) {
                    handleLocationMarker(
                        ZCUtil.getDouble(`val`!!["latitude"]),
                        ZCUtil.getDouble(`val`!!["longitude"]),
                        false,
                        false,
                        true
                    )
                } else {
                    map?.setOnMyLocationChangeListener { location ->
                        if (location != null && formLocationMarker == null) {
                            handleLocationMarker(
                                location.latitude,
                                location.longitude,
                                true,
                                true,
                                true
                            )
                        }
                    }
                }
                // Returning true consumes the click so the map's own recentring does not run. It
                // tints the button with the app colour, clears moved, and recentres on the current
                // location without a new pin or lookup. If getMyLocation fails, the exception
                // returns false and the default handling runs.
                map?.setOnMyLocationButtonClickListener(GoogleMap.OnMyLocationButtonClickListener {
                    return@OnMyLocationButtonClickListener if (enableFormLocationBtn) {
                        try {
                            var locationBtnImage: Drawable? = ContextCompat.getDrawable(
                                (locationButton as ImageView).context,
                                R.drawable.cliq_ic_form_location_gps
                            )
                            if (locationBtnImage != null) {
                                locationBtnImage = changeDrawableColor(
                                    locationBtnImage,
                                    Color.parseColor(getAppColor(cliqUser))
                                )
                            }
                            (locationButton as ImageButton).setImageDrawable(locationBtnImage)
                            moved = false
                            handleLocationMarker(
                                map!!.getMyLocation().getLatitude(),
                                map!!.getMyLocation().getLongitude(),
                                false,
                                false,
                                false
                            )
                            true
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                            false
                        }
                    } else {
                        false
                    }
                })

                // Any camera move while moved is true puts the button back to its neutral colour,
                // marking that the view is no longer on the user's location.
                map!!.setOnCameraMoveListener(GoogleMap.OnCameraMoveListener {
                    try {
                        if (enableFormLocationBtn && moved) {
                            var locationBtnImage: Drawable? = ContextCompat.getDrawable(
                                (locationButton as ImageView).context,
                                R.drawable.cliq_ic_form_location_gps
                            )
                            if (locationBtnImage != null) {
                                locationBtnImage = changeDrawableColor(
                                    locationBtnImage,
                                    ViewUtil.getAttributeColor(requireActivity(), R.attr.cliq_chat_actions_media_spinner_text)
                                )
                            }
                            (locationButton as ImageButton).setImageDrawable(locationBtnImage)
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                })
                // Consume marker clicks so the default camera move and info window don't happen
                map?.setOnMarkerClickListener(GoogleMap.OnMarkerClickListener {
                    true
                })
                // Drawn last, after the pin and listeners are in place.
                handleLocationCircle()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Moves the camera, and optionally the pin, to (lat, lng), then installs the map-click handler
     * used for picking a point. isMarkerOptions false only recentres the camera; callAPI decides
     * whether the address is looked up.
     */
    fun handleLocationMarker(
        lat: Double,
        lng: Double,
        isCurrentLocation: Boolean,
        callAPI: Boolean,
        isMarkerOptions: Boolean
    ) {
        // (0.0, 0.0) is treated as "no location": nothing moves and no click handler is installed.
        if((lat == 0.0 && lng == 0.0)){
            return
        }
        val latLng = LatLng(lat, lng)
        var mMarkerOptions:MarkerOptions? = null
        // If building the marker fails, the error is logged and positionMarker still moves the
        // camera, just without a pin.
        if (isMarkerOptions)
            try {
                mMarkerOptions = prepareMarker()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        positionMarker(mMarkerOptions, latLng, isCurrentLocation, callAPI)

        // Replaces any earlier click handler. It keeps the same MarkerOptions object, which is
        // repositioned on each tap, or builds new options when none were made.
        map?.setOnMapClickListener {
            val lat = it.latitude
            val lng = it.longitude
            val fds = FloatArray(1)
            // With a boundary, taps farther than radius kilometres from the centre are refused
            // with a toast. For example, radius 2 allows 2000 m, so a tap 2500 m away leaves the
            // pin where it was.
            if ( radius != 0) {
                Location.distanceBetween(circLat, circLng, lat, lng, fds)
                if (fds[0] > radius * 1000 && activity != null) {
                    showToastMessage(
                        activity,
                        getString(R.string.chat_form_location_outofcircle)
                    )
                    return@setOnMapClickListener
                }
            }
            // A tapped point is never marked as the current location, and its address is always
            // looked up.
            positionMarker(mMarkerOptions?: prepareMarker(), it, false, true)
        }

    }

    /**
     * Copies the form marker drawable into a new bitmap of the same size and config, so the map
     * gets its own bitmap for the icon.
     */
    private fun prepareMarker():MarkerOptions {
        val ffimageDrwable =
            ResourceUtil.getBitmap(requireContext(), R.drawable.cliq_ic_form_location_marker)
        var bitmap: Bitmap? = null
        if (ffimageDrwable != null) {
            val config: Bitmap.Config? = ffimageDrwable.config
            if (config != null) {
                bitmap = Bitmap.createBitmap(ffimageDrwable.width, ffimageDrwable.height, config)
            }
        }
        // Throws when the drawable or its config is unavailable. handleLocationMarker catches this
        // and carries on without a pin.
        if (bitmap == null || ffimageDrwable == null) {
            throw NullPointerException("Error in creating bitmap for marker")
        }
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(ffimageDrwable, 0f, 0f, Paint())
        val markerOptions = MarkerOptions()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        return markerOptions
    }

    /**
     * Replaces the pin when options are given, animates the camera to the point, and when callAPI
     * is set reports the point to the form and looks up a readable address.
     */
    private fun positionMarker(
        mMarkerOptions: MarkerOptions?,
        mLatLng: LatLng,
        isCurrentLocation: Boolean,
        callAPI: Boolean
    ) {
        // Only one form pin exists at a time: the old one is removed before the new one is added.
        if (mMarkerOptions != null) {
            if (formLocationMarker != null) {
                formLocationMarker?.remove()
            }
            mMarkerOptions.position(mLatLng)
            formLocationMarker = map?.addMarker(mMarkerOptions)
        }
        // Zoom is truncated to an integer and raised to at least 15. Current zoom 12.7 becomes 15;
        // 17.4 stays at 17.
        var zoom = map!!.getCameraPosition().zoom.toInt()
        if (zoom <= 15) {
            zoom = 15
        }
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, zoom.toFloat()))

        // Let the camera animation finish before camera moves count as user moves again
        lifecycleScope.launch {
            // The wait lets the camera animation finish so its move events don't reset the button
            // tint. The coroutine belongs to the fragment's lifecycle and stops if the fragment is
            // destroyed.
            delay(2000)
            moved = true
        }

        val lat = mLatLng.latitude
        val lng = mLatLng.longitude
        val activityz = activity
        // The activity is captured before the asynchronous call, and the result is delivered to
        // that instance. The form first gets the coordinates with no address, then again with the
        // address once the lookup finishes.
        if (callAPI) {
            if (isFromForm()) {
                (activityz as FormLocationCallBack).handleCurrentLocationText(
                    LocationObject(lat, lng, null),
                    isCurrentLocation
                )
            }
            // Reverse-geocodes the point. Failures are silently ignored, leaving the form with the
            // coordinates-only text sent above.
            CliqExecutor.execute(GeoLocationTask(cliqUser!!, "" + lat, "" + lng), object : CliqTask.Listener() {
                override fun completed(cliqUser: CliqUser, cliqResponse: CliqResponse) {
                    val responseObj = cliqResponse.data
                    try {
                        // Joins every result's display_address with " | "; for example, results
                        // "A" and "B" give "A | B". A non-string response or an empty array leaves
                        // it empty, and nothing is shown.
                        var mlatorlng = ""
                        if (responseObj is String) {
                            val results = JSONObject(responseObj).getJSONArray("data")
                            for (i in 0 until results.length()) {
                                val result = results.getJSONObject(i)
                                mlatorlng += result.getString("display_address")
                                if (i != results.length() - 1) {
                                    mlatorlng += " | "
                                }
                            }
                        }
                        if (mlatorlng.isNotEmpty()) {
                            // Every "Unnamed" in the joined text becomes "Dropped pin".
                            val address = mlatorlng.replace("Unnamed", "Dropped pin")
                            // The task completes off the UI thread, so the view updates are posted
                            // back. Outside form mode the address goes into the shareloclocation
                            // text view if the view still exists.
                            activityz?.runOnUiThread {
                                if (isFromForm()) {
                                    (activityz as FormLocationCallBack).handleCurrentLocationText(
                                        LocationObject(lat, lng, address), isCurrentLocation
                                    )
                                } else {
                                    val layout = view?.findViewById<View>(R.id.shareloclocation)
                                    if (layout is TextView) {
                                        layout.text = address
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                override fun failed(cliqUser: CliqUser, cliqResponse: CliqResponse) {}
            })
        }
    }

    /**
     * Draws the boundary as a filled circle with no outline, only for a non-empty boundary, a
     * non-zero radius and a centre other than (0, 0). Radius 3 becomes a 3000 m circle.
     */
    private fun handleLocationCircle() {
        val boundary = this.boundary
        if (boundary != null && !boundary.isEmpty() ) {
            if ( radius != 0) {
                if (circLat == 0.0 && circLng == 0.0){
                    return
                }
                val circleOptions = CircleOptions()
                    .center(LatLng(circLat, circLng))
                    .radius((radius * 1000).toDouble()) // In meters
                    .strokeWidth(0f)
                    .fillColor(getOverlayColor(Color.parseColor(getAppColor(1)), 61))
                map?.addCircle(circleOptions)
            }
        }
    }

    /**
     * In form mode, returns the form's full address text; otherwise null.
     */
    internal fun processExistingFullAddressString(): String? {
        if (isFromForm()) {
            return (activity as FormLocationCallBack).getFullAddressText()
        }
        return null
    }

    /**
     * Form mode is decided purely by the hosting activity's type, so the same fragment class
     * serves both the chat sheet and forms.
     */
    internal fun isFromForm(): Boolean {
        return activity is FormLocationCallBack
    }

    /**
     * Despite its name, it also changes state. It returns false and shows the permission panel
     * when location access is missing. Without a bottom-sheet handler it returns false outside
     * forms, and only updates the form's buttons inside one. Otherwise it shows the map and starts
     * a GPSUtil fetch whose result goes to MyCallback. Any unexpected exception returns false.
     */
    fun checkSelfPermission(): Boolean {
        try {
            val viewHandlerInterface =
                AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
            // Holding either fine or coarse permission is enough to pass; the panel appears only
            // when both are denied.
            if (activity != null && ActivityCompat.checkSelfPermission(
                    CliqSdk.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    CliqSdk.getAppContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mapParentView?.visibility = GONE
                permissionView?.visibility = VISIBLE
                if (isFromForm()) {
                    (activity as FormLocationCallBack).handlebuttonlayout(false)
                }
                return false
            }
            // Form screens have no bottom-sheet handler. They rely on the map's own my-location
            // layer, so no GPSUtil fetch is started for them.
            if (viewHandlerInterface == null) {
                if (!isFromForm()) {
                    return false
                }
                try {
                    (activity as FormLocationCallBack).handlebuttonlayout(true)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                return true
            }
            try {
                mapParentView?.visibility = VISIBLE
                permissionView?.visibility = GONE
                val gpsUtil = GPSUtil()
                gpsUtil.setStatus(cliqUser, activity, MyCallback(), false)
                gpsUtil.start()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            return true
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return false
        }
    }

    /**
     * Handed to GPSUtil in checkSelfPermission to receive the device's fix for the chat-sheet
     * flow.
     */
    inner class MyCallback : LDOperationCallback() {
        /**
         * Draws the fix and stores it for sharing and for nearby places. If the map is not ready,
         * it rebuilds the map fragment instead. The fix is then not stored, and onMapReady's
         * checkSelfPermission starts a new fetch.
         */
        fun onLocationGot(loct: String?, loc: Location, orloc: String) {
            try {

                if (map != null) {
                    // clear() removes every marker and circle, so only the newest fix is shown.
                    map!!.clear()
                    shareLocationButton?.background?.alpha = 255
                    expandNearByPlacesIcon?.visibility = VISIBLE
                    val mLatLng = LatLng(loc.latitude, loc.longitude)
                    val mMarkerOptions = MarkerOptions()
                    mMarkerOptions.position(mLatLng)
                    // The map icon is copied through a Paint with an SRC_ATOP filter, which
                    // recolours its opaque pixels with the user's app colour.
                    val bitmap = ResourceUtil.getBitmap(requireContext(), R.drawable.cliq_vector_mapicon)!!
                    val marker = Bitmap.createBitmap(
                        bitmap.width, bitmap.height, bitmap.config!!
                    )
                    val canvas = Canvas(marker)
                    val paint = Paint()
                    paint.setColorFilter(
                        PorterDuffColorFilter(
                            Color.parseColor(getAppColor(this@LocationFragment.cliqUser)),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                    canvas.drawBitmap(bitmap, 0f, 0f, paint)
                    mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(marker))
                    map?.addMarker(mMarkerOptions)
                    // Jumps to zoom 16, then animates out to 15 over 2000 ms.
                    map?.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 16f))
                    map?.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null)
                    // Stored in ChatConstants.shl, where shareLoc reads it when the share button
                    // is tapped. orloc becomes the place name and the second field stays null.
                    val alocConst = com.zoho.cliq.chatclient.constants.Location(orloc, null, loc)

                    ChatConstants.shl = alocConst
                    fetchedLocation = loc
                } else {
                    // Same setup as onViewCreated: a fresh map fragment requested asynchronously,
                    // with a resize attempt that only takes effect if the child view already
                    // exists.
                    val manger = childFragmentManager
                    val mapFragment: Fragment = SupportMapFragment.newInstance()
                    manger.beginTransaction().replace(R.id.mapContainer, mapFragment).commit()
                    (mapFragment as SupportMapFragment).getMapAsync(this@LocationFragment)
                    try {
                        val requiredHeight = ViewUtil.dpToPx(192)
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            requiredHeight
                        )
                        val fragmentContainer = mapFragment.view?.parent
                        if (fragmentContainer is FrameLayout) {
                            val frameLayout = fragmentContainer
                            frameLayout.layoutParams = layoutParams
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy request updating
     * every 10 s, at most every 5 s. Success re-runs checkSelfPermission, which starts the GPS
     * fetch.
     */
    private fun displayLocationSettingsRequest(ctx: Context) {
        val googleApiClient = GoogleApiClient.Builder(ctx).addApi(LocationServices.API).build()
        googleApiClient.connect()

        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = (10000 / 2).toLong()

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(builder.build())
        // The API client is disconnected once the check finishes, whether it succeeded or failed.
        result.addOnCompleteListener { googleApiClient.disconnect() }
        result.addOnSuccessListener(requireActivity(), OnSuccessListener {
            checkSelfPermission()
        })
        // Only resolvable failures open the system dialog, and only once per visible period. Its
        // result goes to the activity with request code 203.
        result.addOnFailureListener(requireActivity(), OnFailureListener { e ->
            if (e is ResolvableApiException && !turnOnLocationAlertCalled && (isFragmentVisible || getUserVisibleHint())) {
                turnOnLocationAlertCalled = true
                try {
                    if (activity != null) {
                        e.startResolutionForResult(requireActivity(), 203)
                    }
                } catch (sendEx: IntentSender.SendIntentException) {
                    Log.e("ZohoCliq", sendEx.toString())
                }
            }
        })
    }

    /**
     * Sends the location held in ChatConstants.shl as a chat message. If nothing is stored, the
     * metadata table stays empty and the message is still written.
     */
    fun shareLoc() {
        val shareMetaTable = Hashtable<String, Any?>()
        // Cleared right after being read, so a repeated tap cannot resend the same point. "name"
        // is added only when non-empty, and "loc" only when present.
        val location = ChatConstants.shl
        if (location != null) {
            shareMetaTable["lat"] = location.latLng!!.latitude
            shareMetaTable["lng"] = location.latLng!!.longitude
            if (location.name.isNotEmpty()) {
                shareMetaTable["name"] = location.name
            }
            if (location.location != null) {
                shareMetaTable["loc"] = location.location
            }
            ChatConstants.shl = null
        }

        // Inserts a history row in SENDING state and returns a string that must contain exactly
        // one "_". For a result "42_abc", rowID is "42" and the row's MSGID is set to "42_abc".
        // Any other shape sends nothing.
        val shareMetaContentValues = ChatHistoryMessageQueries.insertHistoryChatMessage(
            cliqUser,null,
            CliqSdk.getAppContext().getContentResolver(), ChatServiceUtil.isRevisionEnabled(),
            ZCUtil.getWmsID(cliqUser!!), chatId, ZCUtil.getDname(cliqUser!!), null,null,
            0,HttpDataWraper.getString(shareMetaTable), ZohoChatContract.MSGTYPE.LOCATION,0, ChatConstants.getServerTime(
                cliqUser), ZohoChatContract.MSGSTATUS.SENDING,null,0,0, -1,null)!!
        val shareMetaArr: List<String> = shareMetaContentValues.split("_".toRegex()).dropLastWhile { it.isEmpty() }
        if (shareMetaArr.size == 2) {
            val rowID = shareMetaArr[0]
            val values = ContentValues()
            values.put("MSGID", shareMetaContentValues)
            CursorUtility.update(cliqUser, CliqSdk.getAppContext().getContentResolver(),ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, "_id=?", arrayOf(rowID)
            )
            var threadMessageUID: String? = null
            // Thread chats carry the thread message id as the third "/" segment, so "FT/a/b" gives
            // "b".
            if (chatId?.contains("FT/") == true) {
                val chidArr: Array<String?> = chatId!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                threadMessageUID = chidArr[2]
            }

            // The new sending flow runs on an IO coroutine in the SDK's global scope, so it
            // continues after this fragment closes. Otherwise UploadManager is given the row id
            // and the same metadata.
            if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.newMessageSendingFlowEnabled){
                CliqSdk.globalScope.launch(Dispatchers.IO) {
                    val privateReplyDetails = getPrivateReplyDetails(meta)
                    ChatRepository.getInstance(cliqUser!!).sendAttachment(cliqUser!!,
                        AttachmentInfo.Chat(shareMetaContentValues, chatId!!, cliqUser!!.zuid,
                            threadMessageUID,false,
                            "location", privateReplyDetails?.chatId,privateReplyDetails?.msgUId,
                            null, null
                        ), null, null, HttpDataWraper.getString(shareMetaTable), false, false, false)
                }
            }else{
                UploadManager.schedule(
                    cliqUser!!, rowID, AttachmentUploadInfo(
                        rowID,
                        chatId,
                        shareMetaContentValues,
                        "location",
                        HttpDataWraper.getString(shareMetaTable),
                        null,
                        null,
                        ZCUtil.getLong(ChatConstants.getServerTime(cliqUser)), meta, false, threadMessageUID, CameraOptionType.NONE.type
                    )
                )
            }

        }
    }
    /**
     * Reads all cached places and measures each from (lat, lng). It keeps only those closer than
     * 500 m that have a name, sorted nearest first. The 500 matches PROXIMITY_RADIUS but is
     * written separately, so changing one does not change the other.
     */
    private fun getData(
        lat: Double,
        lng: Double): List<Places> {
        val plcs: MutableList<Places> = ArrayList()
        val dataCursor = NearByPlacesQueries.getNearByPlacesList(cliqUser)
        try {
            // A null cursor yields an empty list. finally closes the cursor even if a column is
            // missing and getColumnIndexOrThrow throws.
            while (dataCursor != null && dataCursor.moveToNext()) {
                val placeLat = dataCursor.getDouble(dataCursor.getColumnIndexOrThrow("LAT"))
                val placeLng = dataCursor.getDouble(dataCursor.getColumnIndexOrThrow("LNG"))
                val name = dataCursor.getString(dataCursor.getColumnIndexOrThrow("NAME"))
                val vicinity = dataCursor.getString(dataCursor.getColumnIndexOrThrow("VICINITY"))
                val dist = distFrom(placeLat, placeLng, lat, lng)
                if (dist < 500  && name != null) {

                    plcs.add(Places(name, vicinity, placeLat, placeLng, dist))
                }
            }
        } finally {
            dataCursor?.close()
        }
        return plcs.sortedBy { it.distance }
    }

    companion object {

        /**
         * Standalone variant for any activity. It makes the same settings check with a
         * caller-chosen request code. onFailed runs right after the dialog is launched, not after
         * the user answers. Non-resolvable failures call neither callback.
         */
        fun displayLocationSettingsRequest(activity: Activity, requestCode: Int = 203,onSuccess: () -> Unit = {}, onFailed: () -> Unit = {}) {
            val googleApiClient = GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API).build()
            googleApiClient.connect()
            val locationRequest = LocationRequest.create()
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            locationRequest.interval = 10000
            locationRequest.fastestInterval = (10000 / 2).toLong()

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            builder.setAlwaysShow(true)

            val result = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
            result.addOnCompleteListener { googleApiClient.disconnect() }

            result.addOnSuccessListener(activity) { onSuccess() }

            result.addOnFailureListener(activity) { e ->
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(activity, requestCode)
                        onFailed()
                    } catch (sendEx: IntentSender.SendIntentException) {
                        Log.e("ZohoCliq", sendEx.toString())
                    }
                }
            }
        }
        /**
         * Keys of the nearby-places JSON read by parseLocationResult, plus the search radius in
         * metres and the DISTANCE value passed to getNearbyPlaces.
         */
        const val OK = "OK"
        const val STATUS = "status"
        const val GEOMETRY = "geometry"
        const val LOCATION = "location"
        const val LATITUDE = "lat"
        const val LONGITUDE = "lng"
        const val VICINITY = "vicinity"
        const val DISTANCE = "distance"
        const val NAME = "name"
        const val PROXIMITY_RADIUS = 500
    }
    /**
     * Runs in the view model's scope, so the request is not tied to this fragment's view
     * lifecycle.
     */
    private fun loadNearByPlaces(
        latitude: Double,
        longitude: Double
    ) {
        locationViewModel.viewModelScope.launch {
            val jsonResult = locationViewModel.getNearbyPlaces(
                cliqUser!!,
                latitude,
                longitude,
                PROXIMITY_RADIUS,
                DISTANCE
            )
            if (jsonResult.isSuccess) {
                parseLocationResult(jsonResult.getOrThrow())
            } else {
                // On failure, marks the API as already tried and shows whatever the cache holds.
                // An empty cache produces the empty state.
                isNearByPlacesApiHit = true
                fetchNearByPlaceFromDbAndRefreshUi(true)
            }

        }

    }

    /**
     * Upserts each returned place into the local table, then rebuilds the list from the table. The
     * list therefore merges fresh and previously cached places, filtered by distance from
     * fetchedLocation.
     */
    private fun parseLocationResult(result: JSONObject) {
        try {
            val jsonArray: JSONArray = result.getJSONArray("data")
            var name: String? = null
            var vicinity: String? = null
            var latitude = 0.0
            var longitude = 0.0
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // isNull is true for both a missing key and JSON null, so absent names and
                // vicinities are stored as null. Unnamed places are later dropped by getData.
                name = if (!jsonObject.isNull(NAME)) jsonObject.getString(NAME) else null
                vicinity = if (!jsonObject.isNull(VICINITY)) jsonObject.getString(
                    VICINITY) else null
                // geometry.location must hold both coordinates. If one is missing, the exception
                // skips the remaining entries and the refresh, while earlier entries stay
                // inserted.
                latitude =
                    jsonObject.getJSONObject(GEOMETRY).getJSONObject(LOCATION).getDouble(LATITUDE)
                longitude =
                    jsonObject.getJSONObject(GEOMETRY).getJSONObject(LOCATION).getDouble(LONGITUDE)
                CursorUtility.insertorUpdateLocNearby(cliqUser,CliqSdk.getAppContext().getContentResolver(), name, vicinity, latitude, longitude
                )
            }
            fetchNearByPlaceFromDbAndRefreshUi(false)

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Rebuilds the nearby list from the cache on the calling thread, then updates views on the UI
     * thread. Without a fetchedLocation the list is empty, and the empty state is shown.
     */
    private fun fetchNearByPlaceFromDbAndRefreshUi(error: Boolean) {
        val sortedList = fetchedLocation?.let {
            getData(
                it.latitude,
                it.longitude
            )
        }?: ArrayList()
        activity?.runOnUiThread {
            nearByPlacesLoader?.visibility = GONE
            if (sortedList.isEmpty()){
                if (ColorConstants.isDarkTheme(cliqUser)){
                    // The empty-state picture follows the user's theme: the dark variant when
                    // isDarkTheme is true, the light one otherwise.
                    nearbyEmptyIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cliq_empty_state_smiley_dark))
                }else{
                    nearbyEmptyIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cliq_empty_state_smiley_light))
                }
                nearbyEmptyText?.visibility = VISIBLE
                nearbyEmptyIcon?.visibility = VISIBLE
                shareLocList?.visibility = GONE
            } else {
                shareLocList?.visibility = VISIBLE
                nearbyEmptyText?.visibility = GONE
                nearbyEmptyIcon?.visibility = GONE
                mapAdapter?.changePlacesList(sortedList)
            }
        }
    }

    // Equirectangular approximation of the distance between two points
    private fun distFrom(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Double {
        // Returns metres. Points 0.001° apart in latitude give y ≈ 1.745e-5 rad, about 111 m. At
        // latitude 60°, the same longitude step is halved by cos 60° = 0.5, about 56 m.
        val x = Math.toRadians(lng2 - lng1) * cos(Math.toRadians((lat1 + lat2) / 2))
        val y = Math.toRadians(lat2 - lat1)
        return sqrt(x * x + y * y) * 6371 * 1000
    }


    /**
     * Sizes the permission panel to the sheet height minus 40 dp and the status bar. For example,
     * a 1200 px sheet at 3× density with a 72 px status bar gives 1200 − 120 − 72 = 1008 px.
     * Non-positive results, or a call before the view exists, change nothing.
     */
    override fun onHeightChange(height: Int) {
        val requiredHeight =
            height - ViewUtil.dpToPx(40) - DeviceConfig.statusBarHeight
        if (requiredHeight > 0 && permissionView != null) {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                requiredHeight
            )
            permissionView!!.layoutParams = layoutParams
        }
    }

    /**
     * Handles a tap on a nearby place, subject to the same restriction check as the share button.
     */
    private fun handleClick(pl: Places) {
        if(RestrictionsUtils.isActionRestricted(cliqUser, getString(R.string.restrict_location_key))){
            showToastMessage(activity, getString(R.string.restrict_location_toast, CliqSdk.appShortName));
        }else {
            try {
                // Wraps the place's coordinates in a platform Location so it matches what
                // onLocationGot stores. The provider name only labels the object.
                val alocConst = Location(LocationManager.GPS_PROVIDER)
                alocConst.latitude = (pl.lat)
                alocConst.longitude = (pl.lng)
                // The place name and vicinity travel with the coordinates, and shareLoc turns them
                // into the message's name and location fields.
                ChatConstants.shl = com.zoho.cliq.chatclient.constants.Location(pl.name, pl.vicinity, alocConst)
                val requestMeta1 = Hashtable<String, Any?>()
                requestMeta1["fragment"] = "location"
                requestMeta1["type"] = "place"
                AcknowledgementUtil(cliqUser, HttpDataWraper.getString(requestMeta1)).start()
                shareLoc()
                val bH = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
                bH?.hideBottomSheet()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

}
