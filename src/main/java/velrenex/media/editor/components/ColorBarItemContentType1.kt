package velrenex.media.editor.components

// These are synthesized to implement the `contentType`s lambdas of the [LazyListScope]
class ColorBarItemContentType1(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Passes the item at index to contentType; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(
            items[index]
        )
    }
}
