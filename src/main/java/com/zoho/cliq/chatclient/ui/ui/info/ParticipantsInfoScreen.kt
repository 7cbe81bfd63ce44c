/*
 * Builds a call's participant screen as a Compose column: a toolbar with search on top, then a
 * loading screen, a toast or a RecyclerView hosted in an AndroidView below it. The participant
 * list is read from observed State, so a new list value recomposes the screen and reruns the
 * AndroidView update block, which diffs the list into a ParticipantInfoAdapter. Opening or closing
 * search and each typed query call searchParticipants on the CallsViewModel. Row taps are passed
 * to onClick with the two strings the adapter reports.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.rememberToolBarController
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.ui.composables.LoadingScreen
import com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter.ParticipantInfoAdapter
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel

@Composable
fun ParticipantsListInfo(
 participantsList: State<List<ParticipantWithHeader>?>,
 showToast: Boolean,
 onClick: (String, String) -> Unit,
 viewModel: CallsViewModel,
 onNavigationIconClick: () -> Unit
) {
 Column(
  modifier = Modifier
   .fillMaxSize()
   .background(MaterialTheme.cliqColors.surface.white1),
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start,
 ) {
  // The context is taken here so the search hint and the toast can be built outside composable
  // scope.
  val context = LocalContext.current
  val participantsCount = remember{
   mutableStateOf(0)
  }
  // The count is read only once the list is non-null. If the count for nrsId is 0, the live-event
  // count for sessionId is used instead. A null list keeps the loading screen up.
  if (participantsList.value != null){
   val partSize = viewModel.getParticipantsSize(viewModel.nrsId)
   participantsCount.value = partSize
   if (participantsCount.value == 0){
    participantsCount.value = viewModel.getLiveEventParticipantsSize(viewModel.sessionId)
   }
  }
  val toolBarController = rememberToolBarController()
  val isSearchOpen = toolBarController.isSearchOpen
  // Keyed on the open flag, so each time search opens or closes the search is rerun with an empty
  // query and the open state.
  LaunchedEffect(isSearchOpen.value) {
   viewModel.searchParticipants("",isSearchOpen.value)
  }
  ToolBar(
   modifier = Modifier.fillMaxWidth(),
   controller = toolBarController,
   title = stringResource(id = R.string.chat_title_tab_channel),
   subtitle = null,
   titleColor = MaterialTheme.cliqColors.text.primary1,
   subtitleColor = MaterialTheme.cliqColors.text.primary1,
   navigationIconTint = MaterialTheme.cliqColors.surface.white2,
   showDivider = false,
   onNavigateBack = onNavigationIconClick,
   actions = {
    searchAction(context.getString(R.string.chat_search_widget_hint)) {
     // Every query change sends the text together with the current open flag.
     viewModel.searchParticipants(it, isSearchOpen.value)
    }
   }
  )
  // Loading takes priority. The toast or the list is reached only after the participant list
  // has loaded.
  if (participantsList.value == null){
   LoadingScreen()
  }else if (!showToast) {
   // stringResource is composable, so the text is resolved here rather than inside the coroutine
   // below.
   val toastMessage = stringResource(id = R.string.call_history_toast_message)
   // Keyed on Unit, the toast shows once each time this branch enters composition, not on every
   // recomposition while it stays there.
   LaunchedEffect(Unit) {
    Toast.makeText(
     context,
     toastMessage,
     Toast.LENGTH_SHORT
    ).show()
   }
  } else {
   // The adapter is remembered so that factory and update work on the same instance across
   // recompositions.
   val participantInfoAdapter: ParticipantInfoAdapter = remember {
    ParticipantInfoAdapter {selectedResId, usernameNrsId ->
     onClick.invoke(selectedResId,usernameNrsId)
    }
   }
   // The factory runs once to inflate the layout, with the progress bar showing and the list
   // hidden. Update runs after that and again whenever the State it reads changes.
   AndroidView(
    factory = { el ->
     val view = View.inflate(
      el,
      R.layout.activity_participants_list_info, null,
     )
     val participantInfoRV =
      view.findViewById<RecyclerView>(R.id.participant_info_recyclerview)
     val participantInfoPB =
      view.findViewById<ProgressBar>(R.id.participant_info_progressbar)
     participantInfoPB.visibility = View.VISIBLE
     participantInfoRV.visibility = View.GONE
     participantInfoRV.adapter = participantInfoAdapter
     view
    },
    modifier = Modifier.fillMaxSize(),
    update = { view ->
     val participantInfoRV =
      view.findViewById<RecyclerView>(R.id.participant_info_recyclerview)
     val participantInfoPB =
      view.findViewById<ProgressBar>(R.id.participant_info_progressbar)
     val callEmptyState = view.findViewById<LinearLayout>(R.id.call_history_participant_emptyState)
     val itemAnimator = null
     participantInfoRV.itemAnimator = itemAnimator
     if (!participantsList.value.isNullOrEmpty()){
      // The callback runs only after the new list is committed. It then hides the progress bar and
      // empty state, shows the list and scrolls to the top.
      participantInfoAdapter.submitList(participantsList.value){
       // The State is read again here because its value may have changed before the commit
       // finished.
       if (!participantsList.value!!.isEmpty()){
        callEmptyState.visibility = View.GONE
        participantInfoRV.scrollToPosition(0)
        participantInfoPB.visibility = View.GONE
        participantInfoRV.visibility = View.VISIBLE
       }
      }
     }else{
      // A null or empty list shows the empty-state view, and both the progress bar and the list
      // are hidden.
      callEmptyState.visibility = View.VISIBLE
      participantInfoPB.visibility = View.GONE
      participantInfoRV.visibility = View.GONE
     }
    }
   )
  }
 }
}
