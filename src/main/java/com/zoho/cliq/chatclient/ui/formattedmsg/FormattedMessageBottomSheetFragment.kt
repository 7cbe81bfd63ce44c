/*
 * Shows a formatted message in a bottom sheet and keeps a stack of such messages, so that new ones
 * can open on top and the back button can walk back through them. Callers use
 * showPopupBottomsheet. The first call adds a new fragment and puts the message data in its
 * arguments. Later calls, while that fragment is attached, push a new BottomSheetUiState onto the
 * same fragment-scoped view model. The fragment collects uiState while started: the first non-null
 * state builds the RecyclerView adapter, later states update it in place, and a null state
 * dismisses the sheet. A header icon opens a second, separate BottomSheetDialog that can post the
 * message to the chat or forward it.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isRemindersEnabled
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.ShareIntegRespTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.FormattedMessageAdapter
import com.zoho.cliq.chatclient.ui.adapter.TempMessageActionBottomSheetAdapter
import com.zoho.cliq.chatclient.ui.chat.tempmessage.TempMessageBottomSheetItem
import com.zoho.cliq.chatclient.ui.chat.tempmessage.TempMessageBottomSheetItemClickListener
import com.zoho.cliq.chatclient.ui.chat.tempmessage.TempMessageBottomSheetItemsType
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.AppActivityCallBack
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.HashMap
import java.util.Hashtable

@AndroidEntryPoint
class FormattedMessageBottomSheetFragment : Hilt_FormattedMessageBottomSheetFragment() {

    /**
     * Assigned only in the first-time branch of updateBottomSheetAdopter. The else branch relies
     * on it having been set there before recyclerView became non-null.
     */
    private lateinit var adapter: FormattedMessageAdapter
    /**
     * Doubles as the "already initialised" flag. While it is null, the next state builds a fresh
     * adapter. Once it is set, later states only update that adapter.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Scoped to this fragment by viewModels(). That is why ViewModelProvider(existingFragment) in
     * the companion gets this same instance and can push states into it.
     */
    private val viewModel: FormattedMessageBottomSheetViewModel by viewModels()

    /**
     * Captured once when the fragment is constructed. It is nullable, so the !! uses below throw
     * if no current user exists at that moment.
     */
    private val cliqUser = CommonUtil.getCurrentUser()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_formatted_message_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
        // again on return. A re-collected flow delivers its current value again, so
        // updateBottomSheetAdopter can run repeatedly for the same state. Its else branch handles
        // those repeats.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    if(uiState != null){
                        updateBottomSheetAdopter(uiState,view)
                    } else dismissAllowingStateLoss()
                }
            }
        }

        // The icon opens a secondary action sheet with exactly two entries, POST_HERE and FORWARD.
        // The activity is captured first, and the click is ignored if the fragment is detached.
        view.findViewById<FrameLayout>(R.id.fl_icon_container)?.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            val items = listOf(
                TempMessageBottomSheetItem(
                    iconId = R.drawable.cliq_ic_send,
                    iconTint = ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_text_Tertiary
                    ),
                    title = activity.getString(R.string.chat_tempmsg_post),
                    textColor = ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_text_Primary1
                    ),
                    TempMessageBottomSheetItemsType.POST_HERE
                ),
                TempMessageBottomSheetItem(
                    iconId = R.drawable.cliq_ic_temp_msg_forward,
                    iconTint = ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_text_Tertiary
                    ),
                    title = activity.getString(R.string.chat_forward_title),
                    textColor = ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_text_Primary1
                    ),
                    TempMessageBottomSheetItemsType.FORWARD
                )
            )
            createTempMessageItemBottomSheet(items, activity)
        }
    }

    /**
     * Renders one stack entry. It builds the adapter on the first call and refreshes it on later
     * calls. On every call it resets the header title and decides whether the back button is
     * visible.
     */
    fun updateBottomSheetAdopter(uiState: BottomSheetUiState, view: View) {
        val recyclerView = this.recyclerView

        // First-time path. The list is derived from the raw message and its meta through
        // ChatMessageAdapterUtil before the adapter exists.
        if (recyclerView == null) {
            // Initialize Adapter
            val filteredMessageList = ChatMessageAdapterUtil.getFormattedMessageList(uiState.message, uiState.meta)

            val boxChatColor = ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_chat_messageadapter_textcolor_left
            )
            val badgeNumberColor = Color.parseColor(getAppColor(cliqUser))
            val badgeNumberBGColor = Color.parseColor(getAppColor(cliqUser))

            this.recyclerView = view.findViewById<RecyclerView?>(R.id.recyclerViewFormattedMessages)
            val view = this.recyclerView

            // The content width is the device width minus the list's horizontal margins, its
            // horizontal padding and 2dp. For example, take a 1080px device, 16px margins on each
            // side, 8px padding on each side and a 6px result for 2dp: 1080 − 32 − 16 − 6 = 1026.
            // If the RecyclerView was not found, the width is 10.
            val maxContentWidth = if (view != null) {
                // Margins count only when the layout params are MarginLayoutParams; otherwise each
                // side counts as 0.
                DeviceConfig.deviceWidth - (view.layoutParams.let {
                    (it as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                } + view.layoutParams.let {
                    (it as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
                }) - (view.paddingStart + view.paddingEnd) - com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(2)
            } else 10

            // Reminders count as on only when the client's module config enables them and the
            // user's permissions allow them. The same value fills both trailing adapter arguments.
            val isReminderEnabled =
                ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isRemindersEnabled()
                    && UserPermissionUtils.isAllowRemainders(cliqUser)

            getAppColor(cliqUser)
            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.appAccountId

            // The start time falls back to 1L when sTime does not parse as a number. For example,
            // "" or "abc" gives 1.
            adapter = FormattedMessageAdapter(
                cliqUser,
                true,
                getAppColor(cliqUser),
                1,
                activity,
                UiSdk.getThemeInflater(activity).context,
                uiState.chatId,
                uiState.sTime.toLongOrNull() ?: 1L,
                filteredMessageList,
                uiState.meta,
                true,
                boxChatColor,
                badgeNumberColor,
                badgeNumberBGColor,
                uiState.msgId,
                uiState.messageMap,
                uiState.existingStartTime.toString(),
                maxContentWidth,
                ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser),
                null,
                (activity as? AppActivityCallBack)?.activityType
                    ?: AppActivityType.CHAT_ACTIVITY,
                ColorConstants.isDarkTheme(cliqUser),
                isReminderEnabled,
                isReminderEnabled
            )

            // The layout manager and adapter are attached only here, so the list shows nothing
            // until the first non-null state arrives.
            this.recyclerView?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                this.adapter = this@FormattedMessageBottomSheetFragment.adapter
            }
        } else {
            // Update path. The message map and the derived list are swapped into the existing
            // adapter. The full notifyDataSetChanged below then redraws every row.
            adapter.updateMessageMap(uiState.messageMap)
            adapter.updateFormattedMSgList(
                ChatMessageAdapterUtil.getFormattedMessageList(uiState.message, uiState.meta)
            )
            // The server time is updated only when the result is not −1, so a missing or
            // unparsable sTime keeps the previous value.
            ZCUtil.getLong(uiState.sTime.toLongOrNull(), -1L).takeIf { it != -1L }?.apply(adapter::updateServerTime)
            adapter.notifyDataSetChanged()
        }

        // The title and font are reapplied for every state, because each pushed entry can carry
        // its own sheetTitle. A null title was already turned into an empty string when the state
        // was built in the companion.
        view.findViewById<TextView>(R.id.tv_header_text).apply {
            text = uiState.sheetTitle
            ViewUtil.setFont(cliqUser, this, FontUtil.getTypeface("Roboto-Medium"))
        }

        // The back button shows when the entry asks for navigation, or when more than one entry is
        // stacked. For example, a second push makes the count 2 and shows it even if isNavigation
        // is false.
        if (uiState.isNavigation || viewModel.stackedItemCount() > 1 ) {
            view.findViewById<LinearLayout>(R.id.btn_back).apply {
                ViewUtil.setFont(
                    cliqUser,
                    view.findViewById<TextView>(R.id.navigate_back_text),
                    FontUtil.getTypeface("Roboto-Medium")
                )
                visibility = View.VISIBLE
                setOnClickListener {
                    // Popping returns the sheet to the entry below, which arrives through the
                    // uiState collector above.
                    viewModel.pop()
                }
            }
        } else {
            // The button is hidden explicitly, because the same view can have shown it for an
            // earlier entry.
            view.findViewById<LinearLayout>(R.id.btn_back).visibility = View.GONE
        }
    }

    /**
     * The dialog window's navigation bar colour is set on every start, so it matches the sheet
     * surface again after the fragment comes back to the foreground.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            ViewUtil.setNavigationBarColour(
                it.window,
                it.context,
                cliqUser,
                ViewUtil.getAttributeColor(
                    it.context,
                    R.attr.cliq_surface_White2
                )

            )
        }
    }

    /**
     * The cast assumes the superclass creates a BottomSheetDialog; any other dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The design_bottom_sheet container exists only once the dialog is shown, so its
            // background is coloured in the show listener, not right away.
            setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                bottomSheet?.setBackgroundColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_surface_White2
                    )
                )
            }
        }
    }


    /**
     * Builds and shows a plain BottomSheetDialog on the activity. The fragment manager does not
     * track this dialog; the item click listener and the task callbacks close it themselves.
     */
    private fun createTempMessageItemBottomSheet(
        bottomSheetItems: List<TempMessageBottomSheetItem>,
        activity: Activity
    ) {
        // The chat id and sTime are read once, when the action sheet opens. If there is no current
        // state they become empty strings, and the actions use whatever was captured here.
        val chatId = viewModel.uiState.value?.chatId ?: ""
        val sTime = viewModel.uiState.value?.sTime ?: ""
        val dialog = BottomSheetDialog(activity)
        val sheetView =
            View.inflate(activity, R.layout.temp_message_more_btm_sheet, null).apply {
                findViewById<RecyclerView>(R.id.rv_bottom_sheet).apply {
                    adapter = TempMessageActionBottomSheetAdapter(
                        bottomSheetItems,
                        object : TempMessageBottomSheetItemClickListener {
                            override fun onClick(tempMessageBottomSheetItemsType: TempMessageBottomSheetItemsType) {
                                when (tempMessageBottomSheetItemsType) {
                                    // Runs ShareIntegRespTask for this chat and sTime. On success,
                                    // both the action sheet and this fragment close; on failure, a
                                    // toast is shown.
                                    TempMessageBottomSheetItemsType.POST_HERE -> {
                                        CliqExecutor.execute(
                                            ShareIntegRespTask(
                                                cliqUser,
                                                chatId,
                                                sTime,
                                                null,
                                                null
                                            ),
                                            object : CliqTask.Listener() {
                                                override fun completed(
                                                    cliqUser: CliqUser,
                                                    response: CliqResponse
                                                ) {
                                                    // The dismissals are moved onto the main dispatcher
                                                    // because dialogs and fragments must be changed on
                                                    // the main thread. Main.immediate runs at once if
                                                    // the callback is already on that thread.
                                                    CoroutineScope(Dispatchers.Main.immediate).launch {
                                                        dialog.dismiss()
                                                        // This skips dismissing the fragment if it was
                                                        // removed while the task was running.
                                                        if (this@FormattedMessageBottomSheetFragment.isAdded) {
                                                            this@FormattedMessageBottomSheetFragment.dismissAllowingStateLoss()
                                                        }

                                                    }
                                                    super.completed(cliqUser, response)
                                                }

                                                override fun failed(
                                                    cliqUser: CliqUser,
                                                    response: CliqResponse
                                                ) {
                                                    super.failed(cliqUser, response)
                                                    ViewUtil.showToastMessage(
                                                        this@FormattedMessageBottomSheetFragment.context,
                                                        R.string.unpin_message_failed
                                                    )
                                                }
                                            }

                                        )
                                    }

                                    // Opens ForwardActivity for the current user and chat. The
                                    // list extra holds the single captured sTime, serialised
                                    // through HttpDataWraper.
                                    TempMessageBottomSheetItemsType.FORWARD -> {
                                        // Dismissing here and again after the when is harmless,
                                        // because dismissing a dialog that is already closed has
                                        // no effect.
                                        CoroutineScope(Dispatchers.Main.immediate).launch {
                                            dialog.dismiss()
                                        }
                                        Intent(activity, ForwardActivity::class.java).apply {
                                            putExtra(
                                                "currentuser",
                                                cliqUser!!.zuid
                                            )
                                            putExtra(
                                                "show_forward_band",
                                                false
                                            )
                                            putExtra("chid", chatId)
                                            putExtra("type", 6)
                                            putExtra(
                                                "list",
                                                HttpDataWraper.getValuesAsString(
                                                    listOf(
                                                        sTime
                                                    )
                                                )
                                            )
                                        }.also {
                                            // This uses the fragment's startActivity, so the
                                            // fragment must still be attached when the item is
                                            // tapped.
                                            startActivity(it)
                                        }
                                    }
                                }
                                // Both branches also close the action sheet right away. For
                                // POST_HERE that happens while the task is still running; the
                                // callbacks above handle the outcome.
                                dialog.dismiss()
                            }
                        }
                    )
                    layoutManager = LinearLayoutManager(activity)
                    // The item count is fixed by the list passed in, so a fixed-size RecyclerView
                    // fits.
                    setHasFixedSize(true)
                }
            }
        dialog.apply {
            setContentView(sheetView)

            // As in onCreateDialog, the container is coloured only after show, once it exists.
            setOnShowListener { dialog ->
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                bottomSheet?.setBackgroundColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_surface_White2
                    )
                )
            }
            // The navigation bar colour is set before show() so the bar already matches when the
            // sheet appears.
            ViewUtil.setNavigationBarColour(
                window,
                context,
                cliqUser,
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_surface_White2
                )
            )
            show()

        }
    }

    companion object {
        private const val TAG = "FormattedMessageBottomSheet"

        /**
         * This is true only when a fragment with TAG exists and is currently visible. If the
         * fragment is added but hidden, it returns false.
         */
        @JvmStatic
        fun isShowing(fragmentManager: FragmentManager): Boolean =
            fragmentManager.findFragmentByTag(TAG)?.isVisible == true

        @JvmStatic
        fun showPopupBottomsheet(
            fragmentManager: FragmentManager,
            chatId: String,
            existingSTime: Long,
            message: String,
            msgId: String?,
            meta: String,
            messageMap: String,
            sheetTitle: String?,
            isNavigation: Boolean,
            sTime: String
        ) {
            // Reuses an attached sheet instead of stacking a second dialog. The fragment is looked
            // up by TAG, and the type check also covers the case where nothing is found.
            val existingFragment = fragmentManager.findFragmentByTag(TAG)
            if (existingFragment is FormattedMessageBottomSheetFragment) {
                var vModel: FormattedMessageBottomSheetViewModel =
                    ViewModelProvider(existingFragment)[FormattedMessageBottomSheetViewModel::class.java]
                // meta and messageMap are parsed here into a Hashtable and a HashMap. If
                // HttpDataWraper returns another type, the casts throw ClassCastException.
                vModel.push(
                    BottomSheetUiState(
                        chatId,
                        existingSTime,
                        message,
                        msgId,
                        HttpDataWraper.getObject(meta) as Hashtable<*, *>,
                        HttpDataWraper.getMap(messageMap) as HashMap<*, *>,
                        sheetTitle ?: "",
                        isNavigation,
                        sTime
                    )
                )
            } else {
                // New-sheet path. Every value travels through the arguments bundle, and show()
                // commits the fragment under TAG so that later calls find it.
                FormattedMessageBottomSheetFragment().apply {
                    arguments=Bundle().apply {
                        putString("chat_id", chatId)
                        putLong("existing_start_time", existingSTime)
                        putString("message", message)
                        putString("msg_id", msgId)
                        putString("sTime", sTime)
                        putString("sheet_title", sheetTitle ?: "")
                        putBoolean("is_navigation", isNavigation)
                        // meta and messageMap are stored as their raw strings, unlike the parsed
                        // maps in the push path above. A String is Serializable, so the casts
                        // succeed.
                        putSerializable("meta_obj", meta as Serializable?)
                        putSerializable("message_map", messageMap as Serializable?)
                    }


                }.show(fragmentManager, TAG)
            }

        }
    }
}
