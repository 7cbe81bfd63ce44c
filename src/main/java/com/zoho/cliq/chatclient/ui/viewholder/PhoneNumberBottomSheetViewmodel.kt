/*
 * Builds the list of actions offered for a phone number in a bottom sheet and runs chatlet actions
 * picked from it. The list starts with four fixed actions held in a MutableLiveData, and callers
 * see it read-only as itemsList. At construction the ViewModel reads the chat and message ids from
 * the SavedStateHandle. It then launches a coroutine that, when the chat's entity defines
 * contextual actions, puts a header, one entry per action and a separator in front of that list.
 * executeChatletContextualAction runs one such action through the repository and turns a per-chat
 * loader on before the call and off after it.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.Message
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository
import com.zoho.cliq.chatclient.chatlets.domain.ChatletMapper
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.constants.PhoneNumberActions
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ExecuteMessageActionUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneNumberBottomSheetViewmodel @Inject constructor(
    private val chatletsRepository: ChatletsRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Seeded with the four fixed actions so observers get a full list before the chatlet lookup
     * finishes; that lookup can only put entries in front of these, never remove them.
     */
    private val _itemsList = kotlin.run {
        val initialList = listOf(
            PhoneNumberActions.CopyNumber(
                Icons.Default.ContentCopy,
                CliqSdk.appContext.getString(R.string.phone_number_action_copy)
            ),
            PhoneNumberActions.CallViaDialer(
                Icons.Outlined.Call,
                CliqSdk.appContext.getString(R.string.phone_number_action_call)
            ),
            PhoneNumberActions.SendSMS(
                Icons.Outlined.Message,
                CliqSdk.appContext.getString(R.string.phone_number_action_sms)
            ),
            PhoneNumberActions.AddToContacts(
                Icons.Outlined.PersonAdd,
                CliqSdk.appContext.getString(R.string.phone_number_action_add)
            )
        )
        MutableLiveData<List<PhoneNumberActions>>(initialList)
    }
    val itemsList: LiveData<List<PhoneNumberActions>> = _itemsList
    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()
    /**
     * Absent keys become an empty string; both ids are copied unchanged into every chatlet entry
     * built below.
     */
    private val chatId: String = savedStateHandle["CHAT_ID"] ?: ""
    private val messageID: String = savedStateHandle["MESSAGE_ID"] ?: ""

    /**
     * Runs after the property initializers above, so chatId, messageID and the seeded list are
     * already set when the fetch starts.
     */
    init {
        fetchChatletPhNumAction(cliqUser)
    }

    /**
     * Runs on viewModelScope, so the work is cancelled when the ViewModel is cleared; any
     * exception from the lookups is caught and logged, and the four fixed actions stay as they
     * were.
     */
    private fun fetchChatletPhNumAction(cliqUser: CliqUser) {
        viewModelScope.launch {
            try {
                val chatEntity = EntityChatUtil.fetchEntityDataWithActionFromChatId(cliqUser, chatId)
                val entityId = EntityChatUtil.fetchEntityIdFromChatId(cliqUser, chatId)
                val productCode = EntityChatUtil.getChatletProductCode(entityId)
                // Null when no entity is found for the chat; the mapped contextualActions may also
                // be null or empty, and in each of these cases the list is left unchanged.
                val contextualActionModels = chatEntity?.let { ChatletMapper.chatletActionEntityToDomain(it.action) }?.contextualActions
                if (!contextualActionModels.isNullOrEmpty()) {
                    val currentList = _itemsList.value ?: emptyList()
                    val newList = mutableListOf<PhoneNumberActions>()
                    // Recomputed for every action, but it depends only on productCode and the
                    // theme, so all chatlet entries get the same icon.
                    var drawableIcon: Drawable? = null
                    if(contextualActionModels.isNotEmpty()) {
                        // The header goes first, so the chatlet block reads header, actions,
                        // separator, all ahead of the fixed actions.
                        newList.add(PhoneNumberActions.ActionHeader(CliqSdk.appContext.getString(R.string.chatlet_message_actions)))
                        for (contextualAction in contextualActionModels) {
                            drawableIcon =
                                CliqImageUtil.getChatLetIconByProductType(
                                    CliqSdk.appContext,
                                    productCode
                                )?.let {
                                    // The outline stroke follows the user's theme: the light grey
                                    // line colour on a light theme, the dark variant otherwise.
                                    val stroke_color = if (!ColorConstants.isDarkTheme(cliqUser)) {
                                        ContextCompat.getColor(
                                            CliqSdk.appContext,
                                            R.color.cliq_surface_LineGrey
                                        )
                                    } else {
                                        ContextCompat.getColor(
                                            CliqSdk.appContext,
                                            R.color.cliq_surface_LineGrey_Dark
                                        )
                                    }
                                    // Wraps the product icon in an oval outline with a transparent
                                    // fill and the theme stroke. With no product icon, the generic
                                    // message-action drawable is used instead; the !! throws if
                                    // that resource can't be loaded, and the catch below logs it.
                                    CliqImageUtil.getOvalOutline(
                                        it,
                                        14,
                                        22,
                                        android.R.color.transparent,
                                        stroke_color,
                                        1
                                    )
                                } ?: (ContextCompat.getDrawable(
                                    CliqSdk.appContext,
                                    R.drawable.cliq_ic_outline_message_action_24
                                )!!)
                            // Each entry carries the action's id together with the chat and
                            // message ids, so a tap can pass them to
                            // executeChatletContextualAction.
                            newList.add(
                                PhoneNumberActions.PlatformContextualAction(
                                    drawableIcon, contextualAction.name, contextualAction.id,
                                    chatId,
                                    messageID
                                )
                            )
                        }
                        newList.add(PhoneNumberActions.Separator)
                    }
                    // Header and separator plus at least one chatlet action
                    if(newList.size > 2){
                        // The chatlet block goes before currentList. For example, two actions give
                        // a header, 2 actions and a separator, followed by the 4 fixed actions, 8
                        // items in all. setValue runs on viewModelScope's main dispatcher.
                        _itemsList.value = newList + currentList
                    }
                }
            } catch (e: Exception) {
                // Failure is only logged; observers keep the list that was last set.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Ids are passed in rather than read from this ViewModel's fields, so the caller supplies the
     * ones stored in the chosen entry along with the phone number being acted on.
     */
    fun executeChatletContextualAction(
        contextualActionId: String,
        chatId: String,
        messageID: String,
        phoneNumber: String
    ) {
        // Launched on CliqSdk.coroutineScope with Dispatchers.IO rather than viewModelScope, so
        // the call is not tied to this ViewModel's lifecycle.
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            ExecuteMessageActionUtil.setLoaderForExecution(true, chatId)
            chatletsRepository.executeChatletContextualAction(
                cliqUser,
                contextualActionId,
                chatId,
                messageID,
                phoneNumber
            )
            // Reached only after the repository call returns normally; an exception from that call
            // skips this line.
            ExecuteMessageActionUtil.setLoaderForExecution(false, chatId)
        }
    }
}
