/*
 * Collects the pin feature's confirmation dialogs, screen launches and limit checks in one object
 * that keeps no state between calls. Each dialog method formats its text from string and plural
 * resources and shows it through DialogFragmentWithTitleDescription. On confirm, it either runs
 * the caller's lambda or calls PinViewModel, and the PinViewModel result picks a success or
 * failure toast. The navigation methods put a PinAction name under "pin_action" and start
 * PinActionsActivity or ForwardActivity. Most of them also pass the user id as "currentuser". The
 * limit helpers only compare counts against the constants declared at the top of the object.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.DriveFileRenameOutline
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.fragment.app.FragmentActivity

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.DialogDetails
import com.zoho.cliq.chatclient.ui.DialogDetailsWithSpannedDescription
import com.zoho.cliq.chatclient.ui.DialogFragmentWithTitleDescription
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object PinActionsHelper {
    /**
     * canAddMoreChatsInFolder lets a folder reach exactly this many chats, and
     * numberOfChatsCanBeAddedInFolder subtracts from it.
     */
    const val PIN_CHATS_LIMIT_IN_FOLDER = 100
    /**
     * canAddMorePin returns false once the current folder count reaches this value.
     */
    const val PIN_FOLDERS_LIMIT = 50
    const val PIN_FOLDER_TITLE = "folder_title"
    const val PIN_FOLDER_MOVED_ID = "pin_folder_moved_id"
    const val PIN_FOLDER_MOVED = "pin_folder_moved"
    /**
     * Request code used only by navigateToEditFolders, so a result handler can tell that launch
     * apart by this number.
     */
    const val PIN_FOLDER_MOVED_CODE = 5550
    const val PIN_FOLDER_CREATE = 0
    const val PIN_FOLDER_RENAME = 1
    const val PIN_FOLDER_TITLE_CHAR_LIMIT = 50

    /**
     * The labels are fixed keys rather than resource strings, so they are not localized here;
     * order in the list is the order returned.
     */
    fun getEditPinsActions(): List<Pair<String, ImageVector>> = listOf(
        "select" to Icons.Outlined.CheckCircle,
        "folder" to Icons.Outlined.Folder,
    )

    /**
     * Same shape as getEditPinsActions, but with rename and delete in place of the folder entry.
     */
    fun getEditPinInFolderActions(): List<Pair<String, ImageVector>> = listOf(
        "select" to Icons.Outlined.CheckCircle,
        "rename" to Icons.Outlined.DriveFileRenameOutline,
        "delete" to Icons.Outlined.Delete
    )

    /**
     * onUnPin runs only after the positive button, with no network check, unlike
     * showMovePinsDialog. context is cast to FragmentActivity when the dialog is shown, so any
     * other Activity throws ClassCastException there.
     */
    fun showUnPinPrompt(context: Activity, cliqUser: CliqUser, selectedChatIDCount: Int, onUnPin: () -> Unit) {
        val unPinDialogDetails = DialogDetails(
            title = context.resources.getQuantityString(
                R.plurals.unpin_chats_dialog_title,
                selectedChatIDCount,
                selectedChatIDCount
            ),
            description = context.resources.getQuantityString(
                R.plurals.unpin_dialog_prompt,
                selectedChatIDCount,
                selectedChatIDCount
            ),
            positiveButtonText = context.getString(R.string.chat_actions_btmsheet_unpin),
            negativeButtonText = context.getString(R.string.vcancel),
            positiveButtonColour = ViewUtil.getAttributeColor(context, R.attr.cliq_system_android_red)
        )

        DialogFragmentWithTitleDescription.getNewInstance(
            cliqUser, unPinDialogDetails, false,
            object : DialogFragmentWithTitleDescription.OnDialogClick {
                override fun onPositiveButtonClick() {
                    onUnPin()
                }

                // Cancel takes no action in this helper.
                override fun onNegativeButtonClick() {

                }
            }).show((context as FragmentActivity).supportFragmentManager, null)
    }

    fun showMovePinsDialog(
        activity: FragmentActivity,
        cliqUser: CliqUser,
        title: String,
        chatsCount: Int,
        onMovePinsConfirmed: () -> Unit
    ) {
        // For one chat the first format argument is the folder title, otherwise the count; the
        // title is always the second. For example, 1 chat formats with (title, title) and 3 chats
        // with (3, title).
        val count = chatsCount
        var spannableString = SpannableString(
            activity.resources.getQuantityString(
                R.plurals.move_chats_to_folder_dialog_prompt,
                count,
                if (count == 1) title else count, title
            )
        )

        // Bolds the first place title appears in the formatted prompt; start is -1 when the text
        // does not contain it.
        var start: Int =
            spannableString.indexOf(title)
        var end = start + title.length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title from taking the
        // medium weight.
        spannableString.setSpan(
            CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val removePinDialogDetails = DialogDetailsWithSpannedDescription(
            title = activity.resources.getQuantityString(R.plurals.move_chats_to_folder_dialog_title, count, count),
            description = spannableString,
            positiveButtonText = activity.getString(R.string.pin_move),
            negativeButtonText = activity.getString(R.string.vcancel),
            positiveButtonColour = Color.parseColor(getAppColor(cliqUser))
        )

        DialogFragmentWithTitleDescription.getNewInstance(
            cliqUser, removePinDialogDetails, false, object :
                DialogFragmentWithTitleDescription.OnDialogClick {
                override fun onPositiveButtonClick() {
                    // Moving is gated on connectivity: offline, the tap only shows a toast and
                    // onMovePinsConfirmed is never called.
                    if (ChatServiceUtil.isNetworkAvailable()) {
                        onMovePinsConfirmed()
                    } else {
                        ViewUtil.showNoInternetToast(activity)
                    }
                }

                override fun onNegativeButtonClick() {

                }
            }
        ).show(activity.supportFragmentManager, null)
    }

    /**
     * Removes one pin by ID after confirmation. context must be a FragmentActivity because of the
     * cast at show time.
     */
    fun removePin(context: Context, currentUser: CliqUser, pinViewModel: PinViewModel, pinID: String) {
        val removePinDialogDetails = DialogDetails(
            title = context.getString(R.string.unpin_chat),
            description = context.getString(R.string.remove_pin_prompt),
            positiveButtonText = context.getString(R.string.chat_actions_btmsheet_unpin),
            negativeButtonText = context.getString(R.string.vcancel),
            positiveButtonColour = ViewUtil.getAttributeColor(context, R.attr.cliq_system_android_red)
        )
        DialogFragmentWithTitleDescription.getNewInstance(
            currentUser, removePinDialogDetails, false, object :
                DialogFragmentWithTitleDescription.OnDialogClick {
                override fun onPositiveButtonClick() {
                    // The boolean in the listener alone decides which toast appears.
                    pinViewModel.removePin(pinID, object : PinSuccessListener {
                        override fun onPinActionSuccess(requestSuccess: Boolean) {
                            if (requestSuccess) {
                                ViewUtil.showToastMessageShort(
                                    context,
                                    context.getString(R.string.chat_unpinned)
                                )
                            } else {
                                ViewUtil.showToastMessageShort(
                                    context,
                                    context.getString(R.string.chat_unpin_failure)
                                )
                            }
                        }
                    })
                }

                override fun onNegativeButtonClick() {

                }
            }
        ).show((context as FragmentActivity).supportFragmentManager, null)
    }

    /**
     * Confirms deleting a folder, with the prompt wording chosen by how many chats the folder
     * holds.
     */
    fun deletePinFolder(
        activity: FragmentActivity,
        pinViewModel: PinViewModel,
        cliqUser: CliqUser,
        folder: PinFolder
    ) {
        val folderTitle = folder.folderTitle

        val spannableString: SpannableString = SpannableString(
            if (folder.chatCount == 0)
                activity.getString(R.string.delete_folder_dialog_prompt_zero, folderTitle)
            else
                activity.resources.getQuantityString(
                    R.plurals.delete_folder_dialog_prompt,
                    folder.chatCount,
                    if (folder.chatCount == 1) folderTitle else folder.chatCount,
                    folderTitle
                )
        )

        // Same first-occurrence bolding as in showMovePinsDialog, with the same -1 start when the
        // title is absent.
        val start = spannableString.indexOf(folderTitle)
        val end = start + folderTitle.length

        spannableString.setSpan(
            CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val deleteZohoMaillDialogDetails = DialogDetailsWithSpannedDescription(
            title = activity.getString(R.string.delete_folder),
            positiveButtonText = activity.getString(R.string.chat_bottomsheet_more_delete),
            negativeButtonText = activity.getString(R.string.consents_negative_button),
            positiveButtonColour = ViewUtil.getAttributeColor(activity, R.attr.cliq_system_android_red),
            description = spannableString
        )

        DialogFragmentWithTitleDescription.getNewInstance(
            cliqUser, deleteZohoMaillDialogDetails, false,
            object : DialogFragmentWithTitleDescription.OnDialogClick {
                override fun onPositiveButtonClick() {
                    // Only the folder's ID is sent to the view model; the toast depends on the
                    // reported success flag.
                    pinViewModel.pinCategoryToBeRemoved(folder.folderID, true, object : PinSuccessListener {
                        override fun onPinActionSuccess(requestSuccess: Boolean) {
                            if (requestSuccess) {
                                ViewUtil.showToastMessageShort(
                                    activity,
                                    activity.getString(R.string.pin_folder_deleted)
                                )
                            } else {
                                ViewUtil.showToastMessageShort(
                                    activity,
                                    activity.getString(R.string.pin_folder_delete_failure)
                                )
                            }
                        }
                    })
                }

                override fun onNegativeButtonClick() {

                }
            }
        ).show(activity.supportFragmentManager, null)
    }

    /**
     * This is the only launch here that uses startActivityForResult, tagged with
     * PIN_FOLDER_MOVED_CODE.
     */
    fun navigateToEditFolders(activity: Activity, zuid: String) {
        val intent = Intent(activity, PinActionsActivity::class.java)
        intent.putExtra("currentuser", zuid)
        intent.putExtra("pin_action", PinAction.EditFolders.actionName)
        activity.startActivityForResult(intent, PIN_FOLDER_MOVED_CODE)
    }

    fun navigateToEditPins(activity: Activity, zuid: String) {
        val intent = Intent(activity, PinActionsActivity::class.java)
        intent.putExtra("currentuser", zuid)
        intent.putExtra("pin_action", PinAction.EditPins.actionName)
        activity.startActivity(intent)
    }

    /**
     * folderID defaults to "default", the same ID that navigateToAddPinsToFolder maps to the
     * pinned-tab title.
     */
    fun navigateToAddPins(activity: Activity, zuid: String, folderID: String = "default") {
        val bundle = Bundle()
        bundle.putString("currentuser", zuid)
        // Every ForwardActivity launch in this object sends type 3 alongside its pin_action.
        bundle.putInt("type", 3)
        bundle.putString("pin_action", PinAction.AddPins.actionName)
        bundle.putString("pin_category_id", folderID)

        val intent = Intent(activity, ForwardActivity::class.java)
        // The ForwardActivity launches build a Bundle and copy it in with putExtras; the
        // PinActionsActivity launches call putExtra directly.
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun navigateToAddPinsToFolder(activity: Activity, pinFolder: PinFolder, zuid: String) {
        val bundle = Bundle()
        bundle.putString("currentuser", zuid)
        bundle.putInt("type", 3)
        bundle.putString("pin_action", PinAction.AddPinsToFolder.actionName)
        bundle.putString("pin_category_id", pinFolder.folderID)
        // This key literal has the same value as PIN_FOLDER_TITLE.
        bundle.putString(
            "folder_title",
            if (pinFolder.folderID == "default") activity.getString(R.string.chat_title_tab_pinnedactivity) else pinFolder.folderTitle
        )

        val intent = Intent(activity, ForwardActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Adds the folder ID under "folder_id", not under "pin_category_id" as the ForwardActivity
     * launches do.
     */
    fun navigateToEditInsideFolder(activity: Activity, folderID: String, zuid: String) {
        val intent = Intent(activity, PinActionsActivity::class.java)
        intent.putExtra("currentuser", zuid)
        intent.putExtra("pin_action", PinAction.EditInsideFolder.actionName)
        intent.putExtra("folder_id", folderID)
        activity.startActivity(intent)
    }

    /**
     * Unlike the add-pins launches, no "pin_category_id" is sent, because the folder does not
     * exist yet.
     */
    fun navigateToCreateNewFolder(activity: Activity, zuid: String) {
        val bundle = Bundle()

        bundle.putString("currentuser", zuid)
        bundle.putInt("type", 3)
        bundle.putString("pin_action", PinAction.CreateNewFolder.actionName)

        val intent = Intent(activity, ForwardActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    fun navigateToPinAChat(activity: Activity, chatID: String?) {
        // A null chatID returns without starting anything.
        if (chatID == null) return
        val intent = Intent(activity, PinActionsActivity::class.java)
        intent.putExtra("pin_action", PinAction.AddPins.actionName)
        // The single chat is sent as a one-element String array. Unlike every other launch here,
        // no "currentuser" extra is added.
        intent.putExtra("selected_chat_list", listOf(chatID).toTypedArray())
        activity.startActivity(intent)
    }

    /**
     * The limit is inclusive: 95 + 5 = 100 returns true, while 95 + 6 = 101 returns false.
     */
    fun canAddMoreChatsInFolder(currentChatsCount: Int, selectedChatsCount: Int) =
        (currentChatsCount + selectedChatsCount) <= PIN_CHATS_LIMIT_IN_FOLDER

    /**
     * Strict comparison: 49 folders returns true and 50 returns false.
     */
    fun canAddMorePin(currentFolderCount: Int) =
        currentFolderCount < PIN_FOLDERS_LIMIT

    /**
     * Remaining capacity: 80 current chats gives 100 - 80 = 20. The result is not clamped, so a
     * count above 100 gives a negative number.
     */
    fun numberOfChatsCanBeAddedInFolder(currentChatsCount: Int): Int {
        return PIN_CHATS_LIMIT_IN_FOLDER - currentChatsCount
    }
}
