/*
 * Feeds a RecyclerView with the results of grouped searches over users, channels, chats and pins,
 * bots and org groups, drawing each row by its kind and marking rows already picked for forwarding
 * or for a form. The grouped results live in searchItem. refreshCursor copies each group's list
 * and presence data in order and submits one flat list, so a row's adapter position is its group's
 * start plus its index within the group; the header and footer lookups recompute those positions
 * from searchItem. Callers set the selection mode and maps through setIsAdd and the query through
 * updateSearch before rows bind. Presence updates arrive later as partial rebinds that redraw only
 * the status icon.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ThreadImageView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.GlobalSearchBotObject
import com.zoho.cliq.chatclient.channel.domain.entities.GlobalSearchChannelObject
import com.zoho.cliq.chatclient.chats.SearchType
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.domain.entities.GlobalSearchChatObject
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.constants.GlobalSearchConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired
import com.zoho.cliq.chatclient.department.domain.entities.GlobalSearchDepartmentObject
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.models.search.FormsNativeSearchOrgGroupObject
import com.zoho.cliq.chatclient.models.search.GlobalSearchUserObject
import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject
import com.zoho.cliq.chatclient.ui.adapter.search.SearchItemClickListener
import com.zoho.cliq.chatclient.ui.chathistory.TitleParser
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.util.changeThreadIconColor
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.MultiSelectionObject
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.search.SearchCursorObject
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable
import java.util.Locale

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * includeSelfUser is passed to every cursor refresh and can be changed later through
 * includeCurrentUser. coroutineScope runs those refreshes. onClickListener is attached to every
 * row for both clicks and long clicks.
 */
class ForwardAdapter(
    private val cliqUser: CliqUser,
    val activity: AppCompatActivity,
    private var searchItem: ArrayList<GlobalSearchConstants>?,
    private val onClickListener: SearchItemClickListener,
    private var includeSelfUser: Boolean,
    private val coroutineScope: CoroutineScope
) : ListAdapter<GlobalSearchObject, RecyclerView.ViewHolder>(diffConfig) {
    /**
     * Check-in status per zuid, filled on the first bind of a user row and reused afterwards.
     * Nothing in this class removes entries, so a value read once stays for the adapter's
     * lifetime. -1 hides the label, 1 shows the checked-in text, and any other value shows the
     * checked-out text.
     */
    private val checkins = Hashtable<String, Int>()
    /**
     * Read once at construction. When email visibility is off, user rows treat the email as null,
     * which removes it from the subtitle fallback and also changes the email test in the image
     * path.
     */
    private val restrictEmail: Boolean =
        !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
    /**
     * Picked items for the non-form flow, keyed by zuid for users and by chat id for channels and
     * chats. The instance comes from setIsAdd and is shared with the caller, so the caller's
     * changes show on the next bind. In mode 2 its size drives the ten-item cap.
     */
    private var selectionObjectHashMap = hashMapOf<String, MultiSelectionObject>()
    /**
     * Picked items for the form flow, keyed by zuid, chat id or open chat id, or org group id; it
     * is read only while isFromForm is true.
     */
    private var selectionFormsObjectHashMap = hashMapOf<String, MultiSelectionObject>()
    /**
     * Current query, set only through updateSearch. When null or empty, highlighting is skipped
     * and the user and chat headers fall back to their non-search strings.
     */
    private var searchText: String? = null
    /**
     * Selects which channel id is looked up in the form map; see the channel checkbox branch in
     * onBindViewHolder.
     */
    private var dataSourceType = 0
    /**
     * When true, every row kind shows its checkbox parent and reflects selection; when false, the
     * checkbox parents are hidden.
     */
    private var isAdd: Boolean = false
    /**
     * Switches checkbox lookups to selectionFormsObjectHashMap and keeps the search heading on
     * user and chat headers even without a query.
     */
    private var isFromForm: Boolean = false
    /**
     * When true, chat rows missing from selectionObjectHashMap are drawn at 0.6 alpha. This check
     * runs after the checkbox logic, so it overrides the alpha chosen there.
     */
    private var blurUnSelectedItem = false
    /**
     * Mode number set by the first setIsAdd overload and -1 until then: 2 enables the
     * ten-selection cap and dimming, and 3 hides the chat header. It is separate from the viewType
     * parameter of onCreateViewHolder.
     */
    private var viewType = -1
    /**
     * Invoked at the end of a user row's view-more tap, after the cursor refresh has been launched
     * and the view-more flags changed.
     */
    var onDataUpdated: (() -> Unit)? = null

    /**
     * Read once. It gates every presence lookup: while it is off, presenceMap never replaces a
     * status code and getPresenceRequiredZuids returns null.
     */
    private val isOrgPresenceEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled

    /**
     * Presence of the users, keyed by zuid
     */
    private val presenceMap: HashMap<String, TemporaryUserPresence> = HashMap()
    /**
     * Empty-state hook used by checkEmptyState when the host activity is not a ForwardActivity.
     */
    private var emptyCallBack: (() -> Unit)? = null
    /**
     * Display names by zuid, handed to TitleParser.parseDescription. changeItem only adds or
     * overwrites entries and never clears them, so names from earlier refreshes remain.
     */
    private val zuidToDNameMap = HashMap<String, String>()

    fun setIsAdd(
        isAdd: Boolean,
        selectionObjectHashMap: HashMap<String, MultiSelectionObject>,
        viewType: Int
    ) {
        // This overload leaves isFromForm and dataSourceType as they were, so form lookups stay
        // active if the other overload enabled them earlier. Nothing is redrawn here; the new
        // state appears on the next bind.
        this.isAdd = isAdd
        this.selectionObjectHashMap = selectionObjectHashMap
        this.viewType = viewType
    }

    fun setIsAdd(isAdd: Boolean, selectionFormsObjectHashMap: HashMap<String, MultiSelectionObject>, isFromForm: Boolean, dataSourceType: Int) {
        // The form overload leaves viewType unchanged and does not redraw.
        this.isAdd = isAdd
        this.isFromForm = isFromForm
        this.selectionFormsObjectHashMap = selectionFormsObjectHashMap
        this.dataSourceType = dataSourceType
    }

    internal fun changeItem(searchItem: ArrayList<GlobalSearchConstants>?, zuidToDNameMap: Map<String, String>) {
        // Replaces the group list reference without resubmitting it. refreshCursor must follow, as
        // it does in updateCursor, before currentList matches the new groups.
        this@ForwardAdapter.searchItem = searchItem
        this@ForwardAdapter.zuidToDNameMap.putAll(zuidToDNameMap)
    }

    /**
     * Returns the object of the passed type
     * @param type is the constant code whose index must be searched
     * @return Modal Object of the particular searched index else null.
     */
    fun getObject(type: Int): GlobalSearchConstants? {
        // Linear scan that returns the first group whose type matches. A null searchItem makes the
        // cast throw; that is caught and logged, so the result is null then as well.
        try {
            for (searchConstant in searchItem as ArrayList<GlobalSearchConstants>) {
                if (searchConstant.type == type) {
                    return searchConstant
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    private fun getHeaderPosition(indexCode: Int): Int {
        // Sums the list sizes of the groups before the matching one, which gives the flat position
        // of that group's first row, because refreshCursor concatenates the lists in this same
        // order. Example: USER with 3 rows followed by CHAT puts the CHAT header at position 3. A
        // null list counts as zero. If nothing matches, the total row count is returned; no bound
        // row has that position, so no header shows.
        var currentPos = 0
        try {
            for (searchConstants in searchItem as ArrayList<GlobalSearchConstants>) {
                if (searchConstants.type == indexCode) {
                    return currentPos
                }
                val size = searchConstants.globalSearchList?.size
                if (size != null) {
                    currentPos += size
                }

            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return currentPos
    }


    /**
     * Returns the position of the last contact of each contact Group
     *
     * @param indexCode is the unique code for which global contact has generated
     * @return position of the last item before the next contact group start will begin.
     */
    private fun getFooterPosition(indexCode: Int): Int {
        // Returns the flat position of the matching group's last row. Example: USER first with 3
        // rows gives 0 + (3 - 1) = 2, the row where the view-more strip may appear. A null list
        // returns the group's start, an empty list gives its start minus one, and no match returns
        // the total count.
        var currentPos = 0
        try {
            for (searchItem in searchItem as ArrayList<GlobalSearchConstants>) {
                val size = searchItem.globalSearchList?.size
                if (searchItem.type == indexCode) {
                    return if (size != null) currentPos + (size - 1) else currentPos
                }
                if (size != null) {
                    currentPos += size
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return currentPos
    }

    /**
     * Sets whether the current user is included
     *
     * @param include is set to true if current user must be added to list
     * */
    fun includeCurrentUser(include: Boolean) {
        // Takes effect only on the next updateCursor, which passes the value into the cursor
        // refresh; rows already shown are not rebuilt.
        this.includeSelfUser = include
    }

    /**
     * Will handle the refresh of the search cursor
     */
    fun updateCursor(cursorList: ArrayList<SearchCursorObject>, isMainThread: Boolean) {
        // Uses the Main dispatcher when the caller is already on the UI thread and IO otherwise.
        // The callback stores the updated groups and name map through changeItem before calling
        // refreshCursor, so the flat list is built from the new groups.
        coroutineScope.launch(context =if (isMainThread) Dispatchers.Main else Dispatchers.IO) {
            AdapterUtil.handleRefreshSearchCursor(cliqUser, searchItem, cursorList, includeSelfUser) { updatedSearchItem, dNameMap ->
                changeItem(updatedSearchItem, dNameMap)
                refreshCursor()
            }
        }
    }

    internal fun refreshCursor() {
        try {
            // Counts the groups that have any rows. When none do, the else branch submits null,
            // which changeDataSet turns into an empty list.
            var searchableItems = 0
            for (searchItemList in searchItem as ArrayList<GlobalSearchConstants>) {
                if(searchItemList.globalSearchList.isNotEmpty()){
                    searchableItems += 1
                }
            }
            // Collects each non-null group list in searchItem order; this order fixes the flat
            // positions that getHeaderPosition and getFooterPosition assume. Each such group's
            // presence map is also merged into presenceMap before rows bind.
            val globalSearchLists = ArrayList<ArrayList<GlobalSearchObject>>()
            for (searchConstants in searchItem!!) {
                val searchList = searchConstants.globalSearchList
                if (searchList != null) {
                    globalSearchLists.add(searchList)
                    presenceMap.putAll(searchConstants.presenceMap)
                }
            }

            // Both branches post changeDataSet to the UI thread, because refreshCursor can run on
            // the IO dispatcher when called from updateCursor.
            if (searchableItems > 0) {
                activity.runOnUiThread {
                    try {
                        changeDataSet(globalSearchLists)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            } else {
                activity.runOnUiThread {
                    try {
                        changeDataSet(null)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    private fun changeDataSet(lists: ArrayList<ArrayList<GlobalSearchObject>>?) {
        // Flattens on a new plain thread, then submits on the UI thread. ListAdapter diffs against
        // currentList and runs the commit callback once the new list is in place, so
        // checkEmptyState sees the updated list. Example: groups of 3 users and 2 chats become
        // five rows, with users at 0 to 2 and chats at 3 and 4.
        object : Thread() {
            override fun run() {
                val flatList = ArrayList<GlobalSearchObject>()
                lists?.forEach { flatList.addAll(it) }
                activity.runOnUiThread {
                    submitList(flatList) {
                        checkEmptyState()
                    }
                }
            }
        }.start()
    }


    internal fun checkEmptyState() {
        // A ForwardActivity host handles the empty state itself. Any other host depends on the
        // callback from setEmptyCallBack, and nothing happens if none was set.
        when (val activity = this.activity) {
            is ForwardActivity -> {
                activity.checkEmptyState()
            }
            else -> {
                emptyCallBack?.invoke()
            }
        }
    }

    private fun refreshView() {
        // Full redraw posted to the UI thread, because the view-more updaters that call it may run
        // off that thread.
        activity.runOnUiThread {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The item's gsType is used as the view type, so it must equal one of the SearchType
        // ordinals handled in onCreateViewHolder. Positions past the list fall back to 0.
        return if (position < currentList.size) {
            val searchObj = currentList[position]
            searchObj.gsType
        } else {
            0
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        System.currentTimeMillis()
        // Each branch inflates the layout for one SearchType and attaches onClickListener for both
        // clicks and long clicks; CHAT and PIN share ChatSearchViewHolder. Any other view type
        // throws IllegalArgumentException.
        return if (viewType == SearchType.USER.ordinal) {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.forward_contactitem, viewGroup, false)
            val searchViewHolder = UserSearchViewHolder(itemView)
            searchViewHolder.itemView.setOnClickListener(onClickListener)
            searchViewHolder.itemView.setOnLongClickListener(onClickListener)
            searchViewHolder
        } else if (viewType == SearchType.CHANNEL.ordinal) {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.forward_channelsrchitem, viewGroup, false)
            val searchViewHolder = ChannelSearchViewHolder(itemView)
            searchViewHolder.itemView.setOnClickListener(onClickListener)
            searchViewHolder.itemView.setOnLongClickListener(onClickListener)
            searchViewHolder
        } else if (viewType == SearchType.CHAT.ordinal || viewType == SearchType.PIN.ordinal) {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.forward_srchhistoryitem, viewGroup, false)
            val searchViewHolder = ChatSearchViewHolder(itemView)
            searchViewHolder.itemView.setOnClickListener(onClickListener)
            searchViewHolder.itemView.setOnLongClickListener(onClickListener)
            searchViewHolder
        } else if (viewType == SearchType.BOT.ordinal) {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.forward_botitemlayout, viewGroup, false)
            val chatSearchViewHolder = BotSearchViewHolder(itemView)
            chatSearchViewHolder.itemView.setOnClickListener(onClickListener)
            chatSearchViewHolder.itemView.setOnLongClickListener(onClickListener)
            chatSearchViewHolder
        } else if (viewType == SearchType.ORG_GROUPS.ordinal) {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.orggroupitemlayout, viewGroup, false)
            val orgGroupSearchViewHolder = OrgGroupSearchViewHolder(itemView)
            itemView.setOnClickListener(onClickListener)
            itemView.setOnLongClickListener(onClickListener)
            orgGroupSearchViewHolder
        } else {
            throw IllegalArgumentException("Invalid view type.")
        }
    }

    /**
     * Collects the zuids of the consecutive user items from startPosition whose presence must be fetched.
     *
     * @param startPosition - first adapter position to check
     *
     * @param endPosition - last adapter position to check
     */
    fun getPresenceRequiredZuids(startPosition: Int, endPosition: Int): Set<String>? {
        // Returns null when org presence is off or the list is empty, and an empty set when no row
        // in range is due for a presence fetch.
        if (!isOrgPresenceEnabled) return null
        if (currentList.isNotEmpty()) {
            // The end is clamped to the list size, and the loop also requires i below the size, so
            // an end position past the list does not index out of range.
            val safeStart = max(0, startPosition)
            val safeEnd = min(currentList.size, endPosition)
            val zuidsList = HashSet<String>()
            var i = safeStart
            // The scan stops at the first row that is not a user, so only the unbroken run of user
            // rows starting at startPosition is checked. Example: users at 0 to 2 and a chat at 3,
            // called with 0 and 10, checks rows 0, 1 and 2 only.
            while (i <= safeEnd && getItemViewType(i) == SearchType.USER.ordinal && i < currentList.size) {
                val user = currentList[i]
                if (user is GlobalSearchUserObject) {
                    val zuid = getPresenceZuidIfNeeded(user)
                    if (zuid != null) zuidsList.add(zuid)
                } else {
                    break
                }
                i++
            }
            return zuidsList
        }
        return null
    }

    private fun getPresenceZuidIfNeeded(obj: GlobalSearchUserObject): String? {
        // A zuid is returned only when all of these hold: org presence is on, the row's own status
        // code is negative, the zuid is non-empty and not the signed-in user, and isExpired
        // reports the cached entry as expired. isExpired is called even when the map has no entry
        // for the zuid.
        val zuid = obj.zuId
        val sCode = obj.sCode
        if (isOrgPresenceEnabled && sCode < 0 && !zuid.isNullOrEmpty() && cliqUser.zuid != zuid) {
            val isPresenceExpired = (presenceMap[zuid]).isExpired()
            if (isPresenceExpired) return zuid
        }
        return null
    }

    fun updateUserPresenceData(map: Map<String, TemporaryUserPresence>) {
        // Merges the new entries over the old ones, then asks every row to rebind with the
        // StatusChange payload. The payload overload turns that into a status-icon refresh for
        // user rows only.
        presenceMap.putAll(map)
        notifyItemRangeChanged(0,itemCount,PayLoadTypes.StatusChange)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this is a full bind: the base implementation forwards to the
        // two-argument onBindViewHolder.
        if(payloads.isEmpty()) return super.onBindViewHolder(holder, position, payloads)
        val item = currentList[position]
        // Only a user item in a user holder reacts to payloads; every other row ignores them.
        if(item !is GlobalSearchUserObject || holder !is UserSearchViewHolder) return
        for(payloadsType in payloads){
            // Compared by identity, which works because enum constants are single instances.
            if(payloadsType === PayLoadTypes.StatusChange){
                holder.updateStatusIcon(item)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Dispatches on the item's class, not its view type. Each branch casts viewHolder to the
        // holder that onCreateViewHolder built for the item's gsType, so the class and gsType of
        // an item must agree.
        val adapterItem = currentList[pos]
        System.currentTimeMillis()
        if (adapterItem is GlobalSearchUserObject) {
            val indexCode = SearchType.USER.ordinal
            val searchUserObject = adapterItem
            val contactUUId = searchUserObject.zuId
            // With email visibility off, email stays null for the rest of this bind.
            val email = if (restrictEmail) null else searchUserObject.email
            val photoId = searchUserObject.photoId
            var contactName = searchUserObject.dName
            // These lookups run on every bind, and each is a linear scan over searchItem.
            val actItem = getObject(indexCode)
            val headerPosition = getHeaderPosition(indexCode)
            val positionToLoadMore = getFooterPosition(indexCode)
            val userSearchViewHolder = viewHolder as UserSearchViewHolder
            // The signed-in user is shown with the 'you' string and is never highlighted.
            val isUser = cliqUser.zuid == (contactUUId)
            if (isUser) {
                contactName = activity.getString(R.string.chat_sender_you)
            }
            // statusCode starts as the row's own code and is replaced by the cached presence code
            // when org presence is on and the code is negative. Here it only feeds the -500 test
            // in the image path; the icon itself comes from updateStatusIcon.
            var statusCode = searchUserObject.sCode
            userSearchViewHolder.updateStatusIcon(searchUserObject)

            if (isOrgPresenceEnabled && statusCode < 0){
                if (!contactUUId.isNullOrEmpty()) {
                    val temporaryPresence = presenceMap[contactUUId]
                    temporaryPresence?.sCode?.let {
                        statusCode = it
                    }
                }

            }
            // The header shows only on the group's first flat row. The view-more strip shows only
            // on its last row, and only while the group's view-more visibility flag is set.
            userSearchViewHolder.userSearchTextView.visibility =
                if (headerPosition == pos) View.VISIBLE else View.GONE
            userSearchViewHolder.viewMoreLayout.visibility =
                if (actItem != null && actItem.isViewMoreVisible && positionToLoadMore == pos) View.VISIBLE else View.GONE
            userSearchViewHolder.viewMoreTextView.setTextColor(
                Color.parseColor(getAppColor(cliqUser))
            )
            userSearchViewHolder.viewMoreImg.imageTintList =
                ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))

            userSearchViewHolder.viewMoreLayout.setOnClickListener {
                // Builds a fresh contact cursor for the current query and pairs it with the
                // existing cursors of the other groups; the new USER cursor is wrapped with false,
                // the reused ones with true. Groups missing from searchItem add nothing to the
                // list.
                val contactCursor =
                    ContactLocalDataSource().refreshContactQuery(
                        cliqUser,
                        "*,${indexCode} as gstype",
                        searchText,
                        searchText,
                        null,
                        -1,
                        true
                    )
                val cursorList = ArrayList<SearchCursorObject>()
                cursorList.add(SearchCursorObject(indexCode, contactCursor, false))
                val chatObject = getCursorObject(searchItem, SearchType.CHAT.ordinal)
                if (chatObject != null) {
                    cursorList.add(chatObject)
                }
                val channelObject = getCursorObject(searchItem, SearchType.CHANNEL.ordinal)
                if (channelObject != null) {
                    cursorList.add(channelObject)
                }
                val botObject = getCursorObject(searchItem, SearchType.BOT.ordinal)
                if (botObject != null) {
                    cursorList.add(botObject)
                }
                val orgGroupObject = getCursorObject(searchItem, SearchType.ORG_GROUPS.ordinal)
                if (orgGroupObject != null) {
                    cursorList.add(orgGroupObject)
                }
                // The refresh runs asynchronously on IO. The view-more strip is hidden and the
                // USER group marked clicked straight away, so isViewMoreClicked reports true for
                // USER from here on.
                updateCursor(cursorList, false)
                updateViewMore(SearchType.USER.ordinal, false)
                updateViewMoreClicked(SearchType.USER.ordinal)
                onDataUpdated?.invoke()
            }
            // The tag holds the bound position and is rewritten on every bind, since holders are
            // recycled.
            userSearchViewHolder.itemView.tag = pos
            userSearchViewHolder.contactName.setTextColor(
                ViewUtil.getAttributeColor(
                    activity,
                    R.attr.cliq_chat_titletextview
                )
            )

            // The email is used only when it has non-whitespace text, with highlight spans when
            // there is a query. It serves as the subtitle fallback below.
            var emailText: CharSequence? = null
            if (email != null && email.trim { it <= ' ' }.isNotEmpty()) {
                emailText = email
                if (!TextUtils.isEmpty(searchText)) {
                    val emailSpannableStringBuilder = SpannableStringBuilder(email)
                    highlightSearchTerms(emailSpannableStringBuilder, email)
                    emailText = emailSpannableStringBuilder
                }
            }

            // Name:
            if (!TextUtils.isEmpty(searchText) && !isUser) {
                val nameSpannableStringBuilder = SpannableStringBuilder(contactName)
                highlightSearchTerms(nameSpannableStringBuilder, contactName)
                userSearchViewHolder.contactName.text = nameSpannableStringBuilder
            } else {
                userSearchViewHolder.contactName.text = contactName
            }

            // Check-in titles fetching:
            userSearchViewHolder.profileCheckInParent.visibility = View.VISIBLE
            // Looked up once per zuid and then cached. Example: a first bind that gets 1 stores 1
            // and shows the checked-in text in its color; later binds reuse the stored value
            // without calling ChatServiceUtil again.
            val checkInValue: Int = if (checkins.containsKey(contactUUId)) {
                checkins[contactUUId]!!
            } else {
                val checkIn = ChatServiceUtil.getContatCheckInStatus(contactUUId)
                checkins[contactUUId!!] = checkIn
                checkIn
            }

            userSearchViewHolder.profileCheckInParent.visibility =
                if (checkInValue != -1) View.VISIBLE else View.GONE
            if (checkInValue != -1) {
                if (checkInValue == 1) {
                    userSearchViewHolder.profileCheckIn.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_chat_profile_checkin_in
                        )
                    )
                    userSearchViewHolder.profileCheckIn.text =
                        activity.getString(R.string.chat_profile_checkin_in)
                } else {
                    userSearchViewHolder.profileCheckIn.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_chat_profile_checkin_out
                        )
                    )
                    userSearchViewHolder.profileCheckIn.text =
                        activity.getString(R.string.chat_profile_checkin_out)
                }
                // With a check-in label the name gets a max width derived from the device width;
                // without one it may use the full device width.
                userSearchViewHolder.contactName.maxWidth =
                    (DeviceConfig.deviceWidth / ViewUtil.dpToPxFloat(0.58f)).toInt()
            } else {
                userSearchViewHolder.contactName.maxWidth = DeviceConfig.deviceWidth
            }

            // Requests a new layout so the changed max width and label visibility apply to the
            // recycled row.
            userSearchViewHolder.searchContactParent.invalidate()
            userSearchViewHolder.searchContactParent.requestLayout()

            // A status message with non-whitespace text wins and is highlighted when there is a
            // query. A blank or null message falls back to the email text, which may itself be
            // null. Example: a message of two spaces with a visible email shows the email; with
            // both missing, the subtitle is hidden.
            val statusMsg = searchUserObject.statusmsg
            var desText: CharSequence? = statusMsg
            if (statusMsg != null) {
                desText = if (statusMsg.trim { it <= ' ' }.isNotEmpty()) {
                    if (!TextUtils.isEmpty(searchText)) {
                        val spannableStringBuilder: SpannableStringBuilder =
                            SpannableStringBuilder(statusMsg)
                        highlightSearchTerms(spannableStringBuilder, statusMsg)
                        spannableStringBuilder
                    } else {
                        statusMsg
                    }
                } else {
                    emailText
                }
            } else {
                desText = emailText
            }
            userSearchViewHolder.contactMessage.text = desText

            if (!desText.isNullOrEmpty()) {
                userSearchViewHolder.contactMessage.visibility = View.VISIBLE
            } else {
                userSearchViewHolder.contactMessage.visibility = View.GONE
            }
            userSearchViewHolder.contactMessage.setTextColor(
                ViewUtil.getAttributeColor(
                    activity, R.attr.cliq_chat_subtitletextview
                )
            )
            // A name-based placeholder of size 46 in the app color, passed to whichever image load
            // runs below.
            val img: Drawable? = CliqImageUtil.getPlaceHolder(
                searchUserObject.dName,
                46,
                getAppColor(cliqUser)
            )
            var isImageLoaded = false
            // Taken together, this block and the next load an id starting with "b-" through
            // CliqImageUrls.get(4, photoId) and every other id through CliqImageUrls.get(1, zuid),
            // whatever the email and status. contactUUId!! and photoId!! throw if those fields are
            // null.
            if ((email == null || email.trim { it <= ' ' }.isEmpty()) && statusCode != -500 && !contactUUId!!.startsWith("b-")) {
                val url = CliqImageUrls.get(1, contactUUId)
                CliqImageLoader.loadImage(
                    activity,
                    cliqUser,
                    userSearchViewHolder.contactPhoto,
                    url,
                    img,
                    contactUUId,
                    true
                )
                isImageLoaded = true
            }
            if (!isImageLoaded) {
                if (contactUUId!!.startsWith("b-")) {
                    val url = CliqImageUrls.get(4, photoId)
                    CliqImageLoader.loadImage(
                        activity,
                        cliqUser,
                        userSearchViewHolder.contactPhoto,
                        url,
                        img,
                        photoId!!,
                        true
                    )
                } else {
                    val url = CliqImageUrls.get(1, contactUUId)
                    CliqImageLoader.loadImage(
                        activity,
                        cliqUser,
                        userSearchViewHolder.contactPhoto,
                        url,
                        img,
                        contactUUId,
                        true
                    )
                }
            }

            // The search heading is used whenever the query has non-whitespace text or the form
            // flow is active; otherwise the frequently-contacted heading is shown.
            if (searchText?.trim { it <= ' ' }?.isNotEmpty() == true) {
                userSearchViewHolder.userSearchTextView.text =
                    activity.getString(R.string.chat_search_user_heading_text)
            } else if (!isFromForm) {
                userSearchViewHolder.userSearchTextView.text =
                    activity.getString(R.string.chat_forward_frequentlycontacted)
            } else {
                userSearchViewHolder.userSearchTextView.text =
                    activity.getString(R.string.chat_search_user_heading_text)
            }

            // The form flow looks the zuid up in the form map. Otherwise mode 2 applies a cap of
            // ten: a row is checked only while the map holds ten or fewer entries, and at exactly
            // ten every unpicked row drops to 0.5 alpha. Example: with ten picked, a further user
            // row shows unchecked at half alpha; with nine picked, it shows at full alpha.
            if (isAdd) {
                userSearchViewHolder.contactCheckBoxParent.visibility = View.VISIBLE
                if (isFromForm) {
                    userSearchViewHolder.contactCheckBox.isChecked = selectionFormsObjectHashMap.containsKey(contactUUId)
                } else {
                    when (viewType) {
                        2 -> {
                            userSearchViewHolder.contactCheckBox.isChecked = selectionObjectHashMap.size <= 10 && selectionObjectHashMap.containsKey(contactUUId)
                            if (selectionObjectHashMap.size == 10) {
                                if (selectionObjectHashMap.containsKey(contactUUId)) {
                                    userSearchViewHolder.itemView.alpha = 1.0f
                                } else {
                                    userSearchViewHolder.itemView.alpha = 0.5f
                                }
                            } else {
                                userSearchViewHolder.itemView.alpha = 1.0f
                            }
                        }
                        else -> {
                            userSearchViewHolder.contactCheckBox.isChecked = selectionObjectHashMap.containsKey(contactUUId)
                        }
                    }
                }
            } else {
                userSearchViewHolder.contactCheckBoxParent.visibility = View.GONE
            }
        } else if (adapterItem is GlobalSearchChannelObject) {
            // Channel rows never show view-more; the header shows on the first channel row.
            val indexCode = SearchType.CHANNEL.ordinal
            val chatItem = adapterItem
            val chatId = chatItem.chatId
            val openChatId: String? = chatItem.ocId
            var channelPhotoId = chatItem.photoId
            var channelTitleString: String? = chatItem.name
            val desc = chatItem.desc
            val scName = chatItem.scName
            val scIdCount = chatItem.scIdCount
            val conType = chatItem.type
            val st = chatItem.st
            val headerPosition = getHeaderPosition(indexCode)
            val channelSearchViewHolder = viewHolder as ChannelSearchViewHolder
            channelSearchViewHolder.channelSearchTextView.visibility =
                if (headerPosition == pos) View.VISIBLE else View.GONE
            channelSearchViewHolder.viewMoreLayout.visibility = View.GONE
            channelSearchViewHolder.itemView.tag = pos

            // entityConfig provides the four channel toggles read below.
            val entityConfig =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.component4()

            // st of -2 always hides the row, and conType 1 to 4 shows it only when the matching
            // toggle is on. Any other type leaves the visibility a previous bind set on this
            // holder.
            if (st == -2){
                channelSearchViewHolder.setVisibility(false)
            }else if (conType == 1) {
                channelSearchViewHolder.setVisibility(entityConfig.isOrgChannelEnabled())
            } else if (conType == 2) {
                channelSearchViewHolder.setVisibility(entityConfig.isTeamChannelEnabled())
            } else if (conType == 3) {
                channelSearchViewHolder.setVisibility(entityConfig.isPrivateChannelEnabled())
            } else if (conType == 4) {
                channelSearchViewHolder.setVisibility(entityConfig.isExternalChannelEnabled())
            }

            // &amp; is decoded after &lt;, &gt;, &quot; and &apos;. So "&amp;lt;" becomes the
            // literal text "&lt;" rather than "<".
            if (channelTitleString != null) {
                channelTitleString = channelTitleString.replace("&lt;", "<")
                channelTitleString = channelTitleString.replace("&gt;", ">")
                channelTitleString = channelTitleString.replace("&quot;", "\"")
                channelTitleString = channelTitleString.replace("&apos;", "'")
                channelTitleString = channelTitleString.replace("&amp;", "&")
                channelTitleString =
                    channelTitleString.replace("&#39;", "'")
                channelSearchViewHolder.channelName.text = channelTitleString
                // A leading # is removed and exactly one is added back. Example: "&lt;dev&gt;"
                // becomes "#<dev>"; with conType 2, scIdCount at most 1 and scName "ops", it
                // becomes "#<dev> : @ops".
                if (channelTitleString.startsWith("#")) {
                    channelTitleString = channelTitleString.substring(1, channelTitleString.length)
                }

                if (scIdCount <= 1 && conType == 2 && scName != null) {
                    channelSearchViewHolder.channelName.text =
                        "#" + channelTitleString + " : @" + scName
                } else {
                    channelSearchViewHolder.channelName.text = "#" + channelTitleString
                }

                try {
                    // Highlighting reads back the composed text, so the # and the @ suffix are
                    // counted in the span indices.
                    val nameStrItem = channelSearchViewHolder.channelName.text.toString()
                    if (nameStrItem.isNotEmpty()) {
                        if (!searchText.isNullOrEmpty()) {
                            val titleBuilder = SpannableStringBuilder(nameStrItem)
                            highlightSearchTerms(titleBuilder, nameStrItem)
                            channelSearchViewHolder.channelName.text = titleBuilder
                        } else {
                            channelSearchViewHolder.channelName.text = nameStrItem
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }

                // A blank or null description shows the no-description string.
                if (desc != null && desc.trim { it <= ' ' }.isNotEmpty()) {
                    channelSearchViewHolder.channelDesc.text = desc
                } else {
                    channelSearchViewHolder.channelDesc.text =
                        activity.getString(R.string.chat_search_channel_nodesc)
                }
            }

            // A blank photo id counts as none. The second # strip leaves the bare name for the
            // letter placeholder.
            if (channelPhotoId != null && channelPhotoId.trim { it <= ' ' }.isEmpty()) {
                channelPhotoId = null
            }
            if (channelTitleString != null && channelTitleString.startsWith("#")) {
                channelTitleString = channelTitleString.substring(1)
            }

            val conTypeDrawable =
                CliqImageUtil.getChannelIconByType(activity, conType)
            // Prefers the channel-type icon wrapped in a placeholder of sizes 24 and 46, and falls
            // back to a letter placeholder from the title when the type has no icon.
            val channelResImg = if (conTypeDrawable != null) {
                val resDrawable: Drawable? = CliqImageUtil.getPlaceHolder(
                    conTypeDrawable,
                    24,
                    46,
                    Color.parseColor(getAppColor(cliqUser)),
                )
                resDrawable
            } else {
                CliqImageUtil.getPlaceHolder(channelTitleString, 46, getAppColor(cliqUser))
            }

            // Without a photo, any pending Glide request on the recycled view is cleared first, so
            // an earlier row's image cannot replace the placeholder after it is set.
            if (channelPhotoId != null) {
                val cliqImageUrl = CliqImageUrls.get(5, channelPhotoId)
                CliqImageLoader.loadImage(activity, cliqUser, channelSearchViewHolder.channelPhoto, cliqImageUrl, channelResImg, channelPhotoId, true)

            } else {
                Glide.with(channelSearchViewHolder.channelPhoto.context).clear(channelSearchViewHolder.channelPhoto)
                channelSearchViewHolder.channelPhoto.setImageDrawable(channelResImg)
            }

            channelSearchViewHolder.channelDesc.setTextColor(
                ViewUtil.getAttributeColor(
                    activity, R.attr.cliq_chat_subtitletextview
                )
            )
            channelSearchViewHolder.channelSearchTextView.text =
                activity.getString(R.string.chat_title_tab_channelactivity)

            if (isAdd) {
                channelSearchViewHolder.channelCheckBoxParent.visibility = View.VISIBLE
                if (isFromForm) {
                    // dataSourceType 3 uses the open chat id and 2 uses the chat id. Any other
                    // value, or a null id, gives an unchecked box.
                    val key = when(dataSourceType) {
                        3 -> openChatId
                        2 -> chatId
                        else -> null
                    }
                    channelSearchViewHolder.channelCheckBox.isChecked = (key != null) && selectionFormsObjectHashMap.containsKey(key)
                } else {
                    // Same ten-item cap and dimming as user rows, keyed by chat id.
                    if (viewType == 2) {
                        channelSearchViewHolder.channelCheckBox.isChecked = selectionObjectHashMap.size <= 10 && selectionObjectHashMap.containsKey(chatId)
                        if (selectionObjectHashMap.size == 10) {
                            if (selectionObjectHashMap.containsKey(chatId)) {
                                channelSearchViewHolder.itemView.alpha = 1.0f
                            } else {
                                channelSearchViewHolder.itemView.alpha = 0.5f
                            }
                        } else {
                            channelSearchViewHolder.itemView.alpha = 1.0f
                        }
                    } else {
                        channelSearchViewHolder.channelCheckBox.isChecked = selectionObjectHashMap.containsKey(chatId)
                    }
                }
            } else {
                channelSearchViewHolder.channelCheckBoxParent.visibility = View.GONE
            }

        } else if (adapterItem is GlobalSearchChatObject) {
            val searchChatObj = adapterItem
            // Pinned rows share this branch. Any other gsType gets -1, whose header lookup returns
            // the total count unless a group has type -1, so no header shows.
            val indexCode = if (searchChatObj.gsType == SearchType.CHAT.ordinal) {
                SearchType.CHAT.ordinal
            } else if (searchChatObj.gsType == SearchType.PIN.ordinal) {
                SearchType.PIN.ordinal
            } else {
                -1
            }
            val chatId = searchChatObj.chatId
            var title = searchChatObj.title
            // Pinned rows never get a parent title.
            val desc = if (searchChatObj.gsType != SearchType.PIN.ordinal) {
                searchChatObj.parentTitle
            } else {
                null
            }
            val closed = searchChatObj.isThreadClosed
            val cType = searchChatObj.cType
            val actPartSenderId = searchChatObj.actPartSenderId
            val participantsCount = searchChatObj.participantsCount
            val msg = searchChatObj.lMsgInfo
            val lmTime = searchChatObj.lmTime
            val customGroup = searchChatObj.isCustomGroup
            val channelType = searchChatObj.channelType
            val headerPosition = getHeaderPosition(indexCode)
            val chatSearchViewHolder = viewHolder as ChatSearchViewHolder
            // Mode 3 always hides the chat header.
            if (viewType == 3) {
                chatSearchViewHolder.chatSearchTextView.visibility = View.GONE
            } else {
                if (headerPosition == pos) {
                    chatSearchViewHolder.chatSearchTextView.visibility = View.VISIBLE
                } else {
                    chatSearchViewHolder.chatSearchTextView.visibility = View.GONE
                }
            }
            chatSearchViewHolder.viewMoreLayout.visibility = View.GONE
            chatSearchViewHolder.itemView.tag = pos
            chatSearchViewHolder.historyDesc.setTextColor(
                ViewUtil.getAttributeColor(
                    activity, R.attr.cliq_chat_subtitletextview
                )
            )

            // The title comes from TitleParser. Channel chats then append " : @team" when a team
            // name exists, and the whole composed string is highlighted.
            chatSearchViewHolder.historyName.text = TitleParser.parseTitle(cliqUser, chatId, title, cType,
                actPartSenderId, participantsCount, null, customGroup)

            if (cType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                val teamName = searchChatObj.channelTeamName
                if (teamName != null) {
                    chatSearchViewHolder.historyName.text =
                        chatSearchViewHolder.historyName.text.toString() + " : @" + teamName
                }
            }

            if (chatSearchViewHolder.historyName.text != null) {
                val nameStrItem = chatSearchViewHolder.historyName.text.toString()
                if (!searchText.isNullOrEmpty()) {
                    val titleBuilder = SpannableStringBuilder(nameStrItem)
                    highlightSearchTerms(titleBuilder, nameStrItem)
                    chatSearchViewHolder.historyName.text = titleBuilder
                } else {
                    chatSearchViewHolder.historyName.text = nameStrItem
                }
            }
            chatSearchViewHolder.historyDesc.tag = pos
            // TitleParser is given the view itself, plus zuidToDNameMap, whose names come from
            // changeItem.
            TitleParser.parseDescription(cliqUser, activity, chatSearchViewHolder.historyDesc,
                chatId, title, lmTime, msg, cType, participantsCount, customGroup, zuidToDNameMap)

            // Only bot and channel chats carry a photo id; every other chat type starts from null.
            var photoId: String? = if (cType == BaseChatAPI.handlerType.BOT.numericType) {
                searchChatObj.botPhotoId
            } else if (cType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                searchChatObj.channelPhotoId
            } else {
                null
            }
            if (cType == BaseChatAPI.handlerType.BOT.numericType) {
                // Blank ids count as none. isSandbox is decided before the URL fallback, so it
                // needs botType 0 and a real photo id. photoId then falls back to the bot URL,
                // which keeps photoId!! non-null because the load runs only for a non-empty URL.
                if (photoId != null && photoId.trim { it <= ' ' }.isEmpty()) {
                    photoId = null
                }
                val imgUrlItem = searchChatObj.botUrl
                val isSandbox = if (chatId != null && searchChatObj.botType != null) {
                    val botTypeItem = searchChatObj.botType
                    botTypeItem == 0 && photoId != null
                } else {
                    false
                }
                if (photoId == null) {
                    photoId = imgUrlItem
                }
                val img: Drawable? = CliqImageUtil.getPlaceHolder(
                    title, 42, getAppColor(cliqUser)
                )
                if (imgUrlItem != null && imgUrlItem.isNotEmpty()) {
                    CliqImageLoader.loadImage(
                        activity, cliqUser, chatSearchViewHolder.historyPhoto,
                        imgUrlItem, img, photoId!!, isSandbox
                    )
                } else {
                    chatSearchViewHolder.historyPhoto.setImageDrawable(img)
                }
            } else if (cType == BaseChatAPI.handlerType.CHANNEL.numericType) {
                // Same placeholder and clear-before-set rules as channel rows, but the icon comes
                // from channelType, or -1 when it is missing, at sizes 22 and 46.
                if (photoId != null && photoId.trim { it <= ' ' }.isEmpty()) {
                    photoId = null
                }
                if (title != null && title.startsWith("#")) {
                    title = title.substring(1)
                }
                val conTypeDrawable =
                    CliqImageUtil.getChannelIconByType(chatSearchViewHolder.historyPhoto.context, channelType ?: -1)
                val channelResImg = if (conTypeDrawable != null) {
                    val resDrawable: Drawable? = CliqImageUtil.getPlaceHolder(
                        conTypeDrawable,
                        22,
                        46,
                        Color.parseColor(getAppColor(cliqUser)),
                    )
                    resDrawable
                } else {
                    CliqImageUtil.getPlaceHolder(title, 42, getAppColor(cliqUser))
                }

                if (photoId != null) {
                    val cliqImageUrl = CliqImageUrls.get(5, photoId)
                    CliqImageLoader.loadImage(activity, cliqUser, chatSearchViewHolder.historyPhoto, cliqImageUrl, channelResImg, photoId, true)

                } else {
                    Glide.with(chatSearchViewHolder.itemView.context).clear(chatSearchViewHolder.historyPhoto)
                    chatSearchViewHolder.historyPhoto.setImageDrawable(channelResImg)
                }
            } else if (cType == BaseChatAPI.handlerType.ENTITYCHAT.numericType) {
                // The uppercased product code from addInfo picks an icon tinted with the primary
                // white attribute. Entity chats always show the placeholder after clearing any
                // pending Glide load.
                val productCode: String? =
                    EntityChatUtil.getChatletProductCode(searchChatObj.addInfo)?.uppercase()

                val conTypeDrawable =
                    CliqImageUtil.getChatLetIconByProductType(chatSearchViewHolder
                        .itemView.context, productCode)
                val channelResImg = if (conTypeDrawable != null) {
                    val resDrawable: Drawable? = CliqImageUtil.getPlaceHolder(
                        conTypeDrawable,
                        24,
                        48,
                        ViewUtil.getAttributeColor(chatSearchViewHolder.historyPhoto.context, R.attr.cliq_text_PrimaryWhite),
                        false
                    )
                    resDrawable
                } else {
                    CliqImageUtil.getPlaceHolder(title, 42, getAppColor(cliqUser))
                }
                Glide.with(chatSearchViewHolder.historyPhoto.context).clear(chatSearchViewHolder.historyPhoto)
                chatSearchViewHolder.historyPhoto.setImageDrawable(channelResImg)
            } else {
                // Other chats load the image keyed by the active participant id. With no such id,
                // the title placeholder is set after clearing Glide.
                if (actPartSenderId != null && actPartSenderId.trim { it <= ' ' }.isNotEmpty()) {
                    val cliqImageUrl = CliqImageUrls.get(1, actPartSenderId)
                    CliqImageLoader.loadImage(activity, cliqUser, chatSearchViewHolder.historyPhoto, cliqImageUrl, CliqImageUtil.getPlaceHolder(title, 42, getAppColor(cliqUser)), actPartSenderId, true)

                } else {
                    val channelResImg: Drawable? =
                        CliqImageUtil.getPlaceHolder(title, 42, getAppColor(cliqUser))
                    Glide.with(chatSearchViewHolder.historyPhoto.context).clear(chatSearchViewHolder.historyPhoto)
                    chatSearchViewHolder.historyPhoto.setImageDrawable(channelResImg)
                }
            }

            // Thread chats replace the image set above with the channel-type placeholder, show the
            // thread icon and parent title, dim closed threads to 0.6 and cap the title at 40% of
            // the device width. Example: a width of 1080 gives a max width of 432.
            if (cType == BaseChatAPI.handlerType.THREADCHAT.numericType) {
                val conTypeDrawable =
                    CliqImageUtil.getChannelIconByType(chatSearchViewHolder.historyPhoto.context, channelType ?: -1)
                val channelResImg = if (conTypeDrawable != null) {
                    val resDrawable: Drawable? = CliqImageUtil.getPlaceHolder(
                        conTypeDrawable,
                        22, 46,
                        Color.parseColor(getAppColor(cliqUser))
                    )
                    resDrawable
                } else {
                    CliqImageUtil.getPlaceHolder(title, 42, getAppColor(cliqUser))
                }
                chatSearchViewHolder.historyPhoto.setImageDrawable(channelResImg)
                val threadImageView = chatSearchViewHolder.imgThreadIcon
                changeThreadIconColor(threadImageView)
                threadImageView.visibility = View.VISIBLE
                if (desc != null) {
                    chatSearchViewHolder.parentTitle.text = desc
                    chatSearchViewHolder.parentTitle.visibility = View.VISIBLE
                } else {
                    chatSearchViewHolder.parentTitle.visibility = View.GONE
                }
                viewHolder.itemView.alpha = if (closed) 0.6f else 1.0f
                val width = DeviceConfig.deviceWidth
                chatSearchViewHolder.historyName.maxWidth = (width * 0.4).toFloat().roundToInt()
            } else {
                // Non-thread rows reset everything the thread branch changes, because holders are
                // recycled.
                viewHolder.itemView.alpha = 1.0f
                chatSearchViewHolder.historyName.maxWidth = DeviceConfig.deviceWidth
                chatSearchViewHolder.imgThreadIcon.visibility = View.GONE
                chatSearchViewHolder.parentTitle.visibility = View.GONE
            }
            // Same header rule as user rows, using the chat and recent strings.
            if (searchText?.trim { it <= ' ' }?.isNotEmpty() == true) {
                chatSearchViewHolder.chatSearchTextView.text =
                    activity.getString(R.string.chat_title_tab_activechatactivity)
            } else if (!isFromForm) {
                chatSearchViewHolder.chatSearchTextView.text =
                    activity.getString(R.string.chat_forward_recent)
            } else {
                chatSearchViewHolder.chatSearchTextView.text =
                    activity.getString(R.string.chat_title_tab_activechatactivity)
            }

            // Same selection rules as channel rows, keyed by chat id in both maps.
            if (isAdd) {
                chatSearchViewHolder.chatCheckBoxParent.visibility = View.VISIBLE
                if (isFromForm) {
                    chatSearchViewHolder.chatCheckBox.isChecked = selectionFormsObjectHashMap.containsKey(chatId)
                } else {
                    if (viewType == 2) {
                        chatSearchViewHolder.chatCheckBox.isChecked =
                            selectionObjectHashMap.size <= 10 && selectionObjectHashMap.containsKey(
                                chatId
                            )
                        if (selectionObjectHashMap.size == 10) {
                            if (selectionObjectHashMap.containsKey(chatId)) {
                                chatSearchViewHolder.itemView.alpha = 1.0f
                            } else {
                                chatSearchViewHolder.itemView.alpha = 0.5f
                            }
                        } else {
                            chatSearchViewHolder.itemView.alpha = 1.0f
                        }
                    } else {
                        chatSearchViewHolder.chatCheckBox.isChecked =
                            selectionObjectHashMap.containsKey(chatId)
                    }
                }
            } else {
                chatSearchViewHolder.chatCheckBoxParent.visibility = View.GONE
            }

            // Runs after the checkbox logic, so it overrides the alpha set there, including the
            // mode 2 dimming.
            if (blurUnSelectedItem) {
                if (!selectionObjectHashMap.containsKey(chatId)) {
                    chatSearchViewHolder.itemView.alpha = 0.6f
                } else {
                    chatSearchViewHolder.itemView.alpha = 1.0f
                }
            }
        } else if (adapterItem is GlobalSearchBotObject) {
            val indexCode = SearchType.BOT.ordinal
            val botSearchObject = adapterItem
            val name = botSearchObject.name
            // photoId first holds appDetails, a serialized table parsed below for the extension
            // label, and is reassigned to the bot's photo id further down.
            var photoId = botSearchObject.appDetails
            val desc = botSearchObject.desc
            val botPhotoId = botSearchObject.photoId
            val openChatId = botSearchObject.chatId
            val headerPosition = getHeaderPosition(indexCode)
            val botSearchViewHolder = viewHolder as BotSearchViewHolder
            botSearchViewHolder.botSearchTextView.visibility =
                if (headerPosition == pos) View.VISIBLE else View.GONE
            botSearchViewHolder.viewMoreLayout.visibility = View.GONE
            botSearchViewHolder.itemView.tag = pos
            // Highlights the first case-insensitive match of the whole query, without splitting it
            // into words. Example: query "help" on "HelpDesk" colors and bolds characters 0 to 4.
            if (name != null && searchText != null) {
                val nameLower = name.lowercase(Locale.getDefault())
                val searchLower = searchText!!.lowercase(Locale.getDefault())
                if (nameLower.contains(searchLower)) {
                    val index =
                        nameLower.indexOf(searchLower)
                    val builder = SpannableStringBuilder(name)
                    builder.setSpan(
                        ForegroundColorSpan(Color.parseColor(getAppColor(cliqUser))),
                        index,
                        index + searchText!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        index,
                        index + searchText!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    botSearchViewHolder.botName.text = builder
                } else {
                    botSearchViewHolder.botName.text = name
                }
            } else {
                botSearchViewHolder.botName.text = name
            }
            botSearchViewHolder.botDesc.setTextColor(
                ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_subtitletextview)
            )
            // With a chat id, bot types 1 and 2 get fixed description strings; every other case
            // shows desc.
            if (openChatId != null) {
                val botType = botSearchObject.type
                if (botType == 1) {
                    botSearchViewHolder.botDesc.text =
                        activity.getString(R.string.chat_taz_profile_description)
                } else if (botType == 2) {
                    botSearchViewHolder.botDesc.text =
                        activity.getString(R.string.chat_zprojectsbot_profile_description)
                } else {
                    botSearchViewHolder.botDesc.text = desc
                }
            } else {
                botSearchViewHolder.botDesc.text = desc
            }
            if (photoId != null && photoId.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    val sb = SpannableStringBuilder(botSearchViewHolder.botName.text)
                    // A value that does not parse to a Hashtable makes the cast throw, and the
                    // outer catch logs it, leaving the plain name.
                    val appDetails = HttpDataWraper.getObject(photoId) as Hashtable<*, *>
                    if (!appDetails.isEmpty()) {
                        if (appDetails.containsKey("name")) {
                            val actionName = appDetails["name"] as String?
                            val isSandboxBot = ZCUtil.getBoolean(
                                appDetails["issandbox"]
                            )
                            // For sandbox bots the suffix gets a parenthesised sandbox tag;
                            // otherwise the tag argument is empty.
                            var sandboxTag: String? = ""
                            if (isSandboxBot) {
                                sandboxTag =
                                    "(" + activity.getString(R.string.chat_bot_sandbox) + ")"
                            }

                            var extension = activity.getString(
                                R.string.chat_bot_extension, actionName, sandboxTag
                            )
                            extension = " $extension"
                            try {
                                // A non-sandbox suffix is cut at the first space at or after the
                                // last occurrence of the extension key string. Any index error
                                // here or in the spans below is caught and logged, and sb keeps
                                // whatever was appended before it.
                                if (!isSandboxBot) {
                                    val key: String =
                                        activity.getString(R.string.chat_actions_details_extn_key)
                                    val keyIndex =
                                        extension.lastIndexOf(key)
                                    val spaceIndex = extension.indexOf(" ", keyIndex)
                                    extension = extension.substring(0, spaceIndex)
                                }
                                sb.append(extension)
                                // Spans count from the end of the plain name. The first runs from
                                // there to the next space after the leading one. The second starts
                                // two characters past actionName after that space and covers the
                                // key string's length. For sandbox bots, the part after the tag is
                                // drawn in the subtitle color. These offsets fit the text only
                                // when the formatted suffix follows that spacing.
                                sb.setSpan(
                                    ForegroundColorSpan(
                                        ViewUtil.getAttributeColor(
                                            activity, R.attr.cliq_chat_bot_list_title
                                        )
                                    ),
                                    botSearchViewHolder.botName.text.length,
                                    sb.toString().indexOf(
                                        " ", botSearchViewHolder.botName.text.length + 1
                                    ),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                val firstSpaceIndex = sb.toString()
                                    .indexOf(" ", botSearchViewHolder.botName.text.length + 1)
                                sb.setSpan(
                                    ForegroundColorSpan(
                                        ViewUtil.getAttributeColor(
                                            activity, R.attr.cliq_chat_bot_list_title
                                        )
                                    ),
                                    firstSpaceIndex + actionName!!.length + 1 + 1,
                                    firstSpaceIndex + actionName.length
                                            + 1 + 1 + activity.resources.getString(R.string.chat_actions_details_extn_key).length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                if (isSandboxBot) {
                                    sb.setSpan(
                                        ForegroundColorSpan(
                                            ViewUtil.getAttributeColor(
                                                activity, R.attr.cliq_chat_subtitletextview
                                            )
                                        ),
                                        firstSpaceIndex + actionName.length
                                                + 1 + 1 + activity.resources.getString(R.string.chat_actions_details_extn_key).length + 1 + 1
                                                + activity.resources.getString(R.string.chat_bot_sandbox).length,
                                        sb.toString().length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }

                            // The 0.9 size applies to the whole composed name, plain name
                            // included.
                            val relativeSizeSpan = RelativeSizeSpan(0.9f)
                            sb.setSpan(relativeSizeSpan, 0, sb.length, 0)
                            // When the action name contains the query, the highlight goes on the
                            // first match anywhere in the composed text, which can fall in the bot
                            // name rather than the action name.
                            if (actionName != null && searchText != null) {
                                val actionNameLower = actionName.lowercase(Locale.getDefault())
                                val searchLower = searchText!!.lowercase(Locale.getDefault())
                                if (actionNameLower.contains(searchLower)) {
                                    val index = sb.toString().lowercase(Locale.getDefault())
                                        .indexOf(searchText!!.lowercase(Locale.getDefault()))
                                    val builder: SpannableStringBuilder =
                                        SpannableStringBuilder(sb)
                                    builder.setSpan(
                                        ForegroundColorSpan(Color.parseColor(getAppColor(cliqUser))),
                                        index,
                                        index + searchText!!.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    builder.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        index,
                                        index + searchText!!.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    botSearchViewHolder.botName.text = builder
                                } else {
                                    botSearchViewHolder.botName.text = sb
                                }
                            } else {
                                botSearchViewHolder.botName.text = sb
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            photoId = botPhotoId

            if (photoId != null && photoId.trim { it <= ' ' }.isEmpty()) {
                photoId = null
            }
            val botUrl = botSearchObject.botUrl
            // isSandbox is fixed before the URL fallback, so it needs a chat id, type 0 and a real
            // photo id. botUrl!! requires every bot item to carry a URL, and photoId!! then holds
            // because it falls back to that URL.
            val isSandbox = openChatId != null && botSearchObject.type == 0 && photoId != null
            if (photoId == null) {
                photoId = botUrl
            }

            CliqImageLoader.loadImage(
                activity, cliqUser, botSearchViewHolder.botPhoto,
                botUrl!!, CliqImageUtil.getPlaceHolder(
                    name,
                    46,
                    getAppColor(cliqUser)
                ), photoId!!, isSandbox
            )
            botSearchViewHolder.botSearchTextView.text =
                activity.getString(R.string.chat_mentions_header_bot)
        }else if (adapterItem is FormsNativeSearchOrgGroupObject) {
            // Org group rows have no header or view-more strip, and the name highlight uses the
            // whole query, as bot rows do.
            val orgGroupObject = adapterItem
            val groupID = orgGroupObject.orgGroupId
            val groupName = orgGroupObject.orgGroupName
            val groupDesc = orgGroupObject.orgGroupDesc
            val orgGroupViewHolder = viewHolder as OrgGroupSearchViewHolder
            orgGroupViewHolder.itemView.tag = pos

            if (groupName != null && searchText != null) {
                val groupNameLower = groupName.lowercase(Locale.getDefault())
                val searchLower = searchText!!.lowercase(Locale.getDefault())
                if (groupNameLower.contains(searchLower)) {
                    val index = groupNameLower.indexOf(searchLower)
                    val builder = SpannableStringBuilder(groupName)
                    builder.setSpan(
                        ForegroundColorSpan(Color.parseColor(getAppColor(cliqUser))),
                        index,
                        index + searchText!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        index,
                        index + searchText!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    orgGroupViewHolder.orgGroupName.text = builder
                } else {
                    orgGroupViewHolder.orgGroupName.text = groupName
                }
            } else {
                orgGroupViewHolder.orgGroupName.text = groupName
            }
            orgGroupViewHolder.orgGroupDesc.setTextColor(
                ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_subtitletextview)
            )
            // A blank or null description hides the line instead of showing a fallback string.
            if(groupDesc != null && groupDesc.trim { it <= ' ' }.isNotEmpty()){
                orgGroupViewHolder.orgGroupDesc.visibility = View.VISIBLE
                orgGroupViewHolder.orgGroupDesc.text = groupDesc
            } else{
                orgGroupViewHolder.orgGroupDesc.visibility = View.GONE
            }
            // Outside the form flow the box is shown, but its checked state is not set here.
            if (isAdd) {
                orgGroupViewHolder.orgGroupCheckBoxParent.visibility = View.VISIBLE
                if (isFromForm) {
                    if (selectionFormsObjectHashMap.containsKey(groupID)) {
                        orgGroupViewHolder.orgGroupCheckBox.isChecked = true
                        orgGroupViewHolder.orgGroupCheckBox.invalidate()
                    } else {
                        orgGroupViewHolder.orgGroupCheckBox.isChecked = false
                        orgGroupViewHolder.orgGroupCheckBox.invalidate()
                    }
                }
            } else {
                orgGroupViewHolder.orgGroupCheckBoxParent.visibility = View.GONE
            }
            // The image is keyed by the group id, and groupID!! requires every org group to carry
            // one. Alpha and enabled are set to full and true on every bind.
            val groupUrl = CliqImageUrls.get(6, groupID)

            CliqImageLoader.loadImage(
                activity, cliqUser, orgGroupViewHolder.orgGroupPhoto,
                groupUrl, CliqImageUtil.getPlaceHolder(
                    groupName,
                    46,
                    getAppColor(cliqUser)
                ), groupID!!, true
            )
            orgGroupViewHolder.itemView.alpha = 1.0f
            orgGroupViewHolder.itemView.isEnabled = true
        }
    }

    private fun highlightSearchTerms(builder: SpannableStringBuilder, name: String?) {
        // Splits the query on single spaces, dropping trailing empty pieces, and marks the first
        // case-insensitive match of each word with the app color and bold. Example: query "jo sm"
        // on "John Smith" gives spans 0 to 2 and 5 to 7. A null query returns at once; words not
        // found, or a null name, are skipped.
        val searchWords = searchText?.split(" ")?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: return
        for (searchWord in searchWords) {
            val index = name?.lowercase(Locale.getDefault())
                ?.indexOf(searchWord.lowercase(Locale.getDefault())) ?: continue
            // The index is found in the lowercased name but applied to builder, so this bound
            // check keeps the span start inside builder.
            if (index < 0 || index >= builder.length) {
                continue
            }
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor(getAppColor(cliqUser))),
                index, index + searchWord.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD), index, index + searchWord.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /*This method return how many searchItems the adapter contains*/
    fun getSearchItemCount(): Int {
        // Counts groups, not rows; itemCount gives the number of rows.
        return if (searchItem != null) {
            searchItem!!.size
        } else {
            0
        }
    }

    /**This method used to reset the viewmore state of every search item while search text changes.
     * @param str holds the search text
     * */
    fun updateSearch(str: String?) {
        // The query is stored before view-more state is cleared, so the redraw triggered inside
        // updateViewMore binds with the new highlighting.
        searchText = str
        updateViewMore()
    }

    /**This method return the state current searchItem is already clicked by the user*/
    fun isViewMoreClicked(type: Int): Boolean {
        // Returns true when no group matches or searchItem is null, since the failed cast is
        // caught, so an unknown type reads as already clicked.
        try {
            for (searchConstants in searchItem as ArrayList<GlobalSearchConstants>) {
                if (searchConstants.type == type) {
                    return searchConstants.isViewMoreClicked
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }

    /**This method used to hide the viewmore button of every search item while search text changes*/
    private fun updateViewMore() {
        // Clears both view-more flags on every group, then redraws. A null searchItem is caught
        // and logged, and the redraw is skipped.
        try {
            for (searchConstants in searchItem as ArrayList<GlobalSearchConstants>) {
                searchConstants.updateViewMoreClick(false)
                searchConstants.updateViewMoreVisibility(false)
            }
            refreshView()
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**This method used to update Viewmore of the particular type*/
    fun updateViewMore(type: Int, isVisible: Boolean) {
        try {
            // Sets visibility on every group of that type, leaves the clicked flag unchanged, and
            // redraws.
            for (searchConstants in searchItem as ArrayList<GlobalSearchConstants>) {
                if (searchConstants.type == type) {
                    searchConstants.updateViewMoreVisibility(isVisible)
                }
            }
            refreshView()
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**This method used to update ViewMore Click of the particular index code */
    private fun updateViewMoreClicked(indexCode: Int) {
        try {
            // Marks matching groups as clicked and redraws; the user view-more tap calls it right
            // after hiding the strip.
            for (searchConstants in searchItem as ArrayList<GlobalSearchConstants>) {
                if (searchConstants.type == indexCode) {
                    searchConstants.updateViewMoreClick(true)
                }
            }
            refreshView()
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * This method used to get particular index CursorObject
     */
    private fun getCursorObject(
        searchItem: ArrayList<GlobalSearchConstants>?,
        type: Int
    ): SearchCursorObject? {
        // Wraps the first matching group's current cursor with the flag set to true. The list
        // parameter shadows the field, and a null list makes the cast throw to the caller.
        for (searchConstants in searchItem as ArrayList<GlobalSearchConstants>) {
            if (searchConstants.type == type) {
                return SearchCursorObject(
                    searchConstants.type, searchConstants.getCursor(), true
                )
            }
        }
        return null
    }

    fun updateBlurEffect(shouldBlur: Boolean) {
        // Redraws every row, although the flag changes only chat rows.
        this.blurUnSelectedItem = shouldBlur
        notifyDataSetChanged()
    }

    fun setEmptyCallBack(callBack: () -> Unit) {
        // Replaces any earlier callback; checkEmptyState uses it only for hosts other than
        // ForwardActivity.
        emptyCallBack = callBack
    }

    /**
     * Being an inner class, it reads the adapter's presence map, signed-in user and org presence
     * flag when refreshing the status icon.
     */
    inner class UserSearchViewHolder(userSearchView: View) :
        RecyclerView.ViewHolder(userSearchView) {
        val userSearchTextView: FontTextView = userSearchView.findViewById(R.id.usersrchtextview)
        val viewMoreTextView: FontTextView = userSearchView.findViewById(R.id.viewmore)
        val viewMoreLayout: ConstraintLayout =
            userSearchView.findViewById(R.id.usersrchviewmore)
        val viewMoreImg: ImageView = userSearchView.findViewById(R.id.viewmoreimg)
        val contactName: TextView = userSearchView.findViewById(R.id.srchcontactname)
        val contactMessage: TextView = userSearchView.findViewById(R.id.srchcontactsmsg)
        @JvmField
        val contactPhoto: ImageView = userSearchView.findViewById(R.id.srchcontactphoto)
        private val searchContactStatusIcon: ImageView = userSearchView.findViewById(R.id.searchContactStatusIcon)
        private val searchContactItem: RelativeLayout = userSearchView.findViewById(R.id.srchcontactitem)
        val contactCheckBoxParent: RelativeLayout = searchContactItem.findViewById(R.id.contactcheckboxparent)
        val searchContactParent: RelativeLayout = userSearchView.findViewById(R.id.srchcontactparent)
        val profileCheckInParent: LinearLayout = userSearchView.findViewById(R.id.profilecheckinparent)
        val contactCheckBox: CustomCheckBox = contactCheckBoxParent.findViewById(R.id.contactcheckbox)
        val profileCheckIn: FontTextView = profileCheckInParent.findViewById(R.id.profilecheckin)

        init {
            // The check-in label font is set once per holder, not on each bind.
            ViewUtil.setFont(
                cliqUser, profileCheckIn, FontUtil.getTypeface("Roboto-Medium")
            )
        }

        fun updateStatusIcon(globalSearchUserObject: GlobalSearchUserObject){
            // Uses the row's own code and type unless org presence is on, the code is negative and
            // the row is another user; then a cached presence that has a code supplies both code
            // and type. The helper reports whether an icon was drawn, which decides visibility.
            // The last argument is true only for other users while org presence is on.
            var statusCode = globalSearchUserObject.sCode
            var statusType = globalSearchUserObject.sType
            val contactUUId = globalSearchUserObject.zuId
            if (isOrgPresenceEnabled && statusCode < 0){
                if (!contactUUId.isNullOrEmpty() && cliqUser.zuid != contactUUId) {
                    val temporaryPresence = presenceMap[contactUUId]
                    if (temporaryPresence != null) {
                        temporaryPresence.sCode?.let {
                            statusCode = it
                            statusType = temporaryPresence.sType
                        }
                    }
                }

            }
            val isIconShown = searchContactStatusIcon.setStatusIconWithBackground(
                statusCode,
                statusType,
                ViewUtil.getAttributeColor(
                    activity,
                    R.attr.cliq_windowbackgroundcolor
                ),
                isOrgPresenceEnabled && cliqUser.zuid != contactUUId
            )
            if (isIconShown){
                searchContactStatusIcon.visibility = View.VISIBLE
            }else{
                searchContactStatusIcon.visibility = View.GONE
            }
        }
    }

    inner class ChannelSearchViewHolder(channelView: View) :
        RecyclerView.ViewHolder(channelView) {
        val channelSearchTextView: FontTextView = channelView.findViewById(R.id.channelsrchtextview)
        val viewMoreLayout: ConstraintLayout = channelView.findViewById(R.id.channelsrchviewmore)
        private var channelSearchItem: ConstraintLayout = channelView.findViewById(R.id.channelsrchitem)
        var channelName: TextView = channelView.findViewById(R.id.channelsrchname)
        var channelDesc: TextView = channelView.findViewById(R.id.channelsrchdescription)
        @JvmField
        var channelPhoto: ImageView = channelView.findViewById(R.id.channelsrchphoto)
        var channelCheckBoxParent: RelativeLayout = channelSearchItem.findViewById(R.id.channelcheckboxparent)
        var channelCheckBox: CustomCheckBox = channelCheckBoxParent.findViewById(R.id.channelcheckbox)

        fun setVisibility(isVisible: Boolean){
            // Setting the visibility to GONE alone would leave a blank slot, so the layout params
            // are also set to 0 by 0; when shown, they are restored to wrap content by full width.
            // Reassigning layoutParams requests the new layout.
            val parentParams: ViewGroup.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if(isVisible){
                itemView.visibility = View.VISIBLE
                parentParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                parentParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            } else{
                itemView.visibility = View.GONE
                parentParams.height = 0
                parentParams.width = 0
            }
            itemView.layoutParams = parentParams
        }
    }

    inner class ChatSearchViewHolder(chatSearchView: View) :
        RecyclerView.ViewHolder(chatSearchView) {
        /**
         * Shared by chat and pinned rows. The view-more layout is found here but always hidden on
         * bind.
         */
        val chatSearchTextView: FontTextView =
            chatSearchView.findViewById(R.id.chatsrchtextview)
        val viewMoreLayout: ConstraintLayout =
            chatSearchView.findViewById(R.id.chatsrchviewmore)
        private val searchHistoryItem: ConstraintLayout =
            chatSearchView.findViewById(R.id.srchhistoryitem)
        val historyName: TitleTextView = chatSearchView.findViewById(R.id.srchhistorytitle)
        val historyDesc: SubTitleTextView = chatSearchView.findViewById(R.id.srchhistorydescription)
        @JvmField
        val historyPhoto: ImageView = chatSearchView.findViewById(R.id.srchhistoryphoto)
        val parentTitle: FontTextView = chatSearchView.findViewById(R.id.parenttitle)
        val imgThreadIcon: ThreadImageView = chatSearchView.findViewById(R.id.img_thread)
        val chatCheckBoxParent: RelativeLayout = searchHistoryItem.findViewById(R.id.chatcheckboxparent)
        val chatCheckBox: CustomCheckBox = chatCheckBoxParent.findViewById(R.id.chatcheckbox)
    }

    /**
     * The view-more layout is found here but always hidden on bind; the header text is set to the
     * bot heading each time.
     */
    inner class BotSearchViewHolder(botview: View) : RecyclerView.ViewHolder(botview) {
        var botSearchTextView: FontTextView = botview.findViewById(R.id.botsrchtextview)
        val viewMoreLayout: ConstraintLayout = botview.findViewById(R.id.botsrchviewmore)
        var botName: TextView = botview.findViewById(R.id.botname)
        var botDesc: SubTitleTextView = botview.findViewById(R.id.botdesc)
        var botPhoto: ImageView = botview.findViewById(R.id.botphoto)
    }

    /**
     * Has no header or view-more view; binding fills only the name, description, photo and
     * checkbox.
     */
    inner class OrgGroupSearchViewHolder(orgGroupView: View) : RecyclerView.ViewHolder(orgGroupView){
        var orgGroupName: FontTextView = orgGroupView.findViewById(R.id.orggroupname)
        var orgGroupDesc: FontTextView = orgGroupView.findViewById(R.id.orggroupdesc)
        @JvmField
        var orgGroupPhoto : ImageView = orgGroupView.findViewById(R.id.orggroupphoto)
        var orgGroupCheckBoxParent : RelativeLayout = orgGroupView.findViewById(R.id.orggroupcheckboxparent)
        var orgGroupCheckBox: CustomCheckBox = orgGroupCheckBoxParent.findViewById(R.id.orggroupcheckbox)
    }


    /**
     * Used to store the particular payloads which can be achieved by partialUpdate
     */
    enum class PayLoadTypes{
        /**
         * Sent by updateUserPresenceData for every row and handled only by user rows.
         */
        StatusChange
    }

    companion object {
        /**
         * Used to check the item has been same
         */
        val diffConfig: DiffUtil.ItemCallback<GlobalSearchObject> =
            object : DiffUtil.ItemCallback<GlobalSearchObject>() {
                override fun areItemsTheSame(
                    oldItem: GlobalSearchObject,
                    newItem: GlobalSearchObject
                ): Boolean {
                    // Identity is decided per class: users by non-empty zuid, channels and chats
                    // by chat id, bots by non-empty id or chat id, departments and org groups by
                    // non-empty id. Mixed classes never match. Example: two user objects with the
                    // same zuid but a new status are the same item, so areContentsTheSame decides
                    // whether the row rebinds.
                    if (oldItem is GlobalSearchUserObject && newItem is GlobalSearchUserObject) {
                        if (!oldItem.zuId.isNullOrEmpty() && oldItem.zuId == newItem.zuId) return true
                    }
                    if (oldItem is GlobalSearchChannelObject && newItem is GlobalSearchChannelObject) {
                        if (oldItem.chatId == newItem.chatId) return true
                    }
                    if (oldItem is GlobalSearchChatObject && newItem is GlobalSearchChatObject) {
                        if (oldItem.chatId == newItem.chatId) return true
                    }
                    if (oldItem is GlobalSearchBotObject && newItem is GlobalSearchBotObject) {
                        if (!oldItem.id.isNullOrEmpty() && oldItem.id == newItem.id) return true
                        if (!oldItem.chatId.isNullOrEmpty() && oldItem.chatId == newItem.chatId) return true
                    }
                    if (oldItem is GlobalSearchDepartmentObject && newItem is GlobalSearchDepartmentObject) {
                        if (!oldItem.id.isNullOrEmpty() && oldItem.id == newItem.id) return true
                    }
                    if (oldItem is FormsNativeSearchOrgGroupObject && newItem is FormsNativeSearchOrgGroupObject) {
                        if (!oldItem.orgGroupId.isNullOrEmpty() && oldItem.orgGroupId == newItem.orgGroupId) return true
                    }
                    return false
                }

                override fun areContentsTheSame(
                    oldItem: GlobalSearchObject,
                    newItem: GlobalSearchObject
                ): Boolean {
                    // Uses equals of the entity classes. Objects that compare only by reference
                    // would count as changed on every refresh, so each refresh would rebind those
                    // rows.
                    return oldItem == newItem
                }
            }

        /**
         * @param text check the string used to perform search
         */
        fun isContactQuery(text: String?): Boolean {
            // True for any non-null text that does not start with #, empty text included; null
            // gives false.
            return if (text != null) {
                try {
                    !text.startsWith("#")
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    false
                }
            }else{
                false
            }
            }

        /**
         * @param text check the string used to perform search
         */
        fun isChannelQuery(text: String?): Boolean {
            // Blank or null text and text starting with @ give false; anything else gives true,
            // including text starting with #.
            if (text != null) {
                try {
                    if (text.trim { it <= ' ' }.isEmpty()) {
                        return false
                    }
                    return !text.startsWith("@")
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            return false
        }

        /**
         * @param  text check the string used to perform search
         */
        fun isHistoryQuery(text: String?): Boolean {
            // Unlike the channel and bot checks, empty text counts here; only null and an @ prefix
            // give false.
            if (text == null) {
                return false
            }
            return try {
                !text.startsWith("@")
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                false
            }
        }

        /**
         * @param text check the string used to perform search
         */
        fun isBotQuery(text: String?): Boolean {
            // Same rule as isChannelQuery: blank, null or @-prefixed text gives false.
            if (text != null) {
                try {
                    if (text.trim { it <= ' ' }.isEmpty()) {
                        return false
                    }
                    return !text.startsWith("@")
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            return false
        }
    }
}
