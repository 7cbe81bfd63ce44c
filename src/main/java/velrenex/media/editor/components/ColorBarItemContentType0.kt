package velrenex.media.editor.components

// These are synthesized to implement the `contentType`s lambdas of the [LazyListScope]
class ColorBarItemContentType0(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Maps an index to its item's content type; index must be in range.
     */
    override fun invoke(index: Int): Any? {
        return contentType(
            items[index]
        )
    }
}
