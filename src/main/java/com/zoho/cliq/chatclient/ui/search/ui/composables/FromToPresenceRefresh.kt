/*
 * Asks the view model to fetch presence for visible user rows whose cached presence has expired.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.isExpired
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

internal fun refreshFromToPresence(
   lazyListState: LazyListState,
   searchViewModel: SearchViewModel,
   presenceMap: SnapshotStateMap<String, TemporaryUserPresence>
) {
   lazyListState
      .layoutInfo
      .visibleItemsInfo
      .asSequence()
      .mapNotNull {
         // Only rows whose contentType is a UserSearch are considered; all others are dropped.
         it.contentType
      }
      .filterIsInstance<UserSearch>()
      .filter { item ->
         item.zuid != searchViewModel.cliqUser.zuid
                 &&
                 item.sCode < 0
                 &&
                 presenceMap[item.zuid].isExpired()
      }
      .map {
         // Kept are users other than cliqUser with a negative sCode and expired presence,
         // deduplicated; the set is passed on even when empty.
         it.zuid
      }
      .toSet()
      .let { zuids ->
         searchViewModel.fetchPresenceRequiredZuids(zuids)
      }
}
