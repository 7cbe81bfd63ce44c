/*
 * Lists the background styles a text annotation can take.
 */
package velrenex.media.editor

enum class TextBackground {
    WithBackground,
    None,
    Black,
    Shadow
}
