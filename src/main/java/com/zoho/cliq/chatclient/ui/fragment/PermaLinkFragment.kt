/*
 * Shows a bottom sheet that opens fully expanded and, when a link was passed in, attaches three
 * tap handlers. Each handler turns the type code and link into a URL on the user's app network
 * base. The send handler hands that URL as plain text to the chat listing activity, the copy
 * handler puts it on the clipboard, and the share handler passes it to the system chooser. Each
 * handler dismisses the sheet once a tap gets past its repeat-tap check. All three share one
 * last-click timestamp, and only copy and external share are gated by restriction checks keyed by
 * string resources.
 */
package com.zoho.cliq.chatclient.ui.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.messenger.api.BaseChatAPI

/**
 * Bottom sheet with three actions on a permalink: send it into an in-app chat, copy it, or share
 * it externally. Each URL is the user's app network URL plus a path picked by type (a chat's
 * message: "/chats/", the link being "<chat id>/messages/<message id>").
 */
class PermaLinkFragment(
    private val cliqUser: CliqUser,
    private val link: String?,
    private val type: Int,
    private val entityId: String
) :
    BottomSheetDialogFragment() {

    /**
     * Row for sending the link into an in-app chat; it stays null until onCreateView finds it in
     * the inflated layout.
     */
    private var permalinkcliq: LinearLayout? = null
    /**
     * Root of the inflated layout, used for the row lookups and returned from onCreateView.
     */
    private var view: ViewGroup? = null
    private var copyLink: LinearLayout? = null
    private var shareLink: LinearLayout? = null
    /**
     * Label of the in-app send row, filled in onCreateView with the app's full name.
     */
    private var permalinkcliqtext: FontTextView? = null
    /**
     * Time of the last accepted tap, shared by all three row handlers; the send handler reads and
     * writes it with System.currentTimeMillis, while the copy and share handlers use
     * SystemClock.elapsedRealtime.
     */
    private var mLastClickTime: Long = 0

    /**
     * Builds the dialog from the superclass and adds a show listener so the sheet opens fully
     * expanded rather than at its peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog ->
            try {
                // The lambda parameter shadows the outer dialog; casting it gives access to the
                // standard Material bottom sheet container by its id.
                val bsDialog = dialog as com.google.android.material.bottomsheet.BottomSheetDialog
                val bottomSheet =
                    bsDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(bottomSheet!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } catch (e: Exception) {
                // If the container is missing, the !! above throws; the exception is caught here
                // and only logged, so the sheet keeps its default state.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return dialog
    }

    /**
     * Inflates without attaching to the container, then caches the three action rows and the label
     * for the handlers set up in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(
            R.layout.permalinklayout,
            container,
            false
        ) as ViewGroup
        permalinkcliq = view?.findViewById(R.id.permalinkcliq)
        copyLink = view?.findViewById(R.id.copylink)
        shareLink = view?.findViewById(R.id.sharelink)
        permalinkcliqtext = view?.findViewById(R.id.permalinkcliqtext)
        // The label string takes the app's full name as its format argument.
        permalinkcliqtext?.setText(
            resources.getString(
                R.string.chat_bottomsheet_permalink_cliq,
                resources.getString(R.string.chat_app_full_name)
            )
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null link no handler is attached, so all three rows ignore taps.
        if (link != null) {
            permalinkcliq?.setOnClickListener(View.OnClickListener {
                // Drops taps that come within one second of the last accepted one; for example, a
                // tap 600 ms after the previous is ignored, while one 1100 ms after goes through.
                if (System.currentTimeMillis() - mLastClickTime < 1000) return@OnClickListener
                mLastClickTime = System.currentTimeMillis()
                // Explicit intent to the SDK's chat listing activity, so the URL is shared inside
                // the app rather than through a chooser.
                val shareIntent = Intent(
                    activity,
                    CliqSdk.getChatListingActivity()
                )
                shareIntent.type = "text/plain"
                shareIntent.action = Intent.ACTION_SEND
                // Channel gives <base>/channels/<link>, entity chat gives <base>/chatlets/<link>,
                // chat gives <base>/chats/<link>, and any other type is treated as a bot.
                if (type == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(
                            cliqUser
                        ) + "/channels/" + link
                    )
                } else if (type == BaseChatAPI.handlerType.CHAT.getNumericType()) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(cliqUser) + "/chats/" + link)
                } else if (type == BaseChatAPI.handlerType.ENTITYCHAT.getNumericType()) {
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(
                            cliqUser
                        ) + "/chatlets/" + link
                    );
                } else {
                    // For bots the extension id is looked up from entityId, not from link.
                    val extid: String? =
                        BotServiceUtil.getExtensionIdFromId(cliqUser, entityId)
                    // For example, extension id e1 and link L give <base>/extensions/e1/bots/L;
                    // with no extension id the result is <base>/bots/L.
                    if (extid != null)
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            URLConstants.getAppNetworkUrl(cliqUser) + "/extensions/" + extid + "/bots/" + link
                        )
                    else {
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(
                                cliqUser
                            ) + "/bots/" + link
                        )
                    }
                }
                // The chat list opens without a transition animation, and the sheet is dismissed
                // right after starting it.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(shareIntent)
                dismiss()
            })
            copyLink?.setOnClickListener(View.OnClickListener {
                // This handler and the share handler measure tap intervals as time since boot.
                val mNow: Long = SystemClock.elapsedRealtime()
                if (mNow - mLastClickTime < 1000) return@OnClickListener
                mLastClickTime = SystemClock.elapsedRealtime()
                // Bot links need the extension id lookup; channel, entity chat and chat links are
                // built in the else branch.
                if (!(type == BaseChatAPI.handlerType.CHANNEL.getNumericType() || type == BaseChatAPI.handlerType.ENTITYCHAT.getNumericType() || type == BaseChatAPI.handlerType.CHAT.getNumericType())) {
                    // Restricted users get a toast and no clipboard write; the same check runs
                    // again below to decide whether the success toast appears.
                    if(RestrictionsUtils.isActionRestricted(cliqUser,getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(),CliqSdk.getAppContext().getString(R.string.restrict_copy_toast))
                    } else {
                        // Same extension id lookup as the send handler, so for bots the copied URL
                        // matches the sent one.
                        val extid: String? =
                        BotServiceUtil.getExtensionIdFromId(cliqUser, entityId)
                    val clipboard =
                        CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData? = if (extid != null)
                        // The URL serves as both the clip's label and its text.
                        ClipData.newPlainText(
                            URLConstants.getAppNetworkUrl(cliqUser) + "/extensions/" + extid + "/bots/" + link,
                            URLConstants.getAppNetworkUrl(cliqUser) + "/extensions/" + extid + "/bots/" + link
                        )
                    else
                        ClipData.newPlainText(
                            URLConstants.getAppNetworkUrl(cliqUser) + "/bots/" + link,
                            URLConstants.getAppNetworkUrl(cliqUser) + "/bots/" + link
                        )
                    clipboard.setPrimaryClip(clip!!)
                }

                }else{
                    if(RestrictionsUtils.isActionRestricted(cliqUser,getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(),CliqSdk.getAppContext().getString(R.string.restrict_copy_toast))
                    } else {
                    val clipboard =
                        CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    // Only channel, entity chat or chat types reach here, so anything that is not a
                    // channel or a chat gets the /chatlets/ path.
                    val cliqChannelChatUrl: String =
                        if (type == BaseChatAPI.handlerType.CHANNEL.getNumericType()) URLConstants.getAppNetworkUrl(
                            cliqUser
                        ) + "/channels/" + link else if (type == BaseChatAPI.handlerType.CHAT.getNumericType()) URLConstants.getAppNetworkUrl(cliqUser) + "/chats/" + link
                        else URLConstants.getAppNetworkUrl(cliqUser) + "/chatlets/" + link
                    val clip = ClipData.newPlainText(cliqChannelChatUrl, cliqChannelChatUrl)

                    clipboard.setPrimaryClip(clip!!)
                    }
                }

                // Repeats the copy restriction check so the success toast appears only when a copy
                // happened; the sheet closes either way.
                if (!RestrictionsUtils.isActionRestricted(cliqUser, getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {
                    val message = resources.getString(R.string.chat_actions_copy_success)
                    ViewUtil.showToastMessage(CliqSdk.getAppContext(), message)
                }
                dismiss()
            })
            // The tap interval is checked before the restriction, so a throttled tap shows no
            // toast at all.
            shareLink?.setOnClickListener(View.OnClickListener {
                val mNow: Long = SystemClock.elapsedRealtime()
                if (mNow - mLastClickTime < 1000) return@OnClickListener
                // When external sharing is restricted, the toast shows and the sheet still closes,
                // but the tap time is not updated.
                if(RestrictionsUtils.isActionRestricted(cliqUser,getString(com.zoho.cliq.chatclient.R.string.restrict_external_share_key))){
                    ViewUtil.showToastMessage(activity,getString(R.string.restrict_share_toast))
                }else {
                    mLastClickTime = SystemClock.elapsedRealtime()
                    // Implicit intent with no target, so the chooser below lists the apps that
                    // accept plain text.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"

                    if (type == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                        sharingIntent.putExtra(
                            Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(
                                cliqUser
                            ) + "/channels/" + link
                        )
                    } else if (type == BaseChatAPI.handlerType.CHAT.getNumericType()) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(cliqUser) + "/chats/" + link)
                    } else if (type == BaseChatAPI.handlerType.ENTITYCHAT.getNumericType()) {
                        sharingIntent.putExtra(
                            Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(
                                cliqUser
                            ) + "/chatlets/" + link
                        )
                    } else {
                        // Same as the send handler: the extension path when the lookup finds an
                        // id, the plain bots path otherwise.
                        val extid: String? =
                            BotServiceUtil.getExtensionIdFromId(cliqUser, entityId)
                        if (extid != null) sharingIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            URLConstants.getAppNetworkUrl(cliqUser) + "/extensions/" + extid + "/bots/" + link
                        ) else sharingIntent.putExtra(
                            Intent.EXTRA_TEXT, URLConstants.getAppNetworkUrl(
                                cliqUser
                            ) + "/bots/" + link
                        )
                    }
                    // The chooser gets an empty title, and the sheet is dismissed once it starts.
                    startActivity(
                        Intent.createChooser(
                            sharingIntent,
                            ""
                        )
                    )
                }
                dismiss()
            })
        }
    }

}
