/*
 * Loads the home chat list as a suspend extension on the fragment: it fetches the chat data,
 * stores it in historylist, cancels refreshJob, logs the count, then builds the adapter on the
 * first run or pushes the new data into the existing one on later runs. The first run picks one of
 * two ChatHistoryAdapter constructors depending on whether chat categories are enabled. Presence
 * refresh and unread-count observing run only after the list is in place.
 */
package com.zoho.cliq.chatclient.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.chathistory.ChatHistoryAdapter
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.yield

suspend fun ChatHistoryFragmentKt.loadChatsJob() {
    // yield throws CancellationException if this job was cancelled, so a superseded load stops
    // before fetching or touching the UI.
    yield()
        val data = getCursorInSus()
        yield()

        /*
        * If the recyclerview is in idle state(no fling scrolling), scroll to the top of
        * the screen to show latest chats
        * */
        if (binding?.historyListView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Scrolling only when idle avoids cutting short a fling the user started.
            binding?.historyListView?.scrollToPosition(0)
        }

        /*
        * Assigning the history list, containing the latest chats to show in home screen
        * */
        historylist = data.chatsList

        /*
        * Cancel the refresh job since, the new chat data has been fetched
        * */
        refreshJob?.cancel()

        /*
        * Sending acknowledgement for home log debugging purpose
        * */
        if (cliqUser != null) {
            AcknowledgementUtil(
                cliqUser,
                "Empty Home Log:  ChatHistoryFragment loadAllChats historylist count - ${historylist?.size}"
            ).start()
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.CHAT_HISTORY_FRAGMENT,
                    LogPurposes.EMPTY_HOME,
                    LogPurposes.PART_1
                )
            ){
                // A null historylist is logged as -1, so it can be told apart from an empty list,
                // which logs 0.
                it.addCount(historylist?.size ?: -1)
            }
        }

        /*
        * Create/adding data for adapter and setting to recyclerview only if it is null
        * */
        if (chadapter == null) {
            // With categories enabled the adapter is built without pins, muted state or the
            // click-tracking callback.
            if (isChatCategoriesEnabled()) {
                chadapter =
                    ChatHistoryAdapter(
                        cliqUser,
                        activity,
                        data.chatsList,
                        this,
                        this,
                        data.dNameMap,
                        data.userStatusMap,
                        data.presenceMap
                    )
            } else {
                // Pins come from mainActivityViewModel only when the hosting activity is the SDK's
                // chat-listing activity; any other host gets a null pin list.
                pinViewModel?.observePins()
                val pinList =
                    if( CliqSdk.getChatListingActivity() ==
                            activity?.javaClass){
                        mainActivityViewModel.pinList
                    }else{
                        null
                    }

                chadapter =
                    ChatHistoryAdapter(
                        cliqUser,
                        activity,
                        data.chatsList,
                        this,
                        this,
                        this,
                        showMutedActivity,
                        this,
                        pinScrollState,
                        pinList,
                        data.dNameMap,
                        data.userStatusMap,
                        data.presenceMap,
                        activity?.supportFragmentManager!!,
                        {
                            // Records the chat the user last opened from the list.
                            lastClickedChatId = it
                        }
                    )
                chadapter?.addPinLongPressClickListener(pinClickListener)
            }
            // Runs for both adapter variants after construction.
            chadapter?.updateDNameMap(data.dNameMap)
            if (isMutedOrUnreadActivity) {
                chadapter?.setMutedAndUnreadScreen()
            }
            // The adapter is attached only on this first-run path; later runs reuse it through
            // changeCursor.
            binding?.historyListView?.adapter = chadapter

        }
        /*
        * If it is refresh call then only updating the adapter with the latest chat data
        * */
        else {
            refreshJob?.cancel()
            if(!isChatCategoriesEnabled() && chadapter != null) {
                // The pin list is pushed only when its size changed, so a same-size change is not
                // pushed here; the pin row's saved RecyclerView state is passed along when its
                // view holder exists.
                if(chadapter?.pins?.size != pinList?.size){
                    chadapter?.updatePinList(pinList ?: emptyList(),
                        if(chadapter?.pinsViewHolder != null && chadapter?.pinsViewHolder != null){
                            chadapter?.pinsViewHolder?.recyclerViewState
                        }else{
                            null
                        })
                }
            }
            chadapter?.changeCursor(
                cliqUser,
                data.chatsList,
                data.presenceMap,
                data.userStatusMap,
                data.dNameMap,
                true
            )
            // The empty state is updated from the new chat count only on this refresh path.
            handleEmptyState(data.chatsList.size)
            if(!isChatCategoriesEnabled() && !showMutedActivity){
                // chadapter is non-null in this else branch; pins are shown only outside
                // categories mode and outside the muted screen.
                chadapter!!.showPins()
            }
        }
        // An empty list skips the presence refresh.
        if(data.chatsList.isNotEmpty()){
            refreshPresenceFetchOnDataChange()
        }

        if(CliqSdk.getChatListingActivity() ==
            activity?.javaClass){
            // Unread counts are observed only for the chat-listing activity and a non-null user.
            cliqUser?.let { user ->
                mainActivityViewModel.observeUnReadCount(user)
            }
        }
}
