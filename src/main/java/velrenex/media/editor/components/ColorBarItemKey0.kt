package velrenex.media.editor.components

// These are synthesized to implement the `key`s lambdas of the [LazyListScope]
class ColorBarItemKey0(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
        /**
         * Index must be within items, or items[index] throws IndexOutOfBoundsException.
         */
        override fun invoke(index: Int): Any? {
            return key(
                items[index]
            )
        }
    }
