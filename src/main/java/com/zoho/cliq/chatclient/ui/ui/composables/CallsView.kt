/*
 * Shows one call-history tab by merging that tab's call list from CallsViewModel with any ongoing
 * meetings and handing the result to a CallsRecyclerViewAdapter hosted in an inflated
 * RecyclerView. On each recomposition the merged list is rebuilt and submitted, and one of four
 * states is chosen: loading, loading with an error toast, empty, or the list. The RecyclerView's
 * scroll listener handles paging by calling fetchCalls when the user nears the end. The view
 * model's loader, scroll-state and theme-refresh flags are shared with that listener. A local
 * RecyclerView reference, set by the AndroidView factory and update blocks, lets the submitList
 * callback scroll to the top.
 */
package com.zoho.cliq.chatclient.ui.ui.composables

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.calls.CallApiPref
import com.zoho.cliq.chatclient.calls.domain.CallsScrollCallBack
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel
import com.zoho.cliq.chatclient.ui.botVoiceAlert.BotVoiceAlertBottomSheet
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.stickyheader.StickyHeadersLinearLayoutManager
import com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter.CallsRecyclerViewAdapter
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zoho.cliq.chatclient.ui.R

@Composable
fun CallsView(
    callsViewModel: CallsViewModel,
    mainActivityViewModel: MainActivityViewModel,
    callType: CallTabType,
    userCallId: String,
    callsScrollCallBack: CallsScrollCallBack?,
    botVoiceAlertCallback: ((BotVoiceAlertBottomSheet, BotVoiceAlertInfo) -> Unit)? = null
) {
    // True only when the tab has no calls and there are no ongoing meetings to show in their
    // place.
    var isEmptyList by remember { mutableStateOf(false) }
    // Starts as portrait and is then kept in step with the device, so the branch below can pick
    // the landscape or portrait AndroidView.
    var orientation by remember { mutableStateOf(Configuration.ORIENTATION_PORTRAIT) }
    // rememberUpdatedState keeps one State object across recompositions, so the LaunchedEffect
    // keyed on it starts once. snapshotFlow then reports every later orientation change.
    val configuration = rememberUpdatedState(LocalConfiguration.current)

    LaunchedEffect(configuration) {
        snapshotFlow { configuration.value.orientation }.collect { newOrientation ->
            orientation = newOrientation
        }
    }
    val scope = rememberCoroutineScope()
    val fetchCompleted =
        callsViewModel.getFetchCompleted(callType = callType).collectAsState(initial = false)
    // Captured once, so a new lastElementLoader object on the view model would not be picked up
    // here.
    val lastElementLoader = remember { callsViewModel.lastElementLoader }
    val callStateChange = mainActivityViewModel.callStateChange.collectAsState()
    val context = LocalContext.current
    // The source is chosen from callType on first composition only, because remember has no key.
    // Reading .value below subscribes this composable to that tab's list.
    val callsListState by
    remember {
        mutableStateOf(
            when (callType) {
                CallTabType.All -> callsViewModel.allCallsFlow
                CallTabType.MissedCall -> callsViewModel.missedCallsFlow
                CallTabType.Events -> callsViewModel.eventsCallsFlow
                CallTabType.LiveEvents -> callsViewModel.liveEventsCallsFlow
            }
        )
    }
    // Created once, so the RecyclerView keeps the same adapter and its submitted list across
    // recompositions.
    val recyclerViewAdapter by
    remember {
        mutableStateOf(
            CallsRecyclerViewAdapter(
                userCallId,
                callsViewModel,
                onBotVoiceClicked = botVoiceAlertCallback
            )
        )
    }

    // Ongoing meetings are shown only on the All tab. Every other tab collects a fresh empty flow,
    // which makes hasOngoingCalls false there.
    val ongoingCalls =
        if (callType == CallTabType.All) mainActivityViewModel.ongoingMeetingList.collectAsState()
        else
            MutableStateFlow<List<OngoingCall>>(
                emptyList()
            ).collectAsState()

    // Null and empty lists both count as no ongoing calls.
    val hasOngoingCalls by remember(ongoingCalls) {
        derivedStateOf {
            ongoingCalls.value?.isNotEmpty() == true
        }
    }

    // Starts the ongoing-meetings source, then rebinds row 0 on every call-state change. Row 0 is
    // where the ongoing-call header sits when one is present.
    LaunchedEffect(key1 = Unit) {
        mainActivityViewModel.flowOfOngoingMeetingsList()
        snapshotFlow { callStateChange.value }.collect {
            if (recyclerViewAdapter.currentList.isNotEmpty()) {
                recyclerViewAdapter.notifyItemChanged(0)
            }
        }
    }

    // Opening or closing the ongoing list changes the height of row 0, so that row is rebound the
    // same way.
    val isOngoingListOpenState = callsViewModel.isOngoingListOpen.collectAsState()

    LaunchedEffect(key1 = Unit) {
        snapshotFlow { isOngoingListOpenState.value }.collectLatest {
            if (recyclerViewAdapter.currentList.isNotEmpty()) {
                recyclerViewAdapter.notifyItemChanged(0)
            }
        }
    }

    // Pushed to the adapter on every recomposition, before submitList, so row 0 binds with the
    // current meetings.
    recyclerViewAdapter.updateOngoingCallList(ongoingCalls.value)

    // When the end-of-list loader flag is on but lastElementLoader is off, the adapter's loading
    // state is toggled during composition.
    if (lastElementLoader.value.not() && callsViewModel.endReachedLoaderVisible.value) {
        recyclerViewAdapter.changeLoadingState()
    }
    callsListState.value.let {
        // For example, no history and one ongoing meeting gives false, so the list branch shows
        // just the ongoing row.
        isEmptyList = (it.isNullOrEmpty() || it == null) && hasOngoingCalls.not()
        val callsList = ArrayList<CallsDataWithHeader>()
        // The ongoing meetings go into one synthetic row at index 0 with no call data. For
        // example, two meetings and five history rows submit six items.
        if (hasOngoingCalls) {
            callsList.add(
                0,
                CallsDataWithHeader(
                    header = "ongoing call",
                    data = null,
                    ongoingCall = ongoingCalls.value
                )
            )
        }
        if (it != null) {
            callsList.addAll(it)
        }
        // This is reset on each recomposition and filled in by the AndroidView factory or update
        // block. While it is null, the commit callback skips the scroll.
        var callsRecyclerView: RecyclerView? = null
        // The callback runs after the diff is applied. scrollToPosition is posted so it runs after
        // the new layout, and only while scrollState is true.
        recyclerViewAdapter.submitList(list = callsList) {
            if (callsViewModel.scrollState.value && callsRecyclerView != null) {
                callsRecyclerView?.post { callsRecyclerView?.scrollToPosition(0) }
            }
        }

        // The size comes from the view model's own count for the tab, not from callsList, so it
        // ignores the ongoing row.
        val size = when (callType) {
            CallTabType.All -> callsViewModel.allCallsListSize()
            CallTabType.MissedCall -> callsViewModel.missedCallsListSize()
            CallTabType.Events -> callsViewModel.eventsListSize()
            CallTabType.LiveEvents -> callsViewModel.liveEventsListSize()
        }

        when {
            // The branches are checked in order. History exists but nothing is shown yet gives
            // loading. Zero rows with the fetch still running also gives loading. Zero rows, fetch
            // done and the sync end reached gives the empty state. Anything else, including zero
            // rows with the fetch done but the sync end not reached, falls through to the list.
            isEmptyList && size != 0 -> {
                LoadingScreen()
            }
            size == 0 && fetchCompleted.value.not() -> {
                LoadingScreen()
                // Read here because stringResource needs composable scope, which the
                // LaunchedEffect coroutine does not have.
                val toastMessage = stringResource(id = R.string.call_history_toast_message)
                // Keyed on apiResult, so the toast shows once each time that flag changes to false
                // while this branch is shown.
                LaunchedEffect(callsViewModel.apiResult.value) {
                    if (callsViewModel.apiResult.value.not()) {
                        Toast.makeText(
                            context,
                            toastMessage,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
            fetchCompleted.value && size == 0 && callsViewModel.synApiEndReached.value -> {
                EmptyState(callType = callType)
            }
            else -> {
                // The two branches are separate call sites. Rotating disposes one AndroidView and
                // runs the other's factory, which inflates a new RecyclerView and attaches the
                // same adapter.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AndroidView(
                        factory = {
                            val view = View.inflate(it, R.layout.callsrv, null)
                            callsRecyclerView = view.findViewById(R.id.callsrview)

                            val linearLayoutManager = StickyHeadersLinearLayoutManager<CallsRecyclerViewAdapter>(context)
                            callsRecyclerView?.layoutManager = linearLayoutManager
                            (callsRecyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
                            callsRecyclerView?.adapter = recyclerViewAdapter

                            callsRecyclerView?.addOnScrollListener(
                                object : RecyclerView.OnScrollListener() {
                                    // A coroutine is launched for every scroll callback. It reads
                                    // the end-reached status on the IO dispatcher, then returns to
                                    // Main, because the layout manager may only be queried on the
                                    // UI thread.
                                    override fun onScrolled(
                                        recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int
                                    ) {
                                        super.onScrolled(recyclerView, dx, dy)
                                        callsScrollCallBack?.callsScrollValue(dy)
                                        scope.launch(Dispatchers.IO) {
                                            val endReached =
                                                CallApiPref.readStatus(callType = callType)
                                            withContext(Dispatchers.Main) {
                                                val totalItems =
                                                    linearLayoutManager.itemCount
                                                val lastVisibleItem =
                                                    linearLayoutManager.findLastVisibleItemPosition()
                                                // Paging starts within ten rows of the end. For
                                                // example, 30 items with row 20 last visible gives
                                                // 20 + 10 >= 30, so it fires; row 19 would not. A
                                                // single-row list never triggers it.
                                                if (totalItems > 1 && (lastVisibleItem + 10) >= totalItems) {
                                                    // If the server has no more pages, only the
                                                    // adapter's loading footer is updated.
                                                    if (endReached) {
                                                        recyclerViewAdapter.changeLoadingState()
                                                    } else {
                                                        // isLoaderVisible stops the burst of scroll
                                                        // callbacks from starting more than one fetch.
                                                        // Clearing scrollState keeps the submitList callback
                                                        // from jumping to the top when the next page
                                                        // arrives.
                                                        if (!callsViewModel.isLoaderVisible.value) {
                                                            callsViewModel.changeScrollState(
                                                                value = false
                                                            )
                                                            callsViewModel.fetchCalls(
                                                                tabType = callType
                                                            )
                                                        }
                                                        callsViewModel.changeLoaderState(true)
                                                    }
                                                    // A short list is near the end from the first
                                                    // scroll. For example, 8 items with row 7 visible
                                                    // gives 17 >= 8, so the loader is switched off again
                                                    // straight away.
                                                    if (totalItems <= 10) {
                                                        callsViewModel.changeLoaderState(false)
                                                        recyclerViewAdapter.changeLoadingState()
                                                    }
                                                } else {
                                                    // Scrolling away from the end clears the loader
                                                    // flag, so the next approach can start a fetch.
                                                    callsViewModel.changeLoaderState(false)
                                                }
                                            }
                                        }
                                    }
                                }
                            )

                            view
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.cliqColors.surface.white1)
                            .semantics(mergeDescendants = false) {
                                contentDescription = "calls android view landscape"
                            },
                        update = { view ->
                            callsRecyclerView = view.findViewById(R.id.callsrview)

                            if (callsViewModel.isRefreshTheme.value) {
                                // The landscape view picks plain white or black from the current
                                // user's theme. notifyDataSetChanged rebinds every row in the new
                                // colours, and clearing the flag makes the refresh happen once.
                                if (ColorConstants.isDarkTheme(CommonUtil.getCurrentUser())
                                        .not()
                                ) {
                                    callsRecyclerView?.setBackgroundColor(Color.WHITE)
                                } else {
                                    callsRecyclerView?.setBackgroundColor(Color.BLACK)
                                }
                                callsRecyclerView?.adapter?.notifyDataSetChanged()
                                callsViewModel.refreshTheme(false)
                            }

                            if (callsViewModel.apiResult.value.not()) {
                                Toast.makeText(
                                    context,
                                    R.string.call_history_toast_message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    )
                } else {
                    // Portrait copy of the landscape view. It differs only in its accessibility
                    // description and in how the theme background is chosen.
                    AndroidView(
                        factory = {
                            val view = View.inflate(it, R.layout.callsrv, null)
                            callsRecyclerView = view.findViewById(R.id.callsrview)
                            val linearLayoutManager = StickyHeadersLinearLayoutManager<CallsRecyclerViewAdapter>(context)
                            callsRecyclerView?.layoutManager = linearLayoutManager
                            (callsRecyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
                            callsRecyclerView?.adapter = recyclerViewAdapter

                            callsRecyclerView?.addOnScrollListener(
                                object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(
                                        recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int
                                    ) {
                                        // The scroll reporting and paging rules here are the same
                                        // as in the landscape listener above.
                                        super.onScrolled(recyclerView, dx, dy)
                                        callsScrollCallBack?.callsScrollValue(dy)
                                        scope.launch(Dispatchers.IO) {
                                            val endReached =
                                                CallApiPref.readStatus(callType = callType)
                                            withContext(Dispatchers.Main) {
                                                val totalItems =
                                                    linearLayoutManager.itemCount
                                                val lastVisibleItem =
                                                    linearLayoutManager.findLastVisibleItemPosition()
                                                // The same ten-row lookahead as in landscape. For
                                                // example, 25 items with row 15 last visible
                                                // triggers a fetch.
                                                if (totalItems > 1 && (lastVisibleItem + 10) >= totalItems) {
                                                    if (endReached) {
                                                        recyclerViewAdapter.changeLoadingState()
                                                    } else {
                                                        if (!callsViewModel.isLoaderVisible.value) {
                                                            callsViewModel.changeScrollState(
                                                                value = false
                                                            )
                                                            callsViewModel.fetchCalls(
                                                                tabType = callType
                                                            )
                                                        }
                                                        callsViewModel.changeLoaderState(true)
                                                    }
                                                    if (totalItems <= 10) {
                                                        callsViewModel.changeLoaderState(false)
                                                        recyclerViewAdapter.changeLoadingState()
                                                    }
                                                } else {
                                                    callsViewModel.changeLoaderState(false)
                                                }
                                            }
                                        }
                                    }
                                }
                            )
                            view
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.cliqColors.surface.white1)
                            .semantics(mergeDescendants = false) {
                                contentDescription = "calls android view portrait"
                            },
                        update = { view ->
                            callsRecyclerView = view.findViewById(R.id.callsrview)

                            if (callsViewModel.isRefreshTheme.value) {
                                // Portrait takes the background from the theme's surface attribute
                                // instead of a fixed white or black.
                                callsRecyclerView?.setBackgroundColor(
                                    ViewUtil.getAttributeColor(
                                        context,
                                        R.attr.cliq_surface_White1
                                    )
                                )
                                callsRecyclerView?.adapter?.notifyDataSetChanged()
                                callsViewModel.refreshTheme(false)
                            }

                            if (callsViewModel.apiResult.value.not()) {
                                Toast.makeText(
                                    context,
                                    R.string.call_history_toast_message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    )
                }
            }
        }
    }
}
