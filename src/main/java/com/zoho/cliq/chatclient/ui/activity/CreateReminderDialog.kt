/*
 * Runs a bottom-anchored dialog for writing a reminder. It has a text box capped at 512
 * characters, a due-time chip, a reminder-type dropdown, an optional preview of a quoted message
 * and a horizontal strip of assignees. Typing @ or # starts a MentionTask, which queries the local
 * database off the main thread and fills UserSuggestionAdapter. Picking a suggestion cuts the
 * typed mention out of the text and adds an entry to ReminderParticipantsAdapter. On save, the
 * text, time, source message, creator and assignees are packed into a Hashtable, serialised with
 * HttpDataWraper and handed to RemindersNetworkHandler with the add action. Callers set chat id,
 * message map and no-due-date mode before show(), and every dismiss resets the form through
 * clearDialogValues.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.data.toMentionSuggestionsDomainEntity
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.CustomMatrixCursor
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.DatePickerFragmentDialog
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.actionmode.ActionModeUtil
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.anim.ViewHeightAnimation
import com.zoho.cliq.chatclient.ui.bottomsheet.reminder.domain.ReminderType
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getDialogThemeId
import com.zoho.cliq.chatclient.ui.databinding.ItemReminderParticipantsBinding
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser
import com.zoho.cliq.chatclient.ui.util.ReminderUiUtils
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.chat.RemindersNetworkHandler
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.cliq.chatclient.utils.remote.GetORGUsersInfoUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Calendar
import java.util.Hashtable

/**
 * Wraps a Dialog rather than extending it. The Activity is the dialog's context, starts
 * ReminderAssigneesActivity and is cast to FragmentActivity when the date picker opens, so it must
 * be one. reminderHandler is only notified when the visible window height changes.
 */
class CreateReminderDialog(
    private val cliqUser: CliqUser,
    private val context: Activity,
    private val reminderHandler: ReminderHandler? = null
) {
    /**
     * Due time in epoch milliseconds. A value of 0 means no due date: the time chip is hidden and
     * the save path sends -1 with parse_content instead. It starts at the next half-hour slot.
     */
    private var currentSelectedTimeInMillis: Long = getNextHalfOrFullHourMillis()
    /**
     * Last visible-frame height seen by the global layout listener. The -1 sentinel makes the
     * first layout after show() count as a change, so the keyboard state is computed at least
     * once.
     */
    private var usableHeightPrevious = -1
    /**
     * Created lazily on the first mention pick or the first handleAssignees call, so it stays null
     * until then and every use goes through a null-safe call.
     */
    private var assigneeAdapter: ReminderParticipantsAdapter? = null
    private var selectedReminderType = ReminderType.THIS_CONVERSATION

    /**
     * Handler() binds to the looper of the thread that constructs the dialog; all delayed UI work
     * in this class is posted through it.
     */
    private val mHandler: Handler
    private val createDialog: Dialog
    private val createContent: ChatEditText
    private val createContentLength: FontTextView
    private val createContentParent: LinearLayout
    private val createTopTime: LinearLayout
    private val createTopTimeText: FontTextView
    private val timeClose: View
    private val createTopReminderOption: LinearLayout
    private val createTopReminderOptionText: FontTextView
    private val createReminderOptionDownIcon: ImageView
    private val createAdd: LinearLayout
    private val createAddIcon: ImageView
    private val createTime: LinearLayout
    private val createTimeIcon: ImageView
    private val createSave: MaterialCardView
    private val createSaveText: FontTextView
    private val createAssigneesRecyclerView: RecyclerView
    private val mentionParent: View
    private val mentionRecyclerView: RecyclerView
    private val userSuggestionAdapter: UserSuggestionAdapter

    init {
        // Usable height above the soft keyboard. The root frame is sized to this value so the
        // whole sheet fits between the top of the screen and the keyboard.
        val deviceheight = DeviceConfig.deviceHeight - ViewUtil.getkeyBoardHeight(cliqUser, context)
        createDialog = Dialog(context, getDialogThemeId(cliqUser))
        createDialog.setContentView(R.layout.fragment_create_reminder)
        val window = createDialog.window
        // Bottom gravity pins the sheet to the bottom edge, and ADJUST_RESIZE below shrinks the
        // window instead of panning it when the keyboard opens.
        if (window != null) {
            val params = window.attributes
            if (params != null) {
                params.gravity = Gravity.BOTTOM
            }
        }
        if(window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        mHandler = Handler()
        val layout = createDialog.findViewById<FrameLayout>(R.id.create_root)
        layout.layoutParams.height = deviceheight
        createContent = createDialog.findViewById(R.id.create_content)
        createContentLength = createDialog.findViewById(R.id.tv_content_length)
        ViewUtil.setEditTextInputType(createContent)
        createContentParent = createDialog.findViewById(R.id.create_content_parent)
        createTopTime = createDialog.findViewById(R.id.create_top_time)
        createTopTimeText = createDialog.findViewById(R.id.create_top_time_text)
        timeClose = createDialog.findViewById(R.id.iv_time_close_icon)
        createTopReminderOption = createDialog.findViewById(R.id.create_top_reminder_options)
        createTopReminderOptionText = createDialog.findViewById(R.id.create_top_reminder_options_text)
        createReminderOptionDownIcon = createDialog.findViewById(R.id.iv_reminder_option_icon)
        createAddIcon = createDialog.findViewById(R.id.create_add_icon)
        createTimeIcon = createDialog.findViewById(R.id.create_time_icon)
        createSaveText = createDialog.findViewById(R.id.create_save_text)
        createAdd = createDialog.findViewById(R.id.create_add)
        createTime = createDialog.findViewById(R.id.create_time)
        createSave = createDialog.findViewById(R.id.mcv_submit_btn_container)
        createAssigneesRecyclerView = createDialog.findViewById(R.id.create_assignees_recyclerview)
        // Assignee chips scroll horizontally in one row; the list stays GONE until
        // ReminderParticipantsAdapter.handleVisibility finds entries.
        createAssigneesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        ViewUtil.setFont(cliqUser, createSaveText, FontUtil.getTypeface("Roboto-Medium"))

        ActionModeUtil.addCustomSelectionActions(createContent, context, cliqUser)

        // Starting value of the remaining-character counter for an empty box; the text watcher
        // keeps it at 512 minus the current length.
        createContentLength.text = "512"

        createTopTime.setOnClickListener {
            showDateTimePicker()
        }

        // Applies the label and add-button visibility for the default THIS_CONVERSATION type.
        // showDropdown only builds the menu and installs a touch listener; the menu appears on the
        // first touch.
        updateReminderType()
        showDropdown(createTopReminderOption)

        // clearDialogValues runs at once. The dismiss callback, the removal of the layout listener
        // added in show() and the reset of usableHeightPrevious are posted to run after the
        // current dispatch. Without the removal, each show() would add one more listener to the
        // activity's content view.
        createDialog.setOnDismissListener {
            clearDialogValues()
            mHandler.post {
                dismissListener?.onDismiss()
                mChildOfContent?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                usableHeightPrevious = -1
            }
        }

        // Clicks that reach the root frame itself, not a child that consumes them, hide the
        // keyboard and close the dialog.
        layout.setOnClickListener {
            ZCUtil.hideKeyBoard(createContent)
            createDialog.dismiss()
        }

        // After 100 ms, starts ReminderAssigneesActivity with request code 100. The current
        // selection is serialised into selection_list only when it is not empty, so an empty list
        // sends no extra. The result goes to the Activity's onActivityResult; handleAssignees
        // accepts a list in the same Hashtable form.
        createAdd.setOnClickListener {
            mHandler.postDelayed({

                val i  = Intent(context, ReminderAssigneesActivity::class.java)
                i.putExtra("currentuser",cliqUser.zuid)
                assigneeAdapter?.dataSet?.let {
                    if(it.isNotEmpty())i.putExtra("selection_list", HttpDataWraper.getString(it))
                }
                context.startActivityForResult(i, 100)
            }, 100)

        }

        // Opens the picker and, 100 ms later, refreshes the chip with the current time, or with
        // the next half-hour slot when the time is 0. A no-due-date dialog therefore shows a
        // proposed time once this button is used.
        createTime.setOnClickListener {
            showDateTimePicker()
            mHandler.postDelayed({
                setCurrentSelectedTimeInMillis(if(currentSelectedTimeInMillis > 0) currentSelectedTimeInMillis else getNextHalfOrFullHourMillis())
            }, 100)
        }

        createSave.setOnClickListener {
            // The if guards only the keyboard call. The delayed block that follows runs on each
            // tap and does its own content check.
            if(isValidReminder())
            ZCUtil.hideKeyBoard(createContent)
            mHandler.postDelayed({
                val createContentText = createContent.text.toString().trim()

                // Saving needs non-blank trimmed text, or custom content flagged by setContent.
                // Otherwise the tap does nothing and the dialog stays open.
                if(createContentText.isNotEmpty() || iscustomContent) {

                    val reminder = Hashtable<String, Any>()
                    // The temporary id is the prefix local followed by the current epoch
                    // milliseconds, so two saves in the same millisecond would share an id.
                    reminder["id"] = "local" + System.currentTimeMillis()
                    if (createContentText.isNotEmpty()) {
                        reminder["content"] = createContentText
                    }
                    // A zero time means no due date: the payload then carries time -1 with
                    // parse_content true instead of a timestamp.
                    if (currentSelectedTimeInMillis != 0L) {
                        reminder["time"] = currentSelectedTimeInMillis
                    }
                    else {
                        reminder["parse_content"] = true
                        reminder["time"] = -1
                    }

                    // Message context is attached only when chatId, messageTime and senderId are
                    // all set. If any is null, the reminder is tagged quick_add and no message
                    // block is sent.
                    if (chatId != null && messageTime != null && senderId != null) {
                        val message = Hashtable<String, Any?>()
                        message["chat_id"] = chatId
                        message["time"] = messageTime
                        message["sender_id"] = senderId
                        reminder["message"] = message
                        reminder["source"] = "message_action"
                    } else {
                        reminder["source"] = "quick_add"
                    }
                    val creator = Hashtable<String, Any?>()
                    creator["id"] = ZCUtil.getWmsID(cliqUser)
                    creator["name"] = ZCUtil.getDname(cliqUser)
                    reminder["creator"] = creator
                    reminder["creation_time"] = ChatConstants.getServerTime(cliqUser)

                    // Stays mine unless a non-empty chat or assignee list exists, in which case
                    // isFromMineFragment decides.
                    var selectedDataSet = "mine"

                    var dataSet: ArrayList<Hashtable<String, Any>>? = assigneeAdapter?.dataSet

                    // For THIS_CONVERSATION with a known chat, any adapter data is ignored and
                    // replaced by a one-entry list holding that chat id, so the chats branch below
                    // is taken.
                    if (selectedReminderType == ReminderType.THIS_CONVERSATION) {
                        val currentChatId = chatId
                        if (currentChatId != null) {
                            val chat = Hashtable<String, Any>()
                            chat["chat_id"] = currentChatId
                            dataSet = arrayListOf(chat)
                        }
                    }

                    if (!dataSet.isNullOrEmpty()) {
                        // isFromMineFragment true sends the reminder to the mine list, false to
                        // the others list.
                        val key = isFromMineFragment == true
                        selectedDataSet =
                            if (key) "mine" else "others"

                        val firstChat = dataSet[0]

                        // This local Boolean shadows the chatId field. Only the first entry is
                        // inspected, so the whole list is sent as chats or as users based on it.
                        // this.chatId in the handler calls below still means the String field.
                        val chatId = firstChat.containsKey("chat_id")

                        if (chatId) {
                            // A chat reminder needs a due time. With time 0 a toast asks for one,
                            // and the posted block returns without sending or dismissing, so the
                            // user can pick a time and save again.
                            if(currentSelectedTimeInMillis <= 0) {
                                ViewUtil.showToastMessage(
                                    context,
                                    context.getString(R.string.chat_reminder_time_needed)
                                )
                                return@postDelayed
                            }
                            reminder["chats"] = dataSet
                            val reminderdata = HttpDataWraper.getString(reminder)
                            RemindersNetworkHandler.handle(
                                cliqUser,
                                reminderdata,
                                "add",
                                selectedDataSet,
                                this.chatId
                            )
                        } else {
                            // Entries without chat_id are user entries holding id, name and type
                            // 1, sent under the users key.
                            reminder["users"] = dataSet
                            val reminderdata = HttpDataWraper.getString(reminder)
                            RemindersNetworkHandler.handle(
                                cliqUser,
                                reminderdata,
                                "add",
                                selectedDataSet,
                                this.chatId
                            )
                        }
                    } else {
                        // With no chats and no users, the reminder is sent for the creator alone,
                        // and selectedDataSet is still mine.
                        val reminderdata = HttpDataWraper.getString(reminder)
                        RemindersNetworkHandler.handle(
                            cliqUser,
                            reminderdata,
                            "add",
                            selectedDataSet,
                            this.chatId
                        )
                    }
                    // Dismissing fires the dismiss listener, which clears the text, time and
                    // assignees for the next use.
                    createDialog.dismiss()
                }
            }, 50)

        }

        // The suggestion panel is inflated separately and added as the last child of the root
        // frame. It floats over the form instead of pushing it; its margins and height are set
        // when suggestion rows attach.
        mentionParent = context.layoutInflater.inflate(R.layout.dialod_reminder_mention, null)
        mentionRecyclerView = mentionParent.findViewById(R.id.mention_recyclerview)

        // A View can have only one parent, so any existing parent is detached before the add
        // below.
        if(mentionParent.parent != null) (mentionParent.parent as ViewGroup).removeView(mentionParent)

        layout.addView(mentionParent)

        createContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                val maxLength = 512
                // Text over 512 characters is cut to the first 512; a 520-character paste keeps
                // indices 0 to 511. The setText call re-enters this watcher once with length 512,
                // which does not truncate again.
                if (s.length > maxLength) {
                    // Truncate the text to the first 512 characters
                    createContent.setText(s.subSequence(0, maxLength))
                    // Move the cursor to the end
                    createContent.setSelection(createContent.text!!.length)
                }

                // The counter switches to cliq_chillie when fewer than 11 characters remain: 502
                // characters leave 10 and change colour, while 501 leave 11 and keep
                // cliq_text_Quaternary.
                val remainingCharacters = maxLength - (createContent.text?.length ?: 0)
                createContentLength.text = remainingCharacters.toString()
                val color: Int = if (remainingCharacters < 512 - 501) {
                    ViewUtil.getAttributeColor(context, R.attr.cliq_chillie)
                } else {
                    ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary)
                }
                createContentLength.setTextColor(color)

                // Re-evaluated on every edit so the save button turns grey as soon as the text
                // becomes blank.
                handleValidReminder()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Mentions are scanned only while the text is within the cap.
                if (s.length <= 512) {
                    // start + count is the end of the text just inserted; handleMentions scans
                    // only up to there, treating it as the cursor.
                    handleMentions(s, start, count)
                }
            }


        })

        // Draws the initial button colour and time chip. The time is set again through the setter,
        // rather than relying on the field's initial value, so that handleTime runs and the chip
        // becomes visible.
        handleValidReminder()
        setCurrentSelectedTimeInMillis(getNextHalfOrFullHourMillis())
        userSuggestionAdapter = UserSuggestionAdapter(cliqUser, { _ -> null })
        userSuggestionAdapter.setClickListener(object : UserSuggestionAdapter.OnItemClickListener {
            override fun onClick(dName: String?, userid: String?, type: Int) {
                // The typed mention is cut from mentionposition, which is the @ or # itself,
                // through the end of the query. For text "hi @jo", position 3 and query jo replace
                // indices 3 to 5, leaving "hi ".
                createContent.clearFocus()
                createContent.text!!.replace(mentionposition, mentionposition + mentionquery.length + 1, "")

                assigneeAdapter?.let {
                    // At most 10 assignees are kept. The eleventh pick is refused with a toast
                    // after the typed mention has already been removed from the text.
                    if(it.itemCount >= 10) {
                        ViewUtil.showToastMessage(context, context.getString(R.string.chat_reminder_assignee_user_limit))
                        createContent.requestFocus()
                        hidePopup()
                        return
                    }
                }

                // handleMentions ignores text changes while this is true; it stays true only until
                // the reset below.
                isMentioned = true
                val userDetailHashtable = Hashtable<String, Any>()

                // Type 4 picks resolve a bot to its chat and are stored with type 2. Type 3 picks
                // resolve a channel to its chat with type 3. Both clear the existing assignees, so
                // a bot or channel is always the only entry. Type 1 users are stored by id and
                // name, and clear the list only when it holds a non-user entry, so users
                // accumulate together.
                when (type) {
                    4 -> {
                        val chatId = BotServiceUtil.getChatIDByBotID(cliqUser, userid)
                        userDetailHashtable["chat_id"] = chatId
                        userDetailHashtable["title"] = dName!!
                        userDetailHashtable["type"] = 2
                        assigneeAdapter?.clearDataSet()
                        isAtMentioned = true
                    }
                    3 -> {
                        val chatId = ChannelServiceUtil.getChannelChatIdFromOCID(cliqUser, userid)
                        userDetailHashtable["chat_id"] = chatId
                        userDetailHashtable["title"] = dName!!
                        userDetailHashtable["type"] = 3
                        assigneeAdapter?.clearDataSet()
                        isHashMentioned = true
                    }
                    1 -> {
                        userDetailHashtable["id"] = userid!!
                        userDetailHashtable["name"] = dName!!
                        userDetailHashtable["type"] = 1
                        assigneeAdapter?.let {
                            if(it.isSelectedNotUser()) {
                                it.clearDataSet()
                            }
                        }
                        isAtMentioned = true
                    }
                }
                val assigneeslist = ArrayList<Hashtable<String, Any>>()

                // The first pick creates the adapter around a one-item list. Later picks go
                // through addData, which skips an entry equal to one already present.
                if (assigneeAdapter == null) {
                    assigneeslist.add(userDetailHashtable)
                    assigneeAdapter = ReminderParticipantsAdapter(assigneeslist)
                    createAssigneesRecyclerView.adapter = assigneeAdapter
                    assigneeAdapter?.handleVisibility()
                } else {
                    assigneeAdapter?.addData(userDetailHashtable)
                }
                isMentioned = false
                createContent.requestFocus()
                hidePopup()
            }

        })

        mentionRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.post {
                    // Runs after layout through post so the row has a measured height. That height
                    // times the item count gives the height the full list would need.
                    val neededHeight = view.height
                    val adapter = mentionRecyclerView.adapter
                    val itemCount = adapter!!.itemCount
                    val location = IntArray(2)
                    createContent.getLocationOnScreen(location)
                    val cursorPosition = getCursorPosition(createContent)

                    val textsixe = createContent.textSize.toInt()

                    // Cursor row within the usable area: usable height minus the content block's
                    // height plus the cursor's y inside the text box. For 1200 usable, a 400 px
                    // block and cursor y 100, positionY is 900.
                    val positionY = (DeviceConfig.deviceHeight-ViewUtil.getkeyBoardHeight(cliqUser,context)) - createContentParent.height + cursorPosition[1].toInt()
                    if (isDialogKeyBoardOpen) {
                        var myheight: Int

                        // In the lower half the panel is anchored to the bottom, just above the
                        // cursor line. In the example, 900 > 600, so bottomMargin = 400 − 100 =
                        // 300 and the target height starts at 900.
                        if(positionY>((DeviceConfig.deviceHeight - ViewUtil.getkeyBoardHeight(cliqUser, context))/2)) {
                            myheight = positionY
                            val mentionParentParams = mentionParent.layoutParams as FrameLayout.LayoutParams
                            mentionParentParams.bottomMargin =  createContentParent.height - cursorPosition[1].toInt()
                            mentionParentParams.gravity = Gravity.BOTTOM
                            mentionParent.layoutParams = mentionParentParams
                        } else {
                            // In the upper half the panel hangs below the cursor: topMargin is the
                            // cursor row plus the box's top plus two text heights, and the height
                            // is the space left down to the bottom of the usable area.
                            myheight = positionY
                            val mentionParentParams = mentionParent.layoutParams as FrameLayout.LayoutParams
                            mentionParentParams.topMargin = (positionY)+createContent.top+textsixe*2
                            mentionParentParams.bottomMargin =  ViewUtil.dpToPx(8)
                            mentionParentParams.gravity = Gravity.TOP

                            myheight = (DeviceConfig.deviceHeight - ViewUtil.getkeyBoardHeight(cliqUser, context)) - mentionParentParams.topMargin - mentionParentParams.bottomMargin

                            mentionParent.layoutParams = mentionParentParams
                        }
                        // The target is capped at the height all rows need; with 120 px rows and 3
                        // items, 900 becomes 360.
                        val calculatedheight = neededHeight * itemCount
                        if(myheight>calculatedheight) {
                            myheight = calculatedheight
                        }

                        // Animates only when the target height changed and the list is not GONE.
                        // previoussuggestionparent remembers the last target, so rows attaching at
                        // the same height do not restart the animation.
                        if (previoussuggestionparent != myheight && mentionRecyclerView.visibility!= View.GONE){
                            handleAnimation(myheight)
                            previoussuggestionparent = myheight
                        }

                    }
                }
            }

            override fun onChildViewDetachedFromWindow(viewParent: View) {
            }
        })

        refreshTheme()
    }

    /**
     * Kotlin runs the initialisers declared below after the init block above, in declaration
     * order, so the init block must not rely on values assigned here.
     */
    var messageTime: String? = null
    var senderId: String? = null
    /**
     * Raw message row read by handleMessage during show(). Keys read from it include META,
     * REVISION, ZUID, DNAME, TYPE, MESSAGE and _id.
     */
    private var messagemap: HashMap<*, *>? = null
    var isFromMineFragment = false
    /**
     * Null means there is no conversation. setChatId then switches to REMIND_ME, and the dropdown
     * drops the This Conversation item.
     */
    private var chatId: String? = null

    private var dismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onDismiss()
    }

    fun setMessageMap(messagemap: HashMap<*, *>?) {
        this.messagemap = messagemap
    }

    fun setOnDismissListener(dismissListener: OnDismissListener?) {
        this.dismissListener = dismissListener
    }


    private fun processKeyBoardView() {
        mChildOfContent = context.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        // Recomputes the keyboard state only when the visible height changes. The listener is
        // added to the activity's content view, not the dialog, and the dismiss listener removes
        // it again.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val usableHeightNow = computeUsableHeight()
            if (usableHeightNow != usableHeightPrevious) {
                val usableHeightSansKeyboard = mChildOfContent?.rootView?.height ?: 0
                val heightDifference = usableHeightSansKeyboard - usableHeightNow
                // The keyboard counts as open when it takes more than a quarter of the root
                // height. A 2000 px root with 1200 px visible gives 800 > 500, so it is open.
                isDialogKeyBoardOpen = heightDifference > usableHeightSansKeyboard / 4
                usableHeightPrevious = usableHeightNow
                // The handler is told on every change in visible height, whether the keyboard
                // opened or closed.
                reminderHandler?.onComplete()
            }
        }
        if (mChildOfContent != null) {
            mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    private fun showDropdown(anchorView: View) {

        val typedValue = TypedValue()
        // The popup theme is resolved from the anchor's theme attribute customPopupMenuStyle and
        // applied through a ContextThemeWrapper.
        anchorView.context.theme.resolveAttribute(R.attr.customPopupMenuStyle, typedValue, true)

        val wrappedContext = ContextThemeWrapper(anchorView.context, typedValue.resourceId)

        val popupMenu = PopupMenu(wrappedContext, anchorView)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.menu_reminder_options, popupMenu.menu)

        popupMenu.setOnMenuItemClickListener { item ->
            selectedReminderType = ReminderType.fromMenuId(item.itemId)
            updateReminderType()
            true
        }

        // The menu opens on touch down instead of on click. Returning false lets the anchor still
        // receive the event, and dismissing the menu performs a click on the anchor.
        anchorView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Remove "This Conversation" if chatId is null
                if (chatId == null) {
                    popupMenu.menu.removeItem(R.id.menu_this_conversation)
                }
                popupMenu.show()

                popupMenu.setOnDismissListener {
                    v.performClick()
                }
            }
            false
        }
    }

    private fun showTimePickerChip() {
        setCurrentSelectedTimeInMillis(getNextHalfOrFullHourMillis())
    }
    /**
     * THIS_CONVERSATION and REMIND_ME hide the add button and clear any assignees. REMIND_OTHERS
     * shows the add button, and shows the assignee list only when the adapter already exists.
     */
    private fun updateReminderType() {
        createTopReminderOptionText.text =
            ReminderUiUtils.getReminderTitle(selectedReminderType, context)

        when (selectedReminderType) {
            ReminderType.THIS_CONVERSATION -> {
                createAdd.visibility = View.GONE
                assigneeAdapter?.clearDataSet()
            }
            ReminderType.REMIND_OTHERS -> {
                createAdd.visibility = View.VISIBLE
                if(assigneeAdapter!=null)
                createAssigneesRecyclerView.visibility = View.VISIBLE
            }
            ReminderType.REMIND_ME -> {
                createAdd.visibility = View.GONE
                assigneeAdapter?.clearDataSet()
            }
        }
    }

    /**
     * Height of the window's visible frame, which shrinks when the keyboard covers part of the
     * screen.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        context.findViewById<FrameLayout>(android.R.id.content).getChildAt(0).getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    /**
     * Colours the save button with the app colour and white text when the reminder can be saved;
     * otherwise it uses the grey surface with quaternary text.
     */
    private fun handleValidReminder() {
        if (isValidReminder()) {
            val color = Color.parseColor(getAppColor(cliqUser))
            createSave.setCardBackgroundColor(color)
            createSaveText.setTextColor(Color.WHITE)
        } else {
            val color = ViewUtil.getAttributeColor(context, R.attr.cliq_surface_Grey)
            createSave.setCardBackgroundColor(color)
            createSaveText.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary))
        }
    }

    /**
     * Non-blank text is valid unless the first assignee is a chat entry and no due time is set.
     * Text with a channel chip and time 0 is invalid; the same text with only users is valid.
     * Blank text is valid only with custom content.
     */
    private fun isValidReminder(): Boolean {
        val createContentText = createContent.text.toString().trim()

        if(createContentText.isNotEmpty()) {
            val users = assigneeAdapter?.dataSet

            if(!users.isNullOrEmpty()) {
                val firstChat = users[0]


                val chatId = firstChat.containsKey("chat_id")

                if(chatId) {
                    if(currentSelectedTimeInMillis <= 0)
                        return false
                }
            }
            return true
        }
        return iscustomContent
    }

    /**
     * Every time change goes through here so the chip and save button are redrawn together.
     */
    fun setCurrentSelectedTimeInMillis(currentSelectedTimeInMillis: Long) {
        this.currentSelectedTimeInMillis = currentSelectedTimeInMillis
        handleTime(cliqUser)
    }


    /**
     * A null chat forces REMIND_ME, since THIS_CONVERSATION needs a chat id. A non-null id leaves
     * the current type unchanged.
     */
    fun setChatId(chatId: String?) {
        this.chatId = chatId
        if(chatId==null) {
            selectedReminderType = ReminderType.REMIND_ME
            updateReminderType()
        }
    }


    private var allowNoDueDate = false
    /**
     * Switches the form to no-due-date mode: the top chip is hidden, the add-time button and the
     * clear icon are shown, and the time is zeroed. The clear icon later hides the chip and zeroes
     * the time again. clearDialogValues reads allowNoDueDate to choose 0 over the next half-hour
     * slot.
     */
    fun setAllowNoDueDate(noDueDate: Boolean) {
        allowNoDueDate = noDueDate

        timeClose.visibility = View.VISIBLE
        createTime.visibility = View.VISIBLE
        createTopTime.visibility = View.GONE

        setCurrentSelectedTimeInMillis(0L)

        timeClose.setOnClickListener {
            createTopTime.visibility = View.GONE
            setCurrentSelectedTimeInMillis(0L)
        }
    }

    /**
     * Cleared by clearDialogValues on every dismiss, so setContent has to be called again for each
     * showing.
     */
    private var iscustomContent = false
    /**
     * Marks the reminder as carrying custom content. This lets it be saved with an empty box.
     */
    fun setContent(content: String?) {
        iscustomContent = true
    }


    @JvmOverloads
    fun show(isOpenWithTimeDialog: Boolean = false) {
        handleMessage()
        refreshTheme()
        createDialog.show()
        if(isOpenWithTimeDialog) showDateTimePicker() else createContent.requestFocus()
        processKeyBoardView()
    }


    private fun handleMessage() {
        val messageparent = createDialog.findViewById<RelativeLayout>(R.id.messageparent)
        val replyclickableparent = messageparent.findViewById<RelativeLayout>(R.id.reply_clickable_parent)

        // The quoted message is display-only, so the reply container takes no clicks or focus.
        replyclickableparent.isClickable = false
        replyclickableparent.isFocusable = false

        if(messagemap!=null) {
            messageparent.show()

            val chatRow = messagemap as Map<String,Any?>

            val meta = ZCUtil.getString(chatRow["META"])
            // Rows without REVISION get -1, which selects the older HTML-style formatting path
            // below.
            val rvsn = if (chatRow.containsKey("REVISION"))
                ZCUtil.getInteger(chatRow["REVISION"])
            else
                -1
            val metaht = HttpDataWraper.getObject(
                meta
            ) as? Hashtable<String,Any?>

            val referenceid = ZCUtil.getString(chatRow["ZUID"])

            var dname: String? = null
            // The sender is shown as the localised "you" when the row's ZUID equals the current
            // user's zuid, compared ignoring case.
            dname = if (cliqUser.zuid.equals(referenceid, ignoreCase = true)) {
                context.getString(R.string.chat_sender_you)
            } else {
                ZCUtil.getString(chatRow["DNAME"])
            }

            val type = ZCUtil.getInteger(chatRow["TYPE"])

            val replyName = messageparent.findViewById<TextView>(R.id.reply_name)
            ViewUtil.setFont(cliqUser, replyName, FontUtil.getTypeface("Roboto-Medium"))
            replyName.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            replyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            replyName.text = dname



            val replylightbg = messageparent.findViewById<ConstraintLayout>(R.id.replylightbg)
            replylightbg.background = context.getDrawable(R.drawable.cliq_rounded_corner_4dp_without_ripple)
            replylightbg.background.setColorFilter(
                ViewUtil.getAttributeColor(context, R.attr.cliq_chat_chatactivity_replyviewholder),
                PorterDuff.Mode.SRC_IN
            )
            replylightbg.isClickable = false

            val editviewladderlightbg = messageparent.findViewById<View>(R.id.editviewladder)
            editviewladderlightbg.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
            val attImageLyt = messageparent.findViewById<LinearLayout>(R.id.reply_att_holder)
            val text = messageparent.findViewById<LinearLayout>(R.id.reply_text)
            val replyDescIcon = messageparent.findViewById<ImageView>(R.id.reply_desc_icon)
            val attachmentFileNameTv = messageparent.findViewById<FontTextView>(R.id.reply_att_name)

            // Plain text messages show the text row and hide the attachment row. Every other type
            // goes to the attachment branch.
            if (type == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                text.show()
                attImageLyt.hide()
                val replyText = messageparent.findViewById<TextView>(R.id.reply_text_textview)
                ViewUtil.setFont(cliqUser, replyText, FontUtil.getTypeface("Roboto-Regular"))
                replyText.setTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_chat_adaptermessageshandler_replytext
                    )
                )
                replyText.setLinkTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_chat_adaptermessageshandler_replytext
                    )
                )

                val message = ZCUtil.getString(chatRow["MESSAGE"])
                var replymsg: String?
                val colorCode = getAppColor(cliqUser);
                val accountId = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId

                var isReplyGifMsg = false;
                // A message is shown as a GIF when META holds linkdetails whose mimetype is
                // exactly image/gif; it then shows an icon and a fixed label instead of its text.
                if (metaht!=null && metaht.containsKey("linkdetails")){
                    var iComesLnkht = metaht["linkdetails"] as Hashtable<String,Any?>;
                    if (iComesLnkht.containsKey("mimetype")){
                        var gifStr = ZCUtil.getString(iComesLnkht["mimetype"]);
                        isReplyGifMsg = gifStr.equals("image/gif")
                    }
                }
                if(isReplyGifMsg){
                    var gIF_Box_img = messageparent.findViewById<ImageView>(R.id.reply_text_icon) as ImageView;
                    gIF_Box_img.show();
                    var drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_gif_box,ViewUtil.getAttributeColor(context,(R.attr.cliq_text_Tertiary)));
                    gIF_Box_img.setImageDrawable(drawable);
                    replyText.text = context.getString(R.string.chat_history_gif);
                }
                else{
                    // For revision 0 or less, newlines become <br />, adjacent blockquotes are
                    // merged by a line break, and <hr> becomes a break plus a run of horizontal
                    // line characters. Newer revisions use line markdown instead.
                    if (rvsn <= 0) {
                        replymsg = message!!.replace("\n", "<br />").replace(
                            "</blockquote><blockquote>",
                            "<br />"
                        );
                        replymsg = replymsg.replace(
                            "<hr>",
                            "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                        )
                    } else {

                        replymsg = MarkDownUtil.applyLineMarkDown(message)


                    }
                    // The quick-button reformat takes true for revision 1 and above and false for
                    // older rows, matching the split above.
                    if (rvsn >= 1) {
                        replymsg = QuickButtonParser.reformatQuickbuttonMarkDown(true, replymsg)
                    } else {
                        replymsg = QuickButtonParser.reformatQuickbuttonMarkDown(false, replymsg)
                    }
                    // The last argument is true for old-revision rows, so mentions are parsed with
                    // the same old-or-new split.
                    val spannable = MentionsParser.parseHtmlData(
                        cliqUser,
                        context,
                        false,
                        replymsg,
                        null,
                        metaht,
                        chatId,
                        rvsn <= 0
                    )
                    var adapterQutedReplyMessage =  ChatMessageAdapterUtil.formatUrlString(cliqUser, context, colorCode, spannable,0);
                    replyText.text = SmileyParser.getInstance().addSmileySpans(replyText, adapterQutedReplyMessage.toString(), 180, accountId ?: "");
                }
                replyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                attachmentFileNameTv.hide()
            } else {
                // For attachments, the sender name moves into attachmentFileNameTv and the reply
                // name is hidden. MESSAGE is parsed as a serialised object holding file fields
                // such as fName, url and comment.
                text.hide()
                attImageLyt.show()
                attachmentFileNameTv.show()
                replyName.hide()
                attachmentFileNameTv.text = dname
                val attCardViewPreview = messageparent.findViewById<CardView>(R.id.reply_att_card)
                attCardViewPreview.show()
                val attImagePreview = messageparent.findViewById<ImageView>(R.id.reply_att)
                val attDesc = messageparent.findViewById<TextView>(R.id.reply_desc)
                attDesc.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary))
                ViewUtil.setFont(cliqUser, attDesc, FontUtil.getTypeface("Roboto-Regular"))
                val im = ViewUtil.getAttributeColor(context, R.attr.cliq_text_Tertiary)
                val fileMessageParser =
                    HttpDataWraper.getObject(ZCUtil.getString(chatRow["MESSAGE"])) as Hashtable<String,Any?>
                attDesc.show()
                // Images and videos load a preview through handleImageFile using url, fName and
                // any img-data, keyed by the row's _id. The description is the attachment comment,
                // or a generic media label when there is none.
                if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal) {
                    val filename = ZCUtil.getString(fileMessageParser["fName"])
                    val url = ZCUtil.getString(fileMessageParser["url"])
                    val msgzuid = ZCUtil.getString(chatRow["_id"])
                    val messageObj = HttpDataWraper.getObject(ZCUtil.getString(chatRow["MESSAGE"]))
                    var imgdata: String? = null
                    if (messageObj != null && messageObj is Hashtable<*, *>) {
                        imgdata =
                            ZCUtil.getString(
                                (messageObj as Hashtable<String,Any?>)["img-data"]
                            )
                    }
                    ChatMessageAdapterUtil.handleImageFile(
                        cliqUser,
                        context,
                        url,
                        imgdata,
                        filename,
                        chatId,
                        attImagePreview,
                        msgzuid
                    )
                    replyDescIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor( R.drawable.cliq_vector_image, im)
                    )
                    if (fileMessageParser.containsKey("comment")) {
                        attDesc.text = ZCUtil.getString(fileMessageParser["comment"])
                    } else {
                        attDesc.text = context.getString(R.string.cliq_media_image)
                    }
                } else if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) {
                    val filename = ZCUtil.getString(fileMessageParser["fName"])
                    val url = ZCUtil.getString(fileMessageParser["url"])
                    val msgzuid = ZCUtil.getString(chatRow["_id"])
                    val messageObj = HttpDataWraper.getObject(ZCUtil.getString(chatRow["MESSAGE"]))
                    var imgdata: String? = null
                    if (messageObj != null && messageObj is Hashtable<*, *>) {
                        imgdata =
                            ZCUtil.getString(
                                (messageObj as Hashtable<String, Any?>)["img-data"]
                            )
                    }
                    ChatMessageAdapterUtil.handleImageFile(
                        cliqUser,
                        context,
                        url,
                        imgdata,
                        filename,
                        chatId,
                        attImagePreview,
                        msgzuid
                    )
                    replyDescIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_video_quaternary,
                            im
                        )
                    )
                    if (fileMessageParser.containsKey("comment")) {
                        attDesc.text = ZCUtil.getString(fileMessageParser["comment"])
                    } else {
                        attDesc.text = context.getString(R.string.cliq_media_video)
                    }
                } else if (type == ZohoChatContract.MSGTYPE.ATTOTHER.ordinal || type == ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal) {
                    var fileName = ZCUtil.getString(fileMessageParser["fName"])
                    var isvoice = false
                    // Voice notes are recognised by add_info.is_voice. Otherwise a content value
                    // containing audio gets the audio label and icon, and anything else keeps its
                    // file name with a file icon. A comment, when present, replaces the label.
                    if (fileMessageParser.containsKey("add_info")) {
                        val addInfo = fileMessageParser["add_info"] as Hashtable<String,Any?>
                        isvoice = ZCUtil.getBoolean(addInfo["is_voice"])
                    }
                    val messageaudio = ZCUtil.getString(fileMessageParser["content"])
                    var drawable: Drawable?
                    if (isvoice) {
                        fileName=context.getString(R.string.chat_history_voice);
                        drawable = ViewUtil.changeDrawableColor( R.drawable.cliq_ic_mic, im)
                    } else {
                        if(messageaudio!!.contains("audio")) {
                            fileName = context.getString(R.string.cliq_media_audio)
                            drawable = ViewUtil.changeDrawableColor( R.drawable.cliq_baseline_audiotrack_24, im)
                        } else drawable = ViewUtil.changeDrawableColor( R.drawable.cliq_ic_baseline_insert_drive_file_24, im)
                    }
                    replyDescIcon.setImageDrawable(drawable)
                    attCardViewPreview.hide()
                    if (fileMessageParser.containsKey("comment")) {
                        attDesc.text = ZCUtil.getString(fileMessageParser["comment"])
                    } else {
                        attDesc.text = fileName
                    }
                } else if (type == ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal) {
                    attCardViewPreview.hide()
                    if (fileMessageParser.containsKey("name")) {
                        attDesc.text = ZCUtil.getString(fileMessageParser["name"])
                    } else {
                        attDesc.text = context.getString(R.string.chat_title_activity_contact)
                    }
                    replyDescIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_contact,
                            im
                        )
                    )
                } else if (type == ZohoChatContract.MSGTYPE.EVENTS.ordinal) {
                    attImagePreview.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_chat_event,
                            Color.parseColor(getAppColor(cliqUser))
                        )
                    )
                    attDesc.visibility = View.GONE
                } else if (type == ZohoChatContract.MSGTYPE.LOCATION.ordinal) {
                    attCardViewPreview.hide()
                    if (fileMessageParser.containsKey("name")) {
                        attDesc.text = ZCUtil.getString(fileMessageParser["name"])
                    } else {
                        attDesc.text = context.getString(R.string.chat_contact_slide_location)
                    }
                    replyDescIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_location,
                            im
                        )
                    )
                }
            }
        } else {
                // No message passed
                messageparent.isVisible = false
        }
        // Run after the preview is built so the save button reflects the current text and
        // assignees when the dialog opens.
        handleValidReminder()
    }

    fun dismiss() {
        createDialog.dismiss()
    }

    fun isShowing() : Boolean{
        return createDialog.isShowing
    }

    private fun showDateTimePicker() {
        // Focus is cleared so the picker opens without the text box holding the keyboard. The
        // picker returns the date as a string of milliseconds; a null or non-numeric value keeps
        // the current time. Both callbacks reopen the keyboard after 400 ms.
        createContent.clearFocus()
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        DatePickerFragmentDialog.show(
            cliqUser,
            fragmentManager,
            currentSelectedTimeInMillis,
            true,
            false,
            context,
            "ALL",
            { date, timezone ->
                val longValue = date?.toLongOrNull() ?: currentSelectedTimeInMillis
                setCurrentSelectedTimeInMillis(longValue)
                mHandler.postDelayed({ ZCUtil.showKeyboard() }, 400)
            },
        ) {
            mHandler.postDelayed({ ZCUtil.showKeyboard() }, 400)
        }
    }

    private fun handleTime(cliqUser: CliqUser) {
        // A positive time shows the chip with the formatted date. A time already in the past is
        // drawn in cliq_chillie and a future one in cliq_text_Primary1. Zero or less hides the
        // chip.
        if (currentSelectedTimeInMillis > 0L) {
            createTopTime.visibility = View.VISIBLE
            createTopTimeText.text =
                ReminderUiUtils.getFormattedDateTime(currentSelectedTimeInMillis, cliqUser)

            if (currentSelectedTimeInMillis < System.currentTimeMillis()) {
                createTopTimeText.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chillie))
            } else {
                createTopTimeText.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1))
            }
        } else {
            createTopTime.visibility = View.GONE
        }
        handleValidReminder()
    }

    /**
     * Replaces the assignee list with the given selection, or creates the adapter on first use.
     * The save button is then re-coloured and the keyboard reopened on the next loop pass.
     */
    fun handleAssignees(selectionList: ArrayList<Hashtable<String, Any>>) {

        assigneeAdapter?.also {
            it.changeDataSet(selectionList)
        } ?: let {
            assigneeAdapter = ReminderParticipantsAdapter(selectionList)
            createAssigneesRecyclerView.adapter = assigneeAdapter
            assigneeAdapter?.handleVisibility()
        }
        handleValidReminder()
        mHandler.postDelayed({ ZCUtil.showKeyboard() }, 0)
    }

    /**
     * Index of the @ or # that starts the mention being typed. handleUserMention sets it, and the
     * suggestion click uses it to cut the mention out of the text.
     */
    private var mentionposition = 0
    /**
     * MentionTasks still in flight. Each new lookup cancels and clears them, so only the newest
     * query can fill the list, and a finished task removes itself.
     */
    private val arrayList = ArrayList<MentionTask>()
    private var mentionquery = ""
    @Volatile
    private var assigneeSnapshot: ArrayList<Hashtable<String, Any>>? = null

    // Looks for an @ or # mention being typed before the cursor and starts a suggestion lookup for it
    private fun handleMentions(sequence: CharSequence, start: Int, count: Int) {
        var mentionchar = '@'
        var mentionposition2 = -1
        var s: String? = null
        if (!isMentioned) {
            // Only text up to the end of the insertion is searched. For "hi @jo", " @" is found at
            // 2, and the increment further down moves the start to 3, giving "@jo" and query jo.
            val sb = sequence.subSequence(0, start + count).toString()
            mentionposition2 = sb.lastIndexOf(" @")
            mentionchar = '@'
            // A space-prefixed # later in the text wins over an earlier space-prefixed @, so the
            // mention nearest the cursor is used.
            if (sb.lastIndexOf(" #") > mentionposition2) {
                mentionposition2 = sb.lastIndexOf(" #")
                mentionchar = '#'
            }
            // When no mention follows a space, a mention at the start of a line (after a newline)
            // is tried with the same @-versus-# rule.
            if (mentionposition2 == -1) {
                mentionposition2 = sb.lastIndexOf("\n@")
                mentionchar = '@'
                if (sb.lastIndexOf("\n#") > mentionposition2) {
                    mentionposition2 = sb.lastIndexOf("\n#")
                    mentionchar = '#'
                }
            }
            if (mentionposition2 == -1) {
                // A mention at the very start of the text has no preceding space or newline. It is
                // accepted only when the last @ or # sits at index 0, and # takes precedence
                // there.
                if (sb.lastIndexOf("@") == 0 || sb.lastIndexOf("#") == 0) {
                    mentionposition2 = 0
                    if (sb.lastIndexOf("#") == 0) {
                        mentionchar = '#'
                    }
                }
            } else {
                // Skips the space or newline so the position points at the @ or # itself.
                mentionposition2++
            }
            if (mentionposition2 >= 0) {
                s = sb.substring(mentionposition2, sb.length)
                // More than two space-separated words after the mention character ends the lookup.
                // "@john smith" still searches, while "@john smith x" hides the popup.
                if (s.split(" ").dropLastWhile { it.isEmpty() }
                        .toTypedArray().size > 2) {
                    s = null
                }
            }
            if (s != null) {
                // An @ query that already matches a mention in the text cancels pending lookups
                // and hides the popup instead of searching again.
                if (mentionchar != '#') {
                    if (MentionsParser.isStringMentioned(
                            createContent.text,
                            s.trim { it <= ' ' })
                    ) {
                        for (mentionTask in arrayList) {
                            mentionTask.cancel(true)
                        }
                        arrayList.clear()
                        hidePopup()
                        return
                    }
                }
                if (s.isNotEmpty()) {
                    // The mention character is dropped from the query; a lone "@" searches with an
                    // empty query.
                    handleUserMention(
                        s.substring(1, s.length),
                        mentionposition2,
                        chatId,
                        mentionchar
                    )
                }
            } else {
                // No active mention before the cursor: pending lookups are cancelled and the panel
                // is hidden.
                for (mentionTask in arrayList) {
                    mentionTask.cancel(true)
                }
                arrayList.clear()
                hidePopup()
            }
        }

    }

    /**
     * Records the mention's position and query for the click handler, snapshots the assignees for
     * the exclusion lists, cancels older tasks and starts one new MentionTask.
     */
    private fun handleUserMention(query: String, mentionposition: Int, chid: String?, mentionchar: Char) {
        this.mentionposition = mentionposition
        this.mentionquery = query
        assigneeSnapshot = assigneeAdapter?.dataSet?.let { ArrayList(it) }
        for (mentionTask in arrayList) {
            mentionTask.cancel(true)
        }
        arrayList.clear()
        val mentionTask2 = MentionTask(query, mentionchar, chid)
        arrayList.add(mentionTask2)
        mentionTask2.execute()
    }

    /**
     * Setting empty text runs the text watcher, which resets the counter and re-colours the
     * button. The time goes back to 0 in no-due-date mode and to the next half-hour slot
     * otherwise. The text box loses focus only when hideSoftKeyboard reports that it hid the
     * keyboard.
     */
    fun clearDialogValues() {
        this.isNER=false;
        createContent.setText("")
        iscustomContent=false
        currentSelectedTimeInMillis = if (allowNoDueDate) 0L else getNextHalfOrFullHourMillis();
        handleTime(cliqUser)

        createAssigneesRecyclerView.visibility = View.GONE
        assigneeAdapter?.clearDataSet()
        handleValidReminder()
        if(ViewUtil.hideSoftKeyboard(context)) {
            createContent.clearFocus()
        }

    }

    fun onPause() {
        ZCUtil.hideKeyBoard(createContent)
    }

    /**
     * Like handleValidReminder, but when valid it also tints the text cursor and leaves the save
     * text colour as it is.
     */
    fun refreshTheme() {
        if(isValidReminder()) {
            val color = Color.parseColor(getAppColor(cliqUser))
            ViewUtil.setCursorColor(createContent,color)
            createSave.setCardBackgroundColor(color)
        } else {
            val color = ViewUtil.getAttributeColor(context, R.attr.cliq_surface_Grey)
            createSave.setCardBackgroundColor(color)
            createSaveText.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary))
        }
    }

    private var previoussuggestionparent = 0
    private var forcehide = false

    /**
     * Clears forcehide so handleAnimation may run again. A panel at most 50 px tall is reset to
     * full width, 12 dp side margins and a height of at least 10 px, and made INVISIBLE; the
     * animation started when rows attach then grows it and makes it visible.
     */
    fun showPopup() {
        forcehide = false

        if (mentionParent.height <= 50) {
            previoussuggestionparent = Math.max(mentionParent.height.toDouble(), 10.0).toInt()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                previoussuggestionparent
            )
            params.leftMargin = 12.dp.intPx
            params.rightMargin = 12.dp.intPx
            mentionParent.layoutParams = params
            mentionParent.visibility = View.INVISIBLE
        }

        mentionRecyclerView.visibility = View.VISIBLE
    }

    /**
     * x is the cursor's horizontal offset. y is the top of the cursor's line (baseline plus the
     * negative ascent) minus the scroll, so it stays relative to the visible part of the text box.
     */
    private fun getCursorPosition(editText: EditText): FloatArray {
        val cursorPosition = editText.selectionStart
        val layout = editText.layout
        val line = layout.getLineForOffset(cursorPosition)
        val baseline = layout.getLineBaseline(line)
        val ascent = layout.getLineAscent(line)

        val x = layout.getPrimaryHorizontal(cursorPosition)
        val y = (baseline + ascent).toFloat() - editText.scrollY

        return floatArrayOf(x, y)
    }

    private fun handleAnimation(measuredHeight: Int) {
        // Skipped after hidePopup until the next showPopup, so rows that attach late cannot reopen
        // a panel that was just closed. Elevation is 0 during the 100 ms resize and 4 dp once it
        // ends.
        if(!forcehide) {
            mentionParent.clearAnimation()
            mentionParent.elevation = 0f
            val a = ViewHeightAnimation(mentionParent, measuredHeight)
            a.duration = 100
            a.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation) {
                    mentionParent.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    mentionParent.elevation = ViewUtil.dpToPx(4).toFloat()
                }
            })
            mentionParent.startAnimation(a)
        }
    }

    private fun hidePopup() {
        // Shrinks the panel to 0 height, but only when it is visible, and marks it INVISIBLE when
        // the animation ends. previoussuggestionparent goes back to 0 so the next target height
        // always animates.
        forcehide = true
        val a = ViewHeightAnimation(mentionParent, 0)
        a.duration = 100
        if (mentionParent.visibility == View.VISIBLE)
            mentionParent.startAnimation(a)
        previoussuggestionparent = 0

        a.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) { }

            override fun onAnimationRepeat(animation: Animation) { }

            override fun onAnimationEnd(animation: Animation) {
                mentionParent.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * isAtMentioned and isHashMentioned record whether a user/bot or a channel was picked.
     * MentionTask then opens the panel for @ only without a channel pick, and for # only without
     * an @ pick.
     */
    private var isMentioned = false
    private var isAtMentioned = false
    private var isHashMentioned = false
    /**
     * Written only by the global layout listener; the suggestion panel is positioned only while
     * this is true.
     */
    var isDialogKeyBoardOpen = false
        private set
    private var mChildOfContent: View? = null
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var isNER = false

    private fun setMentionsAdapter(adapter: RecyclerView.Adapter<*>) {
        val layoutManager = LinearLayoutManager(context)
        mentionRecyclerView.layoutManager = layoutManager
        mentionRecyclerView.adapter = adapter
    }

    private fun getChannelSuggestionCursor(chid: String): Cursor? {
        // Single quotes are doubled so the typed text stays inside the SQL string literal of the
        // LIKE pattern.
        val tempquery = chid.replace("'", "''")
        val mentionedChannels = mentionedChannels
        val columngs = arrayOf(
            "NAME",
            "DESC",
            "OCID",
            "PHOTOID",
            "CHATID",
            "PARTICIPANT",
            "TYPE",
            "PHOTOURL",
            "SCIDLIST",
            "SCNAME"
        )
        val mc = CustomMatrixCursor(columngs)

        // Up to 20 joined channels whose name contains the query, most recently modified first.
        // Channels already chosen as assignees are excluded, but only when mentionedChannels is
        // non-null.
        val select =  "select * from zohochannel" +
                " where NAME like '%$tempquery%'" +
                " and STATUS = ${ZohoChatContract.CHANNELSTATUS.JOINED.ordinal}" +
                " and CHATID not in $mentionedChannels" +
                " order by LMTIME DESC limit 20"

        val selectquery = if (mentionedChannels!=null && mentionedChannels.isNotEmpty()) select else "select * from zohochannel where NAME like '%$tempquery%' and STATUS = ${ZohoChatContract.CHANNELSTATUS.JOINED.ordinal} order by LMTIME DESC limit 20"

        val c = CursorUtility.executeRawQuery(
            cliqUser,
            selectquery
        )

        // Rows are copied into a matrix cursor with the same column set used for user suggestions,
        // with PARTICIPANT fixed at 1 and TYPE at 3. The source cursor is closed before returning.
        while (c != null && c.moveToNext()) {
            val name = c.getString(c.getColumnIndexOrThrow("NAME"))
            val desc = c.getString(c.getColumnIndexOrThrow("DESC"))
            val ocid = c.getString(c.getColumnIndexOrThrow("OCID"))
            val chatid = c.getString(c.getColumnIndexOrThrow("CHATID"))
            val rowId = c.getString(c.getColumnIndexOrThrow("PHOTOID"))
            val photourl = c.getString(c.getColumnIndexOrThrow("PHOTOURL"))
            val scidlist = c.getString(c.getColumnIndexOrThrow("SCIDLIST"))
            val rowSCName = c.getString(c.getColumnIndexOrThrow("SCNAME"))
            val participant = 1
            val type = 3
            mc.addRow(
                arrayOf<Any?>(
                    name,
                    desc,
                    ocid,
                    rowId,
                    chatid,
                    participant,
                    type,
                    photourl,
                    scidlist,
                    rowSCName
                )
            )
        }
        c?.close()

        return mc
    }

    private val mentionedChannels: String?
        get() {
            // Builds an SQL IN list from type 3 entries of the snapshot. Chat ids c1 and c2 give
            // ('c1','c2'), and no channels gives null.
            val dataSet = assigneeSnapshot
            var mentionedusers: String? = null
            if (dataSet != null) {
                for (selection in dataSet) {
                    if (selection.containsKey("type")) {
                        val type = selection["type"] as Int
                        if (type == 3) {
                            mentionedusers = if (mentionedusers == null) {
                                "'" + selection["chat_id"] + "'"
                            } else {
                                mentionedusers + ",'" + selection["chat_id"] + "'"
                            }
                        }
                    }
                }
            }
            if (mentionedusers != null) mentionedusers = "($mentionedusers)"
            return mentionedusers
        }

    private fun getUserSuggestionCursor(chid: String, destzuid: String?): Cursor? {
        // Builds one UNION query from several sources. Each part tags its rows with literal
        // PARTICIPANT and TYPE values that drive the final ordering: the first part uses
        // PARTICIPANT 0, so its rows sort ahead of all others.
        val tempquery = chid.replace("'", "''")
        val source = ContactLocalDataSource()
        userSuggestionAdapter.setSpecialMentionEnabled(false)
        val columns = ArrayList<String>()
        columns.add("DNAME")
        columns.add("DISPLAY_NAME_FROM_WMS")
        columns.add("FIRST_NAME")
        columns.add("LAST_NAME")
        columns.add("FIRST_NAME_FROM_WMS")
        columns.add("LAST_NAME_FROM_WMS")
        columns.add("FULL_NAME")
        columns.add("NICK_NAME")
        val columnsstring = columns.joinToString(", ")
        val columnsforcontacts =
            "$columnsstring,EMAIL,ZUID,SCODE,PROTOCOL,0 as PARTICIPANT,1 as TYPE  ,UC as UC, 0 as TEMP"
        val columnsforparticipants =
            "$columnsstring,EMAIL,ZUID,SCODE,PROTOCOL,1 as PARTICIPANT,0 as TYPE  ,UC as UC , 0 as TEMP"
        val columnsfororgcontacts = "$columnsstring,EMAIL,ZUID,SCODE,PROTOCOL,1 as PARTICIPANT,1 as TYPE  ,UC as UC , 0 as TEMP"
        val mentionedusers = mentionedUsers
        val mentionedgroups = mentionedGroups
        var orgmembers: String? = null
        // For a non-channel chat, the chat's other members form the first part, ahead of everyone
        // else. For a channel, the first part is org contacts scoped to that channel instead.
        val chatmembers = getChatMembers(destzuid)
        var finalquery = ""
        if (chatmembers != null) {
            finalquery = unionQuery(
                columnsforcontacts, finalquery,
                source.getRawOrgContactQuery(
                    cliqUser,
                    columnsforcontacts,
                    tempquery,
                    tempquery,
                    mentionedusers,
                    chatmembers,
                    20,
                    null,
                    orgmembers
                )
            )
        } else {
            if (ChatServiceUtil.isChatChannel(cliqUser, destzuid)) {
                finalquery = unionQuery(
                    columnsforcontacts, finalquery,
                    source.getRawOrgContactQuery(
                        cliqUser,
                        columnsforcontacts,
                        tempquery,
                        tempquery,
                        mentionedusers,
                        null,
                        20,
                        destzuid,
                        orgmembers
                    )
                )
            }
        }
        // Channels of type 2 add contacts who are neither already chosen nor in the chat member
        // list.
        if (ChatServiceUtil.isChatChannel(cliqUser, destzuid)) {
            if (ChannelServiceUtil.getChannelType(cliqUser, destzuid) == 2) {
                finalquery = unionQuery(
                    columnsforparticipants, finalquery,
                    source.getRawContactQuery(
                        cliqUser,
                        columnsforparticipants,
                        tempquery,
                        tempquery,
                        addIgnoreList(mentionedusers, chatmembers),
                        null,
                        false,
                        20,
                        null,
                        destzuid,
                        false,
                        false,
                        true
                    )
                )
            }
        }
        // Org contacts, excluding chosen users and chat members, are always added as the last user
        // part.
        finalquery = unionQuery(
            columnsfororgcontacts, finalquery,
            source.getRawOrgContactQuery(
                cliqUser,
                columnsfororgcontacts,
                tempquery,
                tempquery,
                addIgnoreList(mentionedusers, chatmembers),
                null,
                20,
                null,
                destzuid
            )
        )
        // Org groups, tagged TYPE 2, are offered only for a non-empty query in a channel of type 1
        // or 2. Type 2 channels restrict them to the channel's team ids.
        if (tempquery.isNotEmpty()) {
            if (ChatServiceUtil.isChatChannel(cliqUser, destzuid)) {
                if (ChannelServiceUtil.getChannelType(cliqUser, destzuid) == 1) {
                    val orggroupcolumns =
                        "NAME,NULL AS DISPLAY_NAME_FROM_WMS,NULL AS FIRST_NAME,NULL AS LAST_NAME,NULL AS FIRST_NAME_FROM_WMS,NULL AS LAST_NAME_FROM_WMS,NULL AS FULL_NAME,NULL AS NICK_NAME,DESC,ORGID,ISCREATOR,ISADMIN,1 as PARTICIPANT,2 as TYPE , 0 as UC , 0 as SCODE"
                    finalquery = unionQuery(
                        orggroupcolumns, finalquery,
                        ChannelServiceUtil.getORGGroupRawQuery(
                            orggroupcolumns,
                            tempquery,
                            mentionedgroups,
                            null,
                            20
                        )
                    )
                } else if (ChannelServiceUtil.getChannelType(cliqUser, destzuid) == 2) {
                    val orggroupcolumns =
                        "NAME,NULL AS DISPLAY_NAME_FROM_WMS,NULL AS FIRST_NAME,NULL AS LAST_NAME,NULL AS FIRST_NAME_FROM_WMS,NULL AS LAST_NAME_FROM_WMS,NULL AS FULL_NAME,NULL AS NICK_NAME,DESC,ORGID,ISCREATOR,ISADMIN,1 as PARTICIPANT,2 as TYPE , 0 as UC , 0 as SCODE"
                    finalquery = unionQuery(
                        orggroupcolumns, finalquery,
                        ChannelServiceUtil.getORGGroupRawQuery(
                            orggroupcolumns,
                            tempquery,
                            mentionedgroups,
                            ChannelServiceUtil.getORGChannelTeamIds(
                                cliqUser,
                                destzuid
                            ), 20
                        )
                    )
                }
            }
        }
        // Sorts the first-part rows first, then by TYPE, then UC descending, and finally the
        // FSCODE computed in unionQuery, descending.
        finalquery += " order by PARTICIPANT, TYPE ASC,UC DESC,FSCODE DESC"
        val a = CursorUtility.executeRawQuery(cliqUser, finalquery)
        return a;
    }

    /**
     * Merges two parenthesised IN lists into one. ('a') and ('b','c') give ('a','b','c'). If
     * either side is null or empty, the other side is returned as it is.
     */
    private fun addIgnoreList(mentionedusers: String?,omitusers: String?): String? {
        var users: String? = null

        try {
            if (mentionedusers == null || mentionedusers.isEmpty()) return omitusers
            else if (omitusers == null || omitusers.isEmpty()) return mentionedusers

            val a = mentionedusers.substring(1, mentionedusers.length - 1)

            try {
                val b = omitusers.substring(1, omitusers.length - 1)
                users = "$a,$b"
                return "($users)"

            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                users = a
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            users = mentionedusers
        }

        return users
    }

    /**
     * Returns the other members of a non-channel chat as an IN list, such as ('z1','z2'). Each
     * participant row holds a serialised map keyed by zuid, and the current user is skipped.
     * Channels, blank ids and errors yield null, and the cursor is always closed.
     */
    private fun getChatMembers(chatid: String?): String? {
        if (chatid == null) return null
        if (chatid.trim { it <= ' ' }.isEmpty()) return null
        var chatmembers: String? = null
        var cursor: Cursor? = null
        try {
            if (!ChatServiceUtil.isChatChannel(cliqUser, chatid)) {
                cursor = ChatHistoryQueries.getParticipantIdsByChatId(cliqUser, chatid)
                while (cursor!!.moveToNext()) {
                    val mbr = cursor.getString(0)
                    if (mbr != null && mbr.trim { it <= ' ' }.isNotEmpty()) {
                        val ht = HttpDataWraper.getObject(
                            mbr
                        ) as Hashtable<String,Any?>

                        if (!ht.isEmpty()) {
                            val keys: Set<String> = ht.keys
                            for (zuid in keys) {
                                if (!cliqUser.zuid
                                        .equals(zuid, ignoreCase = true)
                                ) {
                                    chatmembers = if (chatmembers == null) {
                                        "'$zuid'"
                                    } else {
                                        "$chatmembers,'$zuid'"
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (chatmembers != null) chatmembers = "($chatmembers)"

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        return chatmembers
    }


    private val mentionedUsers: String?
        get() {
            // Builds an IN list of the id of each type 1 entry in the snapshot, such as
            // ('u1','u2'), or null when there are none.
            val dataSet = assigneeSnapshot
            var mentionedusers: String? = null
            if (dataSet != null) {
                for (selection in dataSet) {
                    if (selection.containsKey("type")) {
                        val type = selection["type"] as Int
                        if (type == 1) {
                            mentionedusers = if (mentionedusers == null) {
                                "'" + selection["id"] + "'"
                            } else {
                                mentionedusers + ",'" + selection["id"] + "'"
                            }
                        }
                    }
                }
            }
            if (mentionedusers != null) mentionedusers = "($mentionedusers)"
            return mentionedusers
        }
    private val mentionedGroups: String?
        get() {
            // Every entry in the snapshot contributes its id value, with no type filter, giving an
            // IN list or null.
            val dataSet = assigneeSnapshot
            var mentionedgroups: String? = null
            if (dataSet != null) {
                for (selection in dataSet) {
                    mentionedgroups = if (mentionedgroups == null) {
                        "'" + selection["id"] + "'"
                    } else {
                        mentionedgroups + ",'" + selection["id"] + "'"
                    }
                }
            }
            if (mentionedgroups != null) mentionedgroups = "($mentionedgroups)"
            return mentionedgroups
        }


    /**
     * Wraps a part as "select cols, CASE WHEN SCODE=1 THEN 10 ELSE SCODE END as FSCODE from
     * (part)" and appends it with union. An empty finalquery means this part becomes the whole
     * query.
     */
    private fun unionQuery(participants: String, finalquery: String, query: String): String {
        var finalquery = finalquery
        try {
            val temp = "select $participants," +
                    "CASE WHEN SCODE=1 THEN 10 ELSE SCODE END as FSCODE from ($query)"
            finalquery = if (finalquery.isNotEmpty()) "$finalquery union $temp" else temp
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return finalquery
    }

    /**
     * Shows assignee chips and owns the list that save and validation read. Entries either carry
     * chat_id (chats, bots, channels) or id and name (users); a tap on a chip removes it.
     */
    inner class ReminderParticipantsAdapter(val dataSet: ArrayList<Hashtable<String, Any>>) : RecyclerView.Adapter<ReminderParticipantsAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemReminderParticipantsBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.closeImageview.setImageDrawable(context.getDrawable(R.drawable.cliq_close_white))
                (binding.closeImageview.background as GradientDrawable).setColor(binding.root.context.color(R.color.cliq_chat_upload_gallery))
                binding.closeImageview.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val binding: ItemReminderParticipantsBinding = ItemReminderParticipantsBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val ht = dataSet[position]

            if(ht.containsKey("chat_id")) {
                var id = ZCUtil.getString(ht["chat_id"])
                val type = ChatServiceUtil.getType(cliqUser, id)
                // For a one-to-one chat, meaning CHAT type with exactly two participants, the id
                // is replaced by the other user's zuid so the title and avatar lookups use that
                // user.
                if(type == BaseChatAPI.handlerType.CHAT.numericType && ChatServiceUtil.getChatParticipantsCount(cliqUser, id) == 2) {
                    val formattedRowId = ChatServiceUtil.getZuidForChat(cliqUser, id)
                    if (formattedRowId != null) {
                        id = formattedRowId
                    }
                }



                var title: String? = ZCUtil.getString(ht["title"])
                if(title.isNullOrEmpty()) {
                    title = ChatHistoryQueries.getTitle(cliqUser,id)
                }

                if(ChatServiceUtil.isChatChannel(cliqUser,id)) {
                    var photoid = ChannelServiceUtil.getChannelPhotoid(cliqUser, id)

                    if ((photoid != null) && (photoid.trim { it <= ' ' }.isEmpty())) photoid = null

                    // A leading # is stripped from channel titles before building the letter
                    // placeholder.
                    title = if(title != null && title.startsWith("#")) title.substring(1) else title

                    val placeholder = CliqImageUtil.getPlaceHolder(
                        title,
                        40,
                        getAppColor(cliqUser)
                    )

                    if(photoid != null) {

                        CliqImageLoader.loadImage(
                            viewHolder.binding.imageview.context,
                            cliqUser,
                            viewHolder.binding.imageview,
                            CliqImageUrls.get(5, photoid),
                            placeholder,
                            photoid,
                            true
                        )
                    } else {
                        // Clearing Glide on the recycled view cancels any load still pending from
                        // a previous binding before the placeholder is set.
                        Glide.with(viewHolder.binding.imageview.context).clear(viewHolder.binding.imageview)
                        viewHolder.binding.imageview.setImageDrawable(placeholder)
                    }
                } else if (ChatServiceUtil.isChatBot(cliqUser,id)) {
                    var photoid = BotServiceUtil.getChatBotPhotoId(cliqUser, id)
                    if ((photoid != null) && (photoid.trim { it <= ' ' }.isEmpty())) photoid = null

                    var url = BotServiceUtil.getBotUrl(cliqUser)
                    var isTazprofilepic = false

                    if (id != null) {
                        // Bot avatar source: type 0 with a photo id uses that photo and the
                        // profile-picture flag, type 1 and type 2 use their fixed bot URLs, and
                        // other types keep the generic bot URL.
                        val botType = BotServiceUtil.getBotType(cliqUser, id)
                        if (botType == 0 && photoid != null) {
                            url = CliqImageUrls.get(4, photoid)
                            isTazprofilepic = true
                        } else if (botType == 1) {
                            url = BotServiceUtil.getTazUrl(cliqUser)
                        } else if (botType == 2) {
                            url = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                        }
                    }
                    // Without a photo id, the URL itself is passed as the image key.
                    if (photoid == null) {
                        photoid = url
                    }
                    CliqImageLoader.loadImage(
                        viewHolder.binding.imageview.context,
                        cliqUser,
                        viewHolder.binding.imageview,
                        url!!,
                        CliqImageUtil.getPlaceHolder(
                            title,
                            40,
                            getAppColor(cliqUser)
                        ),
                        photoid!!,
                        isTazprofilepic
                    )
                } else {
                    val zuid = ChatServiceUtil.getZuidForChat(cliqUser, id);
                    val placeholder =
                        CliqImageUtil.getPlaceHolder(
                            title,
                            40,
                            getAppColor(cliqUser)
                        )

                    // Only a chat with exactly two participants and a known zuid loads a user
                    // photo; group chats show the letter placeholder.
                    if(zuid != null && ChatServiceUtil.getChatParticipantsCount(cliqUser,id) == 2) {
                        CliqImageLoader.loadImage(
                            viewHolder.binding.imageview.context,
                            cliqUser,
                            viewHolder.binding.imageview,
                            CliqImageUrls.get(1, zuid),
                            placeholder,
                            zuid,
                            true
                        )
                    } else {
                        Glide.with(viewHolder.binding.imageview.context).clear(viewHolder.binding.imageview)
                        viewHolder.binding.imageview.setImageDrawable(
                            placeholder
                        )
                    }
                }
            } else {
                val name = ZCUtil.getString(ht["name"])
                val id = ZCUtil.getString(ht["id"])
                CliqImageLoader.loadImage(
                    viewHolder.binding.imageview.context,
                    cliqUser,
                    viewHolder.binding.imageview,
                    CliqImageUrls.get(1,id),
                    CliqImageUtil.getPlaceHolder(
                        name,
                        40,
                        getAppColor(cliqUser)
                    ),
                    id!!,
                    true
                )

            }
            // Captures the bound position. notifyItemRangeChanged in removeItem rebinds the
            // following rows so their captured positions move down with the list.
            viewHolder.itemView.setOnClickListener {
                removeItem(position)
                handleValidReminder()
            }

        }

        private fun removeItem(position: Int) {
            try {
                // Removing the last chip resets the matching flag: isHashMentioned for a channel,
                // isAtMentioned for anything else. The popup rules in MentionTask then allow both
                // kinds again.
                if (dataSet.size == 1) {
                    val ht = dataSet[0]
                    val id = if (ht.containsKey("chat_id")) ZCUtil.getString(ht["chat_id"]) else ZCUtil.getString(
                        dataSet[0]["id"]
                    )
                    if (ChatServiceUtil.isChatChannel(cliqUser, id)) {
                        isHashMentioned = false
                    } else isAtMentioned = false
                }
                dataSet.removeAt(position)
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, itemCount - position)
                handleVisibility()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        fun clearDataSet() {
            dataSet.clear()
            notifyDataSetChanged()
            handleVisibility()
        }

        fun addData(data: Hashtable<String, Any>) {
            // Duplicates are found with Hashtable equality, so an entry with the same keys and
            // values is not added twice.
            if(!dataSet.contains(data)) {
                dataSet.add(data)
                notifyDataSetChanged()
            }
            handleVisibility()
        }

        fun changeDataSet(dataSet: ArrayList<Hashtable<String, Any>>) {
            // Copies the given entries into the adapter's own list, so later changes to the
            // caller's list do not reach the adapter.
            this.dataSet.clear()
            this.dataSet.addAll(dataSet)
            notifyDataSetChanged()
            handleVisibility()
        }

        fun handleVisibility() {
            if(dataSet.isEmpty()) {
                createAssigneesRecyclerView.visibility = View.GONE
            } else {
                createAssigneesRecyclerView.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return dataSet.size
        }

        /**
         * True if any entry's type is not 1, meaning a bot or channel is selected. Entries without
         * a type key are ignored.
         */
        fun isSelectedNotUser(): Boolean {
            dataSet.forEach {
                if (it.containsKey("type")) {
                    if(ZCUtil.getInteger(it["type"]) != 1) {
                        return true
                    }
                }
            }
            return false
        }
    }

    inner class MentionTask(
        private val query: String,
        private val mentionChar: Char,
        private val chatId: String?
    ) : AsyncTask<String?, String?, ArrayList<MentionSuggestion>?>() {
        /**
         * Runs off the main thread. @ queries the user and group union for the current chat, and #
         * queries joined channels.
         */
        override fun doInBackground(vararg strings: String?): ArrayList<MentionSuggestion>? {

            val cursor = if(mentionChar == '@') {
                getUserSuggestionCursor(query, chatId)
            } else {
                getChannelSuggestionCursor(query)
            }

            if (cursor != null) {
                return cursor.toMentionSuggestionsDomainEntity(ContactsDataHelper.getUserNameConfig(cliqUser))
            }

            return null
        }

        override fun onPostExecute(results: ArrayList<MentionSuggestion>?) {
            try {
                if(mentionChar == '@') {
                    // Fewer than 3 local matches also starts a remote lookup for the same query,
                    // through GetORGUsersInfoUtil for @ or searchChannels for #. The local results
                    // are still shown at once.
                    if(results == null || results.size < 3) {
                        GetORGUsersInfoUtil().execute(cliqUser, null, query, true, null, true)
                    }
                    userSuggestionAdapter.changeData(results)
                } else {
                    if(results == null || results.size < 3) {
                        ChannelServiceUtilKt.searchChannels(cliqUser, query, null, null)
                    }
                    userSuggestionAdapter.changeData(results)
                }

                if(userSuggestionAdapter.itemCount > 0) {
                    setMentionsAdapter(userSuggestionAdapter)
                    // The panel opens for @ only when no channel has been picked, and for # only
                    // when no user or bot has been picked.
                    if(mentionChar == '@' && !isHashMentioned) {
                        showPopup()
                    } else if(mentionChar == '#' && !isAtMentioned) {
                        showPopup()
                    }
                } else {
                    hidePopup()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // AsyncTask does not call onPostExecute for a cancelled task, so only completed tasks
            // reach this removal.
            arrayList.remove(this)
        }
    }

    companion object {
        const val MAX_LIMIT = 512

        fun getNextHalfOrFullHourMillis():Long {
            try {
                val now = Calendar.getInstance()
                val minute = now[Calendar.MINUTE]

                // On an exact half or full hour the result is 30 minutes later; otherwise it
                // rounds up to the next :30 or :00. 10:00 gives 10:30, 10:17 gives 10:30, and
                // 10:45 gives 11:00. Seconds and milliseconds are zeroed.
                if (minute == 0 || minute == 30) {
                    now.add(Calendar.MINUTE, 30)
                } else if (minute < 30) {
                    now[Calendar.MINUTE] = 30
                } else {
                    now[Calendar.MINUTE] = 0
                    now.add(Calendar.HOUR_OF_DAY, 1)
                }

                now[Calendar.SECOND] = 0
                now[Calendar.MILLISECOND] = 0
                 return now.timeInMillis

            } catch (e:Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                // If the calendar work throws, the current time is returned instead.
                return System.currentTimeMillis()
            }
        }

    }
}
