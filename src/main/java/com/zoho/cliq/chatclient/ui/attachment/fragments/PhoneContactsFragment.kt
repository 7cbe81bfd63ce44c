/*
 * Shows the device contacts that have a phone number as a searchable list inside an attachment
 * bottom sheet, or a permission prompt when READ_CONTACTS is not granted. getContacts both queries
 * the contacts provider and switches between the list and the permission view, so each call also
 * refreshes which view is visible. Text typed in the search field is trimmed into searchkey, which
 * getContacts reads to add a name filter, and the adapter then receives the new cursor. Tapping a
 * contact opens ContactUploadPreviewActivity from the host activity with request code 102. The
 * permission button uses code 202, and onHeightChange sizes the permission view to fit the bottom
 * sheet.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.AttachmentBtmSheetUtil
import com.zoho.cliq.chatclient.ui.attachment.phone.ContactUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.attachment.phone.adapter.PhoneContactsAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil

import java.util.HashMap

class PhoneContactsFragment : BaseBottomFragment() {

    var chid: String? = null
    var searchview : EditText? = null
    /**
     * Starts empty, so the first query made in onViewCreated has no name filter.
     */
    var searchkey : String? = ""
    private var recyclerView: RecyclerView?= null
    /**
     * Lateinit, so getContacts and onHeightChange throw if they run before onCreateView has bound
     * these views.
     */
    private lateinit var permissionview : RelativeLayout
    private lateinit var contactcontentview : LinearLayout
    private var permissionimageview : ImageView? = null
    private var permissiontextview : TextView? = null
    private var permissionbutton : Button? = null
    var contactsAdapter : PhoneContactsAdapter? = null
    var cliqUser : CliqUser? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_contact, container, false)
        recyclerView = view.findViewById(R.id.contactrecyclerview)
        searchview = view.findViewById(R.id.searchview)
        ViewUtil.setEditTextInputType(searchview)
        permissionview = view.findViewById(R.id.permission_view)
        permissionimageview = view.findViewById(R.id.permission_icon)
        permissiontextview = view.findViewById(R.id.permission_text)
        permissionbutton = view.findViewById(R.id.permission_button)
        contactcontentview = view.findViewById(R.id.contactcontentview)

        val bundle = this.arguments
        // The arguments bundle must be present, or the !! throws here.
        cliqUser = CommonUtil.getCurrentUser(activity, bundle!!.getString("currentuser"))


        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        if(bottomViewHandlerInterface!=null)
        {
            // Sizes the permission view to the bottom sheet's current height before the first
            // layout.
            onHeightChange(bottomViewHandlerInterface.bottomSheetHeight)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        // getContacts runs only after onCreateView has bound the views it shows and hides, and it
        // fills the adapter with the first cursor.
        contactsAdapter = PhoneContactsAdapter(cliqUser, activity,getContacts())
        recyclerView?.adapter = contactsAdapter
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.setHasFixedSize(true)

        val bundle = this.arguments
        chid = bundle!!.getString("chid")
        val meta = bundle.getSerializable("meta") as HashMap<String?, Any?>?

        contactsAdapter?.setContactClickListner(object : PhoneContactsAdapter.ContactClickListener{
            override fun onClick(contactid: Long) {
                val intent = Intent(this@PhoneContactsFragment.context, ContactUploadPreviewActivity::class.java)
                intent.putExtra("id",contactid)
                intent.putExtra("chid",chid)
                intent.putExtra("currentuser",cliqUser!!.zuid)
                intent.putExtra("meta",meta)
                // Started through the host activity, so the result for request code 102 goes to
                // that activity's onActivityResult, not to this fragment's.
                requireActivity().startActivityForResult(intent,102)
            }

        })

        searchview?.setOnTouchListener(View.OnTouchListener { _, _ ->
            if(bottomViewHandlerInterface == null || !bottomViewHandlerInterface.isKeyboardOpen()){
               searchview!!.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchview,InputMethodManager.SHOW_IMPLICIT)
            }
            bottomViewHandlerInterface?.expandBottomSheet()
            // Returning false leaves the touch unconsumed, so the EditText still handles it
            // normally, for example to place the cursor.
            false
        })

        searchview!!.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Trimming characters up to ' ' strips spaces and control characters, so "  Ann "
                // becomes "Ann".
                searchkey = s.toString().trim { it <= ' ' }
                // Each edit runs a new provider query and hands the fresh cursor to the adapter.
                contactsAdapter?.changeList(getContacts())
                contactsAdapter?.notifyDataSetChanged()
            }

        })

        val appColor = getAppColor(cliqUser)
        permissionimageview?.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact,
            (Color.parseColor(appColor))))
        val mcontext = context
        if (mcontext != null) {
            permissionbutton?.background = AppCompatResources.getDrawable(mcontext, R.drawable.cliq_record_rect)
            permissionbutton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(appColor))
        }

        permissionbutton?.setOnClickListener(View.OnClickListener {
            // If the permission is reported as blocked, the user is sent to this app's page in
            // system settings instead of the runtime request. Both paths use request code 202.
            if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.READ_CONTACTS)) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI built from this app's package name points the settings screen at
                // this app.
                val uri = Uri.fromParts("package", requireActivity().packageName, null)

                intent.data = uri
                ActivityCompat.startActivityForResult(
                    requireActivity() as Activity,
                    intent,
                    202,
                    null
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity() as Activity,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    202
                )
            }
        })
    }
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        // The view != null check skips the refresh when the hint arrives before onCreateView or
        // after the view is gone.
        if(isVisibleToUser && view != null) {
            if(bottomViewHandlerInterface!=null&&bottomViewHandlerInterface.isBottomSheetShown()) {
                // Clearing the text also fires afterTextChanged, which resets searchkey to "" and
                // queries once. The two lines below then query a second time.
                searchview?.setText(null)
                onHeightChange(bottomViewHandlerInterface.bottomSheetHeight)
                contactsAdapter?.changeList(getContacts())
                contactsAdapter?.notifyDataSetChanged()
            }

        }
    }

    fun getContacts(): Cursor? {
        // The check uses the SDK's application context, so it works even when the fragment is not
        // attached.
        val permissionresult = ActivityCompat.checkSelfPermission(CliqSdk.getAppContext(),Manifest.permission.READ_CONTACTS)
        if(permissionresult==PackageManager.PERMISSION_GRANTED) {
            contactcontentview.visibility = View.VISIBLE
            permissionview.visibility = View.GONE
            val columnToquery = arrayOf(ContactsContract.Contacts._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER)
            // Only contacts with at least one phone number are selected.
            var query = "has_phone_number=\'1\'"
            var queryArgs: Array<String>? = null
            if(searchkey?.trim { it <= ' ' }?.isNotEmpty() == true) {
                // The search key is passed as a bound argument, not joined into the SQL text. For
                // example, "Ann" becomes "%Ann%", which matches any display name that contains
                // Ann.
                query += " and display_name like ?"
                queryArgs = arrayOf("%"+searchkey+"%")
            }
            // The resulting cursor is sorted by display name, ascending. It goes to the adapter,
            // and the provider may return null here.
            return CliqSdk.getAppContext().contentResolver
                .query(
                    ContactsContract.Contacts.CONTENT_URI,
                    columnToquery,
                    query,
                    queryArgs,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
                )
        } else {
            contactcontentview.visibility = View.GONE
            permissionview.visibility = View.VISIBLE
            // With no permission, the adapter gets a null cursor while the permission view is
            // shown.
            return null
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter stops the RecyclerView from holding it after the fragment's view
        // is destroyed.
        recyclerView?.adapter = null
    }

    override fun onHeightChange(height: Int) {
        // The height left after a 40dp header and the status bar. For example, with 1200px, a 40dp
        // header of 120px at density 3 and a 72px status bar, the result is 1008px. When the
        // result is zero or less, the layout is left unchanged.
        val contentheight = height -ViewUtil.dpToPx(40) - DeviceConfig.statusBarHeight
        if(contentheight>0)
        {
            // Width fills the parent, and the height is the computed content height.
            val layoutparams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentheight)
            permissionview.layoutParams = layoutparams
        }
    }

}
