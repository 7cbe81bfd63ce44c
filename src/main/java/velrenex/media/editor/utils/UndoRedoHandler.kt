/*
 * Keeps an undo/redo history of states of type E. Applied states live both in a flat undo stack
 * and in a list of windows holding at most windowSize entries each. add pushes to both and empties
 * the redo stack; undo moves the newest state onto the redo stack and drops it from the last
 * window; redo replays it through the same window logic. Every change ends in updateHistory, which
 * sets undoEnabled and redoEnabled from stack emptiness. All three lists are Compose snapshot
 * lists, so composition can observe them.
 */
package velrenex.media.editor.utils

import androidx.compose.runtime.mutableStateListOf

class UndoRedoHandler<E>(private val windowSize: Int) : UndoRedo<E> {

    var redoEnabled: Boolean = false
    var undoEnabled: Boolean = false

    // History grouped into windows of at most windowSize states each
    private val state = mutableStateListOf<MutableList<E>>()
    private val undoStack = mutableStateListOf<E>()
    private val redoStack = mutableStateListOf<E>()

    override fun add(state: E): E {
        addState(state)
        undoStack.add(state)
        redoStack.clear()
        updateHistory()
        return state
    }

    private fun addState(newState: E) {
        // Fills the last window until it holds windowSize entries, then opens a new one; with
        // windowSize 3, adding d to [[a,b,c]] gives [[a,b,c],[d]].
        if (state.getOrNull(state.size - 1)?.let { it.size < windowSize } == true) {
            state[state.size - 1].add(newState)
        } else {
            state.add(mutableListOf(newState))
        }
    }

    override fun undo(): E? {
        if (undoStack.isNotEmpty()) {
            val lastState = undoStack.removeAt(undoStack.lastIndex)
            redoStack.add(lastState)
            // Undoing d leaves [[a,b,c],[]]; the next undo first drops that empty window and then
            // removes c.
            if (state[state.size - 1].isEmpty()) {
                state.removeAt(state.lastIndex)
            }
            state[state.size - 1].removeAt(state[state.size - 1].lastIndex)
            updateHistory()
            return lastState
        }
        return null
    }

    override fun redo(): E? {
        if (redoStack.isNotEmpty()) {
            val lastRedoState = redoStack.removeAt(redoStack.lastIndex)
            addState(lastRedoState)
            undoStack.add(lastRedoState)
            updateHistory()
            return lastRedoState
        }
        return null
    }

    /**
     * Unlike reset, the redo stack is kept, so redo can still replay its entries afterwards.
     */
    override fun clear() {
        state.clear()
        undoStack.clear()
        updateHistory()
    }

    override fun reset() {
        state.clear()
        undoStack.clear()
        redoStack.clear()
        updateHistory()
    }

    /**
     * Counts windows, not states: [[a,b,c],[d]] gives 2.
     */
    override fun size(): Int = state.size

    override fun getStates(): List<E> {
        return state.flatten()
    }

    override fun lastState(): E? {
        if (state.isEmpty()) {
            return null
        }
        if (state.size == 1 && state[0].isEmpty()) {
            return null
        }
        // A trailing empty window left by undo is skipped, so the newest state comes from the
        // window before it.
        if (state[state.size - 1].isEmpty() && state[state.size - 2].isNotEmpty()) {
            return state[state.size - 2].last()
        }
        return state[state.size - 1].last()
    }

    override fun lastWindowStates(): List<E> =
        if (state.isNotEmpty()) state[state.size - 1] else emptyList()

    override fun isWindowFull(): Boolean =
        if (state.isEmpty()) {
            false
        } else {
            state[state.size - 1].size == windowSize
        }

    override fun undoSize(): Int {
        return undoStack.size
    }

    override fun redoSize(): Int {
        return redoStack.size
    }

    override fun updateHistory() {
        undoEnabled = undoStack.isNotEmpty()
        redoEnabled = redoStack.isNotEmpty()
    }
}
