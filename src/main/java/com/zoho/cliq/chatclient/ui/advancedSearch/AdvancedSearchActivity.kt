/*
 * Opens an advanced message search whose filter chips are pre-filled from the extras of the
 * launching Intent. onCreate first copies the signed-in user's theme settings into Compose state,
 * then builds up to two chips: a hashtag chip and an "In" chip scoped to one chat. If any chip was
 * built, it hands them to SearchViewModel to start a search, strips the extras from the Intent,
 * and sets view-model options. The AdvancedSearchScreen is composed last, inside CliqTheme, and
 * reads the theme state and the same view model.
 */
package com.zoho.cliq.chatclient.ui.advancedSearch

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.search.ui.composables.AdvancedSearchScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipImageData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.messenger.api.BaseChatAPI
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AdvancedSearchActivity : Hilt_AdvancedSearchActivity() {

    /**
     * Obtained through the viewModels delegate, so the instance is scoped to this activity and
     * survives configuration changes; onCreate and the composed screen share this one instance.
     */
    private val searchViewModel: SearchViewModel by viewModels()
    var sessionId: String? = null

    /**
     * Default theme values used until onCreate replaces them with the user's settings; because
     * they are MutableState, setContent's CliqTheme recomposes whenever one of them changes.
     */
    private val themeId = mutableStateOf(1)
    private val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    /**
     * Starts as the colour for app theme 1; onCreate sets it to null when the user has no custom
     * theme, so CliqTheme then receives null.
     */
    val themeColor: MutableState<Color?> = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val hashId = intent.getStringExtra("hashId")
        val hashName = intent.getStringExtra("hashName")
        val cType = ZCUtil.getInteger(intent.getStringExtra("cType"))
        val initialChatName = intent.getStringExtra("title")
        val initialChatId = intent.getStringExtra("chatId")
        val zuid = intent.getStringExtra("zuid")
        val channelType = ZCUtil.getInteger(intent.getStringExtra("channelType"))
        val initialChatPhotoId = intent.getStringExtra("photoId")

        // Theme state is filled in before setContent, so the first composition already uses the
        // user's theme number, dark or light mode and font choice rather than the defaults.
        themeId.value = ColorConstants.getThemeNo(searchViewModel.cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(searchViewModel.cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(searchViewModel.cliqUser)
        themeColor.value = if (ThemeUtil.isThemeExist(searchViewModel.cliqUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(searchViewModel.cliqUser))
        } else {
            null
        }

        val editableChipsData = mutableListOf<EditableChipData>()
        // The hashtag chip is added only when both the id and the name are non-empty. Its
        // highlight text and its search string both prefix the name with "#", so a name of
        // "release" gives "#release".
        if(!hashId.isNullOrEmpty() && !hashName.isNullOrEmpty()){
            searchViewModel.setHighLightText("#"+hashName)
            editableChipsData.add(
                EditableChipData(
                    chipType = TagFilters.HashTag.typeValue,
                    chipName = TagFilters.HashTag.localizedName,
                    chipSearchString = """#$hashName""",
                    isEditing = false,
                    isCreated = false,
                    searchData = SearchData.TagFilterData.HashTags(
                        searchValue = hashName,
                        tagId = ZCUtil.getLong(hashId)
                    )
                )
            )
        }
        // The chat-scoped "In" chip needs a non-empty chat id and title. When a hashtag was also
        // supplied, this chip comes second in the list.
        if(!initialChatId.isNullOrEmpty() && !initialChatName.isNullOrEmpty()){
            editableChipsData.add(
                EditableChipData(
                    chipType = TagFilters.In.typeValue,
                    chipName = TagFilters.In.localizedName,
                    chipSearchString = initialChatName,
                    isEditing = false,
                    isCreated = false,
                    searchData =  SearchData.TagFilterData.In(
                        chatDetails = when(cType){
                            // cType decides which chat-details subtype is built. CHANNEL, CHAT and
                            // BOT each map to their own class, and any other value falls back to
                            // Channel details.
                            BaseChatAPI.handlerType.CHANNEL.numericType ->
                                SearchData.TagFilterData.In.ChatDetails.Channel(
                                    chatId = initialChatId,
                                    cType = cType,
                                    title = initialChatName,
                                    channelType = channelType,
                                    photoId = initialChatPhotoId
                                )
                            // A direct chat stores the zuid extra, using an empty string when that
                            // extra is absent.
                            BaseChatAPI.handlerType.CHAT.numericType ->
                                SearchData.TagFilterData.In.ChatDetails.Dm(
                                    chatId = initialChatId,
                                    cType = cType,
                                    title = initialChatName,
                                    zuid = zuid ?: ""
                                )
                            // For bots, the photoId extra is passed as botPhotoUrl instead of a
                            // photo id.
                            BaseChatAPI.handlerType.BOT.numericType ->
                                SearchData.TagFilterData.In.ChatDetails.Bot(
                                    chatId = initialChatId,
                                    cType = cType,
                                    title = initialChatName,
                                    botPhotoUrl = initialChatPhotoId
                                )
                            else ->
                                SearchData.TagFilterData.In.ChatDetails.Channel(
                                    chatId = initialChatId,
                                    cType = ZCUtil.getInteger(cType),
                                    title = initialChatName,
                                    channelType = channelType,
                                    photoId = initialChatPhotoId
                                )
                        }
                    ),
                    chipImageData =  EditableChipImageData(
                        cType = cType,
                        chatId = initialChatId,
                        channelType = channelType,
                        photoId = initialChatPhotoId,
                        title = initialChatName
                    )
                )
            )
        }

        // A search starts at launch only when at least one chip was built; with no usable extras,
        // the screen opens with no chips.
        if (editableChipsData.isNotEmpty()){
            searchViewModel.startSearchWithChips(chips = editableChipsData)
        }

        // Removes the eight extras from this activity's own Intent after they have been read, so
        // later reads of intent no longer see them.
        clearIntent(intent)
        val ownerUserName =
            getString(com.zoho.cliq.chatclient.ui.R.string.me)
        searchViewModel.setOwnUserNameIndicator(ownerUserName)

        // Limits the frequent-contacts list the view model provides to 30 entries.
        searchViewModel.updateFrequentContactsLimit(
            limit = 30
        )
        setContent {
            CliqTheme(
                color = themeColor.value,
                themeId = themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont = useAppFont.value,
            ) {
                // Pressing back on the screen simply finishes this activity.
                AdvancedSearchScreen(
                    isLightTheme = isLightTheme.value,
                    onBackPressed = {
                        finish()
                    },
                    searchViewModel = searchViewModel
                )
            }
        }
    }

    /**
     * Does nothing for a null Intent. Otherwise it removes exactly the keys that onCreate reads.
     */
    private fun clearIntent(intent: Intent?) {
        if (intent != null) {
            intent.removeExtra("hashId")
            intent.removeExtra("hashName")
            intent.removeExtra("cType")
            intent.removeExtra("title")
            intent.removeExtra("chatId")
            intent.removeExtra("zuid")
            intent.removeExtra("channelType")
            intent.removeExtra("photoId")
        }
    }

    override fun refreshTheme(isrecreate: Boolean) {

    }

}
