/*
 * Commits a chosen bot into the chip being edited. Invoking it has the view model replace that
 * chip with a copy that leaves editing mode, carries the given search data and shows the bot's
 * name and photo.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.messenger.api.BaseChatAPI

import kotlin.jvm.functions.Function0

internal class FromToBotEditAction(
   private val searchViewModel: SearchViewModel,
   private val editingSearchChip: EditableChipData,
   private val user: BaseSearch,
   private val searchData: SearchData.TagFilterData?
) : () -> Unit {

   override fun invoke() {
      searchViewModel.onEditSearchChip(
         editingSearchChip,
         editingSearchChip.copy(
            chipSearchString = (user as BotSearch).name ?: "",
            isEditing = false,
            searchData = searchData,
            chipImageData = EditableChipImageData(
               cType = BaseChatAPI.handlerType.BOT.numericType,
               botPhotoUrl = user.botPhotoUrl,
               title = (user).name,
            )
         )
      )
   }
}
