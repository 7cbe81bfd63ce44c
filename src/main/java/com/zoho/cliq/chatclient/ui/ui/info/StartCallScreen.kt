/*
 * Composable screen for picking a contact to audio- or video-call, or for starting a group call,
 * with a Compose toolbar and header above a RecyclerView inflated through AndroidView. Contacts
 * arrive as a State list and reach StartCallAdapter through submitList in the AndroidView update
 * block, which reads that State and so re-runs when the list changes. Search queries from the
 * toolbar go to viewModel.searchCallsContacts and also toggle whether the start-meeting header is
 * shown. A coroutine job, shared through a one-slot array, reveals the progress bar only when a
 * list submission is still pending after 600 ms.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter.StartCallAdapter
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun StartCallScreen(
    listOfContacts: State<List<Contact>>,
    viewModel: CallsViewModel,
    onAudioClick: (String, String) -> Unit,
    onVideoClick: (String, String) -> Unit,
    startGroupCall: () -> Unit,
    searchDefault: Boolean,
    profileInfo: (String, String) -> Unit,
    onNavigationIconClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.cliqColors.surface.white1)) {
    val context = LocalContext.current
    // Remembers the first State object passed in; because it is a State, reading .value still
    // gives the current list, so the toolbar's search action appears or disappears as the size
    // crosses 10.
    val loadListOfContacts = remember { listOfContacts }
    // Controls whether the start-meeting row and the Contacts label are shown, starting from
    // searchDefault.
    val searchWidgetState = remember { mutableStateOf(searchDefault) }
    val scope = rememberCoroutineScope()
    // One-element array so the update block and the submitList callback can cancel and replace the
    // same pending job across recompositions, without the job itself being observed state.
    val job = remember { arrayOfNulls<Job>(1) }


    ToolBar(
        title =  stringResource(id = R.string.call_history_start_call),
        titleColor = MaterialTheme.cliqColors.text.primary1,
        navigationIconTint = MaterialTheme.cliqColors.text.primary1,
        backgroundColor = MaterialTheme.cliqColors.surface.white2,
        showDivider = false,
        actions = {
            if(loadListOfContacts.value.size > 10)
            this.searchAction(context.getString(R.string.chat_search_widget_hint)){ query ->
                viewModel.searchCallsContacts(query)
                // A non-empty query hides the header rows; clearing the query restores
                // searchDefault, so when searchDefault is false the header never appears.
                if(query.isNotEmpty()){
                    searchWidgetState.value = false
                }
                else{
                    searchWidgetState.value = searchDefault
                }
            } },
        onNavigateBack = onNavigationIconClick,
        modifier = Modifier.fillMaxWidth(),
    )

        if (searchWidgetState.value) {
                // Tapping anywhere in this full-width row calls startGroupCall.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 4.dp)
                        .clickable(onClick = startGroupCall)
                ) {
                    val image = painterResource(R.drawable.cliq_ic_outline_video_call_primary_black1)
                    val tintColor =  MaterialTheme.cliqColors.themeColor
                    Icon(image,"start meeting icon", Modifier.padding(start = 16.dp).size(24.dp),
                    tint = tintColor)

                    Text(stringResource(R.string.start_meeting), Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 18.dp),
                        color = MaterialTheme.cliqColors.text.primary1, fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Left)
                }

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.chat_title_activity_contact),Modifier.padding(start = 16.dp, top = 10.dp, bottom = 10.dp), color = MaterialTheme.cliqColors.text.secondary, fontSize = 15.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Left)
                }

        }

        // Remembered so that the adapter attached once in the factory is the same instance that
        // later receives submitList calls.
        val callsAdapter = remember { StartCallAdapter(
            onAudioClick, profileInfo, onVideoClick
        )
        }

        // The factory runs once: it shows the progress bar and hides the list until the first
        // update decides which view to show.
        AndroidView(modifier = Modifier.fillMaxSize(), factory = {
            val view = View.inflate(it,R.layout.activity_start_call_call_history,null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.start_call_recyclerview)
            view.findViewById<ProgressBar>(R.id.start_call_progressbar).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            recyclerView.adapter = callsAdapter
            return@AndroidView view
        }
            , update = {
                val recyclerView = it.findViewById<RecyclerView>(R.id.start_call_recyclerview)
                val progressbar = it.findViewById<ProgressBar>(R.id.start_call_progressbar)
                val emptyState = it.findViewById<LinearLayout>(R.id.call_history_search_emptyState)
                recyclerView.itemAnimator = null
                if(listOfContacts.value.isEmpty()){
                    // Cancelling here stops an earlier delayed job from showing the progress bar
                    // over the empty state.
                    job[0]?.cancel()
                    emptyState.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    progressbar.visibility = View.GONE
                }
                else{
                    emptyState.visibility = View.GONE
                    // Only the most recent submission's timer should be able to show the progress
                    // bar, so any earlier one is cancelled first.
                    job[0]?.cancel()
                    // Show the progress bar only if submitting the list takes longer than 600 ms
                    job[0] = scope.launch {
                        // The delay runs in the composition's scope, so it is also cancelled when
                        // the screen leaves composition.
                        delay(600)
                        progressbar.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }
                    // The callback runs once the adapter has committed the list. If that happens
                    // within 600 ms, the timer is cancelled and the progress bar never appears.
                    callsAdapter.submitList(listOfContacts.value){
                        job[0]?.cancel()
                        // The list is read again at callback time. For example, if 50 contacts
                        // were submitted and the State became empty before the diff finished, the
                        // empty branch already shows the empty state, and this check keeps the
                        // callback from overriding it.
                        if(listOfContacts.value.isNotEmpty()){
                            // Each committed list, such as new search results, is shown from its
                            // first item.
                            recyclerView.scrollToPosition(0)
                            progressbar.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }
                    }
                }

    })
    }

}
