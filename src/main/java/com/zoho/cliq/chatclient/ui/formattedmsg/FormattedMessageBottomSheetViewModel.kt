/*
 * Keeps a stack of bottom sheet states for nested sheets and publishes the top one through
 * uiState. The constructor builds the first state from the navigation arguments, turning the meta
 * and message map strings back into tables with HttpDataWraper. push, pop and clear change the
 * stack, then set the flow to the new top, or to null once the stack is empty.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.HashMap
import java.util.Hashtable
import java.util.Stack
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class FormattedMessageBottomSheetViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val args = savedStateHandle

    /**
     * Later entries sit above earlier ones; the bottom entry is the one built from the arguments.
     */
    private val stack = Stack<BottomSheetUiState>()

    private val _uiState = MutableStateFlow<BottomSheetUiState?>(null)
    val uiState: StateFlow<BottomSheetUiState?> = _uiState.asStateFlow()

    init {

        // A null result from getObject is replaced with an empty table.
        val metaObj = (HttpDataWraper.getObject(
            args.get<String>("meta_obj")
        ) as Hashtable<*,*>?) ?: Hashtable<Any, Any>()

        // Unlike meta, this result has no fallback for null.
        val messageMapRaw = HttpDataWraper.getMap(
            args.get<String>("message_map") ?: ""
        ) as HashMap<*, *>

        // The entry built from the arguments becomes the bottom of the stack; missing arguments
        // fall back to empty strings or tables, 0L or false.
        push(
            BottomSheetUiState(
                chatId = args.get<String>("chat_id") ?: "",
                existingStartTime = args.get<Long>("existing_start_time") ?: 0L,
                message = args.get<String>("message") ?: "",
                msgId = args.get<String>("msg_id"),
                meta = metaObj,
                messageMap = messageMapRaw,
                sheetTitle = args.get<String>("sheet_title") ?: "",
                isNavigation = args.get<Boolean>("is_navigation") ?: false,
                sTime = args.get<String>("sTime") ?: ""
            )
        )
    }

    fun push(state: BottomSheetUiState) {
        stack.push(state)
        _uiState.value = state
    }

    /**
     * Does nothing on an empty stack; popping the last entry sets the flow to null.
     */
    fun pop() {
        if (stack.isEmpty()) return

        stack.pop()
        // Stack is a List, so lastOrNull gives the new top; with two entries, pop shows the first
        // one again.
        _uiState.value = stack.lastOrNull()
    }

    /**
     * Removes every layer, including the one built from the arguments.
     */
    fun clear() {
        stack.clear()
        _uiState.value = null
    }

    fun stackedItemCount(): Int = stack.size

    /**
     * Reads the top without removing it, and gives null when the stack is empty.
     */
    fun peek(): BottomSheetUiState? {
        return stack.lastOrNull()
    }
}
