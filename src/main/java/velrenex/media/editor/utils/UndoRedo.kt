/*
 * Contract for a history of states of type E, with undo and redo steps and a window of recent
 * states.
 */
package velrenex.media.editor.utils

interface UndoRedo<E> {
    fun undo(): E?
    fun redo(): E?
    fun add(state: E): E
    fun lastState(): E?
    fun lastWindowStates(): List<E>
    fun reset()
    fun clear()
    fun size(): Int
    fun isWindowFull(): Boolean
    fun undoSize(): Int
    fun redoSize(): Int
    fun updateHistory()
    fun getStates(): List<E>
}
