package com.zoho.cliq.chatclient.ui.pin.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.flexbox.FlexboxLayoutManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.pin.PinUiUtils
import com.zoho.cliq.chatclient.ui.pin.interfaces.PinActivityDelegate
import com.zoho.cliq.chatclient.ui.pin.interfaces.PinRemoveListener
import com.zoho.cliq.chatclient.ui.pin.interfaces.PinReorderedListener
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinBottomSheetAdapter
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinDialogAdapter
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import com.zoho.cliq.chatclient.utils.animojiutil.EmojiUniCodes
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig

import kotlin.math.ceil
import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The `PinDialogFragment` class is a customized implementation of `DialogFragment`.
 * It displays a dialog fragment with a list of chats associated with a specific pin category.
 * The fragment allows users to perform various actions such as selecting a pin to view its associated chat,
 * renaming the pin category, or deleting a pin category.
 * The Floating Action Button (FAB) within the fragment scrolls to the end of the chat list.
 *
 */
class PinDialogFragment : DialogFragment(), PinSelectedListener,
    PinRemoveListener, PinReorderedListener, PinDialogAdapter.PinsActionListener,
    PinDialogAdapter.PinEditEnabledListener {

    /**
     * Unique ID related to the pin category associated with this dialog fragment.
     */
    private lateinit var pinCategoryID: String

    /**
     * Adapter responsible for displaying the list of chats associated with the pin category.
     */
    private lateinit var pinDialogAdapter: PinDialogAdapter

    /**
     * Flag indicating whether a new folder is being added.
     */
    private var isNewFolder: Boolean? = false

    /**
     * List of `PinCategory` items representing various pin categories.
     */
    private lateinit var pinCategoryList: List<PinCategory>

    /**
     * Text view on the Floating Action Button (FAB) showing the number of
     * hidden chats with unread messages.
     */
    internal lateinit var fabCount: FontTextView

    /**
     * Lazily initialized `PinViewModel` instance representing the ViewModel for pin operations.
     * This property is used to communicate with the Pin ViewModel to perform various operations
     * related to pin data.
     */
    private val pinViewModel: PinViewModel by lazy {
        // Shares the host activity's view model when the activity implements PinActivityDelegate;
        // otherwise the view model is scoped to this fragment. Lazy, so requireActivity() is only
        // called once the fragment is attached.
        if (requireActivity() is PinActivityDelegate) {
            (requireActivity() as PinActivityDelegate).getViewModel()
        } else {
            ViewModelProvider(this).get(PinViewModel::class.java)
        }
    }

    /**
     * EditText field used for editing the title of the pin category.
     */
    private lateinit var pinEditText: ChatEditText

    /**
     * Image view representing the close button for the pin title edit field.
     */
    private lateinit var pinCloseTitle: ImageView

    /**
     * ProgressBar displayed while updating the pin title.
     */
    private lateinit var pinProgressBar: ProgressBar

    /**
     * The header view of the pin dialog fragment.
     */
    private lateinit var pinDialogHeader: View

    /**
     * TextView displaying the title of the pin category.
     */
    private lateinit var pinTitle: FontTextView

    /**
     * RecyclerView to display the list of chats associated with the pin category.
     */
    internal lateinit var pinRecyclerView: RecyclerView

    /**
     * Flag indicating whether the pin category is being deleted.
     */
    private var doDeleteFolder = false

    /**
     * Flag indicating whether the title of the pin category is edited
     */
    private var isPinTitleEdited: Boolean = false

    /**
     * Chats contained in the pin category.
     */
    private lateinit var chatList: List<Chat>

    /**
     * Assigned in onViewCreated. onDismiss reads it, so reading it before onViewCreated throws
     * IllegalStateException.
     */
    private var isLogLevel4Enabled by Delegates.notNull<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_pin_dialog_folder, container, false)

        view.findViewById<View>(R.id.pin_dialog_header_parent).setBackgroundColor(
            ViewUtil.getAttributeColor(requireContext(), R.attr.cliq_surface_White3)
        )

        view.findViewById<RecyclerView>(R.id.pin_dialog_list).setBackgroundColor(
            ViewUtil.getAttributeColor(requireContext(), R.attr.cliq_surface_White3)
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent window so only the layout's own backgrounds are drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // A missing key yields "", which skips loading the pin below. Null arguments throw here.
        pinCategoryID = arguments?.getString(PIN_CATEGORY_ID, "")!!
        val isEditPinEnabled = arguments?.getBoolean("edit_pin", false)
        isNewFolder = arguments?.getBoolean(IS_NEW_FOLDER, false)
        // getInt yields 0 when the key is absent. It is null only when arguments are null, and the
        // show listener asserts non-null.
        val numOfPins = arguments?.getInt(NUMBER_OF_PINS)

        val fabPinsAdd = view.findViewById<FloatingActionButton>(R.id.pin_dialog_fab)
        isLogLevel4Enabled = ClientSyncManager.getInstance(pinViewModel.cliqUser).clientSyncConfiguration.isLevel4LogsEnabled

        val mySharedPreference = CommonUtil.getMySharedPreference(context)

        // The two branches differ only in passing isNewFolder through to the adapter.
        pinDialogAdapter = if (isNewFolder == true) {
            PinDialogAdapter(
                null,
                pinViewModel.cliqUser,
                this,
                this,
                this,
                this,
                isEditPinEnabled ?: false,
                mySharedPreference!!,
                activity,
                isNewFolder
            )

        } else {
            PinDialogAdapter(
                null,
                pinViewModel.cliqUser,
                this,
                this,
                this,
                this,
                isEditPinEnabled ?: false,
                mySharedPreference,
                activity
            )
        }

        pinDialogHeader = view.findViewById<View>(R.id.pin_dialog_header_parent)
        pinEditText = view.findViewById<ChatEditText>(R.id.pin_dialog_title_edit)
        pinCloseTitle = view.findViewById<ImageView>(R.id.pin_close_title_edit)
        pinTitle = view.findViewById<FontTextView>(R.id.pin_dialog_title)
        pinProgressBar = view.findViewById<ProgressBar>(R.id.pin_folder_progress_bar)
        fabCount = view.findViewById<FontTextView>(R.id.pin_dialog_fab_count)
        ViewUtil.setFont(pinViewModel.cliqUser, fabCount, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(pinViewModel.cliqUser, pinEditText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(pinViewModel.cliqUser, pinTitle, FontUtil.getTypeface("Roboto-Medium"))
        // The editor-action listeners act on IME_ACTION_GO, so the keyboard is set to offer it.
        pinEditText.imeOptions = EditorInfo.IME_ACTION_GO
        pinEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        pinRecyclerView = view.findViewById<RecyclerView>(R.id.pin_dialog_list)

        val gridLayoutManager = PinUiUtils.getFlexboxLayoutManager(pinRecyclerView.context)
        pinRecyclerView.layoutManager = gridLayoutManager
        pinRecyclerView.adapter = pinDialogAdapter

        // Sizing and span counts read the dialog window's decorView width, so they run once the
        // dialog is shown.
        dialog?.setOnShowListener {
            setDeviceHeight(isEditPinEnabled, numOfPins!!)

            if (pinCategoryID.isNotEmpty()) {

                val pinData = pinViewModel.getPinFromFolder(pinCategoryID)
                // Each emission re-renders the header, grid and listeners for the latest pin.
                pinData.observe(viewLifecycleOwner) { pin ->

                    try {
                        if (pin != null) {

                            // Columns that fit the window, at one 100dp cell each. Example: a
                            // 1080px window at 2.75 density gives 1080 / 275 = 3. A window
                            // narrower than one cell gives 0, so the mod below throws
                            // ArithmeticException, which the catch logs.
                            val maxSpanCount =
                                dialog?.window?.decorView?.width!! / ViewUtil.dpToPx(
                                    PIN_SIZE_IN_DP
                                )
                            // Action buttons take grid cells next to the chats: 2 in edit mode,
                            // otherwise 1.
                            val actionButtonCount = if (isEditPinEnabled == true) 2 else 1

                            // Number of empty cells in the last row of the grid
                            val remainder = (pin.pinChatList.size + actionButtonCount).mod(maxSpanCount)
                            var columns = maxSpanCount - remainder
                            if (columns == maxSpanCount) {
                                columns = 0
                            }

                            pinDialogAdapter.updateList(pin, columns)

                            chatList = pin.pinChatList

                            if(isLogLevel4Enabled){
                                PNSEvent.log(pinViewModel.cliqUser, LogType.CONNECT,
                                    LogPurposes.buildLogMessage(LogPurposes.PIN_DIALOG_FRAGMENT,
                                        LogPurposes.CHAT_LIST)
                                ) { builder -> builder.addLength(chatList.size) }
                            }

                            // Scrolls to the last adapter item.
                            fabPinsAdd.setOnClickListener {
                                val layoutManager =
                                    pinRecyclerView.layoutManager as FlexboxLayoutManager
                                layoutManager.scrollToPosition(pinDialogAdapter.itemCount - 1)

                            }

                            val emojiTV = view.findViewById<FontTextView>(R.id.pin_dialog_emoji)

                            if (isNewFolder == true) {
                                pinTitle.visibility =
                                    View.GONE
                                pinEditText.visibility =
                                    View.VISIBLE
                                pinEditText.hint = pin.pinTitle
                                pinEditText.requestFocus()
                                // Cleared so later emissions take the normal title branch.
                                // onDismiss reads the original IS_NEW_FOLDER argument instead of
                                // this field.
                                isNewFolder = false

                                //removing emoji view in dialog
                                hideEmojiTextView(emojiTV)

                                setListenerToKeyBoard(
                                    pin,
                                    pinViewModel.cliqUser
                                )

                                PinUiUtils.showSoftKeyboard(
                                    requireActivity()
                                )

                            } else {
                                val emoji = pin.emoji

                                if (emoji != null) {
                                    //passing emoji and setting dialog emoji text view
                                    emojiTV.visibility = View.VISIBLE
                                    if (emoji.contains("/#")) {
                                        val emojiTitle =
                                            emoji.substringAfterLast(":")
                                                .removePrefix("/#")
                                        if (PinBottomSheetAdapter.isMultiPartEmoji(
                                                emojiTitle
                                            )
                                        ) {
                                            emojiTV.text =
                                                PinBottomSheetAdapter.parseEmojiCode(
                                                    emojiTitle
                                                )
                                        } else {
                                            // Integer.decode reads a "0x"/"0X" prefix as hex and
                                            // other digits after the leading 0 as octal. A
                                            // NumberFormatException is caught by the handler
                                            // below.
                                            val emojiUnicode =
                                                Integer.decode("0" + emojiTitle)
                                            emojiTV.text =
                                                EmojiUniCodes.getEmojiByUnicode(
                                                    emojiUnicode.toInt()
                                                )
                                        }

                                    } else {
                                        emojiTV.text =
                                            SmileyParser.getInstance()
                                                .addSmileySpans(
                                                    emojiTV,
                                                    emoji,
                                                    0,
                                                    ClientSyncManager.getInstance(pinViewModel.cliqUser).clientSyncConfiguration.appAccountId ?: ""
                                                )
                                    }
                                    // The leading spaces separate the title from the emoji view.
                                    // The no-emoji branch sets the title without them.
                                    pinTitle.text = "  ${pin.pinTitle}"

                                } else {
                                    //removing emoji view in dialog
                                    hideEmojiTextView(emojiTV)
                                    pinTitle.text = pin.pinTitle
                                }
                            }

                            // Set when a rename is sent from title editing. The next emission
                            // carrying the renamed pin ends the progress state.
                            if (isPinTitleEdited) {
                                hideProgressBar()
                                isPinTitleEdited = false
                            }

                            showHeaderEditIcon(pin, pinViewModel.cliqUser)

                            pinDialogHeader.setOnClickListener {
                                enablePinTitleEdit(pin, pinViewModel.cliqUser)
                            }

                            // A new scroll listener is added on every emission. Earlier ones stay
                            // attached, each with the columns and pin of its own emission.
                            pinRecyclerView.addOnScrollListener(object :
                                RecyclerView.OnScrollListener() {
                                override fun onScrolled(
                                    recyclerView: RecyclerView,
                                    dx: Int,
                                    dy: Int
                                ) {
                                    super.onScrolled(recyclerView, dx, dy)

                                    val fabVisibility =
                                        updateFabVisibility(recyclerView, columns)
                                    fabPinsAdd.visibility = fabVisibility
                                    if (fabVisibility == View.VISIBLE) {
                                        val notificationCount =
                                            updateFabNotificationCount(
                                                recyclerView,
                                                columns,
                                                pin
                                            )
                                        // The badge is hidden when no hidden chat is unread.
                                        if (notificationCount > 0) {
                                            fabCount.visibility = View.VISIBLE
                                            fabCount.text = notificationCount.toString()

                                        } else fabCount.visibility = View.GONE
                                    } else {
                                        fabCount.visibility = View.GONE
                                    }

                                }
                            })

                        } else {
                            // Close the dialog fragment if pin is null
                            dismiss()
                        }
                    } catch (exp: Exception) {
                        // Any failure while rendering an emission is logged and swallowed; the
                        // dialog stays open.
                        Log.e("ZohoCliq", Log.getStackTraceString(exp))
                    }

                }

            }

        }

        pinViewModel.getPinFoldersList()
        // Observed with the fragment's lifecycle rather than the view's. getPinAbove depends on
        // this list having arrived.
        pinViewModel.liveData.observe(this) {
            pinCategoryList = it
        }
    }

    override fun onPinSelected(chatID: String, chatTitle: String) {

        val intent = Intent(context, CliqSdk.getChatActivity())

        val b = Bundle()
        // ChatActivity extras: "chid" for the chat id and "title" for its title.
        b.putString("chid", chatID)
        b.putString("title", chatTitle)

        intent.putExtras(b)

        requireContext().startActivity(intent)

    }

    override fun removePin(chatID: String) {
        pinViewModel.removePin(chatID)
    }

    override fun onPinReOrder(pinReOrder: PinReOrder, categoryID: String) {
        pinViewModel.reOrderPin(pinReOrder, categoryID)
    }

    /**
     * This method is triggered when the dialog is dismissed.
     * It works when the dialog is for adding a new folder and updates the UI accordingly.
     */
    override fun onDismiss(dialog: DialogInterface) {

        if(isLogLevel4Enabled){
            PNSEvent.log(pinViewModel.cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.PIN_DIALOG_FRAGMENT,
                    LogPurposes.ON_DISMISS)) { builder -> builder.addStatus(doDeleteFolder) }
        }

        // deletePin already requested removal before dismissing, so the new-folder cleanup below
        // is skipped.
        if (doDeleteFolder) {
            super.onDismiss(dialog)
        } else {

            // Captured before any branch, for the deletion toast.
            val toastTitle = pinTitle.text.toString()

            // Delete the folder if the creation of that folder was cancelled.
            if (arguments?.getBoolean(IS_NEW_FOLDER) == true) {

                // A new folder dismissed with no chats, or before any chat list arrived, is
                // removed with its pins detached. The return skips the rename toast below.
                if (!::chatList.isInitialized || chatList.isEmpty()) {

                    if(isLogLevel4Enabled){
                        PNSEvent.log(pinViewModel.cliqUser, LogType.CONNECT,
                            LogPurposes.buildLogMessage(LogPurposes.PIN_DIALOG_FRAGMENT,
                                LogPurposes.CHAT_LIST_INITIALIZED, LogPurposes.SIZE, LogPurposes.REMOVE)
                        ) { builder ->
                            val isChatListInitialized = ::chatList.isInitialized
                            builder.addStatus(isChatListInitialized)
                            // Reports 0 when the chat list was never loaded.
                            builder.addLength(if (isChatListInitialized) chatList.size else 0)
                        }
                    }

                    pinViewModel.pinCategoryToBeRemoved(
                        pinCategoryID,
                        true,
                        successListener(toastTitle, requireActivity())
                    )
                    super.onDismiss(dialog)
                    return
                }
            }

            if (arguments?.getBoolean(IS_NEW_FOLDER) == true) {

                var updatedTitle: CharSequence? = pinTitle.text

                // Only a typed title is sent. Unlike setNewPinName, no neighbouring pin id is
                // passed.
                if (!pinEditText.text.isNullOrEmpty()) {

                    updatedTitle = pinEditText.text.toString()

                    pinViewModel.renamePin(
                        pinCategoryID,
                        PinTitleUpdate(
                            pinEditText.text.toString(),
                            null,
                            PinDataHelper.getPinLastModifiedTime(
                                pinViewModel.cliqUser
                            ), null
                        ),
                        object : PinSuccessListener {

                            override fun onPinActionSuccess(requestSuccess: Boolean) {

                                if (!requestSuccess) {

                                    Log.d("12282", "rename failed")

                                } else {

                                    Log.d("12282", "rename success")

                                }
                            }

                        })

                }

                // An empty displayed title falls back to the hint the new folder was shown with.
                if (updatedTitle!!.isEmpty()) {
                    updatedTitle = pinEditText.hint
                    PinDataHelper.updatePinFolderCount(pinViewModel.cliqUser)

                }
                ViewUtil.showToastMessage(
                    requireContext(),
                    "$updatedTitle ${getString(R.string.pin_folder_update_toast)}",
                    Toast.LENGTH_SHORT
                )
            }
            super.onDismiss(dialog)
        }

    }

    /**
     * Enables the editing of the pin title.
     */
    private fun enablePinTitleEdit(
        pin: Pin,
        currentUser: CliqUser
    ) {

        val title = pinTitle.text
        pinTitle.visibility = View.GONE
        pinEditText.visibility = View.VISIBLE
        pinCloseTitle.visibility = View.VISIBLE
        pinEditText.setText(title)
        pinEditText.requestFocus()

        // Posted so the keyboard is requested after the focus change above is processed.
        pinEditText.post {
            val inputManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(pinEditText, InputMethodManager.SHOW_IMPLICIT)

        }

        // Places the cursor at the end of the copied title.
        pinEditText.setSelection(title.length)

        pinCloseTitle.setImageResource(R.drawable.cliq_ic_close_black_24dp)

        PinUiUtils.showSoftKeyboard(requireActivity())

        // An unchanged title just leaves edit mode. A changed title is saved only on GO; other
        // actions return false so they are not consumed.
        pinEditText.setOnEditorActionListener { textView, id, event ->

            if (pinTitle.text.equals(pinEditText.text.toString())) {

                PinUiUtils.hideSoftKeyboard(
                    requireActivity(),
                    view?.windowToken!!
                )
                disablePinTitleEdit(pin, currentUser)

                return@setOnEditorActionListener true

            } else {

                if (id == EditorInfo.IME_ACTION_GO) {

                    // Set before the rename so the next pin emission clears the progress bar.
                    isPinTitleEdited = true

                    showProgressBar()

                    setNewPinName(pin, currentUser)

                    PinUiUtils.hideSoftKeyboard(
                        requireActivity(),
                        view?.windowToken!!
                    )

                    disablePinTitleEdit(pin, currentUser)

                    return@setOnEditorActionListener true
                }
            }

            false
        }

        pinCloseTitle.setOnClickListener {
            PinUiUtils.hideSoftKeyboard(
                requireActivity(),
                view?.windowToken!!
            )
            disablePinTitleEdit(pin, currentUser)
        }
    }

    /**
     * Disables the editing mode for the pin title, switches back to the normal view mode.
     */
    private fun disablePinTitleEdit(pin: Pin, currentUser: CliqUser) {

        pinEditText.visibility = View.GONE
        pinTitle.visibility = View.VISIBLE
        pinCloseTitle.visibility = View.GONE

        // After editing, both the icon and the header reopen edit mode.
        pinCloseTitle.setOnClickListener {
            enablePinTitleEdit(pin, currentUser)
        }

        pinDialogHeader.setOnClickListener {
            enablePinTitleEdit(pin, currentUser)
        }

        // Keeps a visible title when the edit left it empty.
        if (pinTitle.text.isEmpty()) {
            pinTitle.text = pinEditText.hint
        }
    }

    /**
     * Retrieves the ID of the pin above a given pin in the pin category list.
     *
     * @param pin The pin whose ID needs to be found.
     * @return The ID of the pin above the given pin, or an empty string if the pin is the last item in the list.
     */
    private fun getPinAbove(pin: Pin): String {

        // Returns the id of the entry after the pin in pinCategoryList. Example: for [A, B, C], B
        // gives C and C gives "". A pin not in a non-empty list gives index -1, so the first
        // entry's id is returned. Needs pinCategoryList to be loaded by the liveData observer, or
        // it throws.
        val index = pinCategoryList.indexOfFirst { it.id == pin.pinID }

        return if (index != (pinCategoryList.size) - 1) {
            pinCategoryList[index + 1].id
        } else {
            ""
        }
    }

    /**
     * Triggered when the delete action for a pin is initiated.
     */
    override fun onPinDelete() {

        // Hides the keyboard before the delete confirmation opens as a child dialog.
        PinUiUtils.hideSoftKeyboard(
            requireActivity(),
            view?.windowToken!!
        )

        PinDeleteDialogFragment.getNewInstance(pinViewModel.cliqUser.zuid)
            .show(childFragmentManager, null)

    }

    /**
     * Triggered when the add action for a pin is initiated.
     */
    override fun onPinAdd() {

        // Only a list of exactly 100 chats is refused, matching MAX_PIN_IN_FOLDER. Throws if no
        // chat list has been loaded yet.
        if (chatList.size != MAX_PIN_IN_FOLDER) {

            // Shadows the property and holds only the chat IDs passed to ForwardActivity.
            val chatList = arrayListOf<String>()
            for (ids in this.chatList) {
                chatList.add(ids.chatID)
            }

            val bundle = Bundle()
            bundle.putInt("type", 3)
            bundle.putString("currentuser", pinViewModel.cliqUser.zuid)
            // These keys match the PIN_CATEGORY_ID and CHAT_LIST constants.
            bundle.putString("pin_category_id", pinCategoryID)
            bundle.putStringArrayList("chatList", chatList)

            val intent = Intent(context, ForwardActivity::class.java)
            intent.putExtras(bundle)
            requireActivity().startActivity(intent)

        } else ViewUtil.showToastMessage(
            requireContext(),
            getString(R.string.pin_add_chats_limit),
            Toast.LENGTH_SHORT
        )

    }

    /**
     * Hides the emoji text view of the pin folder and adjusts the padding of the pin title and edit text.
     **/
    private fun hideEmojiTextView(emojiTV: FontTextView) {

        emojiTV.visibility = View.GONE

        // Without an emoji: 16dp start, 15dp top and bottom, no end padding.
        pinTitle.setPadding(
            ViewUtil.dpToPx(16),
            ViewUtil.dpToPx(15),
            0,
            ViewUtil.dpToPx(15)
        )

        pinEditText.setPadding(
            ViewUtil.dpToPx(16),
            ViewUtil.dpToPx(15),
            0,
            ViewUtil.dpToPx(15)
        )
    }

    /**
     * Deletes the pin category associated with this dialog fragment.
     *
     * @param doDetachPins Flag indicating whether the pins inside this pin category
     * should be moved to the default pin category or not.
     */
    fun deletePin(doDetachPins: Boolean) {

        // Must be set before dismiss() so onDismiss skips the new-folder cleanup and toast.
        doDeleteFolder = true

        var pinTitle = this.pinTitle.text.toString()
        if (pinTitle.isEmpty()) {
            // Falls back to the hint, then to "", for the deletion toast.
            pinTitle = if (pinEditText.hint != null) pinEditText.hint.toString() else ""
        }
        pinViewModel.pinCategoryToBeRemoved(
            pinCategoryID,
            doDetachPins,
            successListener(pinTitle, requireActivity())
        )

        dismiss()

    }

    /**
     * Creates and returns a `PinSuccessListener` to handle the success case of pin category deletion.
     *
     * @param pinTitle The title of the pin category that was deleted.
     * @param activity The activity in which this method is called.
     * @return A `PinSuccessListener` instance to handle the success case of pin category deletion.
     */
    private fun successListener(pinTitle: String, activity: Activity) =
        object : PinSuccessListener {
            // The toast is shown whatever requestSuccess is.
            override fun onPinActionSuccess(requestSuccess: Boolean) {

                ViewUtil.showToastMessage(
                    activity,
                    pinTitle + " " + activity.getString(R.string.pin_folder_deleted_toast),
                    Toast.LENGTH_SHORT
                )

            }

        }

    /**
     * Sets the new name for the pin category.
     * The new pin title is obtained from the pinEditText input field
     * and sent to the pinViewModel for renaming the pin.
     *
     */
    private fun setNewPinName(
        pin: Pin,
        currentUser: CliqUser
    ) {

        val pinTitle = pinEditText.text.toString()

        // The fourth value is the id of the next entry in pinCategoryList, or "" when the pin is
        // last.
        val pintitleupdate = PinTitleUpdate(
            pinTitle,
            null,
            PinDataHelper.getPinLastModifiedTime(currentUser),
            getPinAbove(pin)
        )

        pinViewModel.renamePin(
            pin.pinID,
            pintitleupdate,
            object : PinSuccessListener {
                override fun onPinActionSuccess(requestSuccess: Boolean) {

                    if (!requestSuccess) {

                        Log.d("12282", "rename failed")

                    } else {

                        Log.d("12282", "rename success")

                    }
                }
            })

    }

    /**
     * Sets up a listener for the keyboard actions.
     * When the Go action is triggered on the keyboard, it renames the pin,
     * hides the keyboard, hides the input field and shows the new pin title.
     * Returns false for other actions so they are not consumed.
     */

    private fun setListenerToKeyBoard(
        pin: Pin,
        currentUser: CliqUser
    ) {
        // Used for a new folder: GO always renames, with no unchanged-title check.
        // enablePinTitleEdit replaces this listener when editing starts.
        pinEditText.setOnEditorActionListener { textView, id, event ->
            if (id == EditorInfo.IME_ACTION_GO) {

                setNewPinName(pin, currentUser)

                PinUiUtils.hideSoftKeyboard(
                    requireActivity(),
                    view?.windowToken!!
                )

                // This local shadows the pinTitle view, which is reached through this.pinTitle
                // below.
                val pinTitle = pinEditText.text.toString()

                pinEditText.visibility = View.GONE
                pinTitle.let {
                    pinTitle.let {
                        this.pinTitle.visibility = View.VISIBLE
                        this.pinTitle.text = pinTitle
                    }
                }

                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

    }

    /**
     * Shows the header edit icon and sets its click listener to enable pin title editing mode.
     */
    private fun showHeaderEditIcon(pin: Pin, currentUser: CliqUser) {

        pinCloseTitle.visibility = View.VISIBLE

        pinCloseTitle.setOnClickListener {
            enablePinTitleEdit(pin, currentUser)
        }
    }

    /**
     * Shows a progress bar while removing the input field and the edit icon from the title.
     */
    private fun showProgressBar() {
        pinCloseTitle.visibility = View.GONE
        pinProgressBar.visibility = View.VISIBLE
    }

    /**
     * Hides the progress bar, restores the edit icon and input field to the title.
     */
    private fun hideProgressBar() {
        pinCloseTitle.visibility = View.VISIBLE
        pinProgressBar.visibility = View.GONE
    }

    /**
     * Gets the last visible chat position in the RecyclerView.
     */
    private fun getLastVisiblePosition(recyclerView: RecyclerView, columns: Int): Int {
        val layoutManager = recyclerView.layoutManager as FlexboxLayoutManager
        // Removes the filler cells from the last visible adapter position. Example: last visible 9
        // with 1 filler gives 8.
        return layoutManager.findLastVisibleItemPosition() - columns
    }

    /**
     * Determines whether to show the "Scroll to Bottom" button.
     */
    private fun showScrollToBottom(lastVisiblePosition: Int): Boolean {
        // The FAB shows only for positions 1 until chatList.size. Example: with 10 chats,
        // positions 1..9 show it; 0, negatives and 10+ hide it.
        return (lastVisiblePosition in 1 until chatList.size)
    }

    /**
     * Updates the visibility of the Floating Action Button (FAB).
     */
    internal fun updateFabVisibility(
        recyclerView: RecyclerView,
        columns: Int
    ): Int {
        val lastVisiblePosition = getLastVisiblePosition(recyclerView, columns)
        return if (showScrollToBottom(lastVisiblePosition)) View.VISIBLE else View.GONE
    }

    /**
     * Updates the notification count of the Floating Action Button (FAB).
     * The notification count is determined by the unread messages in the hidden chats of the RecyclerView.
     */
    internal fun updateFabNotificationCount(recyclerView: RecyclerView, columns: Int, pin: Pin): Int {
        val lastVisiblePosition = getLastVisiblePosition(recyclerView, columns)

        // Counter for hidden chats with unread messages
        var hiddenChatsWithUnreadCount = 0

        // Increment the counter
        for (i in lastVisiblePosition until pin.pinChatList.size) {
            val chatID = pin.pinChatList[i]
            if (chatID.unReadCount > 0) hiddenChatsWithUnreadCount++
        }

        return hiddenChatsWithUnreadCount
    }

    private fun setDeviceHeight(isEditPinEnabled: Boolean?, numOfPins: Int) {
        val isLandscape = requireActivity().resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE

        // Read on the main thread before switching to IO, since it touches the dialog window.
        val maxSpanCount =
            dialog?.window?.decorView?.width!! / ViewUtil.dpToPx(PIN_SIZE_IN_DP)
        val fabCount = if (isEditPinEnabled == true) 2 else 1

        // The height is computed off the main thread. The layout params are applied back on the UI
        // thread, and are skipped when the activity is gone.
        lifecycleScope.launch(Dispatchers.IO) {
            // Converted to dp so every comparison below is in dp. The result is turned back into
            // pixels when applied.
            val deviceHeight = ViewUtil.pxToDp(DeviceConfig.deviceHeight)
            // Rows needed for pins plus action buttons. Example: 7 pins + 1 button over 3 columns
            // is ceil(8 / 3) = 3 rows, so 3 * 118 = 354dp.
            val rowCount = ceil(
                (fabCount + numOfPins) / maxSpanCount.toFloat()
            ).toInt()
            val heightToAttain = PIN_HEIGHT * rowCount

            val minHeight =
                if (isLandscape) FOLDER_LAND_MIN_HEIGHT else FOLDER_HEIGHT
            val maxHeight =
                if (isLandscape) FOLDER_LAND_MAX_HEIGHT else FOLDER_HEIGHT
            val heightOffSet =
                if (isLandscape) FOLDER_LAND_HEIGHT_OFFSET else DIALOG_HEIGHT_OFFSET
            // All values are in dp. Portrait: min and max are both 372, so 354dp becomes 372.
            // Landscape keeps 354 inside 216..520. Above max, the height is deviceHeight - offset
            // when that is smaller, else max. Example: portrait 472dp on a 500dp screen gives 320,
            // which can fall below the minimum.
            val finalHeightToAttain = when {
                heightToAttain < minHeight -> {
                    minHeight
                }

                heightToAttain > maxHeight -> {
                    if (deviceHeight - heightOffSet < heightToAttain)
                        deviceHeight - heightOffSet
                    else
                        maxHeight
                }

                else -> {
                    heightToAttain
                }
            }

            activity?.runOnUiThread {
                val layoutParams = pinRecyclerView.layoutParams
                // Converts the dp height back to pixels for the layout params.
                layoutParams.height = PinUiUtils.getPixelsInDP(
                    finalHeightToAttain.toFloat(),
                    requireView().resources
                )
                pinRecyclerView.layoutParams = layoutParams
            }
        }
    }

    override fun onPinEdit() {

    }

    companion object {

        /**A fragment argument key for IS_NEW_FOLDER value*/
        internal const val IS_NEW_FOLDER: String = "is_new_folder"

        /**A fragment argument key for NUMBER_OF_PINS value*/
        internal const val NUMBER_OF_PINS: String = "number_of_pins"

        /**A fragment argument key for PIN_CATEGORY_ID value*/
        internal const val PIN_CATEGORY_ID : String = "pin_category_id"

        /**A bundle key for the list of chat IDs*/
        internal const val CHAT_LIST : String = "chatList"

        /**
         * Height of one grid row in dp.
         */
        private const val PIN_HEIGHT = 118

        /**
         * Width of one grid cell in dp, used for the span count.
         */
        private const val PIN_SIZE_IN_DP = 100

        /**
         * Portrait min and max height in dp.
         */
        private const val FOLDER_HEIGHT = 372

        private const val FOLDER_LAND_HEIGHT_OFFSET= 64

        private const val DIALOG_HEIGHT_OFFSET = 180

        private const val FOLDER_LAND_MIN_HEIGHT = 216

        private const val FOLDER_LAND_MAX_HEIGHT = 520

        /**
         * Chat limit per folder, matching the literal in onPinAdd.
         */
        const val MAX_PIN_IN_FOLDER = 100

        /**
         * Cells taken by action buttons: 1 normally, 2 in edit mode.
         */
        const val DIALOG_ACTION_ADD_OFFSET = 1

        const val DIALOG_ACTION_EDIT_OFFSET = 2

        /**
         * Sets no arguments; callers must supply PIN_CATEGORY_ID and NUMBER_OF_PINS, since
         * onViewCreated fails on null arguments.
         */
        fun getNewInstance(): PinDialogFragment {
            return PinDialogFragment()
        }
    }

}
