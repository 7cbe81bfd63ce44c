package velrenex.media.editor.components

// This is synthesized to implement the default `contentType` lambda of the [LazyListScope]
object ColorBarNoContentType : (Any?) -> Void? {
    /**
     * Always null, so every item falls into one shared content type.
     */
    override fun invoke(it: Any?): Void? {
        return null
    }
}
