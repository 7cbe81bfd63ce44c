package com.zoho.cliq.chatclient.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.constants.PhoneNumberActions
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * The actions on a phone number tapped in a message: copy, call, SMS, add to contacts, and the
 * chat's chatlet actions (PhoneNumberBottomSheetViewmodel lists them; it reads the chat and
 * message ids from the arguments).
 */
@AndroidEntryPoint
class PhoneNumberBottomSheetFragment : Hilt_PhoneNumberBottomSheetFragment() {

    private val viewModel: PhoneNumberBottomSheetViewmodel by viewModels()

    private val phoneNumber: String
        get() = arguments?.getString(PHONE_NUMBER) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cliqUser = CommonUtil.getCurrentUser()
        return ComposeView(requireContext()).apply {
            setContent {
                CliqTheme(isLightTheme = !ColorConstants.isDarkTheme(cliqUser)) {
                    val actions = viewModel.itemsList.observeAsState(emptyList())
                    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                        Text(
                            text = phoneNumber,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                            color = MaterialTheme.cliqColors.text.primary1,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        for (action in actions.value) {
                            ActionRow(action)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun ActionRow(action: PhoneNumberActions) {
        when (action) {
            is PhoneNumberActions.Separator -> Divider(color = MaterialTheme.cliqColors.surface.lineGrey)
            is PhoneNumberActions.ActionHeader -> Text(
                text = action.title,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 13.sp
            )
            else -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAction(action) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                when (val icon = action.icon) {
                    is ImageVector -> Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.cliqColors.text.secondary)
                    is android.graphics.drawable.Drawable -> Image(rememberDrawablePainter(icon), contentDescription = null, modifier = Modifier.size(24.dp))
                }
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = action.title, color = MaterialTheme.cliqColors.text.primary1, fontSize = 15.sp)
            }
        }
    }

    private fun onAction(action: PhoneNumberActions) {
        val number = phoneNumber
        when (action) {
            is PhoneNumberActions.CopyNumber -> {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(number, number))
            }
            is PhoneNumberActions.CallViaDialer -> open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            is PhoneNumberActions.SendSMS -> open(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")))
            is PhoneNumberActions.AddToContacts -> open(
                Intent(ContactsContract.Intents.Insert.ACTION)
                    .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                    .putExtra(ContactsContract.Intents.Insert.PHONE, number)
            )
            is PhoneNumberActions.PlatformContextualAction -> viewModel.executeChatletContextualAction(
                action.contextualActionId, action.chatId, action.messageID, number
            )
            else -> return
        }
        dismiss()
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    companion object {
        private const val PHONE_NUMBER = "PHONE_NUMBER"

        /** The view model reads CHAT_ID and MESSAGE_ID from these arguments. */
        @JvmStatic
        fun newInstance(phoneNumber: String?, chatId: String?, msgUid: String?): PhoneNumberBottomSheetFragment =
            PhoneNumberBottomSheetFragment().apply {
                arguments = bundleOf(PHONE_NUMBER to phoneNumber, "CHAT_ID" to chatId, "MESSAGE_ID" to msgUid)
            }
    }
}
