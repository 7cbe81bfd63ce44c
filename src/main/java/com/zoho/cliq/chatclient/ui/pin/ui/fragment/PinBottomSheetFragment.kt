/*
 * A bottom sheet that lets the user pin a chat into a folder, move a pinned chat to another
 * folder, create a new folder, or unpin the chat. The folder list is requested in onCreate, and
 * each emission in onViewCreated builds a PinBottomSheetAdapter, which reports taps back through
 * onCategorySelected with an action string. Each action goes to PinRepoUtil or the view model with
 * a PinSuccessListener that switches to the UI thread, dismisses the sheet and may show a toast.
 * The doSwitchOff flag links those callbacks to onDismiss and decides whether the host activity's
 * pin switch is turned back off.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.ChatListDelegate
import com.zoho.cliq.chatclient.ui.interfaces.PinActionDelegate
import com.zoho.cliq.chatclient.ui.interfaces.PinBottomSheetListener
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinBottomSheetAdapter
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import com.zoho.cliq.chatclient.utils.pin.PinRepoUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PinBottomSheetFragment : Hilt_PinBottomSheetFragment(), PinBottomSheetListener {

    /**
     * Scoped to this fragment; it supplies the folder list, creates folders, and provides the
     * cliqUser passed to every PinRepoUtil call.
     */
    private val pinViewModel: PinViewModel by viewModels()

    private lateinit var chatID: String
    /**
     * Read from arguments and passed to each new adapter.
     */
    private var isPin = false
    /**
     * When true, a "custom" selection moves the existing pin instead of pinning afresh.
     */
    private var shouldMoveToFolder = false
    /**
     * Set once a folder creation has been requested; it blocks a second request and stops further
     * list refreshes.
     */
    private var isNewFolderCreated = false
    /**
     * Starts true, so closing the sheet without a successful pin turns the host's pin switch off;
     * makeSwitchOFF clears it.
     */
    private var doSwitchOff = true
    private var cliqUser: CliqUser? = null

    companion object {
        /**
         * The "default", "custom" and "new" literals matched in onCategorySelected are these
         * values.
         */
        const val DEFAULT_CATEGORY = "default"
        const val CUSTOM_CATEGORY = "custom"
        const val NEW_CATEGORY = "new"
        const val REMOVE_PIN_CHAT = "remove_pin"
        const val IS_PIN_CHAT = "is_pin"
        const val MOVE_TO_FOLDER = "move to folder"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request starts before the observer exists; the observer registered in onViewCreated
        // still receives the latest list once the fragment is active.
        pinViewModel.getPinFoldersList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.listactionbottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cliqUser = CommonUtil.getCurrentUser()

        // "chid" is required: a missing argument throws here, while the two boolean flags fall
        // back to false.
        chatID = arguments?.getString("chid")!!
        isPin = arguments?.getBoolean(IS_PIN_CHAT, false)!!
        shouldMoveToFolder = arguments?.getBoolean(MOVE_TO_FOLDER, false)!!
        val recyclerView = view.findViewById<RecyclerView>(R.id.bottomsheetlist)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager

        // Each emission replaces the adapter with a fresh one built from a mutable copy of the
        // list.
        pinViewModel.liveData.observe(this) { pinCategories: List<PinCategory> ->
            // Once a new folder has been requested, the list is no longer refreshed
            if (!isNewFolderCreated) {
                val isPinAvailable = isPin
                recyclerView.adapter = PinBottomSheetAdapter(pinCategories.toMutableList(), this@PinBottomSheetFragment,
                    isPinAvailable)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the ones triggered by success callbacks. For example,
        // if the user swipes the sheet away without choosing, doSwitchOff is still true and the
        // host resets its switch.
        if ((activity is PinActionDelegate) && doSwitchOff) {
            (activity as PinActionDelegate).turnOffPinSwitch()
        }
    }

    override fun onCategorySelected(categoryID: String?, action: String, folderName: String?) {

        when (action) {
            "default" -> {
                // Pins into the chosen default category; this call passes false as its last
                // argument, whereas the custom branch passes true.
                val pinSuccessListener = object : PinSuccessListener {
                    override fun onPinActionSuccess(requestSuccess: Boolean) {
                        activity?.runOnUiThread {
                            // Cleared before dismiss() so that onDismiss already sees doSwitchOff
                            // as false and leaves the switch on.
                            if (requestSuccess) makeSwitchOFF()
                            this@PinBottomSheetFragment.dismiss()
                            if (requestSuccess) showToast(folderName)
                        }
                    }

                }
                PinRepoUtil.pinChat(
                    pinViewModel.cliqUser,
                    chatID,
                    pinSuccessListener,
                    categoryID!!,
                    false
                )
            }

            "custom" -> {

                // The move path never calls makeSwitchOFF, so a PinActionDelegate host still gets
                // turnOffPinSwitch when the sheet closes.
                if (shouldMoveToFolder) {
                    PinRepoUtil.movePinToFolder(
                        pinViewModel.cliqUser, chatID, categoryID!!, object : PinSuccessListener {
                            override fun onPinActionSuccess(requestSuccess: Boolean) {
                                activity?.runOnUiThread {
                                    this@PinBottomSheetFragment.dismiss()
                                    if (requestSuccess) showToast(folderName)
                                }
                            }
                        })

                } else {
                    val pinSuccessListener = object : PinSuccessListener {
                        override fun onPinActionSuccess(requestSuccess: Boolean) {
                            activity?.runOnUiThread {
                                if (requestSuccess) makeSwitchOFF()
                                this@PinBottomSheetFragment.dismiss()
                                if (requestSuccess) showToast(folderName)
                            }
                        }
                    }
                    PinRepoUtil.pinChat(
                        pinViewModel.cliqUser,
                        chatID,
                        pinSuccessListener,
                        categoryID!!,
                        true
                    )
                }
            }

            "new" -> {
                // Repeated taps on "new" are ignored after the first request.
                if (isNewFolderCreated) return
                // Registered before createPinFolder is called so the result is observed; only the
                // first "new" selection adds an observer on this lifecycle.
                pinViewModel.createFolderLiveData.observe(this) { folderId ->
                    if (folderId?.isNotEmpty() == true) {
                        val pinlistArguments = Bundle()
                        pinlistArguments.putString("currentuser", pinViewModel.cliqUser.zuid)
                        pinlistArguments.putString("pin_category_id", folderId)
                        pinlistArguments.putBoolean("is_new_folder", true)
                        pinlistArguments.putBoolean("edit_pin", true)
                        pinlistArguments.putInt("number_of_pins",0)
                        val pinDialogFragment= PinDialogFragment.getNewInstance()
                        pinDialogFragment.arguments=pinlistArguments
                        pinDialogFragment.show(parentFragmentManager,null)
                        this.dismiss()
                    } else {
                        ViewUtil.showToastMessage(
                            context,
                            "Requested operation failed",
                            Toast.LENGTH_SHORT
                        )
                        this.dismiss()
                    }

                }

                // The new folder is requested with this chat as its only member.
                val list = arrayListOf<String>()
                list.add(chatID)
                pinViewModel.createPinFolder(list)
                isNewFolderCreated = true
            }

            REMOVE_PIN_CHAT -> {

                // Unpinning leaves doSwitchOff unchanged, and the success toast appears only when
                // the host is a ChatListDelegate.
                PinRepoUtil.unPinChat(pinViewModel.cliqUser,chatID,object :PinSuccessListener{
                    override fun onPinActionSuccess(requestSuccess: Boolean) {
                        activity?.runOnUiThread {
                            this@PinBottomSheetFragment.dismiss()
                            if(requestSuccess && activity is ChatListDelegate){
                                ViewUtil.showToastMessage(requireContext(),
                                    getString(com.zoho.cliq.chatclient.R.string.chat_action_unpin_success)
                                )
                            }

                        }
                    }

                })
            }
        }

    }

    /**
     * The flag is cleared only for PinActionDelegate hosts, the only case in which onDismiss would
     * act on it.
     */
    private fun makeSwitchOFF() {
        if (activity is PinActionDelegate) {
            doSwitchOff = false
        }
    }

    private fun showToast(folderName: String?) {
        // The callback may arrive after the fragment detaches, so a null context skips the toast,
        // as does a null folderName; a folder named Work shows "Work" followed by the update
        // string.
        if (context != null && folderName != null) {
            Toast.makeText(
                requireContext(),
                "$folderName ${getString(R.string.pin_folder_update_toast)}",
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
