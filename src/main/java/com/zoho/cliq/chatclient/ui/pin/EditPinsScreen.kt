/*
 * Shows the pinned chats in a reorderable list by hosting a RecyclerView inside Compose and
 * passing vertical scroll direction back to the caller. The view model's selection flag is copied
 * into the adapter and, while it is on, a bottom action bar is shown. The move and unpin buttons
 * are enabled only when the selected chat list is non-empty. The RecyclerView, adapter and drag
 * helper are configured once in the factory, and update does nothing, so later changes must reach
 * the list through the adapter or view model.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.ui.RecyclerViewScrollListener
import com.zoho.cliq.chatclient.ui.TouchHelper
import com.zoho.cliq.chatclient.ui.TouchHelperCallback
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.EditPinsAdapter

@Composable
fun EditPinsScreen(
    modifier: Modifier,
    context: Activity,
    adapter: EditPinsAdapter,
    pinViewModel: PinViewModel,
    onMovePins: () -> Unit,
    onUnPin: () -> Unit,
    onScrollDirectionChanged: (Boolean) -> Unit
) {

    // Remembered so that recompositions keep the same listener instance that the factory attached
    // to the RecyclerView.
    val scrollListener = remember { RecyclerViewScrollListener() }

    // Keyed on Unit, so the callbacks are assigned once; up maps to true and down maps to false.
    LaunchedEffect(Unit) {
        scrollListener.onScrollUp = {
            onScrollDirectionChanged(true)
        }

        scrollListener.onScrollDown = {
            onScrollDirectionChanged(false)
        }
    }

    val isPinSelectionEnabled by pinViewModel.isPinSelectionEnabled.collectAsState()

    // Re-runs whenever the flag changes, keeping the adapter's selection mode in step with the
    // view model.
    LaunchedEffect(isPinSelectionEnabled) {
        adapter.setPinSelection(isPinSelectionEnabled)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    )
    {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            factory = {
                RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    this.adapter = adapter
                    this@apply.addOnScrollListener(scrollListener)
                    // The adapter must implement ListItemTouchHelperDelegate, otherwise this cast
                    // throws when the view is created.
                    val touchHelper = TouchHelper(TouchHelperCallback.getInstance(
                        adapter as TouchHelperCallback.ListItemTouchHelperDelegate)
                    )
                    touchHelper.attachToRecyclerView(this)
                    adapter.isReArrangeEnabled = true
                    // Order changes and removals are ignored here; only startDrag is forwarded,
                    // letting the adapter begin a TouchHelper drag from a view holder.
                    adapter.itemMoveDelegate = object :
                        EditPinsAdapter.ItemMoveDelegate {
                        override fun onListOrderChanged(itemList: List<PinItem>) {}
                        override fun itemRemoved(id: String) {}
                        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
                            touchHelper.startDrag(viewHolder)
                        }
                    }
                }
            },
            update = {
                // Nothing to update here
            }
        )
        if (isPinSelectionEnabled) {
            // Collected only inside this branch, so the selected list is observed just while
            // selection mode is on.
            val selectedChat = pinViewModel.selectedChatIDList.collectAsState();
            BottomActionContainer(enabled = selectedChat.value.isNotEmpty(), onMove = { onMovePins() }, onUnpin = { onUnPin() })
        }
    }

}
