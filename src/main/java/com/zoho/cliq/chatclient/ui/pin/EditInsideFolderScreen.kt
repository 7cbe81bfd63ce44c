/*
 * Builds the screen for editing the pins inside a folder. It is a Compose column that hosts a
 * RecyclerView whose adapter supports drag-to-reorder, with a bar of move and unpin buttons below
 * the list while selection mode is on. The view model's selection flag controls two things: the
 * adapter's selection state and whether the bar is shown. The view model's selected ID list
 * decides whether the buttons are enabled. Scroll direction reaches the caller through a
 * remembered listener, and button taps go straight to the caller's callbacks.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.DriveFileMove
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.RecyclerViewScrollListener
import com.zoho.cliq.chatclient.ui.TouchHelper
import com.zoho.cliq.chatclient.ui.TouchHelperCallback
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.PinsEditInsideFolderAdapter

@Composable
fun EditInsideFolderScreen(
    pinViewModel: PinViewModel,
    modifier: Modifier,
    adapter: PinsEditInsideFolderAdapter,
    onMovePins: () -> Unit,
    onUnPin: () -> Unit,
    onScrollDirectionChanged: (scrollUp: Boolean) -> Unit
) {
    val context = LocalContext.current
    val isPinSelectionEnabled by pinViewModel.isPinSelectionEnabled.collectAsState()
    // remember keeps one listener across recompositions, so the instance attached to the
    // RecyclerView in the factory is the same one whose callbacks are set below.
    val scrollListener = remember { RecyclerViewScrollListener() }
    // Forward the list's scroll direction to the caller
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition, so these lambdas hold the
        // onScrollDirectionChanged passed at that first composition.
        scrollListener.onScrollUp = { onScrollDirectionChanged(true) }
        scrollListener.onScrollDown = { onScrollDirectionChanged(false) }
    }
    // Re-runs on every change of the flag, including its initial value, so the adapter's selection
    // state follows each toggle.
    LaunchedEffect(isPinSelectionEnabled) {
        adapter.setPinSelection(isPinSelectionEnabled)
    }
    Column(modifier = modifier) {
        // The factory runs only when the view is first created and the update block is empty, so
        // later recompositions leave the RecyclerView's setup as it was; the selection flag
        // reaches the adapter only through the effect above.
        AndroidView(modifier = Modifier
            .fillMaxWidth()
            .weight(1f), factory = {
            RecyclerView(context).apply {
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                this.adapter = adapter
                addOnScrollListener(scrollListener)
                // The cast throws ClassCastException if the adapter does not implement
                // ListItemTouchHelperDelegate.
                val callback =
                    TouchHelperCallback.getInstance(adapter as TouchHelperCallback.ListItemTouchHelperDelegate)
                val helper = TouchHelper(callback);
                helper.attachToRecyclerView(this)
                adapter.isReArrangeEnabled = true
                // The delegate lets the adapter start a drag through the same TouchHelper attached
                // above; its removal and order-change callbacks have empty bodies, so those
                // notifications do nothing here.
                adapter.itemMoveDelegate = object :
                    PinsEditInsideFolderAdapter.ItemMoveDelegate {
                    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
                        helper.startDrag(viewHolder)
                    }

                    override fun itemRemoved(id: String) {
                    }

                    override fun onListOrderChanged(itemList: List<Chat>) {
                    }

                }
            }
        }, update = {

        })
        if (isPinSelectionEnabled) {
            // The flow is collected only inside this branch, so it is observed only while
            // selection mode is on. Both buttons are enabled only when at least one chat ID is
            // selected.
            val selectedItems = pinViewModel.selectedChatIDList.collectAsState()
            BottomActionContainer(
                enabled = selectedItems.value.isNotEmpty(),
                onMove = { onMovePins() },
                onUnpin = { onUnPin() }
            )
        }
    }
}

/**
 * Shows two buttons of equal width (weight 1f each) that share one enabled flag. The move button
 * uses the secondary text colour and the unpin button uses the chillie emote colour.
 */
@Composable
fun BottomActionContainer(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onMove: () -> Unit,
    onUnpin: () -> Unit

) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .background(MaterialTheme.cliqColors.surface.white2)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        content = {
            val removeString = context.getString(R.string.pin_move)

            LargeButtonWithCenteredIcon(
                modifier = Modifier.weight(1f),
                enabled = enabled,
                buttonIcon = Icons.AutoMirrored.Outlined.DriveFileMove,
                buttonText = removeString,
                contentColor = MaterialTheme.cliqColors.text.secondary,
                onClick = { onMove() }
            )

            val unPinString = context.getString(R.string.chat_actions_btmsheet_unpin)

            LargeButtonWithCenteredIcon(
                modifier = Modifier.weight(1f),
                enabled = enabled,
                buttonIcon = Icons.Outlined.RemoveCircleOutline,
                buttonText = unPinString,
                contentColor = MaterialTheme.cliqColors.emote.chillie,
                onClick = { onUnpin() }
            )
        }
    )
}
