package com.zoho.cliq.chatclient.ui.contact

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.tasks.ForkTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chatactivity.SDKAnimationUtils
import com.zoho.cliq.chatclient.ui.constants.ChatConstants
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.contact.fragments.InviteUsersByEmailFragment
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtilKt
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ContactActivity : ChatActivity() {
    /**
     * A StateFlow drops a value equal to the current one, so repeated scroll callbacks at the same
     * first position never reach the debounced collector. Starting at 0 means a list that is never
     * scrolled never emits a new position.
     */
    private val firstVisibleItemStream = MutableStateFlow(0)
    var emptyState: LinearLayout? = null
        private set

    private var isClicked = false
    private var isAfterLongClick = false
    private var isAddClickable = false
    private var isEmailInvite = false
    private var isApprovalsDelegate = false
    /**
     * With no max_user_limit extra there is effectively no cap. This value is passed to the
     * adapter as inviteLimit.
     */
    private var maxLimit = Int.MAX_VALUE

    private var btmViewContainer: View? = null
    lateinit var contactsListView: RecyclerView
        private set
    private lateinit var multiSelectBtm: CardView
    private var shapeLayout: LinearLayout? = null
    var contactsAdapter: ContactsAdapter? = null
        private set
    private var warning: BottomSheetDialog? = null
    private lateinit var contactInviteFab: FloatingActionButton
    private lateinit var forkProgressBar: ProgressBar
    private var horizontalScrollView1: HorizontalScrollView? = null
    private var emptyStateSearchMsg: FontTextView? = null
    private var emptyStateSearchTitle: TitleTextView? = null
    private var emptyStateImageView: ImageView? = null
    private lateinit var titleEditText: FontEditTextLight
    private lateinit var includeCheckBox: AppCompatCheckBox
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private var userStatusChangeObservable: Disposable? = null
    private var contactsListScrollState = RecyclerView.SCROLL_STATE_IDLE
    private lateinit var addUserLayout: ImageButton
    private lateinit var contactInviteText: EditText
    private lateinit var contactInviteBtn: FontTextView
    private lateinit var composeToolbar: ComposeView
    private var startTime: Long = 0
    var isSendClicked: Boolean = false
    var isLevel4LogEnabled: Boolean = false

    private val popUpReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance and outlives this
         * activity.
         */
        var isStartGroupCall: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        val extras = intent.extras
        ThemeUtil.applyTheme(cliqUser, this)
        setContentViewNoInset(R.layout.activity_contact)
        if (extras != null) {
            if (extras.containsKey("max_user_limit")) {
                maxLimit = extras.getInt("max_user_limit")
            }

            // Only the key's presence is checked. It switches the title to the delegate wording,
            // and the id is read again when returning the result.
            if (extras.containsKey("approvalsRequestId")) {
                isApprovalsDelegate = true
            }
        }
        val root = findViewById<View>(android.R.id.content)
        val topLayer = findViewById<View>(R.id.view_contact_options)
        val ischatwindow = ColorConstants.isDarkTheme(cliqUser)
        DecorViewUtil.setStatusBar(this, cliqUser, ischatwindow, false)

        composeToolbar = findViewById(R.id.composeContactsToolbar)
        contactInviteFab =
            findViewById<View>(R.id.contactinvitefab) as FloatingActionButton
        val contactlisttitle: LinearLayout = findViewById(R.id.contactlisttitleparent)
        val includepatentlayout: ViewGroup =
            contactlisttitle.findViewById(R.id.includeparentlayout)
        includeCheckBox = includepatentlayout.findViewById(R.id.includecheckbox)
        titleEditText = contactlisttitle.findViewById(R.id.titleedittext)
        ViewUtil.setEditTextInputType(titleEditText)
        horizontalScrollView1 =
            findViewById<View>(R.id.horizontalScrollView1) as HorizontalScrollView
        emptyState = findViewById<View>(R.id.emptystate_search) as LinearLayout
        emptyStateSearchMsg = findViewById<View>(R.id.emptystate_search_msg) as FontTextView
        emptyStateSearchTitle =
            findViewById<View>(R.id.emptystate_search_title) as TitleTextView
        emptyStateImageView =
            findViewById<View>(R.id.emptystate_searchimg) as ImageView

        val contactinviteparent: ViewGroup =
            findViewById<View>(R.id.contactinviteparent) as ViewGroup
        val contactinviebtnparent: ViewGroup =
            findViewById(R.id.contactinvitebtnparent)
        contactInviteBtn = findViewById(R.id.contactinvitebtn)
        contactInviteText = findViewById<View>(R.id.contactinvitetxt) as EditText
        ViewUtil.setEditTextInputType(contactInviteText)
        val addGroupUserLayout =
            findViewById<View>(R.id.addgroupuserlayout) as RoundedRelativeLayout
        val types = getString(if (isApprovalsDelegate) R.string.delegate_to else R.string.chat_action_overflow_quick)
        getContactsViewModel().updateTitle(types)

        contactInviteFab.visibility = View.VISIBLE

        ViewUtilKt.applyToolBarWindowInset(
            root,
            null,
            null,
            true
        ) {
            val params = topLayer.layoutParams as ViewGroup.MarginLayoutParams
            // The top inset is added to a fixed 56 dp. For example, a 63 px inset with 56 dp at
            // 2.625 density (147 px) gives a 210 px margin.
            params.topMargin = it.top + ViewUtil.dpToPx(56)
            topLayer.layoutParams = params
            composeToolbar.apply {
                setPadding(paddingLeft, it.top, paddingRight, paddingBottom)
                val toolbarParams = layoutParams
                // The toolbar is 60 dp tall in the dark theme and 70 dp otherwise, plus the
                // status-bar inset.
                toolbarParams.height = it.top + ViewUtil.dpToPx(if (ischatwindow) 60 else 70)
                layoutParams = toolbarParams
                composeToolbar.requestFocus()
            }
        }

        composeContactsToolbar(
            composeToolbar,
            cliqUser!!,
            getContactsViewModel(),
            {
                getContactsViewModel().updateSearchQuery(it)
            },
            {
                // While search is open the FAB is hidden and any fork title is cleared from the
                // adapter. Closing search restores the FAB.
                contactInviteFab.visibility = View.GONE
                contactsAdapter?.setSearchEnabled(true)
                contactsAdapter?.setTitle(null)
            },
            {
                contactInviteFab.visibility = View.VISIBLE
                contactsAdapter?.setSearchEnabled(false)
                contactsAdapter?.setTitle(null)
            },
            {
                onBackPressed()
            }
        )

        ViewUtil.setCursorColor(
            contactInviteText,
            Color.parseColor(getAppColor(cliqUser))
        )
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background resource.
        contactInviteText.background.mutate().colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)),
            PorterDuff.Mode.SRC_IN
        )
        ViewUtil.setCursorColor(titleEditText, Color.parseColor(getAppColor(cliqUser)))
        titleEditText.background.mutate().colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)),
            PorterDuff.Mode.SRC_IN
        )
        loadingProgressDialog = LoadingProgressDialog(this)
        // ColorStateList uses the first state set that matches. The empty catch-all must stay
        // after state_checked or the checked colour would never apply.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), intArrayOf()
        )
        val colors = intArrayOf(
            Color.parseColor(getAppColor(cliqUser)), color(
                this,
                R.color.cliq_invisible
            )
        )
        val myList = ColorStateList(states, colors)
        CompoundButtonCompat.setButtonTintList(includeCheckBox, myList)
        addGroupUserLayout.background.colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN
        )
        isAfterLongClick = false
        isClicked = false
        isAddClickable = true
        isSendClicked = false
        isEmailInvite = false
        val img =
            ContextCompat.getDrawable(this, R.drawable.cliq_ic_person_add_outlined)!!.mutate()
        img.colorFilter = PorterDuffColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_IN
        )
        contactInviteFab.setBackground(img)
        contactInviteFab.setImageDrawable(img)
        titleEditText.requestFocus()
        titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // A non-null tag marks one text change to be ignored as a title. That change
                // clears the title and resets the tag, so the next edit is handled normally.
                if (titleEditText.tag == null && contactsAdapter != null) {
                    // Trimming every char up to a space treats whitespace-only input as empty. The
                    // untrimmed text is what becomes the title.
                    val trimedStr = charSequence.toString().trim { it <= ' ' }
                    if (trimedStr.length > 0) {
                        contactsAdapter?.setTitle(charSequence.toString())
                    } else {
                        contactsAdapter?.setTitle(null)
                    }
                } else if (contactsAdapter != null) {
                    contactsAdapter?.setTitle(null)
                    titleEditText.setTag(null)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        contactInviteFab.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
        val contactinvitefabparent =
            findViewById<View>(R.id.contactinvitefabparent) as RelativeLayout
        val extras1 = intent.extras
        // The invite FAB is shown only when opened from MyBaseActivity with invites permitted. It
        // is hidden whenever org presence and external users are both enabled.
        if (getContactsViewModel().calledFromActivity != ActivityCallerType.MyBaseActivity.ordinal || !UserPermissionUtils.isInviteEnabled()) {
            contactinvitefabparent.visibility = View.GONE
        }
        val conf = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        if (conf.orgPresenceEnabled && conf.isExternalUsersEnabled) {
            contactinvitefabparent.visibility = View.GONE
        }
        // The email invite row appears only for external channels not being created through
        // CreateChannelActivity. Its button starts in the disabled colour until a valid address is
        // typed.
        if ((getContactsViewModel().cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType) && getContactsViewModel().calledFromActivity != ActivityCallerType.CreateChannelActivity.ordinal) {
            contactinviteparent.visibility = View.VISIBLE
            contactInviteBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.cliq_btndisabled
                )
            )
            contactinviebtnparent.setOnClickListener(View.OnClickListener {
                val emailId = contactInviteText.text.toString()
                // The button's colour only signals validity and does not block taps, so the
                // address is validated again here.
                if (emailId.length > 0 && isValidEmail(emailId)) {
                    isEmailInvite = true
                    val ht = Hashtable<String, String>()
                    // A single address is wrapped in the same id-to-name map shape used for
                    // contact members, with an empty name.
                    ht[emailId] = ""
                    addChannelMember(ht)
                }
            })
            contactInviteText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    val trimedstr = contactInviteText.text.toString().trim { it <= ' ' }
                    if (trimedstr.length > 0 && isValidEmail(contactInviteText.text.toString())) {
                        contactInviteBtn.setTextColor(
                            Color.parseColor(
                                getAppColor(
                                    cliqUser
                                )
                            )
                        )
                    } else {
                        contactInviteBtn.setTextColor(
                            ContextCompat.getColor(
                                this@ContactActivity,
                                R.color.cliq_btndisabled
                            )
                        )
                    }
                }
            })
        }
        multiSelectBtm = findViewById<View>(R.id.multiselectbtm) as CardView
        shapeLayout = findViewById<View>(R.id.shapeLayout) as LinearLayout
        if (getContactsViewModel().isFork) {
            // Fork mode defaults to including participants. The chat lookup below may turn this
            // off, and it stays on when the chat id is empty or the chat is not found.
            getContactsViewModel().updateIsIncludeParticipantsSelected(true)
            multiSelectBtm.visibility = View.VISIBLE
            if (getContactsViewModel().title != null) {
                titleEditText.setText(getContactsViewModel().title)
                titleEditText.setSelection(getContactsViewModel().title?.length ?: 0)
                includepatentlayout.visibility = View.VISIBLE
            } else {
                includepatentlayout.visibility = View.GONE
            }
            if (getContactsViewModel().chatId != null && getContactsViewModel().chatId!!.isNotEmpty()) {
                val obj = ChatServiceUtil.getChatObj(cliqUser, getContactsViewModel().chatId)
                if (obj != null) {
                    // Include-participants is preselected only for non-channel chats that have no
                    // participant list or at most two participants. A six-member group therefore
                    // starts unchecked.
                    val selected =
                        !(obj is ChannelChat) && (obj.participants == null || obj.pcount <= 2)
                    includeCheckBox.isChecked = selected
                    getContactsViewModel().updateIsIncludeParticipantsSelected(selected)
                }
            }
        } else {
            includepatentlayout.visibility = View.GONE
        }
        // The checkbox is toggled by hand from the row tap, and the view model is updated to
        // match.
        includepatentlayout.setOnClickListener(View.OnClickListener {
            val isSelected: Boolean
            if (includeCheckBox.isChecked) {
                includeCheckBox.isChecked = false
                isSelected=false
            } else {
                includeCheckBox.isChecked = true
                isSelected=true
            }
            getContactsViewModel().updateIsIncludeParticipantsSelected(isSelected)
        })
        this.addUserLayout = findViewById<View>(R.id.adduserlayout) as ImageButton
        forkProgressBar =
            findViewById<View>(R.id.forkProgressBar) as ProgressBar
        addUserLayout.background.colorFilter = PorterDuffColorFilter(
            Color.TRANSPARENT,
            PorterDuff.Mode.SRC_IN
        )
        // Multiplying by white leaves every colour unchanged.
        forkProgressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            Color.WHITE, PorterDuff.Mode.MULTIPLY
        )
        multiSelectBtm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isLevel4LogEnabled && cliqUser != null) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(
                            LogPurposes.CONTACT_ACTIVITY,
                            LogPurposes.PART_7
                        )
                    ) { sdkLog -> sdkLog.addCustomId(isStartGroupCall.toString(), isSendClicked.toString()) }
                }
                // isSendClicked is set just before the member map is read, so a second tap during
                // work is ignored. The network and group-call checks above it return without
                // setting it, so the button stays usable after those messages. The warning sheet's
                // dismiss listener clears it again.
                if (!isSendClicked) {
                    if (isStartGroupCall) {
                        if (!ChatServiceUtil.isNetworkAvailable()) {
                            AlertDialog.Builder((v.context) as Context).setMessage(
                                R.string.chat_network_nointernet
                            ).setPositiveButton(
                                R.string.ok,
                                null as DialogInterface.OnClickListener?
                            )
                                .setCancelable(false).show()
                            return
                        }
                        val currentGroupCallUser = CliqSdk.getOngoingGroupCallUser(
                            cliqUser
                        )
                        val callService: Boolean
                        val userId: String?
                        val avCallBack = CliqSdk.getAVCallBack()
                        if (avCallBack != null && avCallBack.isCallServiceV2Running) {
                            callService = true
                        } else {
                            callService = false
                        }
                        // An ongoing group call is looked up for this user first. If the host id
                        // matches this user's zuid, they are hosting and the toast stops the send.
                        // With no such call, a running V2 call service alone blocks starting
                        // another call.
                        if (currentGroupCallUser != null) {
                            userId = CliqSdk.getAVCallBack()?.getHostId(currentGroupCallUser)

                            if (userId != null && currentGroupCallUser.zuid == userId) {
                                ViewUtil.showToastMessage(v.context,
                                    v.context.getString(R.string.chat_groupcall_toast_hosting))
                                return
                            }
                        } else if (callService) {
                            ViewUtil.showToastMessage(v.context,
                                v.context.getString(R.string.chat_groupcall_joinorcreate_whileincall))
                            return
                        }
                    }
                    isSendClicked = true
                    // The map is keyed by member id. Its keys feed the fork, the thread followers
                    // and the serialized result.
                    val ht = contactsAdapter!!.getAddedMembersList()
                    if (getContactsViewModel().isFork) {
                        if (isLevel4LogEnabled && cliqUser != null) {
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                                    LogPurposes.CONTACT_ACTIVITY,
                                    LogPurposes.PART_8
                                )
                            )
                        }
                        forkProgressBar.visibility = View.VISIBLE
                        addUserLayout.visibility = View.GONE
                        // The member ids are joined with commas, so keys a, b, c give "a,b,c" in
                        // Hashtable key order. An empty selection leaves memlist null, and null is
                        // what the fork task receives.
                        var memlist: StringBuilder? = null
                        for (k in ht.keys) {
                            val obj = k as String
                            if (memlist == null) memlist = StringBuilder(obj)
                            else memlist.append(",").append(obj)
                        }

                        val sp: SharedPreferences =
                            CommonUtil.getMySharedPreference(cliqUser!!.zuid)
                        // The session id comes from this user's own preferences and is null if it
                        // was never stored.
                        val sid = sp.getString("sid", null)
                        val forkTask = ForkTask(
                            cliqUser,
                            getContactsViewModel().chatId,
                            titleEditText.text.toString(),
                            getContactsViewModel().msgId,
                            getContactsViewModel().includeParticipantSelected,
                            memlist?.toString(),
                            sid
                        )
                        CliqExecutor.execute(forkTask, ForkCompletionListener(this@ContactActivity))
                    }
                    // The fork branch above does not return, so this chain is still evaluated
                    // after a fork task has been queued.
                    if (getContactsViewModel().isThreadWindow && getContactsViewModel().isAddMember) {
                        val members = ArrayList<String>()
                        for (k in ht.keys) {
                            val obj = k as String
                            members.add(obj)
                        }
                        if (isLevel4LogEnabled && cliqUser != null) {
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                                    LogPurposes.CONTACT_ACTIVITY,
                                    LogPurposes.PART_12
                                )
                            )
                        }
                        ThreadUtil.addOrRemoveThreadFollowers(
                            cliqUser!!,
                            getContactsViewModel().chatId!!,
                            members,
                            "add"
                        )
                        finish()
                    } else if (getContactsViewModel().chatId != null && getContactsViewModel().chatId!!.isNotEmpty() && getContactsViewModel().isAddMember) {
                        // The confirmation sheet is shown only when opened from ActionsFragment
                        // for a chat that is not a channel. Channels and other callers add the
                        // members directly.
                        if (getContactsViewModel().calledFromActivity == ActivityCallerType.ActionsFragment.ordinal && ChatServiceUtil.getType(
                                cliqUser,
                                getContactsViewModel().chatId
                            ) != BaseChatAPI.handlerType.CHANNEL.numericType
                        ) {
                            setWarning(BottomSheetDialog(this@ContactActivity))
                            getWarning()?.setContentView(R.layout.dialog_addmember_warning)
                            getWarning()?.setCancelable(true)
                            val title =
                                getWarning()?.findViewById<View>(R.id.warningtitle) as FontTextView?
                            val description =
                                getWarning()?.findViewById<View>(R.id.warningdesc) as FontTextView?
                            ViewUtil.setFont(
                                cliqUser,
                                title,
                                FontUtil.getTypeface("Roboto-Medium")
                            )
                            // A chat with more than two participants gets the ad hoc wording,
                            // otherwise the one-to-one wording. Every plural is chosen by the
                            // number of members being added.
                            if (ChatServiceUtil.getChatParticipantsCount(
                                    cliqUser,
                                    getContactsViewModel().chatId
                                ) > 2
                            ) {
                                title?.text = resources.getQuantityString(
                                    R.plurals.warning_dialog_title_adhocChat,
                                    ht.size
                                )
                                description?.text =
                                    resources.getQuantityString(
                                        R.plurals.warning_dialog_desc_adhocChat,
                                        ht.size
                                    )
                            } else {
                                title?.text = resources.getQuantityString(
                                    R.plurals.warning_dialog_title_1To1Chat,
                                    ht.size
                                )
                                description?.text =
                                    resources.getQuantityString(
                                        R.plurals.warning_dialog_desc_1To1Chat,
                                        ht.size
                                    )
                            }
                            val addUserImageView =
                                getWarning()?.findViewById<View>(R.id.add_btn_img) as ImageView?
                            addUserImageView
                                ?.setColorFilter(Color.parseColor(getAppColor(cliqUser)))
                            val addUser =
                                getWarning()?.findViewById<View>(R.id.add_btn_txt) as FontTextView?
                            addUser?.text =
                                resources.getQuantityString(R.plurals.warning_dialog_add, ht.size)
                            addUser?.setTextColor(Color.parseColor(getAppColor(cliqUser)))

                            val addBtnLayout =
                                getWarning()!!.findViewById<View>(R.id.add_btn_parent) as RelativeLayout?
                            val addBtnProgress =
                                getWarning()!!.findViewById<View>(R.id.add_btn_loader) as ProgressBar?
                            val addNewBtnLayout =
                                getWarning()!!.findViewById<View>(R.id.new_btn_parent) as RelativeLayout?
                            val addNewBtnProgress =
                                getWarning()!!.findViewById<View>(R.id.new_btn_loader) as ProgressBar?

                            addBtnProgress!!.indeterminateDrawable.colorFilter =
                                PorterDuffColorFilter(
                                    Color.parseColor(getAppColor(cliqUser)),
                                    PorterDuff.Mode.SRC_IN
                                )
                            addNewBtnProgress!!.indeterminateDrawable.colorFilter =
                                PorterDuffColorFilter(
                                    Color.parseColor(getAppColor(cliqUser)),
                                    PorterDuff.Mode.SRC_IN
                                )
                            addBtnLayout?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    // isAddClickable is shared by both sheet buttons and is only
                                    // set back to true in onCreate. Once either "add" or "new
                                    // chat" has fired, neither button does anything again during
                                    // this activity's life.
                                    if (isAddClickable) {
                                        isAddClickable = false
                                        addBtnProgress.visibility = View.VISIBLE
                                        addChannelMember(ht)
                                    }
                                }
                            })
                            addNewBtnLayout?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    if (isAddClickable) {
                                        isAddClickable = false
                                        addNewBtnProgress.visibility = View.VISIBLE
                                        val oldmembers =
                                            HttpDataWraper.getObject(
                                                ChatServiceUtil.getParticipants(
                                                    cliqUser,
                                                    getContactsViewModel().chatId
                                                )
                                            ) as Hashtable<*, *>
                                        // For a new chat, the current user is put into the same
                                        // map as the selected members, keyed by zuid with the
                                        // display name. The old participant map is passed
                                        // alongside.
                                        ht[cliqUser!!.zuid] = ZCUtil.getDname(cliqUser)
                                        createChat(ht, oldmembers)
                                    }
                                }
                            })
                            // Dismissing the sheet in any way re-enables the send button.
                            getWarning()?.setOnDismissListener {
                                isSendClicked = false
                            }
                            getWarning()?.show()
                        } else {
                            addChannelMember(ht)
                        }
                    } else if (!(getContactsViewModel().isGetMembers || getContactsViewModel().isAddMember)) {
                        // With no chat id, this either creates a chat or opens the group-call
                        // dialog. With a chat id outside add or get-members mode, nothing is sent.
                        if ((getContactsViewModel().chatId == null || getContactsViewModel().chatId!!.isEmpty())) {
                            if (!isStartGroupCall) {
                                addUserLayout.visibility = View.GONE
                                forkProgressBar.visibility = View.VISIBLE
                                createChat(ht, null)
                            } else {
                                addUserLayout.visibility = View.GONE
                                forkProgressBar.visibility = View.VISIBLE
                                openGroupCallDialog(ht)
                            }
                        }
                    } else {
                        val result = Intent()
                        result.putExtra("memlist", HttpDataWraper.getString(ht))
                        // The include and ignore extras carry only a marker string, not the ids
                        // themselves. The caller learns only that those lists were non-empty.
                        if (!getContactsViewModel().includeIds.isNullOrEmpty()) {
                            result.putExtra("includeids", "includeids")
                        }
                        if (!getContactsViewModel().ignoreIds.isNullOrEmpty()) {
                            result.putExtra("ignoreids", "ignoreids")
                        }
                        // This uses the extras read at the start of onCreate. The approval request
                        // id is echoed back only if it was passed in.
                        if(extras != null ) {
                            val approvalRequestId = extras.getString("approvalsRequestId")
                            if(approvalRequestId != null)
                                result.putExtra("approvalsRequestId", approvalRequestId)
                        }
                        setResult(RESULT_OK, result)
                        finish()
                    }
                    try {
                        // The keyboard is hidden after a send. A failure here is only logged so it
                        // cannot interrupt the send.
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(composeToolbar.windowToken, 0)
                    } catch (e: Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(e)
                        )
                    }
                }
            }
        })

        contactsListView = findViewById<View>(R.id.contactlist) as RecyclerView
        btmViewContainer = findViewById(R.id.btm_view_container)
        contactsListView.itemAnimator = null
        contactInviteFab.setOnClickListener(View.OnClickListener {
            CliqSdk.getQuickChatCallBack()?.openContactInvite(this@ContactActivity, cliqUser!!)
        })
        val linearLayoutManager = LinearLayoutManager(this)
        contactsListView.layoutManager = linearLayoutManager
        ChatConstants.currentTag = "ContactView"
        LocalBroadcastManager.getInstance(this).registerReceiver(
            popUpReceiver, IntentFilter("popup")
        )
        try {
            val conf1 = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
            val canShowEmail =
                isEmailVisibilityEnabled(conf1.moduleConfig) && UserPermissionUtils.canShowContactEmail
            // Finishing on RESULT_OK means a channel created from this screen also closes the
            // picker.
            val launcher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == RESULT_OK)
                        this@ContactActivity.finish()
                }
            contactsAdapter = ContactsAdapter(
                cliqUser,
                this,
                onShowUserDetailsRequested = { item, position ->
                    handleItemLongClick(item, position)
                },
                onItemAddClicked = { listItem, position ->
                    handleItemClick(listItem, position)
                },
                onSendEmailInviteClicked = { emailId, name ->
                    handleEmailInvite(emailId, name)
                },
                canAddBot = getContactsViewModel().canAddBot,
                checkedriessUser = !canShowEmail || !isEmailVisibilityEnabled(
                    ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
                ),
                isCreateChannelEnabled = getContactsViewModel().calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal,
                isExternalChannelInviteEnabled = getContactsViewModel().externalChannelInviteEnabled,
                onExternalInviteClicked = {
                    val selectedEmailIds = contactsAdapter?.selectedEmails
                    val fragmentManager = supportFragmentManager
                    InviteUsersByEmailFragment.showInviteForReturnMailIds(
                        containerId = R.id.fragmentContainerView,
                        fm = fragmentManager,
                        user = cliqUser,
                        emailIdsSelectedInPreviousPage = selectedEmailIds?.toSet()
                    )
                },
                inviteLimit = maxLimit,
                createGroupClick = {
                    val intent = Intent(this@ContactActivity, CreateChannelActivity::class.java)
                        .putExtra("currentuser", cliqUser?.zuid)
                    launcher.launch(intent)
                }
            )

            if (getContactsViewModel().externalChannelInviteEnabled) {
                supportFragmentManager.setFragmentResultListener(
                    "return_email_ids",
                    this@ContactActivity
                ) { requestKey, resultBundle ->
                    if (requestKey == "return_email_ids") {
                        val emailIds = resultBundle.getStringArrayList("selected_emails")
                        // An empty or missing list from the fragment is ignored entirely, so
                        // clearing every address there removes nothing here. Otherwise the adapter
                        // is reconciled to the returned set. With {a, b} selected and {b, c}
                        // returned, a is removed and c is added.
                        if (!emailIds.isNullOrEmpty()) {
                            val finalEmailIds: Set<String> = emailIds.toMutableSet()
                            val selectedEmailIds = contactsAdapter?.selectedEmails
                            val deselectedEmailIds =
                                selectedEmailIds?.filter { !finalEmailIds.contains(it) }
                            deselectedEmailIds?.forEach { email ->
                                addOrRemoveMember(email, email, true,-1)
                            }
                            // This is computed after the removals, so it holds only addresses
                            // returned by the fragment that are not already selected.
                            val mailsInCache =
                                emailIds.minus(
                                    contactsAdapter?.selectedEmails ?: emptyList<String>()
                                )
                            mailsInCache.forEach { email ->
                                addOrRemoveMember(email, email, false,-1)
                            }
                        }
                    }
                }
            }
            if (getContactsViewModel().isFork) {
                contactsAdapter?.enableFork()
                contactsAdapter?.setTitle(getContactsViewModel().title)
            }
            contactsAdapter?.setType(getContactsViewModel().type)
            contactsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Recorded here so the layout-change listener can tell whether the list is at
                    // rest.
                    contactsListScrollState = newState
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rView, dx, dy)

                    // Feeds the debounced first-visible-position stream
                    val manager = contactsListView.layoutManager
                    // The check is on the list's current manager, but the position is read from
                    // the captured instance, which is the same object set above.
                    if (manager is LinearLayoutManager) {
                        val first = linearLayoutManager.findFirstVisibleItemPosition()
                        firstVisibleItemStream.tryEmit(first)
                    }
                }
            })
            // collectLatest drops an unfinished render when a newer contact list arrives.
            lifecycleScope.launch {
                getContactsViewModel().contactsListStream.collectLatest { contactsList ->
                    renderContactsList(this@ContactActivity, linearLayoutManager, contactsList)
                }
            }
            // Get-members, add-member and fork all put the adapter into add mode. Initial members
            // are seeded only from a non-empty include-ids value.
            if (getContactsViewModel().isGetMembers || getContactsViewModel().isAddMember || getContactsViewModel().isFork) {
                contactsAdapter!!.setAddMember(true)
                if (!getContactsViewModel().includeIds.isNullOrEmpty()) setInitialMembers(
                    HttpDataWraper.getObject(
                        getContactsViewModel().includeIds
                    ) as Hashtable<*, *>?
                )
            } else {
                contactsAdapter?.setAddMember(false)
            }
            contactsListView.adapter = contactsAdapter
            if (contactsAdapter != null)
                contactsAdapter?.setPinnedHeader(contactlisttitle)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // The header is hidden when showing members of an existing chat (unless forking) and in
        // get-members mode.
        contactsAdapter?.setCanShowHeader(
            !((getContactsViewModel().chatId != null && getContactsViewModel().chatId!!.isNotEmpty() && !getContactsViewModel().isFork) || getContactsViewModel().isGetMembers)
        )

        if (extras!!.containsKey("newmeeting")) {
            contactsAdapter?.startMeeting()
        }

        contactsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The keyboard is hidden on every scroll state change, not only when dragging
                // starts.
                try {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(composeToolbar.windowToken, 0)
                } catch (e: Exception) {
                    Log.e(
                        "ZohoCliq",
                        Log.getStackTraceString(e)
                    )
                }
            }

            override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
                // Any non-downward movement, including dy of 0, shows the FAB again.
                if (dy > 0) {
                    hideFab()
                } else {
                    showFab()
                }
                super.onScrolled(rView, dx, dy)
                val layoutManager = rView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItem =
                        layoutManager.findFirstVisibleItemPosition()
                    val firstcompletelyvisible =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // An empty list reports -1 for both positions, which also counts as the first
                    // item being fully visible.
                    getContactsViewModel().isFirstItemCompletelyVisible()
                        .setValue(firstVisibleItem <= 0 && firstcompletelyvisible <= 0)
                }
            }
        })
        refreshTheme(false)
        handleBehaviour()
        SDKAnimationUtils.startInviteAnimation(
            cliqUser,
            this@ContactActivity,
            extras1,
            contactInviteFab
        )
        val conf1 = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
        // Presence updates and the layout and scroll-driven refreshes are set up only when org
        // presence is enabled.
        if (conf1.orgPresenceEnabled) {
            userStatusChangeObservable = getContactsViewModel().userStatusChangeObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Map<String, TemporaryUserPresence?>?> {
                    override fun accept(presences: Map<String, TemporaryUserPresence?>?) {
                        if (contactsAdapter != null) contactsAdapter?.notifyUserStatusChange(
                            presences!!
                        )
                    }
                })
            // When the list grows while not scrolling, refresh its contents
            contactsListView.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                val h = bottom - top
                val oldH = oldBottom - oldTop
                // oldH != 0 skips the first layout pass. Only a height increase counts, so a
                // shrinking list never refreshes. Nothing is refreshed while a scroll is in
                // progress, which is why the scroll state is tracked in contactsListScrollState.
                if (h > oldH && oldH != 0) {
                    if (contactsListScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            onLayoutChangedRefresh(this@ContactActivity)
                        }
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
                firstVisibleItemStream
                    .debounce(350L)
                    .collectLatest { firstVisibleItem ->
                        onFirstVisibleItemSettled(this@ContactActivity, firstVisibleItem)
                    }
            }
        }
    }

}
