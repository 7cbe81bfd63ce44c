/*
 * Commits a chosen user into a From or To chip being edited. Invoking it builds tag-filter data
 * from the chip type, then has the view model replace the chip with a copy showing the user's name
 * and photo, out of editing mode.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.messenger.api.BaseChatAPI

import kotlin.jvm.functions.Function0

internal class FromToUserEditAction(
   private val editingSearchChip: EditableChipData,
   private val user: BaseSearch,
   private val searchViewModel: SearchViewModel
) : () -> Unit {

   override fun invoke() {
      // From and To map to same-shaped data keyed by zuid, with a chat cType and no bot photo; any
      // other chip type yields null search data.
      val searchData = when (editingSearchChip.chipType) {
         TagFilters.From.typeValue -> {
            SearchData.TagFilterData.From(
               id = (user as UserSearch).zuid,
               displayName = user.dName,
               cType = BaseChatAPI.handlerType.CHAT.numericType,
               botPhotoUrl = null
            )
         }

         TagFilters.To.typeValue -> {
            SearchData.TagFilterData.To(
               id = (user as UserSearch).zuid,
               displayName = user.dName,
               cType = BaseChatAPI.handlerType.CHAT.numericType,
               botPhotoUrl = null
            )
         }

         else -> {
            null
         }
      }

      searchViewModel.onEditSearchChip(
         editingSearchChip,
         editingSearchChip.copy(
            chipSearchString = (user as UserSearch).dName,
            isEditing = false,
            searchData = searchData,
            chipImageData = EditableChipImageData(
               cType = BaseChatAPI.handlerType.CHAT.numericType,
               photoId = (user).zuid,
               title = user.dName
            )

         )
      )
   }
}
