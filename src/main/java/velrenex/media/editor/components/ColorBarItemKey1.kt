package velrenex.media.editor.components

// These are synthesized to implement the `key`s lambdas of the [LazyListScope]
class ColorBarItemKey1(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
        /**
         * Passes the item at index to key; an out-of-range index throws.
         */
        override fun invoke(index: Int): Any? {
            return key(
                items[index]
            )
        }
    }
